package cn.norvavio.pdf.viewer.annotation.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.ReaderJobs;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationHighlight;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** "more" → Annotations: the list shows a row per annotation; a row jumps to its page, and editing changes its text. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class AnnotationListJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A highlight on page 1 and a note on page 3, in the file, open in the reader; "more" → Annotations shows its list. */
    private static ActivityController<PDFReader> openList(File pdf) throws Exception {
        ReaderJobs.start();
        try (PDDocument doc = ReaderJobs.textPdf(3)) {
            PDAnnotationHighlight highlight = new PDAnnotationHighlight();
            highlight.setRectangle(new PDRectangle(40, 670, 300, 45));
            highlight.setQuadPoints(new float[]{40, 715, 340, 715, 40, 670, 340, 670});
            doc.getPage(0).getAnnotations().add(highlight);
            PDAnnotationText note = new PDAnnotationText();
            note.setRectangle(new PDRectangle(100, 500, 20, 20));
            note.setContents("a note");
            doc.getPage(2).getAnnotations().add(note);
            doc.save(pdf);
        }
        ActivityController<PDFReader> controller = ReaderJobs.open(pdf, 3);
        PDFReader reader = controller.get();
        ReaderJobs.tap(reader.findViewById(R.id.menu_icon));
        ReaderJobs.tap(ReaderJobs.viewWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                reader.getString(R.string.pdf_annotation_list)));
        ReaderJobs.idle(2000);
        return controller;
    }

    @Test
    public void listShowsTheAnnotationsJumpsToOneAndEditsIt() throws Exception {
        File pdf = folder.newFile("annotated.pdf");
        ActivityController<PDFReader> controller = openList(pdf);
        PDFReader reader = controller.get();
        RecyclerView list = reader.findViewById(R.id.rv_list);
        assertTrue(list.isShown() && list.getHeight() > 0);
        assertEquals(2, list.getChildCount());

        // The note's row: the reader goes to page 3 and shows the note.
        ReaderJobs.tap(list.getChildAt(1));
        ReaderJobs.idle(2000);
        assertEquals(3, ReaderViewsManager.getInstance().getController().getRenderView().getReadMgr().getPageCount());
        // Its edit button (the first) opens the text, which is saved by its confirm view.
        Dialog info = ShadowDialog.getLatestDialog();
        ReaderJobs.tap(ReaderJobs.find(info.findViewById(android.R.id.custom), ImageView.class));
        EditText text = ReaderJobs.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        text.setText("edited note");
        ReaderJobs.idle(300);
        ReaderJobs.tap(((ViewGroup) text.getParent()).getChildAt(4));

        long before = pdf.length();
        ReaderJobs.tap(reader.findViewById(R.id.back_icon));
        ReaderJobs.idleUntil(() -> pdf.length() != before);
        controller.pause().stop().destroy();
        try (PDDocument saved = Loader.loadPDF(pdf)) {
            assertEquals("edited note", saved.getPage(2).getAnnotations().get(0).getContents());
        }
    }

    /** The list's filter names each kind beside its box; unticking "Highlighted text" leaves the note's row only. */
    @Test
    public void filterHidesTheUntickedKind() throws Exception {
        ActivityController<PDFReader> controller = openList(folder.newFile("filter.pdf"));
        PDFReader reader = controller.get();
        ViewGroup title = (ViewGroup) reader.findViewById(R.id.tv_title).getParent();
        ReaderJobs.tap(title.getChildAt(2));
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ReaderJobs.tap(ReaderJobs.viewWithText(filter, reader.getString(R.string.pdf_annotation_highlight)));
        assertEquals(1, ((RecyclerView) reader.findViewById(R.id.rv_list)).getChildCount());
        ReaderJobs.close(controller);
    }

    /** A row's more button opens its menu; its Delete takes the row away. */
    @Test
    public void rowMenuDeletesTheAnnotation() throws Exception {
        ActivityController<PDFReader> controller = openList(folder.newFile("menu.pdf"));
        PDFReader reader = controller.get();
        RecyclerView list = reader.findViewById(R.id.rv_list);
        ViewGroup row = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(2);
        ReaderJobs.tap(row.getChildAt(2));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ReaderJobs.tap(ReaderJobs.viewWithText(menu, reader.getString(R.string.pdf_annotation_delete)));
        assertEquals(1, list.getChildCount());
        ReaderJobs.close(controller);
    }

    /** The note row's Reply adds a reply row; the reply's own more button opens its menu, whose Edit changes its text, in the file too. */
    @Test
    public void replyRowMenuEditsTheReply() throws Exception {
        File pdf = folder.newFile("reply.pdf");
        ActivityController<PDFReader> controller = openList(pdf);
        PDFReader reader = controller.get();
        RecyclerView list = reader.findViewById(R.id.rv_list);
        ReaderJobs.tap(((ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(2)).getChildAt(2));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ReaderJobs.tap(ReaderJobs.viewWithText(menu, reader.getString(R.string.pdf_annotation_reply)));
        typeAndSave("a reply");
        // Rows: highlight, note, the note's reply (its more button first); the reply is no row of its own.
        assertEquals(3, list.getAdapter().getItemCount());
        ReaderJobs.tap(((ViewGroup) list.getChildAt(2)).getChildAt(0));
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ReaderJobs.tap(ReaderJobs.viewWithText(menu, reader.getString(R.string.pdf_annotation_edit)));
        typeAndSave("edited reply");

        // The list's back, then the reader's.
        ReaderJobs.tap(((ViewGroup) reader.findViewById(R.id.tv_title).getParent()).getChildAt(0));
        long before = pdf.length();
        ReaderJobs.tap(reader.findViewById(R.id.back_icon));
        ReaderJobs.idleUntil(() -> pdf.length() != before);
        controller.pause().stop().destroy();
        try (PDDocument saved = Loader.loadPDF(pdf)) {
            assertEquals("edited reply", saved.getPage(2).getAnnotations().get(1).getContents());
        }
    }

    /** The note row's more button, then Edit: the text field holds the note's words, to be changed. */
    @Test
    public void editShowsTheNotesText() throws Exception {
        ActivityController<PDFReader> controller = openList(folder.newFile("edit.pdf"));
        PDFReader reader = controller.get();
        RecyclerView list = reader.findViewById(R.id.rv_list);
        ReaderJobs.tap(((ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(2)).getChildAt(2));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ReaderJobs.tap(ReaderJobs.viewWithText(menu, reader.getString(R.string.pdf_annotation_edit)));
        EditText text = ReaderJobs.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        assertEquals("a note", text.getText().toString());
        ReaderJobs.close(controller);
    }

    /** Types the text into the showing text dialog and taps its confirm view. */
    private static void typeAndSave(String words) throws InterruptedException {
        EditText text = ReaderJobs.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        text.setText(words);
        ReaderJobs.idle(300);
        ReaderJobs.tap(((ViewGroup) text.getParent()).getChildAt(4));
    }
}
