package cn.norvavio.pdf.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.gdpr.GdprConsent;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.login.view.EmailLoginJobTest;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.settings.AppSettings;
import cn.norvavio.pdf.share.database.settings.TemporaryPrefs;
import cn.norvavio.pdf.share.net.NetworkClient;
import cn.norvavio.pdf.share.util.AppPreferences;
import cn.norvavio.pdf.user.about.EditorAboutActivity;
import cn.norvavio.pdf.user.about.HomeAboutActivity;
import cn.norvavio.pdf.viewer.ReaderJobs;

import com.google.ads.consent.ConsentStatus;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;

/** The Me tab's About and Feedback entries, from the start of a returning user. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class MeTabJobTest {

    private final Launcher launcher = new Launcher();
    private Application app;
    private Activity main;
    private HttpServer server;

    @Before
    public void startAsReturningUser() throws Exception {
        Launcher.seedRouteCache();
        app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().putBoolean("gdrp_license", true);
        for (AdSource source : new AdSource[]{AdSource.GOOGLE, AdSource.FACEBOOK, AdSource.S2S}) {
            GdprConsent.setConsentStatus(app, source, ConsentStatus.PERSONALIZED);
        }
        TemporaryPrefs.clearFirstEnter(app);
        main = launcher.run(null, 2);
        assertEquals("cn.norvavio.pdf.MainActivity", main.getClass().getName());
    }

    @Test
    public void aboutShowsTheAppVersion() throws Exception {
        main.findViewById(R.id.mine_about).performClick();
        Activity about = launcher.follow(1);

        assertEquals("cn.norvavio.pdf.user.about.EditorAboutActivity", about.getClass().getName());
        String version = ((HomeAboutActivity) about).viewModel.version.get();
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, version);

        // The screen shows the version; its licence row opens the licence page in the browser.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = about.getWindow().getDecorView();
        assertNotNull(ReaderJobs.viewWithText(decor, about.getString(R.string.home_about_version, version)));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Page";
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(((EditorAboutActivity) about).getLicenseUrl()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(page, browser);
        EmailLoginJobTest.tap(ReaderJobs.viewWithText(decor, about.getString(R.string.home_about_user_license_agreement)));
        assertTrue(page.filterEquals(shadowOf(app).getNextStartedActivity()));

        // The title bar names the screen; its back button, which shows an image, closes it.
        assertNotNull(ReaderJobs.viewWithText(decor, about.getString(R.string.public_about)));
        ImageView back = (ImageView) ((ViewGroup) about.findViewById(R.id.home_about_title_bar)).getChildAt(0);
        assertNotNull(back.getDrawable());
        ReaderJobs.tap(back);
        assertTrue(about.isFinishing());
    }

    @Test
    public void dataCollectionOptOutIsSaved() throws Exception {
        main.findViewById(R.id.mine_about).performClick();
        Activity about = launcher.follow(1);
        ReaderJobs.viewWithText(about.getWindow().getDecorView(), about.getString(R.string.home_about_data_collection)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CheckBox accept = dialog.findViewById(R.id.accept);
        assertTrue(accept.isChecked());
        accept.performClick();
        dialog.findViewById(R.id.ok).performClick();

        assertFalse(AppSettings.isDataCollection(app));
    }

    @Test
    public void describedProblemIsSentByMail() throws Exception {
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        mail.nonLocalizedLabel = "Mail";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + app.getString(R.string.home_feedback_email_address))).addCategory(Intent.CATEGORY_DEFAULT), mail);
        // The system's chooser, which a device has and Robolectric lacks.
        ComponentName chooserActivity = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooserActivity);
        IntentFilter chooserFilter = new IntentFilter(Intent.ACTION_CHOOSER);
        chooserFilter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooserActivity, chooserFilter);
        main.findViewById(R.id.mine_feedback).performClick();
        Activity feedback = launcher.follow(1);

        // A type chosen, the problem described, then send; the mail app is picked in the sheet.
        RecyclerView types = feedback.findViewById(R.id.feedback_question_list);
        types.getChildAt(1).performClick();
        ((EditText) feedback.findViewById(R.id.feedback_content_input)).setText("Pages turn blank");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("16/300", ((TextView) feedback.findViewById(R.id.feedback_count)).getText().toString());
        ReaderJobs.tap(feedback.findViewById(R.id.feedback_submit));
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(cn.norvavio.pdf.share.R.id.gridView);
        assertTrue("the sheet's app row has no height", targets.getHeight() > 0);
        ReaderJobs.tap(targets.getChildAt(0));

        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent mailed = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.mail.Compose", mailed.getComponent().getClassName());
        assertEquals("Pages turn blank", mailed.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** On a device without a mail app, Feedback's Send says that no mail app was found. */
    @Test
    public void feedbackWithoutMailAppSaysSo() throws Exception {
        main.findViewById(R.id.mine_feedback).performClick();
        Activity feedback = launcher.follow(1);
        ((RecyclerView) feedback.findViewById(R.id.feedback_question_list)).getChildAt(0).performClick();
        ((EditText) feedback.findViewById(R.id.feedback_content_input)).setText("Pages turn blank");
        ReaderJobs.tap(feedback.findViewById(R.id.feedback_submit));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertNotNull(ReaderJobs.viewWithText(dialog.getWindow().getDecorView(), app.getString(R.string.home_feedback_dialog_un_find_mail_message)));
    }

    /** A logged-in user's Terms of service and Privacy policy rows open the policy page; the user stays logged in. */
    @Test
    public void termsAndPrivacyOpenThePageAndKeepTheUser() throws Exception {
        AccountPrefs.getInstance().setWpsSid("sid-1");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Page";
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/privacy-policy"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(page, browser);
        main.findViewById(cn.norvavio.pdf.R.id.radio_fourth).performClick();
        launcher.follow(1);
        for (int row : new int[]{R.id.mine_terms, R.id.mine_privacy}) {
            EmailLoginJobTest.tap(main.findViewById(row));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.filterEquals(shadowOf(app).getNextStartedActivity()));
            assertEquals("sid-1", AccountPrefs.getInstance().getWpsSid());
        }
    }

    /** A logged-in user whose cloud drive holds under 1 GB sees the used share beside the space. */
    @Test
    public void cloudSpaceUnderOneGigabyteShowsTheUsedShare() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v3/spaces", exchange -> {
            byte[] body = "{\"used\":104857600,\"total\":524288000}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        NetworkClient.setServerBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        AccountPrefs.getInstance().setWpsSid("sid-1");
        // Back from About (the back key), the tab asks for the cloud space again.
        main.findViewById(R.id.mine_about).performClick();
        launcher.follow(1).onBackPressed();
        launcher.follow(1);
        TextView badge = main.findViewById(R.id.mine_cloud_badge);
        ReaderJobs.idleUntil(() -> badge.getText().length() > 0);

        assertEquals("(100MB/0GB)", ((TextView) main.findViewById(R.id.mine_cloud_space)).getText().toString());
        assertEquals("20%", badge.getText().toString());
    }

    @After
    public void forgetTheUser() {
        launcher.close();
        if (server != null) {
            NetworkClient.setServerBaseUrl(null);
            server.stop(0);
        }
        AccountPrefs.getInstance().clearAccountInfo();
        AppSettings.setDataCollection(app, true);
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
    }
}
