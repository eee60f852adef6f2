package cn.norvavio.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;

import cn.norvavio.pdf.host.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The start: the launcher opens SplashActivity, which leads to MainActivity and its four tabs. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class StartJobTest {

    @Test
    public void launcherLeadsFromSplashToMainWithFourTabs() throws Exception {
        assumeTrue("the start chain is not built yet", Launcher.isBuilt("cn.norvavio.pdf.bootpage.splash.SplashActivity")
                && Launcher.isBuilt("cn.norvavio.pdf.MainActivity"));
        Launcher launcher = new Launcher();
        Activity screen = launcher.run(null, 5);

        assertEquals("cn.norvavio.pdf.bootpage.splash.SplashActivity", launcher.started.get(0).getClass().getName());
        assertEquals("cn.norvavio.pdf.MainActivity", screen.getClass().getName());
        String shown = Launcher.describe(screen);
        for (String tab : new String[]{"radio_first", "radio_second", "radio_third", "radio_fourth"}) {
            assertTrue(tab + " missing:\n" + shown, shown.contains("#" + tab));
        }
    }
}
