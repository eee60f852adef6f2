package cn.norvavio.pdf.viewer.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.viewer.ReaderJobs;
import cn.norvavio.pdf.viewer.binding.SketchPadPanelBindingBase;
import cn.norvavio.pdf.viewer.settings.AnnotationColorManager;
import cn.norvavio.pdf.viewer.shell.annotation.AnnotationFragment;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationFreeText;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationHighlight;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationInk;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;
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

    /** A three-page text PDF in the file, open in the reader, in annotation mode (a tap on the bottom bar's annotation button). */
    private static SketchPadPanelBindingBase annotate(ActivityController<PDFReader> controller) throws Exception {
        ReaderJobs.tap(controller.get().findViewById(cn.norvavio.pdf.reader.R.id.annotation_icon));
        ReaderJobs.idle(500);
        return controller.get().findFragmentByClass(AnnotationFragment.class).getBinding();
    }

    /** Counts coloured (not grey) pixels in what the view draws, every second one each way. */
    private static int colouredPixels(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int coloured = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                int pixel = bitmap.getPixel(x, y);
                if (Math.max(Color.red(pixel), Color.green(pixel)) - Color.blue(pixel) > 60) {
                    coloured++;
                }
            }
        }
        return coloured;
    }

    private static ActivityController<PDFReader> open(File pdf) throws Exception {
        ReaderJobs.start();
        try (PDDocument doc = ReaderJobs.textPdf(3)) {
            doc.save(pdf);
        }
        return ReaderJobs.open(pdf, 3);
    }

    /**
     * The user leaves annotating (Done, with a tool still picked), then the reader (its back
     * icon); gives page 1's annotations in the saved file, as kind:contents.
     */
    private static List<String> leave(ActivityController<PDFReader> controller, SketchPadPanelBindingBase tools, File pdf) throws Exception {
        PDFReader reader = controller.get();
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
        return kinds;
    }

    @Test
    public void toolsAnnotateByTouchAndTheFileKeepsIt() throws Exception {
        File pdf = folder.newFile("notes.pdf");
        ActivityController<PDFReader> controller = open(pdf);
        PDFReader reader = controller.get();
        SketchPadPanelBindingBase tools = annotate(controller);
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

        assertEquals(List.of("Highlight", "Text:my note", "Ink"), leave(controller, tools, pdf));
        try (PDDocument saved = Loader.loadPDF(pdf)) {
            // The note shows on the page: in the note's yellow, not see-through.
            PDAnnotationText sticky = (PDAnnotationText) saved.getPage(0).getAnnotations().get(1);
            float[] rgb = sticky.getColor().getComponents();
            assertEquals(0xFFD526, Color.rgb(Math.round(rgb[0] * 255), Math.round(rgb[1] * 255), Math.round(rgb[2] * 255)) & 0xFFFFFF);
            assertEquals(1f, sticky.getConstantOpacity(), 0f);
        }
    }

    /** The typewriter, the only edit: a tap opens a text box there, and the keyboard types into it. */
    @Test
    public void typedTextIsInTheFile() throws Exception {
        File pdf = folder.newFile("typed.pdf");
        ActivityController<PDFReader> controller = open(pdf);
        PDFReader reader = controller.get();
        SketchPadPanelBindingBase tools = annotate(controller);
        ReaderJobs.tap(tools.sixthToolButton);
        ReaderJobs.tap(reader, 160, 200);
        ReaderJobs.find(reader.getWindow().getDecorView(), SketchPadView.class)
                .onCreateInputConnection(new EditorInfo()).commitText("Hello", 1);
        ReaderJobs.idle(500);
        assertEquals(List.of("FreeText:Hello"), leave(controller, tools, pdf));
    }

    /** The typewriter's smaller-words button, beside its colours, makes the typed words smaller, in the file too. */
    @Test
    public void typewriterSmallerButtonShrinksTheWords() throws Exception {
        File pdf = folder.newFile("smaller.pdf");
        ActivityController<PDFReader> controller = open(pdf);
        SketchPadPanelBindingBase tools = annotate(controller);
        ReaderJobs.tap(tools.sixthToolButton);
        ReaderJobs.tap(controller.get(), 160, 200);
        tools.sketchPadView.onCreateInputConnection(new EditorInfo()).commitText("Hello", 1);
        // The row: five colours, a rule, bigger, smaller.
        ReaderJobs.tap(tools.slideList.getChildAt(tools.slideList.getChildCount() - 1));
        leave(controller, tools, pdf);
        try (PDDocument saved = Loader.loadPDF(pdf)) {
            String da = saved.getPage(0).getAnnotations().get(0).getCOSObject().getString(COSName.DA);
            assertTrue(da, da.contains(" 18.0 Tf"));
        }
    }

    /** A highlight made by a drag is drawn on the page's pixels at once, not only after undo and redo. */
    @Test
    public void highlightShowsRightAfterTheDrag() throws Exception {
        ActivityController<PDFReader> controller = open(folder.newFile("mark.pdf"));
        SketchPadPanelBindingBase tools = annotate(controller);
        View page = controller.get().findViewById(cn.norvavio.pdf.viewer.R.id.pdf_render_view);
        assertEquals(0, colouredPixels(page));
        ReaderJobs.tap(tools.thirdToolButton);
        ReaderJobs.drag(controller.get(), 25, 100, 155, 100, 30);
        assertTrue(colouredPixels(page) > 0);
        ReaderJobs.close(controller);
    }

    /** A markup drag marks every word it passes over, in the colour the text selection menu gives that markup. */
    @Test
    public void dragMarksTheWordsInTheMenusColour() throws Exception {
        File pdf = folder.newFile("drag.pdf");
        ActivityController<PDFReader> controller = open(pdf);
        SketchPadPanelBindingBase tools = annotate(controller);
        ReaderJobs.tap(tools.thirdToolButton);
        ReaderJobs.drag(controller.get(), 25, 100, 155, 100, 30);
        ReaderJobs.tap(tools.fifthToolButton);
        ReaderJobs.drag(controller.get(), 25, 100, 155, 100, 30);
        assertEquals(List.of("Highlight", "StrikeOut"), leave(controller, tools, pdf));
        int[] menu = {AnnotationColorManager.getInstance().getColor(AnnotationColorManager.AnnotationType.Highlight),
                AnnotationColorManager.getInstance().getColor(AnnotationColorManager.AnnotationType.StrikeOut)};
        try (PDDocument saved = Loader.loadPDF(pdf)) {
            for (int i = 0; i < 2; i++) {
                PDAnnotation mark = saved.getPage(0).getAnnotations().get(i);
                float[] rgb = mark.getColor().getComponents();
                // "Page 1 text line" runs from x 40 to about 290 pt; "Page" alone ends near 125.
                assertTrue(mark.getRectangle().getUpperRightX() > 200);
                assertEquals(menu[i] & 0xFFFFFF, Color.rgb(Math.round(rgb[0] * 255), Math.round(rgb[1] * 255), Math.round(rgb[2] * 255)) & 0xFFFFFF);
            }
        }
    }

    /** A one-page PDF in the file with a highlight made by another app (no dates) over its line, open in the reader. */
    private static ActivityController<PDFReader> openHighlighted(File pdf) throws Exception {
        ReaderJobs.start();
        try (PDDocument doc = ReaderJobs.textPdf(1)) {
            PDAnnotationHighlight highlight = new PDAnnotationHighlight();
            highlight.setRectangle(new PDRectangle(40, 670, 300, 45));
            highlight.setQuadPoints(new float[]{40, 715, 340, 715, 40, 670, 340, 670});
            highlight.setColor(new PDColor(new float[]{1, 1, 0}, PDDeviceRGB.INSTANCE));
            doc.getPage(0).getAnnotations().add(highlight);
            doc.save(pdf);
        }
        return ReaderJobs.open(pdf, 1);
    }

    /** In annotation mode, a tap selects the highlight (its menu shows); Done then leaves annotating and the menu goes. */
    @Test
    public void doneWithATappedHighlightLeavesAnnotating() throws Exception {
        ActivityController<PDFReader> controller = openHighlighted(folder.newFile("selected.pdf"));
        SketchPadPanelBindingBase tools = annotate(controller);
        ReaderJobs.tap(controller.get(), 100, 100);
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ReaderJobs.tap(tools.doneButton);
        assertNull(controller.get().findFragmentByClass(AnnotationFragment.class));
        assertFalse(menu.isShowing());
        ReaderJobs.close(controller);
    }

    /**
     * A highlight made by another app (no dates) on page 1, open in the reader; a tap on it opens its menu.
     * The menu's item with the given word is tapped; gives the menu, or the sub-menu the item opens.
     */
    private static View tapHighlightMenu(File pdf, ActivityController<PDFReader>[] controller, int item) throws Exception {
        controller[0] = openHighlighted(pdf);
        ReaderJobs.tap(controller[0].get(), 100, 100);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ReaderJobs.tap(ReaderJobs.viewWithText(menu, controller[0].get().getString(item)));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The user leaves the reader by its back icon; gives page 1's annotations in the saved file. */
    private static List<PDAnnotation> leaveReader(ActivityController<PDFReader> controller, File pdf) throws Exception {
        long before = pdf.length();
        ReaderJobs.tap(controller.get().findViewById(cn.norvavio.pdf.reader.R.id.back_icon));
        ReaderJobs.idleUntil(() -> pdf.length() != before);
        controller.pause().stop().destroy();
        try (PDDocument saved = Loader.loadPDF(pdf)) {
            return saved.getPage(0).getAnnotations();
        }
    }

    /** A tapped highlight's Color shows its colours in a row; the blue one recolours it, in the saved file too. */
    @Test
    public void tappedHighlightTakesAnotherColour() throws Exception {
        File pdf = folder.newFile("recolour.pdf");
        @SuppressWarnings("unchecked") ActivityController<PDFReader>[] controller = new ActivityController[1];
        View colours = tapHighlightMenu(pdf, controller, cn.norvavio.pdf.viewer.R.string.pdf_annotation_color);
        ReaderJobs.tap(colours.findViewById(cn.norvavio.pdf.viewer.R.id.color_3));
        float[] rgb = leaveReader(controller[0], pdf).get(0).getColor().getComponents();
        assertEquals(0x2196F3, Color.rgb(Math.round(rgb[0] * 255), Math.round(rgb[1] * 255), Math.round(rgb[2] * 255)) & 0xFFFFFF);
    }

    /** A tapped highlight's Delete removes it, in the saved file too. */
    @Test
    public void tappedHighlightIsDeleted() throws Exception {
        File pdf = folder.newFile("delete.pdf");
        @SuppressWarnings("unchecked") ActivityController<PDFReader>[] controller = new ActivityController[1];
        tapHighlightMenu(pdf, controller, cn.norvavio.pdf.viewer.R.string.pdf_annotation_delete);
        assertTrue(leaveReader(controller[0], pdf).isEmpty());
    }

    /** A highlight drag along "Highlight this line" that runs on past its end marks that line only, not the longer line below. */
    @Test
    public void dragPastTheLineEndMarksThatLineOnly() throws Exception {
        File pdf = folder.newFile("lines.pdf");
        ReaderJobs.start();
        try (PDDocument doc = new PDDocument()) {
            ReaderJobs.textPage(doc, 36, 40, 680, "Highlight this line");
            try (PDPageContentStream content = new PDPageContentStream(doc, doc.getPage(0), PDPageContentStream.AppendMode.APPEND, false)) {
                content.beginText();
                content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 36);
                content.newLineAtOffset(40, 635);
                content.showText("Underline this line");
                content.endText();
            }
            doc.save(pdf);
        }
        ActivityController<PDFReader> controller = ReaderJobs.open(pdf, 1);
        SketchPadPanelBindingBase tools = annotate(controller);
        ReaderJobs.tap(tools.thirdToolButton);
        ReaderJobs.drag(controller.get(), 25, 100, 304, 100, 30);
        assertEquals(List.of("Highlight"), leave(controller, tools, pdf));
        try (PDDocument saved = Loader.loadPDF(pdf)) {
            // One quad (four corners): line 1's.
            assertEquals(8, ((PDAnnotationHighlight) saved.getPage(0).getAnnotations().get(0)).getQuadPoints().length);
        }
    }

    /** After Done, a tap on an ink line opens its menu, a tap on blank page closes it, and the line tapped again opens it again. */
    @Test
    public void inkLineGivesItsMenuEachTimeItIsTapped() throws Exception {
        ActivityController<PDFReader> controller = open(folder.newFile("ink.pdf"));
        SketchPadPanelBindingBase tools = annotate(controller);
        ReaderJobs.tap(tools.secondToolButton);
        ReaderJobs.drag(controller.get(), 40, 150, 280, 250, 30);
        ReaderJobs.tap(tools.doneButton);
        for (int i = 0; i < 2; i++) {
            ReaderJobs.tap(controller.get(), 160, 200);
            android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            ReaderJobs.tap(controller.get(), 160, 350);
            assertFalse(menu.isShowing());
        }
        ReaderJobs.close(controller);
    }

    /** Ink's eraser (the ring under the colours) drawn across a slanting line cuts it in two, in the saved file too. */
    @Test
    public void eraserCutsADrawnLine() throws Exception {
        File pdf = folder.newFile("erase.pdf");
        ActivityController<PDFReader> controller = open(pdf);
        SketchPadPanelBindingBase tools = annotate(controller);
        ReaderJobs.tap(tools.secondToolButton);
        ReaderJobs.drag(controller.get(), 40, 150, 280, 250, 30);
        ReaderJobs.tap(tools.toggleButton);
        ReaderJobs.drag(controller.get(), 160, 120, 160, 280, 30);
        assertEquals(List.of("Ink"), leave(controller, tools, pdf));
        try (PDDocument saved = Loader.loadPDF(pdf)) {
            assertEquals(2, ((PDAnnotationInk) saved.getPage(0).getAnnotations().get(0)).getInkList().length);
        }
    }

    /** Leaving the reader by the system back key, as by its back icon, saves the highlight into the file. */
    @Test
    public void backKeySavesTheHighlight() throws Exception {
        File pdf = folder.newFile("back.pdf");
        ActivityController<PDFReader> controller = open(pdf);
        SketchPadPanelBindingBase tools = annotate(controller);
        ReaderJobs.tap(tools.thirdToolButton);
        ReaderJobs.drag(controller.get(), 25, 100, 155, 100, 30);
        ReaderJobs.tap(tools.doneButton);
        long before = pdf.length();
        controller.get().onBackPressed();
        ReaderJobs.idleUntil(() -> pdf.length() != before);
        controller.pause().stop().destroy();
        try (PDDocument saved = Loader.loadPDF(pdf)) {
            assertEquals("Highlight", saved.getPage(0).getAnnotations().get(0).getSubtype());
        }
    }

    /** A one-page text PDF in the file with the annotation (made by another app) on page 1, open in the reader. */
    private static ActivityController<PDFReader> openWith(File pdf, PDAnnotation annotation) throws Exception {
        ReaderJobs.start();
        try (PDDocument doc = ReaderJobs.textPdf(1)) {
            doc.getPage(0).getAnnotations().add(annotation);
            doc.save(pdf);
        }
        return ReaderJobs.open(pdf, 1);
    }

    /** A typewriter box of "typed words" (blue, 20 pt), 300 by 60 pt with its bottom at the given y, open in the reader. */
    private static ActivityController<PDFReader> openWithTypedBox(File pdf, int bottom) throws Exception {
        PDAnnotationFreeText box = new PDAnnotationFreeText();
        box.setRectangle(new PDRectangle(60, bottom, 300, 60));
        box.setContents("typed words");
        box.setDefaultAppearance("/Helv 20 Tf 0 0 1 rg");
        return openWith(pdf, box);
    }

    /** A tapped typewriter box's A+ makes its words bigger and its Color's blue recolours them, in the saved file too. */
    @Test
    public void tappedTypedTextGrowsAndTakesAnotherColour() throws Exception {
        File pdf = folder.newFile("typed-box.pdf");
        ActivityController<PDFReader> controller = openWithTypedBox(pdf, 120);
        // The box's words start about 80 px in and 380 px down the window.
        ReaderJobs.tap(controller.get(), 80, 380);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ReaderJobs.tap(ReaderJobs.viewWithText(menu, controller.get().getString(cn.norvavio.pdf.viewer.R.string.pdf_font_increase)));
        ReaderJobs.tap(ReaderJobs.viewWithText(menu, controller.get().getString(cn.norvavio.pdf.viewer.R.string.pdf_annotation_color)));
        View colours = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ReaderJobs.tap(colours.findViewById(cn.norvavio.pdf.viewer.R.id.color_3));
        String look = ((PDAnnotationFreeText) leaveReader(controller, pdf).get(0)).getDefaultAppearance();
        assertTrue(look, look.contains("22.0 Tf") && look.contains("0.12941177 0.5882353 0.9529412 rg"));
    }

    /** Words typed into a typewriter box made wider than its words leave the box as wide, in the saved file too. */
    @Test
    public void typingIntoAWideBoxKeepsItsWidth() throws Exception {
        File pdf = folder.newFile("wide-box.pdf");
        ActivityController<PDFReader> controller = openWithTypedBox(pdf, 500);
        SketchPadPanelBindingBase tools = annotate(controller);
        ReaderJobs.tap(tools.sixthToolButton);
        // The box's words are about 80 px in and 185 px down the window: the tap is before their last two letters.
        ReaderJobs.tap(controller.get(), 80, 185);
        tools.sketchPadView.onCreateInputConnection(new EditorInfo()).commitText("!", 1);
        assertEquals("FreeText:typed wor!ds", leave(controller, tools, pdf).get(0));
        try (PDDocument saved = Loader.loadPDF(pdf)) {
            PDRectangle rect = saved.getPage(0).getAnnotations().get(0).getRectangle();
            assertEquals(360, rect.getUpperRightX(), 0.5f);
            assertEquals(500, rect.getLowerLeftY(), 0.5f);
        }
    }

    /** A tapped typewriter box's Edit, in reading mode, opens annotating with the typewriter on that box; words typed then go after its words. */
    @Test
    public void tappedTypedTextEditOpensTheTypewriter() throws Exception {
        File pdf = folder.newFile("edit-box.pdf");
        ActivityController<PDFReader> controller = openWithTypedBox(pdf, 120);
        ReaderJobs.tap(controller.get(), 80, 380);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ReaderJobs.tap(ReaderJobs.viewWithText(menu, controller.get().getString(cn.norvavio.pdf.viewer.R.string.pdf_annotation_edit)));
        AnnotationFragment annotating = controller.get().findFragmentByClass(AnnotationFragment.class);
        assertNotNull(annotating);
        assertTrue(AnnotationController.getInstance().isFreeTextActive());
        annotating.getBinding().sketchPadView.onCreateInputConnection(new EditorInfo()).commitText("!", 1);
        assertEquals(List.of("FreeText:typed words!"), leave(controller, annotating.getBinding(), pdf));
    }

    /**
     * In annotation mode, a tapped highlight is given blue by its menu, let go by a blank tap, tapped again and given red:
     * undo takes back red, then blue (its own yellow shows); redo gives blue, then red, in the saved file too.
     */
    @Test
    public void undoTakesBackAMenuColour() throws Exception {
        File pdf = folder.newFile("undo-colour.pdf");
        ActivityController<PDFReader> controller = openHighlighted(pdf);
        SketchPadPanelBindingBase tools = annotate(controller);
        for (int colour : new int[]{cn.norvavio.pdf.viewer.R.id.color_3, cn.norvavio.pdf.viewer.R.id.color_2}) {
            ReaderJobs.tap(controller.get(), 160, 350);
            ReaderJobs.tap(controller.get(), 100, 100);
            View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ReaderJobs.tap(ReaderJobs.viewWithText(menu, controller.get().getString(cn.norvavio.pdf.viewer.R.string.pdf_annotation_color)));
            ReaderJobs.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(colour));
        }
        // Blue (2196F3) gives no pixel that colouredPixels counts; yellow and red do.
        View page = controller.get().findViewById(cn.norvavio.pdf.viewer.R.id.pdf_render_view);
        ReaderJobs.tap(tools.undoButton);
        assertEquals(0, colouredPixels(page));
        ReaderJobs.tap(tools.undoButton);
        assertTrue(colouredPixels(page) > 0);
        assertFalse(tools.undoButton.isEnabled());
        ReaderJobs.tap(tools.redoButton);
        assertEquals(0, colouredPixels(page));
        ReaderJobs.tap(tools.redoButton);
        leave(controller, tools, pdf);
        try (PDDocument saved = Loader.loadPDF(pdf)) {
            float[] rgb = saved.getPage(0).getAnnotations().get(0).getColor().getComponents();
            assertEquals(0xF44336, Color.rgb(Math.round(rgb[0] * 255), Math.round(rgb[1] * 255), Math.round(rgb[2] * 255)) & 0xFFFFFF);
        }
    }

    /** A tapped ink line dragged by its middle moves with the finger, in the saved file too. */
    @Test
    public void tappedInkLineIsMovedByADrag() throws Exception {
        File pdf = folder.newFile("move-ink.pdf");
        PDAnnotationInk ink = new PDAnnotationInk();
        ink.setRectangle(new PDRectangle(50, 300, 300, 150));
        ink.setInkList(new float[][]{{60, 440, 200, 370, 340, 310}});
        ink.setColor(new PDColor(new float[]{0, 0.6f, 0}, PDDeviceRGB.INSTANCE));
        PDBorderStyleDictionary border = new PDBorderStyleDictionary();
        border.setWidth(3);
        ink.setBorderStyle(border);
        ActivityController<PDFReader> controller = openWith(pdf, ink);
        // The line's middle (200, 370 pt) is about 105, 270 in the window; the finger takes it 60 px right.
        ReaderJobs.tap(controller.get(), 105, 270);
        ReaderJobs.drag(controller.get(), 105, 270, 165, 270, 30);
        // The screen draws the page again.
        colouredPixels(controller.get().findViewById(cn.norvavio.pdf.viewer.R.id.pdf_render_view));
        float left = leaveReader(controller, pdf).get(0).getRectangle().getLowerLeftX();
        assertTrue("left edge at " + left, left > 120);
    }

    /** A tapped typewriter box's Delete takes it off the page (a tap there opens no menu), in the saved file too. */
    @Test
    public void tappedTypedTextIsDeleted() throws Exception {
        File pdf = folder.newFile("delete-box.pdf");
        ActivityController<PDFReader> controller = openWithTypedBox(pdf, 120);
        ReaderJobs.tap(controller.get(), 80, 380);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ReaderJobs.tap(ReaderJobs.viewWithText(menu, controller.get().getString(cn.norvavio.pdf.viewer.R.string.pdf_annotation_delete)));
        ReaderJobs.tap(controller.get(), 80, 380);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // That tap on the bare page hid the reader's bars; another shows them again.
        ReaderJobs.tap(controller.get(), 80, 380);
        assertTrue(leaveReader(controller, pdf).isEmpty());
    }
}
