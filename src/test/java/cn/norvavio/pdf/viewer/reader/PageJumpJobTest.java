package cn.norvavio.pdf.viewer.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.pdf.host.Launcher;
import cn.norvavio.pdf.reader.PDFReader;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.ReaderJobs;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.reader.attached.components.scrollbar.CusScrollBar;
import cn.norvavio.pdf.viewer.reader.attached.components.scrollbar.FastScrollThumb;
import cn.norvavio.pdf.viewer.reader.layout.page.PageLayout;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;
import cn.norvavio.pdf.viewer.reader.manager.PageView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitRectangleDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitWidthDestination;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/** Page jumps from the page itself: a tap on an in-page link goes to its page, the fast-scroll thumb drags through the pages. */
@RunWith(Launcher.Runner.class)
@LazyApplication(LazyLoad.ON)
public class PageJumpJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void linkTapGoesToItsPageAndTheThumbDragsBack() throws Exception {
        // Three pages; the first line of page 1 links to page 3.
        ActivityController<PDFReader> controller = ReaderJobs.open(linkedPdf("linked.pdf", 3, new PDPageFitDestination()), 3);
        PDFReader reader = controller.get();
        PDFRenderView renderView = ReaderViewsManager.getInstance().getController().getRenderView();
        PageView pages = renderView.getReadMgr();
        assertEquals(1, pages.getPageCount());

        tapTheLink(reader);
        assertEquals(3, pages.getPageCount());

        // A fling brings up the fast-scroll thumb; dragged to the top, it goes back to page 1.
        ReaderJobs.drag(reader, 160, 100, 160, 400, 10);
        CusScrollBar bar = ReaderJobs.find(reader.findViewById(R.id.pdf_render_attached_view), CusScrollBar.class);
        Object thumb = ReflectionHelpers.getField(bar, "fastScrollThumb");
        assertNotNull(thumb);
        float top = ReflectionHelpers.getField(thumb, "thumbTop");
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        ReaderJobs.drag(reader, at[0] + bar.getWidth() - 10, at[1] + top + 10, at[0] + bar.getWidth() - 10, at[1], 30);
        assertEquals(1, pages.getPageCount());

        ReaderJobs.close(controller);
    }

    /** A link to a height on its page (FitH, top 400 of 792): page 3 of 5 comes with that height at the top of the view (it came with the page top there). */
    @Test
    public void linkTapToAHeightShowsThatHeightAtTheTop() throws Exception {
        PDPageFitWidthDestination destination = new PDPageFitWidthDestination();
        destination.setTop(400);
        ActivityController<PDFReader> controller = tapLinkToPage3("fith.pdf", destination);
        PDFRenderView renderView = ReaderViewsManager.getInstance().getController().getRenderView();
        PageLayout layout = (PageLayout) renderView.getBaseLogic();
        assertEquals(3, renderView.getReadMgr().getPageCount());

        RectF third = layout.getPage(3).getBounds();
        float scale = third.height() / 792;
        RectF visible = ReflectionHelpers.getField(layout, "visibleRect");
        assertEquals(visible.top - (792 - 400) * scale, third.top, 8 * scale);
        ReaderJobs.close(controller);
    }

    /** A link to a rectangle on its page (FitR, 200 by 200 points): page 3 of 5 comes zoomed so the rectangle fills the view's width (it stayed at the whole page's width). */
    @Test
    public void linkTapToARectangleZoomsItToFillTheView() throws Exception {
        PDPageFitRectangleDestination destination = new PDPageFitRectangleDestination();
        destination.setLeft(100);
        destination.setBottom(400);
        destination.setRight(300);
        destination.setTop(600);
        ActivityController<PDFReader> controller = tapLinkToPage3("fitr.pdf", destination);
        PDFRenderView renderView = ReaderViewsManager.getInstance().getController().getRenderView();
        PageLayout layout = (PageLayout) renderView.getBaseLogic();
        assertEquals(3, renderView.getReadMgr().getPageCount());

        RectF visible = ReflectionHelpers.getField(layout, "visibleRect");
        assertEquals(visible.width(), layout.getPage(3).getBounds().width() * 200 / 612, visible.width() / 50);
        ReaderJobs.close(controller);
    }

    /** A long document: the fast-scroll thumb dragged to the bottom in one stroke reaches the last page (it stopped about a page a move further, at page 12). */
    @Test
    public void thumbDraggedToTheBottomReachesTheLastPage() throws Exception {
        ActivityController<PDFReader> controller = ReaderJobs.openTextPdf(folder.newFile("long.pdf"), 30);
        PDFReader reader = controller.get();
        ReaderJobs.drag(reader, 160, 400, 160, 100, 10);
        CusScrollBar bar = ReaderJobs.find(reader.findViewById(R.id.pdf_render_attached_view), CusScrollBar.class);
        float top = ReflectionHelpers.getField(ReflectionHelpers.getField(bar, "fastScrollThumb"), "thumbTop");
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        int x = at[0] + bar.getWidth() - 10;
        ReaderJobs.drag(reader, x, at[1] + top + 10, x, at[1] + bar.getHeight() - 2, 30);

        assertEquals(30, ReaderViewsManager.getInstance().getController().getRenderView().getReadMgr().getPageCount());
        ReaderJobs.close(controller);
    }

    /** A thumb drag that the system cancels lets go of the thumb, which then fades away (it stayed pressed and never hid). */
    @Test
    public void aCancelledThumbDragLetsTheThumbFade() throws Exception {
        ActivityController<PDFReader> controller = ReaderJobs.openTextPdf(folder.newFile("cancel.pdf"), 30);
        PDFReader reader = controller.get();
        ReaderJobs.drag(reader, 160, 400, 160, 100, 10);
        CusScrollBar bar = ReaderJobs.find(reader.findViewById(R.id.pdf_render_attached_view), CusScrollBar.class);
        FastScrollThumb thumb = ReflectionHelpers.getField(bar, "fastScrollThumb");
        float top = ReflectionHelpers.getField(thumb, "thumbTop");
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float x = at[0] + bar.getWidth() - 10;
        float y = at[1] + top + 10;
        View window = reader.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_MOVE, x, y + 40, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_CANCEL, x, y + 40, 0));
        ReaderJobs.drawFrames(reader, 180);

        assertEquals(0, thumb.getState());
        ReaderJobs.close(controller);
    }

    /** Settings → Single page, then the finger drags the page to the left (after a drag and a tap at the edge): page 2 comes; the settle after the drag scrolled into itself until the stack ran out. */
    @Test
    public void singlePageModeDragTurnsThePage() throws Exception {
        ActivityController<PDFReader> controller = singlePage("single.pdf");
        PDFReader reader = controller.get();
        ReaderJobs.drag(reader, 280, 250, 40, 250, 30);
        ReaderJobs.tap(reader, 305, 250);
        ReaderJobs.drag(reader, 280, 250, 40, 250, 30);
        ReaderJobs.idle(1000);
        assertEquals(2, ReaderViewsManager.getInstance().getController().getRenderView().getReadMgr().getPageCount());
        ReaderJobs.close(controller);
    }

    /** Settings → Single page, then a tap at the right edge: page 2 comes and stands over the view (it slid the other way and stood off to the right, its left strip showing). */
    @Test
    public void singlePageModeEdgeTapShowsTheNextPageInView() throws Exception {
        ActivityController<PDFReader> controller = singlePage("edge.pdf");
        PDFReader reader = controller.get();
        ReaderJobs.tap(reader, 305, 250);
        ReaderJobs.drawFrames(reader, 60);

        SlidingPageLayout pages = (SlidingPageLayout) ReaderViewsManager.getInstance().getController().getRenderView().getBaseLogic();
        assertEquals(2, ReaderViewsManager.getInstance().getController().getRenderView().getReadMgr().getPageCount());
        RectF page = pages.getCurrentPage().bitmapRect;
        assertTrue("page 2 at " + page + " in " + pages.getViewRect(), page.left <= pages.getViewRect().left + 1 && page.right >= pages.getViewRect().right - 1);
        ReaderJobs.close(controller);
    }

    /** Continuous mode (the default), ten pages: a fast swipe up glides on after the finger lifts (it stopped dead there), the page number follows, a finger put down stops the glide, and a glide left alone comes to a stop. */
    @Test
    public void fastSwipeGlidesOnUntilAFingerStopsIt() throws Exception {
        ActivityController<PDFReader> controller = ReaderJobs.openTextPdf(folder.newFile("glide.pdf"), 10);
        PDFReader reader = controller.get();
        PDFRenderView renderView = ReaderViewsManager.getInstance().getController().getRenderView();
        PageLayout layout = (PageLayout) renderView.getBaseLogic();
        View window = reader.getWindow().getDecorView();
        swipeUp(window);
        float lifted = scrolled(layout);
        ReaderJobs.drawFrames(reader, 6);
        float gliding = scrolled(layout);
        assertTrue("lifted at " + lifted + ", then " + gliding, gliding > lifted + 100);
        assertTrue(renderView.getReadMgr().getPageCount() > 2);

        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160, 300, 0));
        ReaderJobs.drawFrames(reader, 10);
        assertEquals(gliding, scrolled(layout), 0.5f);
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 160, 300, 0));

        swipeUp(window);
        ReaderJobs.drawFrames(reader, 150);
        float stopped = scrolled(layout);
        ReaderJobs.drawFrames(reader, 10);
        assertEquals(stopped, scrolled(layout), 0.5f);
        assertTrue(stopped > gliding + 300);
        ReaderJobs.close(controller);
    }

    /** A finger from y 400 to 100 in 50 ms, lifted while moving. */
    private static void swipeUp(View window) {
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160, 400, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 5, MotionEvent.ACTION_MOVE, 160, 400 - 30 * i, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 160, 100, 0));
    }

    /** How far down the document stands: the first laid-out page's place in page strides, less its top. */
    private static float scrolled(PageLayout layout) {
        RectF first = layout.getPages().get(0).getBounds();
        float stride = layout.getPages().get(1).getBounds().top - first.top;
        return (layout.getPages().getFirst().rotation - 1) * stride - first.top;
    }

    /** ⋮ → Thumbnails: the two columns stand with even gaps before, between and after them (the grid put them to the left edge, with a wide gap between); a tap on page 3 goes there. */
    @Test
    public void thumbnailsStandEvenlyAndATapGoesToThePage() throws Exception {
        ActivityController<PDFReader> controller = ReaderJobs.openTextPdf(folder.newFile("thumbs.pdf"), 3);
        PDFReader reader = controller.get();
        ReaderJobs.tap(reader.findViewById(R.id.menu_icon));
        ReaderJobs.viewWithText(org.robolectric.Shadows.shadowOf(reader.getApplication()).getLatestPopupWindow().getContentView(),
                reader.getString(R.string.pdf_title_bar_thumbnail)).performClick();
        ReaderJobs.idle(1000);
        android.support.v7.widget.RecyclerView grid = reader.findViewById(R.id.recycler_view);
        View first = grid.getChildAt(0).findViewById(R.id.image_view);
        View second = grid.getChildAt(1).findViewById(R.id.image_view);
        int[] left = new int[2];
        int[] right = new int[2];
        first.getLocationInWindow(left);
        second.getLocationInWindow(right);
        int gap = right[0] - left[0] - first.getWidth();
        assertEquals(left[0], gap, 1);
        assertEquals(left[0], grid.getWidth() - right[0] - second.getWidth(), 1);

        ReaderJobs.tap(grid.getChildAt(2));
        ReaderJobs.idle(1000);
        assertEquals(3, ReaderViewsManager.getInstance().getController().getRenderView().getReadMgr().getPageCount());
        ReaderJobs.close(controller);
    }

    /** A three-page PDF opened in the reader, then Settings → Single page. */
    private ActivityController<PDFReader> singlePage(String name) throws Exception {
        ActivityController<PDFReader> controller = ReaderJobs.openTextPdf(folder.newFile(name), 3);
        ReaderJobs.tap(controller.get().findViewById(R.id.settings_icon));
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ReaderJobs.tap(sheet.findViewById(R.id.doubleColumn));
        sheet.dismiss();
        return controller;
    }

    /** A PDF of that many text pages whose first page's first line links to the destination on page 3. */
    private File linkedPdf(String name, int pages, PDPageDestination destination) throws Exception {
        ReaderJobs.start();
        File pdf = folder.newFile(name);
        try (PDDocument doc = ReaderJobs.textPdf(pages)) {
            destination.setPage(doc.getPage(2));
            PDActionGoTo action = new PDActionGoTo();
            action.setDestination(destination);
            PDAnnotationLink link = new PDAnnotationLink();
            link.setRectangle(new PDRectangle(40, 600, 400, 150));
            link.setAction(action);
            doc.getPage(0).getAnnotations().add(link);
            doc.save(pdf);
        }
        return pdf;
    }

    /** Taps the link's line on page 1, from page space to the screen. */
    private static void tapTheLink(PDFReader reader) throws InterruptedException {
        RectF first = ((PageLayout) ReaderViewsManager.getInstance().getController().getRenderView().getBaseLogic()).getPages().getFirst().getBounds();
        ReaderJobs.tap(reader, first.left + first.width() * 100 / 612, first.top + first.height() * 117 / 792);
    }

    /** Opens a 5-page PDF whose first page links to the destination on page 3, and taps the link. */
    private ActivityController<PDFReader> tapLinkToPage3(String name, PDPageDestination destination) throws Exception {
        ActivityController<PDFReader> controller = ReaderJobs.open(linkedPdf(name, 5, destination), 5);
        tapTheLink(controller.get());
        return controller;
    }
}
