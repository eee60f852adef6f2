package cn.norvavio.pdf.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.login.view.EmailLoginJobTest;
import cn.norvavio.pdf.pay.view.MePayJobTest;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.net.NetworkClient;
import cn.norvavio.pdf.share.util.AppPreferences;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.viewer.ReaderJobs;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A logged-in user's profile (from the Me tab's header) and the re-sign-in screen a push opens. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class AccountJobTest {

    private final Launcher launcher = new Launcher();
    private HttpServer server;

    /** The profile shows the nickname; a finger on its row opens the rename dialog; the toolbar offers the account's deletion. */
    @Test
    public void profileRenamesAndOffersDeleteAccount() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/session/sid-1/detail", exchange -> {
            byte[] bytes = "{\"userid\":\"42\",\"nickname\":\"Ann\",\"email\":\"ann@example.com\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        NetworkClient.setServerBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        Activity main = EmailLoginJobTest.openMeTab(launcher);
        AccountPrefs.getInstance().setWpsSid("sid-1");
        AccountPrefs.getInstance().setAccountEmail("ann@example.com");
        main.findViewById(R.id.mine_header_layout).performClick();
        Activity profile = launcher.follow(2);
        assertEquals(UserInfoActivity.class, profile.getClass());
        View decor = profile.getWindow().getDecorView();
        for (int i = 0; i < 300 && ReaderJobs.viewWithText(decor, "Ann") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        MePayJobTest.touch(profile, (View) ReaderJobs.viewWithText(decor, "Ann").getParent());
        TextView name = ShadowDialog.getLatestDialog().findViewById(cn.norvavio.pdf.share.R.id.alert_input);
        assertEquals("Ann", name.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        EmailLoginJobTest.tap(ReaderJobs.viewWithText(decor, profile.getString(R.string.home_account_user_info_delete_account)));
        assertEquals(ClearUserActivity.class, launcher.follow(2).getClass());
    }

    /**
     * The re-sign-in route, which a push's extra names, opens its screen with the way back to the e-mail login,
     * prefilled with the address the user logged in with (not the user id the profile stores).
     */
    @Test
    public void reSignInOpensByItsRoute() throws Exception {
        Activity main = EmailLoginJobTest.openMeTab(launcher);
        // what an e-mail login leaves: its account mode, and the user id from the profile
        AccountPrefs.getInstance().setAccountMode("email:ann@example.com");
        AccountPrefs.getInstance().setAccountEmail("42");
        ARouter.getInstance().build("/user/ReSignPDFActivity").navigation(main);
        Activity reSign = launcher.follow(2);
        assertEquals(ReSignPDFActivity.class, reSign.getClass());

        EmailLoginJobTest.tap(reSign.findViewById(R.id.re_sign_email_login));
        Activity login = launcher.follow(2);
        assertEquals(WPSCloudLogInActivity.class, login.getClass());
        assertEquals("ann@example.com", login.getIntent().getStringExtra("email_address"));
    }

    @After
    public void forgetTheUser() {
        launcher.close();
        if (server != null) {
            NetworkClient.setServerBaseUrl(null);
            server.stop(0);
        }
        AccountPrefs.getInstance().clearAccountInfo();
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
    }
}
