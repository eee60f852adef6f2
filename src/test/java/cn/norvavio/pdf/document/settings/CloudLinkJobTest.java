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
import cn.norvavio.pdf.login.view.EmailLoginJobTest;
import cn.norvavio.pdf.pay.view.MePayJobTest;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.net.NetworkClient;
import cn.norvavio.pdf.share.util.AppPreferences;
import cn.norvavio.pdf.share.util.LoginHelper;
import cn.norvavio.pdf.viewer.ReaderJobs;

import com.dropbox.core.android.AuthActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Settings' cloud rows: each names its drive; Dropbox's row starts Dropbox's sign-in screen; Google's row shows a
 * progress dialog that closes when the sign-in answers with no account; the cloud intro's Sign in logs in and comes back.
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

    /** Me, Settings, "What the cloud drives do", Sign in, e-mail login: the login closes and Settings shows again, signed in. */
    @Test
    public void cloudIntroLoginComesBackToSettings() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (String[] page : new String[][]{{"/api/signin", "{\"result\":\"ok\",\"loginmode\":\"email:ann@example.com\",\"wps_sid\":\"sid-1\"}"},
                {"/api/session/sid-1/detail", "{\"userid\":\"42\",\"nickname\":\"Ann\",\"email\":\"ann@example.com\"}"}}) {
            server.createContext(page[0], exchange -> {
                byte[] bytes = page[1].getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
        }
        server.start();
        NetworkClient.setServerBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        Launcher launcher = new Launcher();
        Activity main = EmailLoginJobTest.openMeTab(launcher);
        MePayJobTest.touch(main, main.findViewById(cn.norvavio.pdf.user.R.id.mine_settings));
        Activity settings = launcher.follow(2);
        MePayJobTest.touch(settings, ReaderJobs.viewWithText(settings.getWindow().getDecorView(), settings.getString(R.string.home_setting_function_introduce)));
        EmailLoginJobTest.tap(ShadowDialog.getLatestDialog().findViewById(cn.norvavio.pdf.share.R.id.sign_cloud));
        Activity login = launcher.follow(2);
        EmailLoginJobTest.tap(login.findViewById(cn.norvavio.pdf.login.R.id.wps_login));
        launcher.follow(1);
        ((TextView) login.findViewById(cn.norvavio.pdf.login.R.id.email_input)).setText("ann@example.com");
        ((TextView) login.findViewById(cn.norvavio.pdf.login.R.id.password_input)).setText("secret");
        EmailLoginJobTest.tap(ReaderJobs.viewWithText(login.getWindow().getDecorView(), login.getString(cn.norvavio.pdf.login.R.string.login_submit)));
        ReaderJobs.idleUntil(login::isFinishing);

        assertEquals(settings, launcher.follow(1));
        assertTrue(LoginHelper.isLoggedIn());
        assertEquals("Ann", AccountPrefs.getInstance().getAccountName());
        launcher.close();
        NetworkClient.setServerBaseUrl(null);
        server.stop(0);
        AccountPrefs.getInstance().clearAccountInfo();
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
    }
}
