package cn.norvavio.pdf.document.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.SettingBinding;
import cn.norvavio.pdf.document.binding.SettingBinding2;
import cn.norvavio.pdf.host.Launcher;

import com.dropbox.core.android.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings' cloud rows: each names its drive; Dropbox's row starts Dropbox's sign-in screen; Google's row shows a
 * progress dialog that closes when the sign-in answers with no account.
 */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CloudLinkJobTest {

    private static String name(ViewGroup row) {
        return ((TextView) row.getChildAt(0)).getText().toString();
    }

    @Test
    public void cloudRowsStartTheirSignIn() throws Exception {
        Launcher.seedRouteCache();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = settings.findViewById(android.R.id.content);
        SettingBinding2 rows = ((SettingBinding) DataBindingUtil.getBinding(content.getChildAt(0))).cloudListItem;

        assertEquals(settings.getString(R.string.public_documents_drop_box_title), name(rows.itemOneLayout));
        assertEquals(settings.getString(R.string.public_documents_google_drive_title), name(rows.itemTwoLayout));
        assertEquals(settings.getString(R.string.public_documents_one_drive_title), name(rows.itemThreeLayout));

        rows.itemOneLayout.performClick();
        assertEquals(AuthActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        rows.itemTwoLayout.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // the system runs the sign-in screen and hands its answer back
        Intent signIn = shadowOf(settings).getNextStartedActivity();
        Activity hub = Robolectric.buildActivity(Class.forName(signIn.getComponent().getClassName()).asSubclass(Activity.class), signIn).setup().get();
        assertTrue(hub.isFinishing());
        shadowOf(settings).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        assertEquals(settings.getString(R.string.home_setting_cloud_sign_in), rows.itemTwoValue.getText().toString());
        controller.pause().stop().destroy();
    }
}
