package cn.norvavio.pdf.share.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.share.databinding.DebugPanelBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The debug panel binds the debug options' texts and its rows' taps (through data binding). This is a
 * release build: the "Debug" entry opens nothing, and the panel reached by its route closes itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DebugActivityTest {

    @Before
    public void seedRoutes() throws Exception {
        Launcher.seedRouteCache();
    }

    @Test
    public void panelShowsTheOptionsAndClearCacheRuns() {
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        DebugActivity.launch(me);
        assertNull(shadowOf(me).getNextStartedActivity());

        DebugActivity screen = Robolectric.buildActivity(DebugActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        int granted = PackageManager.PERMISSION_GRANTED;
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{granted, granted, granted});

        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup panel = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        DebugPanelBinding binding = DataBindingUtil.getBinding(panel);
        assertSame(panel, binding.getRoot());
        // Layout views binding_9 (font check) and binding_11 (clear cache); this build is a release
        // build, so the font check stays on.
        TextView fontCheck = (TextView) panel.getChildAt(8);
        assertEquals("字体流程校验开启，KPI", fontCheck.getText().toString());

        panel.getChildAt(10).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Clear cache success", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(screen.isFinishing());
    }
}
