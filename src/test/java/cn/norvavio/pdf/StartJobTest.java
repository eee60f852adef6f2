package cn.norvavio.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.util.AppPreferences;
import cn.norvavio.pdf.viewer.document.DocumentSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/**
 * The start on a first launch: SplashActivity asks for ad consent, the guide follows, and its start
 * button leads to MainActivity and its four tabs, with the guide's quick start PDF to open in the reader.
 */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class StartJobTest {

    private final Launcher launcher = new Launcher();

    @Test
    public void launcherLeadsFromSplashToMainWithFourTabs() throws Exception {
        Launcher.seedRouteCache();
        // As on a device, the shared storage is mounted (the app's own folders are no outside volume).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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
        // Page 0 shows its title; the start button shows on the last page only.
        assertEquals(screen.getString(R.string.pdf_universal_guide_title_1), ((TextView) screen.findViewById(R.id.title_view)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_layout).getVisibility());
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_layout).getVisibility());
        screen.findViewById(R.id.subtitle_view).performClick();
        screen = launcher.follow(5);

        assertEquals("cn.norvavio.pdf.MainActivity", screen.getClass().getName());
        String shown = Launcher.describe(screen);
        for (String tab : new String[]{"radio_first", "radio_second", "radio_third", "radio_fourth"}) {
            assertTrue(tab + " missing:\n" + shown, shown.contains("#" + tab));
        }
        // The Home tab's title bar shows its search button, as after a tap on Home.
        assertEquals(View.VISIBLE, ((ViewGroup) screen.findViewById(R.id.toolbar)).getChildAt(3).getVisibility());

        // The guide copied its quick start PDF into the Home tab's recent list; tapping it opens the reader.
        TextView guide = screen.findViewById(R.id.tv_item_tittle);
        assertEquals("Quick Start Guide.pdf", guide.getText().toString());
        ((View) guide.getParent()).performClick();
        screen = launcher.follow(1);
        assertEquals("cn.norvavio.pdf.reader.PDFReader", screen.getClass().getName());
        assertTrue(screen.getIntent().getStringExtra("FILEPATH").endsWith("/Quick Start Guide.pdf"));
        // Its one page loads on the engine's thread.
        for (long end = System.currentTimeMillis() + 10000; DocumentSession.getInstance().getPageCount() == 0
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, DocumentSession.getInstance().getPageCount());
    }

    @After
    public void forgetTheUser() {
        launcher.close();
        // The preference and property stores are singletons that outlive the test class.
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
    }
}
