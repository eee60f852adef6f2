package cn.norvavio.pdf.share.debug;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import cn.norvavio.pdf.share.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The debug panel exists only outside release builds: this build is a release build, so the "Debug"
 * entry opens nothing and the panel, if reached by its route anyway, builds its page and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.norvavio.pdf.share.BaseApplication.class)
public class DebugPanelJobTest {

    @Test
    public void releaseBuildKeepsThePanelClosed() {
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        DebugActivity.launch(me);
        assertNull(shadowOf(me).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        DebugActivity panel = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertNotNull(panel.findViewById(R.id.toolbar));
        assertTrue(panel.isFinishing());
    }
}
