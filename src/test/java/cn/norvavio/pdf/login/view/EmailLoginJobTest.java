package cn.norvavio.pdf.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.gdpr.GdprConsent;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.login.R;
import cn.norvavio.pdf.login.web.bridge.JsRegisterBridge;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.settings.TemporaryPrefs;
import cn.norvavio.pdf.share.net.NetworkClient;
import cn.norvavio.pdf.share.util.AppPreferences;
import cn.norvavio.pdf.user.login.RegisterActivity;
import cn.norvavio.pdf.viewer.ReaderJobs;

import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.common.GoogleApiAvailability;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * A returning user logs in from the Me tab: header, the login screen's e-mail row, then the form
 * (a local server answers the sign-in). An empty field and a wrong password are refused with their
 * messages; the right one closes the login screen and the Me tab shows the user.
 */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class EmailLoginJobTest {

    private final Launcher launcher = new Launcher();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/signin", exchange -> {
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            answer(exchange, body.contains("\"secret\"")
                    ? "{\"result\":\"ok\",\"loginmode\":\"email:ann@example.com\",\"wps_sid\":\"sid-1\"}"
                    : "{\"result\":\"wrongPassword\"}");
        });
        server.createContext("/api/session/exchange/code-1", exchange -> answer(exchange,
                "{\"result\":\"ok\",\"loginmode\":\"email:ann@example.com\",\"wps_sid\":\"sid-1\"}"));
        server.createContext("/api/v3/groups", exchange -> answer(exchange, "{\"groups\":[]}"));
        server.createContext("/api/session/sid-1/detail", exchange -> answer(exchange,
                "{\"userid\":\"42\",\"nickname\":\"Ann\",\"regregion\":\"eu\",\"email\":\"ann@example.com\"}"));
        server.start();
        NetworkClient.setServerBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void answer(com.sun.net.httpserver.HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A tap, a moment after the last one (the app ignores taps on a view within half a second, by the wall clock). */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
    }

    private static String toastText() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Runs the looper until the toast shows the text or the screen finishes (the task runs on a worker). */
    private static void waitFor(Activity screen, String toast) throws InterruptedException {
        for (int i = 0; i < 300 && !screen.isFinishing() && !toast.equals(toastText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts as a returning user (no account) and opens the Me tab. */
    public static Activity openMeTab(Launcher launcher) throws Exception {
        // The route cache is written before the Application exists.
        Launcher.seedRouteCache();
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().putBoolean("gdrp_license", true);
        for (AdSource source : new AdSource[]{AdSource.GOOGLE, AdSource.FACEBOOK, AdSource.S2S}) {
            GdprConsent.setConsentStatus(app, source, ConsentStatus.PERSONALIZED);
        }
        TemporaryPrefs.clearFirstEnter(app);
        AccountPrefs.getInstance().clearAccountInfo();
        Activity main = launcher.run(null, 5);
        main.findViewById(cn.norvavio.pdf.R.id.radio_fourth).performClick();
        launcher.follow(1);
        return main;
    }

    /** Opens the Me tab's header, then the login screen's e-mail form. */
    static Activity openEmailForm(Launcher launcher) throws Exception {
        openMeTab(launcher).findViewById(cn.norvavio.pdf.user.R.id.mine_header_layout).performClick();
        Activity login = launcher.follow(3);
        assertEquals(LoginActivity.class, login.getClass());
        String shown = Launcher.describe(login);
        for (int name : new int[]{R.string.login_account_sign, R.string.app_name, R.string.login_third_google,
                R.string.login_third_facebook, R.string.login_email_password, R.string.privacy_title}) {
            assertTrue(shown, shown.contains(login.getString(name)));
        }
        login.findViewById(R.id.wps_login).performClick();
        launcher.follow(1);
        return login;
    }

    /** The e-mail form, the screen made again (phone turned, dark mode): the form shows alone, without the login choices over it. */
    @Test
    public void emailFormMadeAgainShowsTheFormAlone() throws Exception {
        openMeTab(launcher).findViewById(cn.norvavio.pdf.user.R.id.mine_header_layout).performClick();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> controller = launcher.controllerOf(launcher.follow(3));
        controller.get().findViewById(R.id.wps_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(landscape);
        shadowOf(Looper.getMainLooper()).idle();

        Activity login = controller.get();
        assertNotNull(Launcher.describe(login), login.findViewById(R.id.email_input));
        assertNull(Launcher.describe(login), ReaderJobs.viewWithText(login.getWindow().getDecorView(), login.getString(R.string.login_email_password)));
    }

    @Test
    public void emailLoginShowsTheUserOnTheMeTab() throws Exception {
        Activity login = openEmailForm(launcher);
        Activity main = launcher.started.get(launcher.started.size() - 2);
        TextView email = login.findViewById(R.id.email_input);
        TextView password = login.findViewById(R.id.password_input);
        View logIn = ReaderJobs.viewWithText(login.getWindow().getDecorView(), login.getString(R.string.login_submit));

        // A typed address shows the field's clear icon, which empties the field.
        email.setText("typo");
        shadowOf(Looper.getMainLooper()).idle();
        ImageView clearEmail = (ImageView) ((ViewGroup) email.getParent()).getChildAt(1);
        assertTrue(clearEmail.isShown() && clearEmail.getDrawable() != null);
        tap(clearEmail);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", email.getText().toString());

        email.setText("ann@example.com");
        tap(logIn);
        waitFor(login, login.getString(R.string.login_account_user_password_empty));
        assertEquals(login.getString(R.string.login_account_user_password_empty), toastText());

        password.setText("wrong");
        tap(logIn);
        waitFor(login, login.getString(R.string.login_account_failed_check_account_and_password));
        assertEquals(login.getString(R.string.login_account_failed_check_account_and_password), toastText());

        password.setText("secret");
        tap(logIn);
        waitFor(login, "");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // The system hands the result back to the Me tab's activity.
        shadowOf(main).receiveResult(login.getIntent(), Activity.RESULT_OK, new Intent());
        TextView userName = main.findViewById(cn.norvavio.pdf.user.R.id.mine_user_name);
        for (int i = 0; i < 300 && !"Ann".contentEquals(userName.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Ann", userName.getText().toString());
    }

    /** The sign-in server fails (HTTP 500): the form tells the user so and stays open. */
    @Test
    public void failingServerIsToldOnTheForm() throws Exception {
        server.removeContext("/api/signin");
        server.createContext("/api/signin", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        Activity login = openEmailForm(launcher);
        ((TextView) login.findViewById(R.id.email_input)).setText("ann@example.com");
        ((TextView) login.findViewById(R.id.password_input)).setText("secret");
        tap(ReaderJobs.viewWithText(login.getWindow().getDecorView(), login.getString(R.string.login_submit)));
        waitFor(login, login.getString(R.string.public_upload_no_net));

        assertEquals(login.getString(R.string.public_upload_no_net), toastText());
        assertTrue(!login.isFinishing());
    }

    /**
     * The form's "Sign up" and "Forgot password" open their pages (full addresses, kept as they
     * are; a relative one gets the sign-in host). The page's way back closes it, and a login made
     * on the page (its code exchanged for a session) closes it with RESULT_OK.
     */
    @Test
    public void registerAndForgotOpenTheirPagesAndThePageLoginReturnsOk() throws Exception {
        Activity login = openEmailForm(launcher);
        View decor = login.getWindow().getDecorView();
        tap(ReaderJobs.viewWithText(decor, login.getString(R.string.als_wps_pdf_user_login_login_password_forgot)));
        Activity forgot = launcher.follow(2);
        assertEquals("https://account.vendor.example/forgot.html?from=android_pdf&android_pdf_signin=2", pageOf(forgot).getLastLoadedUrl());
        // The page's way back to the app's own login closes it.
        ((JsRegisterBridge) pageOf(forgot).getJavascriptInterface("qing")).backToNativeLogin();
        waitFor(forgot, "");
        assertTrue(forgot.isFinishing());

        tap(ReaderJobs.viewWithText(decor, login.getString(R.string.login_account_title_register)));
        Activity register = launcher.follow(2);
        ShadowWebView page = pageOf(register);
        assertEquals("https://account.vendor.example/signup.html?from=android_pdf&android_pdf_signin=2", page.getLastLoadedUrl());
        ((JsRegisterBridge) page.getJavascriptInterface("qing")).loginResult("code-1");
        waitFor(register, "");
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("sid-1", AccountPrefs.getInstance().getWpsSid());

        Intent relative = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("html_url", "/signup.html");
        assertEquals("https://signin.example/signup.html",
                pageOf(Robolectric.buildActivity(RegisterActivity.class, relative).setup().get()).getLastLoadedUrl());
    }

    /** A sign-up made on the form's "Sign up" page logs the user in: the login screen closes too and the Me tab shows the user. */
    @Test
    public void signUpPageLoginClosesTheLoginScreen() throws Exception {
        Activity login = openEmailForm(launcher);
        Activity main = launcher.started.get(launcher.started.size() - 2);
        tap(ReaderJobs.viewWithText(login.getWindow().getDecorView(), login.getString(R.string.login_account_title_register)));
        Activity register = launcher.follow(2);
        ((JsRegisterBridge) pageOf(register).getJavascriptInterface("qing")).loginResult("code-1");
        waitFor(register, "");
        launcher.follow(2);

        assertTrue(login.isFinishing());
        TextView userName = main.findViewById(cn.norvavio.pdf.user.R.id.mine_user_name);
        for (int i = 0; i < 300 && !"Ann".contentEquals(userName.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Ann", userName.getText().toString());
    }

    private static ShadowWebView pageOf(Activity register) {
        return shadowOf((WebView) register.findViewById(cn.norvavio.pdf.user.R.id.register_email));
    }

    /** With Play services, "Continue with Google" hands over to Google's sign-in and leaves no loading over the screen. */
    @Test
    public void googleSignInLeavesNoLoadingUp() throws Exception {
        openMeTab(launcher).findViewById(cn.norvavio.pdf.user.R.id.mine_header_layout).performClick();
        Activity login = launcher.follow(3);
        GoogleApiAvailability.setPlayServicesPresent(true);
        try {
            tap((View) ReaderJobs.viewWithText(login.getWindow().getDecorView(), login.getString(R.string.login_third_google)).getParent());
            launcher.follow(1);
            assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            GoogleApiAvailability.setPlayServicesPresent(false);
        }
    }

    @After
    public void forgetTheUser() {
        launcher.close();
        NetworkClient.setServerBaseUrl(null);
        server.stop(0);
        AccountPrefs.getInstance().clearAccountInfo();
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
    }
}
