package cn.norvavio.pdf.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.document.DocumentSession;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** The reading job: the reader screen opens a PDF (FILEPATH extra), its top bar names it, its render view draws the first page, and a finger scrolls to the last. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class ReaderShowsPdfJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Counts near-black pixels in the top half of what the render view draws. */
    private static int darkPixelsInTopHalf(View renderView) {
        Bitmap bitmap = Bitmap.createBitmap(renderView.getWidth(), renderView.getHeight(), Bitmap.Config.ARGB_8888);
        renderView.draw(new Canvas(bitmap));
        int dark = 0;
        for (int y = 0; y < bitmap.getHeight() / 2; y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) == 255 && Color.red(pixel) < 40) {
                    dark++;
                }
            }
        }
        return dark;
    }

    /** Counts black pixels (page 1's colour) in what the render view draws. */
    private static int blackPixels(View renderView) {
        Bitmap bitmap = Bitmap.createBitmap(renderView.getWidth(), renderView.getHeight(), Bitmap.Config.ARGB_8888);
        renderView.draw(new Canvas(bitmap));
        int black = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                if (bitmap.getPixel(x, y) == Color.BLACK) {
                    black++;
                }
            }
        }
        return black;
    }

    @Test
    public void readerOpensThePdfAndDrawsItsFirstPage() throws Exception {
        // As the host does: the route cache (the toolbar is reached by route) before OfficeApp starts.
        Launcher.seedRouteCache();
        Application app = RuntimeEnvironment.getApplication();
        // ARouter is started once per run: if an earlier test's application started it, the tables load here.
        LogisticsCenter.init(app, DefaultPoolExecutor.getInstance());
        // A reader that an earlier test left without closing keeps its pages in the shared cache: close them.
        SharedPageCache.getInstance().release();
        // Three pages, each mostly covered by a rectangle: black on page 1, blue on pages 2 and 3.
        File pdf = folder.newFile("three.pdf");
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < 3; i++) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                    content.setNonStrokingColor(0f, 0f, i == 0 ? 0f : 1f);
                    content.addRect(50, 50, 500, 690);
                    content.fill();
                }
            }
            doc.save(pdf);
        }

        Intent intent = new Intent(app, PDFReader.class).putExtra("FILEPATH", pdf.getPath());
        ActivityController<PDFReader> controller = Robolectric.buildActivity(PDFReader.class, intent).setup();
        View renderView = controller.get().findViewById(R.id.pdf_render_view);
        long end = System.currentTimeMillis() + 15000;
        while (darkPixelsInTopHalf(renderView) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        assertFalse(controller.get().isFinishing());
        assertEquals(3, DocumentSession.getInstance().getPageCount());
        // The shell put the reader's toolbar over the page; its top bar names the file and its pages.
        assertNotNull(controller.get().findViewById(R.id.back_icon));
        assertEquals("three.pdf", ((TextView) controller.get().findViewById(R.id.file_name_text)).getText().toString());
        assertEquals("3 page(s)", ((TextView) controller.get().findViewById(R.id.page_count_text)).getText().toString());
        assertTrue(darkPixelsInTopHalf(renderView) > 0);
        // The icons sit in two bars, each over a background of its size; a tap on the page hides
        // the bars, another brings them back.
        View topBar = controller.get().findViewById(R.id.top_bar);
        View bottomBackground = controller.get().findViewById(R.id.bottom_bar_background);
        assertEquals(topBar.getHeight(), controller.get().findViewById(R.id.top_bar_background).getHeight());
        assertEquals(controller.get().findViewById(R.id.bottom_bar).getHeight(), bottomBackground.getHeight());
        assertTrue(topBar.getHeight() > 0);
        assertNotNull(((ImageView) controller.get().findViewById(R.id.settings_icon)).getDrawable());
        ReaderJobs.tap(controller.get(), renderView.getWidth() / 2f, renderView.getHeight() / 2f);
        assertFalse(topBar.isShown() || bottomBackground.isShown());
        ReaderJobs.tap(controller.get(), renderView.getWidth() / 2f, renderView.getHeight() / 2f);
        assertTrue(topBar.isShown() && bottomBackground.isShown());
        // A finger scrolls down to page 3: pages 2 and 3 show, nothing of page 1 stays.
        for (int i = 0; i < 4; i++) {
            ReaderJobs.drag(controller.get(), 160, 400, 160, 150, 30);
            // The screen draws its frames: the glide after the swipe runs out.
            ReaderJobs.drawFrames(controller.get(), 60);
        }
        assertTrue(darkPixelsInTopHalf(renderView) > 0);
        assertEquals(0, blackPixels(renderView));
        // The user leaves the reader: finish closes the document, then the activity goes.
        controller.get().finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Held sideways, a double tap zooms in to three and a half times the page's width on the screen, a second one fits the width again (it went to 1.8 times, then fitted the page's height, with margins). */
    @Test
    @Config(qualifiers = "land")
    public void doubleTapOnASidewaysScreenZoomsInAndFitsTheWidthAgain() throws Exception {
        ActivityController<PDFReader> controller = ReaderJobs.openTextPdf(folder.newFile("sideways.pdf"), 3);
        PDFReader reader = controller.get();
        float fitWidth = zoom();
        assertEquals(reader.findViewById(R.id.pdf_render_view).getWidth() / 612f, fitWidth, 0.01f);

        doubleTap(reader);
        assertEquals(3.5f * fitWidth, zoom(), 0.01f);
        doubleTap(reader);
        assertEquals(fitWidth, zoom(), 0.01f);
        ReaderJobs.close(controller);
    }

    private static float zoom() {
        return ReaderViewsManager.getInstance().getController().getRenderView().getScrollMgr().getZoom();
    }

    private static void doubleTap(android.app.Activity activity) throws InterruptedException {
        View window = activity.getWindow().getDecorView();
        long down = android.os.SystemClock.uptimeMillis();
        for (long at : new long[]{down, down + 120}) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at, android.view.MotionEvent.ACTION_DOWN, 200, 150, 0));
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 40, android.view.MotionEvent.ACTION_UP, 200, 150, 0));
        }
        ReaderJobs.idle(1500);
    }

    /** A PDF with an open password: the prompt is titled "Password protected" and asks for the password in its message. */
    @Test
    public void passwordPdfPromptShowsItsTitleAndMessage() throws Exception {
        ReaderJobs.start();
        File pdf = folder.newFile("locked.pdf");
        try (PDDocument doc = ReaderJobs.textPdf(1)) {
            doc.protect(new StandardProtectionPolicy("owner", "secret", new AccessPermission()));
            doc.save(pdf);
        }
        ActivityController<PDFReader> controller = ReaderJobs.launch(pdf);
        ReaderJobs.idle(2000);
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Password protected", ((TextView) prompt.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Enter the password to open", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.dismiss();
        ReaderJobs.close(controller);
    }
}
