package cn.norvavio.pdf.reader.print;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The reader's print job: the adapter lays the document out and streams the PDF to the printer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PdfPrintDocumentAdapterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static PrintAttributes attributes(PrintAttributes.MediaSize size) {
        return new PrintAttributes.Builder().setMediaSize(size).build();
    }

    private static class WriteResult extends PrintDocumentAdapter.WriteResultCallback {
        final CountDownLatch done = new CountDownLatch(1);
        PageRange[] pages;
        boolean cancelled;

        @Override
        public void onWriteFinished(PageRange[] pages) {
            this.pages = pages;
            done.countDown();
        }

        @Override
        public void onWriteCancelled() {
            cancelled = true;
            done.countDown();
        }

        @Override
        public void onWriteFailed(CharSequence error) {
            done.countDown();
        }
    }

    private File makePdf() throws IOException {
        File file = folder.newFile("print.pdf");
        try (PDDocument pdf = new PDDocument()) {
            pdf.addPage(new PDPage());
            pdf.save(file);
        }
        return file;
    }

    private WriteResult layoutAndWrite(File pdf, File out, PrintAttributes newAttributes, CancellationSignal signal)
            throws Exception {
        PdfPrintDocumentAdapter adapter = new PdfPrintDocumentAdapter("print.pdf", pdf.getPath());
        final PrintDocumentInfo[] info = new PrintDocumentInfo[1];
        adapter.onLayout(attributes(PrintAttributes.MediaSize.ISO_A4), newAttributes, new CancellationSignal(),
                new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo i, boolean changed) {
                        info[0] = i;
                    }
                }, null);
        assertEquals("print.pdf", info[0].getName());
        WriteResult result = new WriteResult();
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(out,
                ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
        adapter.onWrite(null, descriptor, signal, result);
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void writesTheWholeFileToThePrinter() throws Exception {
        File pdf = makePdf();
        File out = new File(folder.getRoot(), "spool.pdf");
        WriteResult result = layoutAndWrite(pdf, out, attributes(PrintAttributes.MediaSize.ISO_A4), new CancellationSignal());
        assertEquals(1, result.pages.length);
        assertEquals(PageRange.ALL_PAGES.getEnd(), result.pages[0].getEnd());
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(out.toPath()));
    }

    @Test
    public void aCancelledRequestAfterAMediaChangeWritesNothing() throws Exception {
        File out = new File(folder.getRoot(), "spool.pdf");
        CancellationSignal signal = new CancellationSignal();
        signal.cancel();
        WriteResult result = layoutAndWrite(makePdf(), out, attributes(PrintAttributes.MediaSize.NA_LETTER), signal);
        assertTrue(result.cancelled);
        assertEquals(0, out.length());
    }
}
