package cn.norvavio.pdf.share.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import cn.norvavio.pdf.host.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Every screen built on BaseActivity asks for storage access and starts only once it is granted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoragePermissionJobTest {

    public static class Screen extends BaseActivity {
        int starts;

        @Override
        protected void initData() {
            starts++;
        }

        @Override
        protected void initView() {
        }
    }

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};

    @Before
    public void seedRoutes() throws Exception {
        Launcher.seedRouteCache();
    }

    private static ShadowActivity.PermissionsRequest open(Screen screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertEquals(0, screen.starts);
        return request;
    }

    @Test
    public void grantedStorageStartsTheScreen() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ShadowActivity.PermissionsRequest request = open(screen);
        int granted = PackageManager.PERMISSION_GRANTED;
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{granted, granted, granted});
        assertEquals(1, screen.starts);
        assertFalse(screen.isFinishing());
    }

    /** Denied for ever (no rationale left): the screen stays and shows the app-settings prompt; its Cancel closes the screen. */
    @Test
    public void deniedStorageShowsTheSettingsPromptWhoseCancelClosesTheScreen() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ShadowActivity.PermissionsRequest request = open(screen);
        int denied = PackageManager.PERMISSION_DENIED;
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{denied, denied, denied});
        assertEquals(0, screen.starts);
        assertFalse(screen.isFinishing());
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        settings.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
