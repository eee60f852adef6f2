package cn.norvavio.pdf.reader.shell.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.norvavio.moffice.pdf.core.search.SearchState;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** The reader's search job: SearchTask over the engine, on a PDF written here with PDFBox. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File makePdf() throws IOException {
        File file = folder.newFile("search.pdf");
        try (PDDocument pdf = new PDDocument()) {
            String[] texts = {"Hello reader world", "Find the needle here"};
            for (String text : texts) {
                PDPage page = new PDPage(PDRectangle.LETTER);
                pdf.addPage(page);
                try (PDPageContentStream s = new PDPageContentStream(pdf, page)) {
                    s.beginText();
                    s.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 24);
                    s.newLineAtOffset(72, 400);
                    s.showText(text);
                    s.endText();
                }
            }
            pdf.save(file);
        }
        return file;
    }

    private static class Recorder implements SearchListener {
        boolean started;
        SearchState result;

        @Override
        public void onSearchStarted() {
            started = true;
        }

        @Override
        public void onSearchResult(SearchState result) {
            this.result = result;
        }
    }

    private SearchState search(String text) throws IOException {
        PDFDocument document = PDFDocument.open(makePdf().getAbsolutePath());
        // The viewer gives the shared page cache the opened document; search reads pages from it.
        SharedPageCache.getInstance().release();
        SharedPageCache.getInstance().setDocument(document);
        Recorder recorder = new Recorder();
        SearchTask task = new SearchTask(recorder, document);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        task.startTask(new SearchParams(1, text));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.started);
        assertNotNull(recorder.result);
        return recorder.result;
    }

    @Test
    public void findsTheWordOnTheSecondPage() throws IOException {
        SearchState state = search("needle");
        assertEquals(SearchState.SearchType.normal, state.getType());
        assertFalse(state.getRects().isEmpty());
        assertEquals(2, state.getMatchIndex());
    }

    @Test
    public void reportsNothingForAMissingWord() throws IOException {
        SearchState state = search("absent");
        assertTrue(state.getRects().isEmpty());
    }
}
