package cn.norvavio.pdf.viewer.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.ReaderJobs;
import cn.norvavio.pdf.viewer.annotation.markup.AbstractMarkAnnotationController;
import cn.norvavio.pdf.viewer.annotation.model.SlideParam;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.controller.select.TextMarkupSelectionController;
import cn.norvavio.pdf.viewer.reader.layout.page.PageLayout;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** The annotate and save-on-leave jobs: text marked up in highlight mode is in the file once the user leaves the reader. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class HighlightSaveJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void highlightedTextIsSavedWhenTheUserLeavesTheReader() throws Exception {
        ReaderJobs.start();
        File pdf = folder.newFile("text.pdf");
        try (PDDocument doc = new PDDocument()) {
            ReaderJobs.textPage(doc, 48, 40, 680, "Highlight me please");
            doc.save(pdf);
        }

        highlightLineAndLeave(ReaderJobs.launch(pdf), pdf);

        try (PDDocument doc = Loader.loadPDF(pdf)) {
            List<PDAnnotation> annotations = doc.getPage(0).getAnnotations();
            assertEquals(1, annotations.size());
            assertEquals("Highlight", annotations.get(0).getSubtype());
        }
    }

    /** A PDF with an open and a different edit password, opened with the open password: the highlight is saved on leaving, and the file keeps both passwords and its rights. */
    @Test
    public void aHighlightInAPasswordProtectedPdfIsSavedUnderItsPasswords() throws Exception {
        ReaderJobs.start();
        File pdf = folder.newFile("locked.pdf");
        AccessPermission rights = new AccessPermission();
        rights.setCanPrint(false);
        rights.setCanAssembleDocument(false);
        try (PDDocument doc = new PDDocument()) {
            ReaderJobs.textPage(doc, 48, 40, 680, "Highlight me please");
            doc.protect(new StandardProtectionPolicy("owner", "1234", rights));
            doc.save(pdf);
        }

        ActivityController<PDFReader> controller = ReaderJobs.launch(pdf);
        ReaderJobs.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(cn.norvavio.pdf.reader.R.id.alert_input)).setText("1234");
        ReaderJobs.tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        highlightLineAndLeave(controller, pdf);

        try (PDDocument doc = Loader.loadPDF(pdf, "1234")) {
            assertEquals("Highlight", doc.getPage(0).getAnnotations().get(0).getSubtype());
            assertEquals("Highlight me please", new PDFTextStripper().getText(doc).trim());
            assertFalse(doc.getCurrentAccessPermission().isOwnerPermission());
            assertEquals(rights.getPermissionBytes(), doc.getCurrentAccessPermission().getPermissionBytes());
        }
        try (PDDocument doc = Loader.loadPDF(pdf, "owner")) {
            assertTrue(doc.getCurrentAccessPermission().isOwnerPermission());
        }
        assertThrows(InvalidPasswordException.class, () -> Loader.loadPDF(pdf).close());
    }

    /** A highlight drag started on "text" of "Page 1 text line", taken left to "Page" and then right past its start to "line": it covers "text" to the finger (it kept "Page"). */
    @Test
    public void aDragBackPastItsStartCoversFromTheStartWord() throws Exception {
        ActivityController<PDFReader> controller = ReaderJobs.openTextPdf(folder.newFile("drag.pdf"), 1);
        PDFRenderView_Logic renderView = controller.get().findViewById(R.id.pdf_render_view);
        RectF page = ((PageLayout) renderView.getBaseLogic()).getPages().getFirst().getBounds();
        float y = page.top + page.height() * 99 / 792;
        // Points on the line, from x in page points: "x" of "text" (203), "a" of "Page" (74), "n" of "line" (258).
        Point start = new Point((int) (page.left + page.width() * 203 / 612), (int) y);
        TextMarkupSelectionController selector = new TextMarkupSelectionController();
        selector.startInsert(selector.hitCharPositions(start.x, start.y, false), false);
        selector.setAnchorPoint(start);
        selector.adjustSelection(page.left + page.width() * 74 / 612, y, false);
        selector.adjustSelection(page.left + page.width() * 258 / 612, y, false);

        assertEquals(7, renderView.getSelection().getStartPoint().getIndex());
        assertEquals(14, renderView.getSelection().getEndPoint().getIndex());
        ReaderJobs.close(controller);
    }

    private static void highlightLineAndLeave(ActivityController<PDFReader> controller, File pdf) throws Exception {
        PDFRenderView_Logic renderView = controller.get().findViewById(R.id.pdf_render_view);
        // The user picks highlight (handler 2) on the annotation toolbar and drags over the text line.
        AnnotationController.getInstance().setAnnotationType(2, new SlideParam());
        ReaderJobs.selectLine(renderView);
        // The selection ends: the markup handler commits it as a highlight.
        ((AbstractMarkAnnotationController) AnnotationController.getInstance().getCurrentHandler()).dismissTips();

        long before = pdf.length();
        // The user leaves the reader: pause runs the auto-save, and finish saves the edited document back before closing it.
        controller.pause();
        ReaderJobs.idle(1000);
        controller.get().finish();
        ReaderJobs.idleUntil(() -> pdf.length() != before);
        controller.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
