package cn.norvavio.pdf.bootpage.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.MainActivity;
import cn.norvavio.pdf.R;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.gdpr.GdprConsent;
import cn.norvavio.pdf.bootpage.dialog.PrivacyDialog;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.model.UpdateInfo;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.share.cloudcontrol.CloudControlListener;
import cn.norvavio.pdf.share.cloudcontrol.CloudControlManager;
import cn.norvavio.pdf.share.cloudcontrol.CloudControlReflect;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.settings.TemporaryPrefs;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.share.util.AppPreferences;
import cn.norvavio.pdf.toolbar.TransformMenu;
import cn.norvavio.pdf.viewer.ReaderJobs;
import cn.norvavio.pdf.viewer.document.DocumentSession;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.google.ads.consent.ConsentStatus;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** A returning user opens a PDF from another app: the splash starts MainActivity and the reader for the file over it. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class OpenSentPdfJobTest {

    private final Launcher launcher = new Launcher();

    @Test
    public void viewIntentOfAPdfIsOpenedFromTheSplash() throws Exception {
        Application app = returningUser();
        File pdf = new File(Environment.getExternalStorageDirectory(), "Download/sent.pdf");
        pdf.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }

        launcher.run(pdf.getPath(), 1);

        // What the splash started, most recent first: the reader over the main screen.
        Intent reader = shadowOf(app).getNextStartedActivity();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.norvavio.pdf.MainActivity", main.getComponent().getClassName());
        assertEquals("cn.norvavio.pdf.reader.PDFReader", reader.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), reader.getStringExtra("FILEPATH"));
    }

    @Test
    public void pdfSharedAsContentUriIsCopiedAndOpened() throws Exception {
        // As on a device, the shared storage is mounted (the app's own folders are no outside volume).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = returningUser();
        File pdf = new File(app.getFilesDir(), "other-app-file");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
        // Another app shares its file through its provider, which hands out a file descriptor.
        Uri uri = Uri.parse("content://other.app.files/shared.pdf");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ParcelFileDescriptor.AutoCloseInputStream(
                ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY)));
        app.startActivity(new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri)
                .setClassName(app, Launcher.launchIntent(null).getComponent().getClassName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        launcher.follow(1);

        // The reader opens the app's own copy of the shared file.
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.norvavio.pdf.reader.PDFReader", reader.getComponent().getClassName());
        File copy = new File(reader.getStringExtra("FILEPATH"));
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(copy.toPath()));
    }

    /** A second PDF sent while the reader shows the first: the new reader shows it, and back leads to the one main page. */
    @Test
    public void pdfSentWhileTheReaderIsOpenShowsInTheNewReader() throws Exception {
        Application app = returningUser();
        File book = new File(Environment.getExternalStorageDirectory(), "Download/book.pdf");
        File other = new File(book.getParentFile(), "other.pdf");
        book.getParentFile().mkdirs();
        try (PDDocument first = ReaderJobs.textPdf(5); PDDocument second = ReaderJobs.textPdf(3)) {
            first.save(book);
            second.save(other);
        }
        launcher.run(book.getPath(), 3);
        ReaderJobs.idleUntil(() -> DocumentSession.getInstance().getPageCount() == 5);

        // The user goes back to the file manager and opens the other PDF.
        app.startActivity(Launcher.launchIntent(other.getPath()));
        Activity reader = launcher.follow(3);
        ReaderJobs.idleUntil(() -> DocumentSession.getInstance().getPageCount() == 3);

        assertTrue(Launcher.describe(reader), reader instanceof PDFReader);
        TextView name = reader.findViewById(R.id.file_name_text);
        assertNotNull(Launcher.describe(reader), name);
        assertEquals("other.pdf", name.getText().toString());
        ReaderJobs.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        reader.onBackPressed();
        // The reader finishes once its document is let go, a step later.
        ReaderJobs.idleUntil(reader::isFinishing);
        Activity back = launcher.follow(1);
        assertTrue(Launcher.describe(back), back instanceof MainActivity);
        assertEquals(1, launcher.started.stream().filter(a -> a instanceof MainActivity && !a.isDestroyed()).count());
    }

    /** A push on a cold start opens its screen over the main page: back from it shows MainActivity. */
    @Test
    public void pushOpensItsScreenOverTheMainPage() throws Exception {
        Application app = returningUser();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET);
        app.startActivity(new Intent(Intent.ACTION_MAIN).putExtra("push", "/main/about/EditorAboutActivity")
                .setClassName(app, Launcher.launchIntent(null).getComponent().getClassName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        Activity pushed = launcher.follow(3);
        assertEquals("cn.norvavio.pdf.user.about.EditorAboutActivity", pushed.getClass().getName());
        pushed.onBackPressed();
        Activity back = launcher.follow(1);
        assertTrue(Launcher.describe(back), back instanceof MainActivity);
    }

    /** With the converter and editor promos switched on, as the config's TransformModel can, the Home toolbar shows both. */
    @Test
    public void homeToolbarShowsThePromosTheConfigTurnsOn() throws Exception {
        returningUser();
        Activity main = launcher.run(null, 3);
        KSToolbar toolbar = main.findViewById(R.id.toolbar);

        // What MainActivity.loadTransformMenu does with such a model.
        new TransformMenu.TransformMenuBuilder().setConverterEnabled(true).setEditorEnabled(true)
                .attachToolbar(toolbar).applyRightButtons(main);

        // Right buttons two and three, after the search button.
        for (int child = 4; child <= 5; child++) {
            ImageView promo = (ImageView) toolbar.getChildAt(child);
            assertEquals(View.VISIBLE, promo.getVisibility());
            assertNotNull(promo.getDrawable());
        }
    }

    /**
     * The update prompt. With no value from a server the config gives checkUpdate the defaults, and
     * no prompt shows; a newer version, put off with "Not now", comes back only for a still newer one.
     */
    @Test
    public void updatePromptPutOffComesBackForANewerVersionOnly() throws Exception {
        returningUser();
        MainActivity main = (MainActivity) launcher.run(null, 3);
        UpdateInfo[] given = new UpdateInfo[1];
        CloudControlManager.getInstance().observeFirebase(UpdateInfo.class, info -> given[0] = info);
        for (long end = System.currentTimeMillis() + 5000; given[0] == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, given[0].getVersionCode());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);

        // checkUpdate's own listener, given what the config fills for a newer version.
        CloudControlListener<UpdateInfo> checkUpdate = null;
        for (int i = 1; checkUpdate == null; i++) {
            Class<?> inner = Class.forName(MainActivity.class.getName() + "$" + i);
            if (Arrays.stream(inner.getDeclaredMethods()).anyMatch(m -> m.getName().equals("onSuccess")
                    && Arrays.equals(m.getParameterTypes(), new Class<?>[]{UpdateInfo.class}))) {
                Constructor<?> constructor = inner.getDeclaredConstructors()[0];
                constructor.setAccessible(true);
                checkUpdate = (CloudControlListener<UpdateInfo>) constructor.newInstance(main);
            }
        }
        checkUpdate.onSuccess(offered(400));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PrivacyDialog && prompt.isShowing());
        TextView notNow = prompt.findViewById(R.id.version_feature_view);
        assertEquals("Not now", notNow.getText().toString());
        notNow.performClick();
        assertFalse(prompt.isShowing());
        checkUpdate.onSuccess(offered(400));
        assertSame(prompt, ShadowDialog.getLatestDialog());
        checkUpdate.onSuccess(offered(401));
        assertNotSame(prompt, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static UpdateInfo offered(int versionCode) {
        Map<String, Object> config = new HashMap<>();
        config.put("app_version_code", versionCode);
        config.put("app_version_name", "9." + versionCode);
        return CloudControlReflect.fillFromMap(config, new UpdateInfo());
    }

    /** A user who agreed to the consent and has seen the guide; ARouter's tables loaded. */
    private static Application returningUser() throws Exception {
        Launcher.seedRouteCache();
        Application app = RuntimeEnvironment.getApplication();
        LogisticsCenter.init(app, DefaultPoolExecutor.getInstance());
        AppPreferences.getInstance().putBoolean("gdrp_license", true);
        for (AdSource source : new AdSource[]{AdSource.GOOGLE, AdSource.FACEBOOK, AdSource.S2S}) {
            GdprConsent.setConsentStatus(app, source, ConsentStatus.PERSONALIZED);
        }
        TemporaryPrefs.clearFirstEnter(app);
        return app;
    }

    @After
    public void forgetTheUser() {
        launcher.close();
        // The preference and property stores are singletons that outlive the test class.
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
    }
}
