package cn.norvavio.pdf.login.account.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import cn.norvavio.pdf.login.account2.LoginListener;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.net.NetworkClient;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Email/password login against the app's server, here a local HTTP server: the sign-in answer's
 * session, the account email and the profile fetched with that session are stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PasswordLoginTaskTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/api/signin", "{\"result\":\"ok\",\"loginmode\":\"email:ann@example.com\",\"wps_sid\":\"sid-1\"}");
        answer("/api/v3/groups", "{\"groups\":[]}");
        answer("/api/session/sid-1/detail", "{\"userid\":\"42\",\"nickname\":\"Ann\",\"regregion\":\"eu\",\"email\":\"ann@example.com\"}");
        server.start();
        NetworkClient.setServerBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        AccountPrefs.getInstance().clearAccountInfo();
    }

    @After
    public void stopServer() {
        NetworkClient.setServerBaseUrl(null);
        server.stop(0);
    }

    private void answer(String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Test
    public void passwordLoginStoresTheUser() {
        AtomicReference<String> outcome = new AtomicReference<>();
        PasswordLoginTask task = new PasswordLoginTask("ann@example.com", "secret", new LoginListener() {
            @Override
            public void onLoginSuccess(String msg) {
                outcome.set("success:" + msg);
            }

            @Override
            public void onLoginFailure(String msg) {
                outcome.set("failure:" + msg);
            }
        });

        task.onPostExecute(task.doInBackground("ann@example.com", "secret"));

        assertEquals("success:ok", outcome.get());
        AccountPrefs prefs = AccountPrefs.getInstance();
        assertEquals("sid-1", prefs.getWpsSid());
        assertEquals("ann@example.com", prefs.getAccountEmail());
        assertEquals("Ann", prefs.getAccountName());
        assertEquals("42", prefs.getUserId());
    }

    /** Runs the task as the app does (background part, then the main-thread part) and returns its outcome. */
    private static String logIn() {
        AtomicReference<String> outcome = new AtomicReference<>();
        PasswordLoginTask task = new PasswordLoginTask("ann@example.com", "secret", new LoginListener() {
            @Override
            public void onLoginSuccess(String msg) {
                outcome.set("success:" + msg);
            }

            @Override
            public void onLoginFailure(String msg) {
                outcome.set("failure:" + msg);
            }
        });

        task.onPostExecute(task.doInBackground("ann@example.com", "secret"));
        return outcome.get();
    }

    /** The profile cannot be fetched after the sign-in: the login fails and no session stays stored. */
    @Test
    public void loginWhoseProfileCannotBeFetchedFails() {
        server.removeContext("/api/session/sid-1/detail");

        assertEquals("failure:Login Fail : result is empty", logIn());
        assertTrue(TextUtils.isEmpty(AccountPrefs.getInstance().getWpsSid()));
    }

    /** A sign-in answer that is not the server's JSON (a proxy's page) is a failed login, not a crash. */
    @Test
    public void unreadableSignInAnswerIsAFailedLogin() {
        server.removeContext("/api/signin");
        answer("/api/signin", "<html>Service unavailable</html>");

        assertEquals("failure:Login Fail : result is empty", logIn());
    }

    /** A sign-in answer that says ok but names no login mode is a failed login, not a crash. */
    @Test
    public void signInAnswerWithoutLoginModeIsAFailedLogin() {
        server.removeContext("/api/signin");
        answer("/api/signin", "{\"result\":\"ok\",\"wps_sid\":\"sid-1\"}");

        assertEquals("failure:Login Fail : result is empty", logIn());
        assertTrue(TextUtils.isEmpty(AccountPrefs.getInstance().getWpsSid()));
    }
}
