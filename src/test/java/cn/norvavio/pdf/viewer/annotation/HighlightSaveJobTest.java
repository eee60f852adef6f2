package cn.norvavio.pdf.viewer.annotation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.norvavio.moffice.pdf.core.select.CharPosition;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.markup.AbstractMarkAnnotationController;
import cn.norvavio.pdf.viewer.annotation.model.SlideParam;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.controller.select.TextMarkupSelectionController;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** The annotate and save-on-leave jobs: text marked up in highlight mode is in the file once the user leaves the reader. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class HighlightSaveJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void highlightedTextIsSavedWhenTheUserLeavesTheReader() throws Exception {
        Launcher.seedRouteCache();
        Application app = RuntimeEnvironment.getApplication();
        LogisticsCenter.init(app, DefaultPoolExecutor.getInstance());
        SharedPageCache.getInstance().release();
        File pdf = folder.newFile("text.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                content.beginText();
                content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 48);
                content.newLineAtOffset(40, 680);
                content.showText("Highlight me please");
                content.endText();
            }
            doc.save(pdf);
        }

        Intent intent = new Intent(app, PDFReader.class).putExtra("FILEPATH", pdf.getPath());
        ActivityController<PDFReader> controller = Robolectric.buildActivity(PDFReader.class, intent).setup();
        PDFRenderView_Logic renderView = controller.get().findViewById(R.id.pdf_render_view);
        // The user picks highlight (handler 2) on the annotation toolbar and drags over the text line.
        AnnotationController.getInstance().setAnnotationType(2, new SlideParam());
        TextMarkupSelectionController selector = new TextMarkupSelectionController();
        CharPosition[] first = null;
        CharPosition[] last = null;
        long end = System.currentTimeMillis() + 15000;
        while (last == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            for (int y = 0; y < renderView.getHeight() / 2 && last == null; y += 4) {
                CharPosition[] left = selector.hitCharPositions(renderView.getWidth() * 0.15f, y, false);
                CharPosition[] right = selector.hitCharPositions(renderView.getWidth() * 0.6f, y, false);
                if (selector.isValidCharPositions(left) && selector.isValidCharPositions(right)) {
                    first = left;
                    last = right;
                }
            }
        }
        renderView.getSelection().setRange(first[0], last[1]);
        // The selection ends: the markup handler commits it as a highlight.
        ((AbstractMarkAnnotationController) AnnotationController.getInstance().getCurrentHandler()).dismissTips();

        long before = pdf.length();
        // The user leaves the reader: pause runs the auto-save, and finish saves the edited document back before closing it.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.get().finish();
        end = System.currentTimeMillis() + 15000;
        while (pdf.length() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        controller.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        try (PDDocument doc = Loader.loadPDF(pdf)) {
            List<PDAnnotation> annotations = doc.getPage(0).getAnnotations();
            assertEquals(1, annotations.size());
            assertEquals("Highlight", annotations.get(0).getSubtype());
        }
    }
}
