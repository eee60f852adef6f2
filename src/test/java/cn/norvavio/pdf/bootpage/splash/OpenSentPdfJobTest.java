package cn.norvavio.pdf.bootpage.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.gdpr.GdprConsent;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.settings.TemporaryPrefs;
import cn.norvavio.pdf.share.util.AppPreferences;

import com.google.ads.consent.ConsentStatus;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;

/** A returning user opens a PDF from another app: the splash starts MainActivity and the reader for the file over it. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class OpenSentPdfJobTest {

    private final Launcher launcher = new Launcher();

    @Test
    public void viewIntentOfAPdfIsOpenedFromTheSplash() throws Exception {
        Launcher.seedRouteCache();
        Application app = RuntimeEnvironment.getApplication();
        // A user who agreed to the consent and has seen the guide.
        AppPreferences.getInstance().putBoolean("gdrp_license", true);
        for (AdSource source : new AdSource[]{AdSource.GOOGLE, AdSource.FACEBOOK, AdSource.S2S}) {
            GdprConsent.setConsentStatus(app, source, ConsentStatus.PERSONALIZED);
        }
        TemporaryPrefs.clearFirstEnter(app);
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

    @After
    public void forgetTheUser() {
        launcher.close();
        // The preference and property stores are singletons that outlive the test class.
        AppPreferences.getInstance().putBoolean("gdrp_license", false);
        DatabaseManager.writeProperty(RuntimeEnvironment.getApplication(), "_temporary_first_enter", true);
    }
}
