package cn.norvavio.pdf.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The "me" tab without a session shows the signed-out text in the user name slot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MineFragmentTest {

    @Test
    public void meTabShowsNotSignedIn() throws Exception {
        AccountPrefs.getInstance().clearAccountInfo();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        MineFragment fragment = MineFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TextView userName = null;
        for (int i = 0; i < 100 && userName == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (fragment.getView() != null) {
                userName = fragment.getView().findViewById(R.id.mine_user_name);
            }
            if (userName == null) {
                Thread.sleep(50);
            }
        }
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull("the me tab was not shown", userName);
        assertEquals(activity.getString(R.string.home_account_user_sign_status), userName.getText().toString());
    }
}
