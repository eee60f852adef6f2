package cn.norvavio.pdf.viewer.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.viewer.ReaderJobs;
import cn.norvavio.pdf.viewer.binding.SketchPadPanelBindingBase;
import cn.norvavio.pdf.viewer.shell.annotation.AnnotationFragment;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The annotation tools by touch, from the bottom bar's annotation button: highlight by a drag
 * over the text (with undo and redo), a note by a tap and its text, ink by a drag, the typewriter
 * by a tap and typing; the annotations are in the file once the user leaves the reader.
 */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class AnnotationToolsJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A three-page text PDF in the file, open in the reader, in annotation mode (the bottom bar's annotation button). */
    private static ActivityController<PDFReader> annotate(File pdf) throws Exception {
        ReaderJobs.start();
        try (PDDocument doc = ReaderJobs.textPdf(3)) {
            doc.save(pdf);
        }
        ActivityController<PDFReader> controller = ReaderJobs.open(pdf, 3);
        controller.get().findViewById(cn.norvavio.pdf.reader.R.id.annotation_icon).performClick();
        ReaderJobs.idle(1500);
        return controller;
    }

    /**
     * The user leaves annotating (back drops the tool, back again the annotation bar), then the
     * reader (its back icon); gives page 1's annotations in the saved file, as kind:contents.
     */
    private static List<String> leave(ActivityController<PDFReader> controller, File pdf) throws Exception {
        PDFReader reader = controller.get();
        long before = pdf.length();
        reader.onBackPressed();
        reader.onBackPressed();
        ReaderJobs.idle(1000);
        reader.findViewById(cn.norvavio.pdf.reader.R.id.back_icon).performClick();
        ReaderJobs.idleUntil(() -> pdf.length() != before);
        controller.pause().stop().destroy();

        List<String> kinds = new ArrayList<>();
        try (PDDocument saved = Loader.loadPDF(pdf)) {
            for (PDAnnotation annotation : saved.getPage(0).getAnnotations()) {
                kinds.add(annotation.getSubtype() + (annotation.getContents() == null ? "" : ":" + annotation.getContents()));
            }
        }
        return kinds;
    }

    @Test
    public void toolsAnnotateByTouchAndTheFileKeepsIt() throws Exception {
        File pdf = folder.newFile("notes.pdf");
        ActivityController<PDFReader> controller = annotate(pdf);
        PDFReader reader = controller.get();
        SketchPadPanelBindingBase tools = reader.findFragmentByClass(AnnotationFragment.class).getBinding();

        // Highlight: the finger runs along page 1's text line; undo is on, redo off, and they swap.
        tools.thirdToolButton.performClick();
        ReaderJobs.drag(reader, 25, 50, 155, 50, 30);
        assertTrue(tools.undoButton.isEnabled());
        assertFalse(tools.redoButton.isEnabled());
        tools.undoButton.performClick();
        ReaderJobs.idle(500);
        assertFalse(tools.undoButton.isEnabled());
        assertTrue(tools.redoButton.isEnabled());
        tools.redoButton.performClick();
        ReaderJobs.idle(500);

        // Note: a tap opens the note's text dialog; its title saves it.
        tools.firstToolButton.performClick();
        ReaderJobs.tap(reader, 160, 200);
        Dialog note = ShadowDialog.getLatestDialog();
        EditText text = ReaderJobs.find(note.getWindow().getDecorView(), EditText.class);
        text.setText("my note");
        // The dialog's title (the fifth bound view) saves the note.
        ((ViewGroup) text.getParent()).getChildAt(4).performClick();
        ReaderJobs.idle(500);

        // Ink: a stroke across the page.
        tools.secondToolButton.performClick();
        ReaderJobs.drag(reader, 40, 150, 280, 250, 30);

        assertEquals(List.of("Highlight", "Text:my note", "Ink"), leave(controller, pdf));
    }

    /** The typewriter, the only edit: a tap opens a text box there, and the keyboard types into it. */
    @Test
    public void typedTextIsInTheFile() throws Exception {
        File pdf = folder.newFile("typed.pdf");
        ActivityController<PDFReader> controller = annotate(pdf);
        PDFReader reader = controller.get();
        reader.findFragmentByClass(AnnotationFragment.class).getBinding().sixthToolButton.performClick();
        ReaderJobs.tap(reader, 160, 200);
        ReaderJobs.find(reader.getWindow().getDecorView(), SketchPadView.class)
                .onCreateInputConnection(new EditorInfo()).commitText("Hello", 1);
        ReaderJobs.idle(500);
        assertEquals(List.of("FreeText:Hello"), leave(controller, pdf));
    }
}
