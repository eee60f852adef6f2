package cn.norvavio.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.util.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start on a first launch: SplashActivity asks for ad consent, the guide follows, and its start
 * button leads to MainActivity and its four tabs.
 */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class StartJobTest {

    private final Launcher launcher = new Launcher();

    @Test
    public void launcherLeadsFromSplashToMainWithFourTabs() throws Exception {
        Launcher.seedRouteCache();
        // A first launch: no consent given, guide not seen (the stores outlive earlier tests).
        AppPreferences.init(RuntimeEnvironment.getApplication());
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
        Activity screen = launcher.run(null, 5);
        assertEquals("cn.norvavio.pdf.bootpage.splash.SplashActivity", screen.getClass().getName());

        // The user agrees to the consent dialog over the splash, then leaves the guide.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(cn.norvavio.pdf.share.R.id.agree).performClick();
        screen = launcher.follow(5);
        assertEquals("cn.norvavio.pdf.bootpage.guide.GuideActivity", screen.getClass().getName());
        screen.findViewById(R.id.subtitle_view).performClick();
        screen = launcher.follow(5);

        assertEquals("cn.norvavio.pdf.MainActivity", screen.getClass().getName());
        String shown = Launcher.describe(screen);
        for (String tab : new String[]{"radio_first", "radio_second", "radio_third", "radio_fourth"}) {
            assertTrue(tab + " missing:\n" + shown, shown.contains("#" + tab));
        }
    }

    @After
    public void forgetTheUser() {
        launcher.close();
        // The preference and property stores are singletons that outlive the test class.
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
    }
}
