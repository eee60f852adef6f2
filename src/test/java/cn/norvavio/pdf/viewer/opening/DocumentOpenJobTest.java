package cn.norvavio.pdf.viewer.opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The open job's load step: DocumentLoadThread opens a PDFBox-made file and LoadHandler reports it on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DocumentOpenJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Records the callbacks as LoadHandler delivers them. */
    private static class Recorder implements OpenCallback {
        final List<String> calls = new ArrayList<>();
        PDFDocument document;

        @Override public void onLoaded(PDFDocument document, String password) { this.document = document; calls.add("loaded"); }
        @Override public void onStart() { calls.add("start"); }
        @Override public void onCancel() { calls.add("cancel"); }
        @Override public void onPasswordNeeded() { calls.add("password"); }
        @Override public void onWrongPassword() { calls.add("wrongPassword"); }
        @Override public void onDamaged() { calls.add("damaged"); }
        @Override public void onFormatError() { calls.add("format"); }
        @Override public void onNeedCertificate() { calls.add("certificate"); }
        @Override public void onUnsupportedSecurity() { calls.add("security"); }
        @Override public void onUnknownError() { calls.add("unknown"); }
    }

    private File makePdf(int pages, String userPassword) throws Exception {
        File file = folder.newFile("doc.pdf");
        try (PDDocument pdf = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                pdf.addPage(new PDPage());
            }
            if (userPassword != null) {
                pdf.protect(new StandardProtectionPolicy("owner", userPassword, new AccessPermission()));
            }
            pdf.save(file);
        }
        return file;
    }

    /** Runs the load thread on the file and idles the main looper until the last message (cancel, reported as onStart). */
    private Recorder load(File file) throws Exception {
        Recorder recorder = new Recorder();
        DocumentLoadThread thread = new DocumentLoadThread(file.getAbsolutePath(), null, new LoadHandler(recorder));
        thread.start();
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.calls.contains("start") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        thread.quit();
        return recorder;
    }

    @Test
    public void opensDocumentAndReportsItsPages() throws Exception {
        Recorder recorder = load(makePdf(3, null));

        assertTrue(recorder.calls.toString(), recorder.calls.contains("loaded"));
        assertEquals(3, recorder.document.getPageCount());
        recorder.document.dispose();
    }

    @Test
    public void passwordProtectedDocumentAsksForThePassword() throws Exception {
        Recorder recorder = load(makePdf(1, "secret"));

        assertTrue(recorder.calls.toString(), recorder.calls.contains("password") && recorder.calls.contains("start"));
        assertNull(recorder.document);
    }
}
