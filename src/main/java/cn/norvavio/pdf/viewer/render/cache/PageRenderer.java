/*
 * Wraps a ReflowController built from RenderParams and draws one reflowed page into a bitmap on
 * request. renderToBuffer locks the controller and paints the theme background, either a solid
 * color or a tiled bitmap. It then asks the controller to render the page picked by viewType (0
 * previous, 1 current, 2 next) and, unless that fails, records that page's position in the buffer.
 * The navigation methods move or re-lay out the same controller, so most public methods need
 * setParams or switchParams to have run first and throw after release. Runnables registered with
 * addTask run on the Looper of the thread that built the renderer whenever new params are loaded.
 */
package cn.norvavio.pdf.viewer.render.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;

import app.util.AppLog;

import cn.norvavio.moffice.pdf.core.error.PdfStateException;
import cn.norvavio.moffice.pdf.core.reflow.PagePosition;
import cn.norvavio.moffice.pdf.core.reflow.ReflowCanvas;
import cn.norvavio.moffice.pdf.core.reflow.ReflowController;
import cn.norvavio.moffice.pdf.core.reflow.ReflowController.ReflowResult;
import cn.norvavio.moffice.pdf.core.theme.ColorTheme;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

import java.util.ArrayList;
import java.util.Iterator;

public class PageRenderer {
    private static final String TAG = null;
    private ReflowController reflowPage;
    private Paint paint = new Paint(2);
    private Handler handler = new Handler();
    /**
     * Tasks run in insertion order, and addTask skips any task already present by equals, so each
     * task runs once per drain.
     */
    private ArrayList<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Runs every pending task without removing it, so a registered task fires again on each later
     * drain until removeTask is called.
     */
    private Runnable drainRunnable = new Runnable() {
        public void run() {
            Iterator it = pendingTasks.iterator();
            while (it.hasNext()) {
                ((Runnable) it.next()).run();
            }
        }
    };

    private static ReflowController createReflowPage(RenderParams params) {
        return new ReflowController(params.getDocument(), params.getPageIndex(), params.getRotation(), params.getMatrix(), params.getPageWidth(), params.getPageHeight());
    }

    /**
     * Removing before posting merges several calls made before the handler gets to run into a
     * single drain.
     */
    private void scheduleNotify() {
        handler.removeCallbacks(drainRunnable);
        handler.post(drainRunnable);
    }

    public ReflowController getReflowPage() {
        return reflowPage;
    }

    public int getPageCount() {
        return reflowPage.getPageCount();
    }

    public void setParams(RenderParams params) {
        reflowPage = createReflowPage(params);
        scheduleNotify();
    }

    public boolean isReady() {
        return reflowPage.hasCurrentPage();
    }

    /**
     * Steps the controller forward with moveNext, then asks its page cache about reflow content
     * from the new current position toward the next page index. The answer is ignored and a
     * PdfStateException from that check is swallowed, so the move is kept even if the check fails.
     */
    public void commitPage() {
        reflowPage.moveNext();
        try {
            reflowPage.getPageCache().hasReflowContent(reflowPage.copyCurrentPosition(), reflowPage.getNextPageIndex());
        } catch (PdfStateException e) {
        }
        getRenderView();
    }

    public boolean isBusy() {
        return reflowPage.isCurrentValid();
    }

    public void addTask(Runnable task) {
        if (!pendingTasks.contains(task)) {
            pendingTasks.add(task);
        }
    }

    public void removeTask(Runnable task) {
        pendingTasks.remove(task);
    }

    public int getCurrentIndex() {
        return reflowPage.getCurrentPageOffset();
    }

    private PDFRenderView getRenderView() {
        return null;
    }

    public void resetPage() {
        reflowPage.rebuildIndent();
    }

    /**
     * Mirror of commitPage: steps back with movePrev, then has the page cache reflow from the page
     * start of the new current position.
     */
    public void commitCurrent() {
        reflowPage.movePrev();
        reflowPage.getPageCache().reflowCurrent(reflowPage.copyCurrentPosition().getPageStart(), 0);
        getRenderView();
    }

    public void resizeBitmap(int w, int h) {
        reflowPage.relayoutAtOffset(w, h);
    }

    /**
     * Holds this renderer's monitor and then the controller's, so two renders, or a render and any
     * other code locking the same controller, never interleave. On RR_ERROR the buffer keeps its
     * old page; otherwise, for example, viewType 2 stores the result of copyNextPosition() as the
     * buffer's page.
     */
    public synchronized ReflowResult renderToBuffer(RenderBuffer buffer, ColorTheme pageRef, Bitmap bitmap, int viewType) {
        ReflowResult rr;
        synchronized (reflowPage) {
            rr = renderInternal(buffer.getBitmap(), pageRef, bitmap, viewType);
            if (rr != ReflowResult.RR_ERROR) {
                buffer.setPage(getPageForType(viewType));
            }
        }
        return rr;
    }

    /**
     * A missing or recycled target bitmap gives RR_ERROR before any drawing; the separate bitmap
     * argument is the theme background, handed to the ReflowCanvas and used for tiling.
     */
    private ReflowResult renderInternal(Bitmap pageBitmap, ColorTheme pageRef, Bitmap bitmap, int viewType) {
        if (pageBitmap == null || pageBitmap.isRecycled()) {
            AppLog.debug(TAG, "the bitmap need to be drawn is null or has been recycled!");
            return ReflowResult.RR_ERROR;
        }
        ReflowCanvas rc = new ReflowCanvas(pageBitmap);
        rc.setPageBitmap(bitmap);
        drawBackground(rc, pageRef, bitmap);
        return renderWithMode(rc, pageRef, viewType);
    }

    /**
     * reset clears whatever the previous call left on the shared paint, and filtering is then
     * turned back on. A theme with a bmpId of zero or less, or a null or recycled bitmap, gets a
     * plain fill with its back color instead of the tiled bitmap.
     */
    public void drawBackground(Canvas canvas, ColorTheme pageRef, Bitmap bitmap) {
        this.paint.setShader(null);
        this.paint.reset();
        this.paint.setFilterBitmap(true);
        if (pageRef.getBmpId() <= 0 || bitmap == null || bitmap.isRecycled()) {
            this.paint.setColor(pageRef.getBackColor());
            canvas.drawPaint(this.paint);
            return;
        }
        // Tile the theme's background bitmap over the whole canvas
        Shader.TileMode tileMode = Shader.TileMode.REPEAT;
        this.paint.setShader(new BitmapShader(bitmap, tileMode, tileMode));
        canvas.drawPaint(this.paint);
    }

    /**
     * An exception from the controller breaks out of the switch, is logged and becomes RR_ERROR;
     * an unknown viewType returns RR_ERROR without logging.
     */
    private ReflowResult renderWithMode(Canvas canvas, ColorTheme pageRef, int viewType) {
        ReflowResult rr = ReflowResult.RR_ERROR;
        switch (viewType) {
            case 0:
                try {
                    return reflowPage.renderPreviousPage(canvas, pageRef);
                } catch (Exception e) {
                    break;
                }
            case 1:
                try {
                    return reflowPage.renderCurrentPage(canvas, pageRef);
                } catch (Exception e2) {
                    break;
                }
            case 2:
                try {
                    return reflowPage.renderNextPage(canvas, pageRef);
                } catch (Exception e3) {
                    break;
                }
            default:
                return rr;
        }
        AppLog.debug(TAG, "render error");
        return rr;
    }

    /**
     * Uses the controller's copy accessors for all three view types; any other value gives null.
     */
    public PagePosition getPageForType(int viewType) {
        switch (viewType) {
            case 0:
                return reflowPage.copyPrevPosition();
            case 1:
                return reflowPage.copyCurrentPosition();
            case 2:
                return reflowPage.copyNextPosition();
            default:
                return null;
        }
    }

    /**
     * Unlike getPageForType, only the current position comes from a copy accessor; previous and
     * next come from getPrevPosition and getNextPosition.
     */
    public PagePosition getPageForDisplay(int viewType) {
        switch (viewType) {
            case 0:
                return reflowPage.getPrevPosition();
            case 1:
                return reflowPage.copyCurrentPosition();
            case 2:
                return reflowPage.getNextPosition();
            default:
                return null;
        }
    }

    public boolean hasContent() {
        return reflowPage.isReversed();
    }

    /**
     * Does nothing when both params and the controller are null. New params reset the old
     * controller, replace it and schedule a drain, while null params keep the existing controller;
     * either way the controller is then re-laid out for viewType.
     */
    public void switchParams(RenderParams params, int viewType) {
        if (params != null || this.reflowPage != null) {
            if (params != null) {
                if (!(this.reflowPage == null || this.reflowPage == null)) {
                    this.reflowPage.reset();
                }
                this.reflowPage = createReflowPage(params);
                scheduleNotify();
            }
            this.reflowPage.relayoutPage(viewType);
        }
    }

    public void resizeToPage(PagePosition page) {
        this.reflowPage.resetLayout(page.getPageStart(), page.getSubPageStart());
    }

    /**
     * Resets the controller before dropping it; paint and controller are then null, so later calls
     * that use them throw.
     */
    public void release() {
        if (this.reflowPage != null) {
            this.reflowPage.reset();
        }
        this.paint = null;
        this.reflowPage = null;
    }
}
