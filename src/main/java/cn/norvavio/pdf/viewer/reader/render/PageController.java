/*
 * Drives page-by-page rendering through a PageTileManager that holds tiles for the previous,
 * current and next page, and passes its results on to a ReflowListener. Turning to a neighbour
 * whose tile is still empty marks the move as pending and reports a wait; the matching finished or
 * failed tile callback then performs the shift and ends the wait. View size changes resize the
 * tiles either at once or through a task run on the main thread 500 ms later. A running scale
 * value is accumulated by zoomBy and reset to 0 after page changes and current-tile renders.
 */
package cn.norvavio.pdf.viewer.reader.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;

import base.util.debug.assertion.Assert;
import app.util.AppLog;

import cn.norvavio.moffice.pdf.core.reflow.PDFPageReflow;
import cn.norvavio.moffice.pdf.core.reflow.PagePosition;
import cn.norvavio.moffice.pdf.core.reflow.ReflowController;
import cn.norvavio.moffice.pdf.core.theme.Zoom;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.link.scroll.model.ScrollMemory;
import cn.norvavio.pdf.viewer.render.cache.PageRenderer;
import cn.norvavio.pdf.viewer.render.cache.RenderBuffer;
import cn.norvavio.pdf.viewer.reader.layout.BaseLayout;
import cn.norvavio.pdf.viewer.reader.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

public class PageController extends BaseLayout implements RenderCallback {
    private static final String LOG_TAG = null;
    /**
     * Starts as the full screen and follows onViewRectChanged; the tile size is compared against
     * it to decide on a resize.
     */
    private RectF pageRect = new RectF(0, 0, ScreenInfo.getWidthPx(), ScreenInfo.getHeightPx());

    private Context context;
    //************** zoom begin***********************

    private float scale;

    //************** zoom end ***********************
    private PageTileManager renderer;
    /**
     * Copy of the latest deferred view rect, non-null only between scheduleRefresh and the run of
     * refreshTask.
     */
    private RectF pendingRect;
    private PageWaitListener pageListener;
    private boolean nextPending;
    private boolean prevPending;
    /**
     * Runs on the main thread 500 ms after the last scheduleRefresh, resizes the tiles to pageRect
     * only when their size no longer matches it, and then clears pendingRect.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            final int[] dimensions = new int[2];
            renderer.getTileSize(dimensions);

            boolean needResize = dimensions[0] != (int) pageRect.height() ||
                    dimensions[1] != (int) pageRect.width();

            if (needResize) {
                renderer.resize((int) pageRect.width(), (int) pageRect.height());
            }

            pendingRect = null;
        }
    };

    private ReflowListener viewCallback;

    public interface PageWaitListener {
        void onWaitStart();

        void onWaitEnd();
    }

    public PageController(Context context) {
        this.context = context;
        final ReaderSettings reader = ReaderStateManager.getInstance().getReaderSettings();
        reader.getBackgroundStyle();

        float zoomScale = new Zoom.ZoomFactory(reader.getLayoutMode()).createZoom().getScale();
        // On the first run, a saved reflow record supplies its font size to the renderer; the flag
        // is then cleared so later controllers use the plain constructor.
        if (ReaderStateManager.getInstance().isFirstRun()) {
            ScrollMemory config = ReaderStateManager.getInstance().getConfig();
            if (config == null || config.reflowData == null) {
                renderer = new PageTileManager(context,
                        DocumentSession.getInstance().getDocument(),
                        ReaderStateManager.getInstance().isReaderReady()
                        , zoomScale);
            } else {
                renderer = new PageTileManager(context,
                        DocumentSession.getInstance().getDocument(),
                        ReaderStateManager.getInstance().isReaderReady()
                        , config.reflowData.fontSize, zoomScale);
            }
            //清楚记录
            ReaderStateManager.getInstance().markNotFirstRun();
        } else {
            renderer = new PageTileManager(context,
                    DocumentSession.getInstance().getDocument(),
                    ReaderStateManager.getInstance().isReaderReady(),
                    zoomScale);
        }
        renderer.setListener(this);
    }

    @Override
    public void onNextTileFinished(RenderBuffer contents) {
        // An empty buffer returns before handlePendingPage, so a pending forward move stays
        // pending.
        if (contents.isEmpty()) {
            AppLog.warn(LOG_TAG, "onNextBitmapReady get invalied page");
            return;
        }
        //统一回调外部
        if (viewCallback != null) {
            viewCallback.onPageRendered(contents.getPage(), contents.getBitmap());
        }
        handlePendingPage(2);
    }

    @Override
    public void dispose() {
        super.dispose();
        pageListener = null;
        // The delayed resize task is dequeued before the renderer is destroyed, so it is not left
        // waiting to call the destroyed renderer.
        MainThreadHandler.getInstance().removeCallback(refreshTask);
        renderer.destroy();
        context = null;
    }

    public PageTileManager getRenderer() {
        return renderer;
    }

    public float getScale() {
        return scale;
    }

    public PagePosition getReflow() {
        return renderer.getReflowPage();
    }

    public RectF getPageRect() {
        return pageRect;
    }

    @Override
    public void onRefresh() {
        if (viewCallback != null) {
            viewCallback.onUpdate();
        }
    }

    public PageRenderer getPageContent() {
        return renderer.getRenderer();
    }

    public RectF getPendingRect() {
        return pendingRect;
    }

    public boolean isPending() {
        return nextPending || prevPending;
    }

    public void resetScale() {
        scale = 0;
        if (viewCallback != null) {
            viewCallback.onScaleChanged(scale);
        }
    }

    //********************* zoom function begin
    public boolean zoomBy(float scaleFactor) {
        // Returns false and leaves scale unchanged for a zero factor or while a page move is
        // pending. Factors add up: from 0, two calls with 0.2 give 0.4. viewCallback must be set.
        if (scaleFactor == 0) return false;
        if (isPending()) {
            return false;
        }
        Assert.assertNotNull(viewCallback);
        scale += scaleFactor;
        viewCallback.onScaleAnimated(scale,false);
        return true;
    }

    public void setRenderSize(int index, int offset) {
        renderer.jumpToPage(index, offset);
    }

    public void setReflowSize(int fontSize, int offset) {
        renderer.reflowTo(new PagePosition(fontSize, offset));
    }

    //********************* zoom function end

    public void nextPage() {
        // 2: 后一页
        if (renderer.isTileEmpty(2)) {
            // With no tile for the next page yet, the move is deferred until onNextTileFinished or
            // onTileFailed(2) calls handlePendingPage.
            nextPending = true;
            if (pageListener != null) {
                pageListener.onWaitStart();
            }
        } else {
            renderer.shiftForward();
        }
    }

    public void prevPage() {
        // 0: 前一页
        if (renderer.isTileEmpty(0)) {
            // Mirror of nextPage: the move waits for onPreviousTileFinished or onTileFailed(0).
            prevPending = true;
            if (pageListener != null) {
                pageListener.onWaitStart();
            }
        } else {
            renderer.shiftBackward();
        }
    }

    public int getCurrentPageIndex() {
        return renderer.getPageCount();
    }

    public void refresh() {
        renderer.reset();
    }

    //************************外部回调接口*******************************
    public void removeViewCallback(ReflowListener callback) {
        // Only the currently registered callback can unregister itself, so an older view cannot
        // clear a newer view's registration.
        if (viewCallback == callback) {
            viewCallback = null;
        }
    }

    public void setViewCallback(ReflowListener callback) {
        viewCallback = callback;
    }

    //外部view改变大小统一者通知pagecontroller更新大小
    public void onViewRectChanged(RectF last, RectF current) {
        pageRect.set(current);
        final int[] dimensions = new int[2];
        renderer.getTileSize(dimensions);

        boolean needResize = dimensions[0] != (int) pageRect.height() ||
                dimensions[1] != (int) pageRect.width();

        if (needResize) {
            // The Activity cast is evaluated only on Nougat and later, where context must be an
            // Activity. In multi-window mode, or when the renderer is not ready, the resize is
            // deferred instead of done at once.
            boolean resizeSafe = DeviceUtil.isAtLeastNougat() &&
                    DisplayUtils.isInMultiWindowMode((Activity) context);
            if (resizeSafe) {
                scheduleRefresh(current);
            } else {
                if (renderer.isReady()) {
                    renderer.resize((int) pageRect.width(), (int) pageRect.height());
                } else {
                    scheduleRefresh(current);
                }
            }
        }
    }

    public void scheduleRefresh(RectF pending) {
        pendingRect = new RectF(pending);
        // Removing the queued task first debounces the resize: several calls within 500 ms lead to
        // one run, which uses whatever pageRect holds at that time.
        MainThreadHandler.getInstance().removeCallback(refreshTask);
        MainThreadHandler.getInstance().postDelayed(refreshTask, 500);
    }

    @Override
    public int getLayoutType() {
        return 2;
    }

    @Override
    public void setVisibleRect(RectF visiableRect) {

    }

    @Override
    public void updateVisibleRect(RectF newRect, boolean fromLeft) {

    }

    public boolean canScroll(boolean isHorLeft) {
        if (isHorLeft) {
            // true asks about the previous page, false about the next.
            return renderer.hasPreviousPage();
        }
        return renderer.hasNextPage();
    }

    @Override
    public void onTileFailed(int type) {
        // 0: 前一页, 1: 当前页, 2: 后一页
        if (type == 0) {
            AppLog.debug(LOG_TAG, "PAGE_PRE load Failure");
            // A failed neighbour tile still completes a pending move in that direction and shifts
            // the window as a success would.
            handlePendingPage(0);
        } else if (type == 1) {
            //do nothing
        } else if (type == 2) {
            AppLog.debug(LOG_TAG, "PAGE_NEXT load Failure");
            handlePendingPage(2);
        }
        // Every failure, including the current page's, is passed on as onPageChanged.
        if (viewCallback != null) {
            viewCallback.onPageChanged(type);
        }
    }

    public void onZoomChanged(float nextScale) {

    }

    /**
     * Direction 0 is the previous page and 2 the next. A pending move is completed by shifting,
     * ending the wait and resetting scale to 0; without one, only the current scale is reported.
     */
    private void handlePendingPage(int direction) {
        if (direction == 0) {
            if (prevPending) {
                prevPending = false;
                renderer.shiftBackward();
                if (pageListener != null) {
                    pageListener.onWaitEnd();
                }
                // 重置scale
                resetScale();
            } else {
                if (viewCallback != null) {
                    viewCallback.onScaleChanged(scale);
                }
            }
        } else if (direction == 2) {
            if (nextPending) {
                nextPending = false;
                renderer.shiftForward();
                if (pageListener != null) {
                    pageListener.onWaitEnd();
                }
                // 重置scale
                resetScale();
            } else {
                if (viewCallback != null) {
                    viewCallback.onScaleChanged(scale);
                }
            }
        }
    }

    @Override
    public void onPreviousTileFinished(RenderBuffer contents) {
        // As with the next tile, an empty buffer leaves a pending backward move pending.
        if (contents.isEmpty()) {
            AppLog.warn(LOG_TAG, "onPreBitmapReady get invalied page");
            return;
        }
        //统一回调外部
        if (viewCallback != null) {
            viewCallback.onPageUpdated(contents.getPage(), contents.getBitmap());
        }
        handlePendingPage(0);
    }

    public void zoomStep(boolean inOrOut) {
        if (!renderer.isReady()) {
            return;
        }
        // true steps out and false steps in; ZoomHelper returns -1 at either limit, and then the
        // renderer is left untouched.
        final float scale = ZoomHelper.stepZoom(inOrOut);
        if (scale < 0) return;
        renderer.setScale(scale);
    }

    @Override
    public void onCurrentTileFinished(RenderBuffer contents) {
        // There is no emptiness check here, and each current-tile render resets scale to 0.
        if (viewCallback != null) {
            viewCallback.onPageRendered(contents.getPage(), contents.getBitmap());
        }
        resetScale();
    }

    public boolean hitTestReflow(PDFPageReflow page, float[] pageCoords, String text) {
        ReflowController controller = getPageContent().getReflowPage();
        int pageStart = controller.copyCurrentPosition().getPageStart();
        int currentY = controller.getCurrentY();
        // The reflow controller's vertical offset applies only when its page start is this page;
        // other pages start at top 0.
        int top = pageStart == page.rotation ? currentY : 0;
        return page.saveImage(top, pageCoords[0], pageCoords[1], text);
    }

    public void setZoom(float zoomRatio) {
        if (renderer.isReady()) {
            renderer.setZoom(zoomRatio);
        }
    }

}
