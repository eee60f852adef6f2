package cn.norvavio.pdf.reader.shell.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.viewer.document.DocumentSession;

import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The reader's compress job: a chosen quality writes a smaller copy of the open document. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CompressVMTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void normalQualityWritesASmallerFile() throws Exception {
        File pdf = folder.newFile("plain.pdf");
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < 30; i++) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream s = new PDPageContentStream(doc, page, PDPageContentStream.AppendMode.OVERWRITE, false)) {
                    s.beginText();
                    s.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                    s.newLineAtOffset(72, 700);
                    for (int line = 0; line < 40; line++) {
                        s.showText("Page " + i + " line " + line + " of an uncompressed document");
                        s.newLineAtOffset(0, -14);
                    }
                    s.endText();
                }
            }
            doc.save(pdf, CompressParameters.NO_COMPRESSION);
        }
        DocumentSession.getInstance().open(pdf.getAbsolutePath(), null);
        DocumentSession.getInstance().attachDocument(PDFDocument.open(pdf.getAbsolutePath()));

        CompressVM vm = new CompressVM(RuntimeEnvironment.getApplication());
        vm.selectNormalQuality(null);
        long end = System.currentTimeMillis() + 30000;
        while (vm.modeResults.get(0) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        CompressVM.ModeResult result = vm.modeResults.get(0);
        assertNotNull(result);
        File out = new File(result.outputPath);
        assertTrue(out.length() > 0 && out.length() < pdf.length());
        // Savings under 100 KiB are shown as "done" without a size.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pdf_compress_estimate_finish), vm.statusText.get());
        vm.release();
    }

    @Test
    public void aQualityPickedWhileAnotherRunsIsEstimated() throws Exception {
        File pdf = folder.newFile("plain.pdf");
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < 10; i++) {
                doc.addPage(new PDPage());
            }
            doc.save(pdf, CompressParameters.NO_COMPRESSION);
        }
        DocumentSession.getInstance().open(pdf.getAbsolutePath(), null);
        DocumentSession.getInstance().attachDocument(PDFDocument.open(pdf.getAbsolutePath()));

        CompressVM vm = new CompressVM(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        vm.selectNormalQuality(null);
        // Low quality is tapped before the normal estimate reports anything.
        vm.selectLowQuality(null);
        shadowOf(Looper.getMainLooper()).runOneTask();
        long end = System.currentTimeMillis() + 30000;
        while (vm.modeResults.get(0) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        while (vm.modeResults.get(1) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, vm.mode.get());
        assertNotNull(vm.modeResults.get(1));
        vm.release();
    }
}
