package cn.norvavio.pdf.login.view.viewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.login.R;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Google sign-in on the login screen: without Play services (the stand-in) the user is told it is
 * not available, and no login is started or stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GoogleLoginTest {

    @Test
    public void googleLoginWithoutPlayServicesStaysSignedOut() {
        AccountPrefs.getInstance().clearAccountInfo();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoginViewModel viewModel = new LoginViewModel(activity.getApplication());

        viewModel.onGoogleLogin(new View(activity));
        shadowOf(Looper.getMainLooper()).idle();

        // ToastUtil shows its text in a custom TextView.
        TextView toastText = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals(activity.getString(R.string.login_devices_error_google), toastText.getText().toString());
        assertNull(viewModel.loginResult.getValue());
        assertNull(viewModel.errorMessage.getValue());
        assertTrue(TextUtils.isEmpty(AccountPrefs.getInstance().getWpsSid()));
    }
}
