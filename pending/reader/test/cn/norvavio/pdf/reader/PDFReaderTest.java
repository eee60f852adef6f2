package cn.norvavio.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.reader.shell.toolbar.ToolBarFragment;
import cn.norvavio.pdf.viewer.document.DocumentSession;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The reader job: PDFReader opens a PDF given as FILEPATH, shows its page and the toolbar shell. */
@RunWith(RobolectricTestRunner.class)
public class PDFReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void seedRoutes() throws Exception {
        Launcher.seedRouteCache();
    }

    @Test
    public void opensThePdfAndShowsItsPage() throws Exception {
        File file = folder.newFile("reader.pdf");
        try (PDDocument pdf = new PDDocument()) {
            PDPage page = new PDPage();
            pdf.addPage(page);
            try (PDPageContentStream s = new PDPageContentStream(pdf, page)) {
                s.beginText();
                s.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 24);
                s.newLineAtOffset(72, 400);
                s.showText("Hello reader");
                s.endText();
            }
            pdf.save(file);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFReader.class)
                .putExtra("FILEPATH", file.getAbsolutePath());
        PDFReader reader = Robolectric.buildActivity(PDFReader.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(DocumentSession.getInstance().getDocument());
        assertEquals(1, DocumentSession.getInstance().getPageCount());
        assertNotNull(reader.getReaderController().getRenderView());
        assertNotNull(reader.findFragmentByClass(ToolBarFragment.class));
    }
}
