package cn.norvavio.pdf.viewer.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
 * by a tap; the annotations are in the file once the user leaves the reader.
 */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class AnnotationToolsJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void toolsAnnotateByTouchAndTheFileKeepsIt() throws Exception {
        ReaderJobs.start();
        File pdf = folder.newFile("notes.pdf");
        try (PDDocument doc = ReaderJobs.textPdf(3)) {
            doc.save(pdf);
        }
        ActivityController<PDFReader> controller = ReaderJobs.open(pdf, 3);
        PDFReader reader = controller.get();
        ReaderJobs.tap(reader.findViewById(cn.norvavio.pdf.reader.R.id.annotation_icon));
        ReaderJobs.idle(500);
        SketchPadPanelBindingBase tools = reader.findFragmentByClass(AnnotationFragment.class).getBinding();
        // The tool row and the top row with Done show, each tool with its image.
        assertTrue(tools.bottomBar.isShown() && tools.doneButton.isShown());
        assertEquals("Done", tools.doneButton.getText().toString());
        assertNotNull(tools.sixthToolButton.getDrawable());

        // Highlight: the finger runs along page 1's text line (below the top bar); undo is on, redo off, and they swap.
        ReaderJobs.tap(tools.thirdToolButton);
        ReaderJobs.drag(reader, 25, 100, 155, 100, 30);
        assertTrue(tools.undoButton.isEnabled());
        assertFalse(tools.redoButton.isEnabled());
        ReaderJobs.tap(tools.undoButton);
        assertFalse(tools.undoButton.isEnabled());
        assertTrue(tools.redoButton.isEnabled());
        ReaderJobs.tap(tools.redoButton);

        // Note: a tap opens the note's text dialog; its confirm view saves it.
        ReaderJobs.tap(tools.firstToolButton);
        ReaderJobs.tap(reader, 160, 200);
        Dialog note = ShadowDialog.getLatestDialog();
        EditText text = ReaderJobs.find(note.getWindow().getDecorView(), EditText.class);
        text.setText("my note");
        ReaderJobs.idle(300);
        ReaderJobs.tap(ReaderJobs.viewWithText(note.getWindow().getDecorView(), "Save"));

        // Ink: a stroke across the page.
        ReaderJobs.tap(tools.secondToolButton);
        ReaderJobs.drag(reader, 40, 150, 280, 250, 30);

        // Typewriter: a tap (this engine has no free-text editor, so it adds nothing).
        ReaderJobs.tap(tools.sixthToolButton);
        ReaderJobs.tap(reader, 160, 300);

        // The user leaves annotating (Done, with a tool still picked), then the reader (its back icon).
        long before = pdf.length();
        ReaderJobs.tap(tools.doneButton);
        assertNull(reader.findFragmentByClass(AnnotationFragment.class));
        ReaderJobs.tap(reader.findViewById(cn.norvavio.pdf.reader.R.id.back_icon));
        ReaderJobs.idleUntil(() -> pdf.length() != before);
        controller.pause().stop().destroy();

        List<String> kinds = new ArrayList<>();
        try (PDDocument saved = Loader.loadPDF(pdf)) {
            for (PDAnnotation annotation : saved.getPage(0).getAnnotations()) {
                kinds.add(annotation.getSubtype() + (annotation.getContents() == null ? "" : ":" + annotation.getContents()));
            }
        }
        assertEquals(List.of("Highlight", "Text:my note", "Ink"), kinds);
    }
}
