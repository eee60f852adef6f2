package cn.norvavio.pdf.bootpage.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.gdpr.GdprConsent;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.share.database.settings.TemporaryPrefs;
import cn.norvavio.pdf.share.util.AppPreferences;

import com.google.ads.consent.ConsentStatus;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;

/** A returning user opens a PDF from another app: the splash leads to MainActivity and the reader opens the file over it. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class OpenSentPdfJobTest {

    @Test
    public void viewIntentOfAPdfIsOpenedFromTheSplash() throws Exception {
        assumeTrue("the start chain is not built yet", Launcher.isBuilt("cn.norvavio.pdf.MainActivity")
                && Launcher.isBuilt("cn.norvavio.pdf.reader.PDFReader"));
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

        Launcher launcher = new Launcher();
        Activity screen = launcher.run(pdf.getPath(), 3);

        assertEquals("cn.norvavio.pdf.MainActivity", launcher.started.get(1).getClass().getName());
        assertEquals("cn.norvavio.pdf.reader.PDFReader", screen.getClass().getName());
        assertEquals(pdf.getAbsolutePath(), screen.getIntent().getStringExtra("FILEPATH"));
    }
}
