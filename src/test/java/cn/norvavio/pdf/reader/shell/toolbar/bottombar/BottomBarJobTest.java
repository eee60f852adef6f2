package cn.norvavio.pdf.reader.shell.toolbar.bottombar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView;
import cn.norvavio.pdf.viewer.ReaderJobs;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.binding.SketchPadPanelBindingBase;
import cn.norvavio.pdf.viewer.shell.annotation.AnnotationFragment;
import cn.norvavio.pdf.viewer.state.ViewStateController;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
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

/** The reader's bottom bar: the settings sheet (page mode, orientation) and read mode (reflowed text, its page). */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class BottomBarJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<PDFReader> openTextPdf() throws Exception {
        ReaderJobs.start();
        File pdf = folder.newFile("three.pdf");
        try (PDDocument doc = ReaderJobs.textPdf(3)) {
            doc.save(pdf);
        }
        return ReaderJobs.open(pdf, 3);
    }

    /** Near-black pixels in what the render view draws. */
    private static int darkPixels(View renderView) {
        return opaquePixels(renderView, false);
    }

    /** Opaque light pixels (the dark theme's text) in what the render view draws. */
    private static int lightPixels(View renderView) {
        return opaquePixels(renderView, true);
    }

    private static int opaquePixels(View renderView, boolean light) {
        Bitmap bitmap = Bitmap.createBitmap(renderView.getWidth(), renderView.getHeight(), Bitmap.Config.ARGB_8888);
        renderView.draw(new Canvas(bitmap));
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) == 255 && (light ? Color.red(pixel) > 140 : Color.red(pixel) < 100)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The first row with dark pixels anywhere, and the first with dark pixels right of x 100, in what the render view draws. */
    private static int[] firstRows(View renderView) {
        Bitmap bitmap = Bitmap.createBitmap(renderView.getWidth(), renderView.getHeight(), Bitmap.Config.ARGB_8888);
        renderView.draw(new Canvas(bitmap));
        int[] rows = {-1, -1};
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) == 255 && Color.red(pixel) < 100) {
                    rows[0] = rows[0] < 0 ? y : rows[0];
                    rows[1] = rows[1] < 0 && x > 100 ? y : rows[1];
                }
            }
        }
        return rows;
    }

    private static float zoom() {
        return ReaderViewsManager.getInstance().getController().getRenderView().getScrollMgr().getZoom();
    }

    @Test
    public void settingsSheetSwitchesPageModeAndOrientationBothWays() throws Exception {
        ActivityController<PDFReader> controller = openTextPdf();
        PDFReader reader = controller.get();
        float fitWidth = zoom();
        ReaderJobs.tap(reader.findViewById(R.id.settings_icon));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Single page", ((TextView) sheet.findViewById(R.id.doubleColumn)).getText().toString());

        // The page-by-page mode crops the page to its content; back in the continuous mode the
        // page fits the width again.
        ReaderJobs.tap(sheet.findViewById(R.id.doubleColumn));
        assertTrue(ViewStateController.getInstance().isFullscreenState());
        ReaderJobs.tap(sheet.findViewById(R.id.singleColumn));
        assertTrue(ViewStateController.getInstance().isSingleState());
        assertEquals(fitWidth, zoom(), 0.001f);

        ReaderJobs.tap(sheet.findViewById(R.id.landscape));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, reader.getRequestedOrientation());
        ReaderJobs.tap(sheet.findViewById(R.id.portrait));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, reader.getRequestedOrientation());

        sheet.dismiss();
        ReaderJobs.close(controller);
    }

    @Test
    public void readModeShowsTheTextKeepsTheBarsAndLeavesAgain() throws Exception {
        ActivityController<PDFReader> controller = openTextPdf();
        PDFReader reader = controller.get();
        View renderView = reader.findViewById(R.id.pdf_render_view);

        ReaderJobs.tap(reader.findViewById(R.id.read_mode_icon));
        ReaderJobs.idle(2000);
        assertEquals(2, ViewStateController.getInstance().getState());
        // The reflowed text of the three pages is drawn; the bars stay in the window.
        int textPixels = darkPixels(renderView);
        assertTrue(textPixels > 0);
        assertTrue(reader.findViewById(R.id.read_mode_icon).isShown());
        // The page indicator reads the page shown: all three one-line pages fit the first screen.
        assertNotNull(ReaderJobs.viewWithText(reader.getWindow().getDecorView(), "1/3"));
        // A tap in the middle hides the bars, a second one brings them back.
        ReaderJobs.tap(reader, renderView.getWidth() / 2f, renderView.getHeight() / 2f);
        assertFalse(reader.findViewById(R.id.read_mode_icon).isShown());
        ReaderJobs.tap(reader, renderView.getWidth() / 2f, renderView.getHeight() / 2f);
        // With the settings sheet open, the dark theme draws the same text light on a dark page.
        ReaderJobs.tap(reader.findViewById(R.id.settings_icon));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ReaderJobs.tap(sheet.findViewById(R.id.brownTheme));
        ReaderJobs.idle(2000);
        assertTrue(lightPixels(renderView) > 0);
        assertNotNull(ReaderJobs.viewWithText(reader.getWindow().getDecorView(), "1/3"));
        ReaderJobs.tap(sheet.findViewById(R.id.whiteTheme));
        // The big word size (beside the small one, before the line spacings) draws the same page's text larger.
        ReaderJobs.tap(((ViewGroup) sheet.findViewById(R.id.lineSpacingUnit).getParent()).getChildAt(1));
        ReaderJobs.idle(2000);
        assertTrue(darkPixels(renderView) > textPixels);
        assertNotNull(ReaderJobs.viewWithText(reader.getWindow().getDecorView(), "1/3"));
        sheet.dismiss();

        ReaderJobs.tap(reader.findViewById(R.id.read_mode_icon));
        ReaderJobs.idle(1000);
        assertTrue(ViewStateController.getInstance().isSingleState());
        assertTrue(darkPixels(renderView) > 0);
        ReaderJobs.close(controller);
    }

    /**
     * Read mode, then the top bar's back arrow: the reader leaves (it stayed, its pages waited for the
     * read-mode pages), and the file opens again in read mode with its text (the page was blank).
     */
    @Test
    public void backArrowInReadModeLeavesTheReaderAndTheFileReopensInReadMode() throws Exception {
        ActivityController<PDFReader> controller = openTextPdf();
        PDFReader reader = controller.get();
        ReaderJobs.tap(reader.findViewById(R.id.read_mode_icon));
        ReaderJobs.idle(2000);
        ReaderJobs.tap(reader.findViewById(R.id.back_icon));
        ReaderJobs.idleUntil(reader::isFinishing);
        assertTrue(reader.isFinishing());
        controller.pause().stop().destroy();

        controller = ReaderJobs.open(new File(folder.getRoot(), "three.pdf"), 3);
        ReaderJobs.idle(2000);
        assertEquals(2, ViewStateController.getInstance().getState());
        assertTrue(darkPixels(controller.get().findViewById(R.id.pdf_render_view)) > 0);
        ReaderJobs.close(controller);
    }

    /** Read mode goes on from one page to the next on the same screen: page 2's text starts below page 1's last lines, not over them. */
    @Test
    public void readModeScreenGoesOnBelowThePreviousPage() throws Exception {
        ReaderJobs.start();
        // Page 1: fifty narrow lines (two and a half screens); page 2: five wide ones.
        File pdf = folder.newFile("two.pdf");
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < 2; i++) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                    content.beginText();
                    content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                    content.newLineAtOffset(40, 740);
                    for (int line = 0; line < (i == 0 ? 50 : 5); line++) {
                        content.showText(i == 0 ? "i" : "WWWWWWWWWWWW");
                        content.newLineAtOffset(0, -14);
                    }
                    content.endText();
                }
            }
            doc.save(pdf);
        }
        ActivityController<PDFReader> controller = ReaderJobs.open(pdf, 2);
        PDFReader reader = controller.get();
        View renderView = reader.findViewById(R.id.pdf_render_view);
        ReaderJobs.tap(reader.findViewById(R.id.read_mode_icon));
        ReaderJobs.idle(2000);
        // Taps on the right edge turn the screens until page 2's wide lines show: page 1's last lines stay above them.
        int[] rows = firstRows(renderView);
        for (int i = 0; i < 8 && rows[1] < 0; i++) {
            ReaderJobs.tap(reader, renderView.getWidth() - 20, renderView.getHeight() / 2f);
            rows = firstRows(renderView);
        }
        assertTrue(rows[0] >= 0 && rows[1] > rows[0] + 100);
        ReaderJobs.close(controller);
    }

    /** The bottom bar's annotation button, the ink tool, its red colour: the chosen swatch's tick is drawn in a colour far from the red. */
    @Test
    public void chosenRedSwatchShowsItsTick() throws Exception {
        ActivityController<PDFReader> controller = openTextPdf();
        ReaderJobs.tap(controller.get().findViewById(R.id.annotation_icon));
        SketchPadPanelBindingBase tools = controller.get().findFragmentByClass(AnnotationFragment.class).getBinding();
        ReaderJobs.tap(tools.secondToolButton);
        ReaderJobs.tap(tools.slideList.getChildAt(0));
        List<Integer> drawn = new ArrayList<>();
        ReaderJobs.find(tools.slideList.getChildAt(0), CheckMarkView.class).draw(new Canvas() {
            @Override public void drawCircle(float cx, float cy, float radius, Paint paint) { drawn.add(paint.getColor()); }
            @Override public void drawLine(float x0, float y0, float x1, float y1, Paint paint) { drawn.add(paint.getColor()); }
        });
        int swatch = drawn.get(0);
        int tick = drawn.get(drawn.size() - 1);
        assertEquals(0xFFF44336, swatch);
        assertTrue(Math.abs(Color.red(tick) - Color.red(swatch)) + Math.abs(Color.green(tick) - Color.green(swatch))
                + Math.abs(Color.blue(tick) - Color.blue(swatch)) > 150);
        ReaderJobs.close(controller);
    }
}
