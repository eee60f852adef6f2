package cn.norvavio.pdf.host;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Starts the program as README says: {@code mvn -B -q test -Dtest=LaunchTest [-Dpdf=/path/to/file.pdf]}
 * and prints the screen that shows.
 */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class LaunchTest {

    @Test
    public void launch() throws Exception {
        Launcher launcher = new Launcher();
        Activity screen = launcher.run(System.getProperty("pdf"), 5);
        System.out.println(Launcher.describe(screen));
        launcher.close();
        assertNotNull("no screen shows", screen);
    }
}
