/*
 * Paints the document pages onto the view canvas from bitmaps. Each visible page's bitmap is
 * scaled into its layout bounds, the cache's front buffer is drawn over its dirty rect, then page
 * numbers are added, and for most modes a multiply tint is applied. The renderer registers itself
 * with the loader, the cache and the layout, and answers their callbacks by notifying page
 * listeners and repainting the surface. The first finished loader render resets the cache once.
 * Each finished original bitmap is saved by a background task, which cancels the one before it.
 * Once disposed, the manager is null and the drawing and refresh entry points return early.
 */
package cn.norvavio.pdf.viewer.reader.render.bitmap;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import app.util.AppLog;
import app.util.task.BackgroundTask;

import cn.norvavio.moffice.pdf.core.theme.ColorTheme;
import cn.norvavio.moffice.pdf.core.util.CoreUtils;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.ReadBgColors;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.LayoutListener;
import cn.norvavio.pdf.viewer.reader.layout.page.PageInfo;
import cn.norvavio.pdf.viewer.reader.overlay.Overlay;
import cn.norvavio.pdf.viewer.reader.overlay.OverlayType;
import cn.norvavio.pdf.viewer.reader.render2.PageRenderer;
import cn.norvavio.pdf.viewer.reader.cache.BitmapRenderer;
import cn.norvavio.pdf.viewer.reader.cache.PageBitmapCache;
import cn.norvavio.pdf.viewer.reader.cache.PageRenderTask;
import cn.norvavio.pdf.viewer.reader.tilecache.HdPage;
import cn.norvavio.pdf.viewer.reader.tilecache.TileManager;
import cn.norvavio.pdf.viewer.reader.tilecache.TileRenderThread;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

import java.util.concurrent.Future;

public class BitmapPageRenderer extends PageRenderer implements BitmapRenderer.RenderListener, TileRenderThread.RenderListener, LayoutListener {
    private static final String TAG = null;
    public static final float DEFAULT_MARGIN = CoreUtils.scale(15);
    /**
     * Background save of the latest original bitmap. It is cancelled when a newer one arrives or
     * on dispose.
     */
    private Future pendingTask;
    /**
     * True until the first onRenderDone, which uses it to reset the cache exactly once.
     */
    private boolean needsInit = true;
    private Paint bitmapPaint = new Paint();
    /**
     * Reused scratch rect. Inside the drawPages loop it holds the bounds of the last visible page
     * drawn.
     */
    private RectF tempRect = new RectF();
    private Matrix tempMatrix = new Matrix();
    /**
     * Set when setMode forces a full refresh. While set, the front buffer, which was rendered with
     * the old colors, is not drawn. onRenderFinished clears it.
     */
    private boolean modeChanged = false;
    private ContinuousLayout baseLogic;
    private BitmapManager bitmapManager;
    private RectF clipBounds;
    /**
     * Multiply mode scales the pixels already drawn by the paint color, so a theme background
     * color tints the content instead of covering it.
     */
    private Paint maskPaint;

    /**
     * The view's base logic must be a ContinuousLayout, or the cast throws. initSelection relies
     * on renderView, which the super constructor has already set.
     */
    public BitmapPageRenderer(PDFRenderView view, int mode) {
        super(view, mode);
        baseLogic = (ContinuousLayout) view.getBaseLogic();
        bitmapManager = new BitmapManager(view);
        bitmapManager.getLoader().addListener(this);
        bitmapManager.getCache().addListener(this);
        bitmapManager.setBackground(background);
        baseLogic.addListener(this);
        initSelection(Overlay.DecorAnchor.decor_view);
        addDecor(OverlayType.ANNOTATIONFRAME, Overlay.DecorAnchor.decor_view);
        clipBounds = new RectF();
        maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
    }

    /**
     * The buffer's dirty rect is mapped by the buffer's matrix into view coordinates, and the
     * canvas is clipped to it. This way only the valid part of the buffer bitmap is drawn.
     */
    private void drawSavedBitmap(Canvas canvas, RectF clipRect) {
        if (bitmapManager.getCache().canDraw() && !this.modeChanged) {
            TileManager.TileBuffer buffer = bitmapManager.getCache().getFrontBuffer();
            tempRect.set(buffer.dirtyRect);
            buffer.matrix.mapRect(this.tempRect);
            canvas.save();
            canvas.clipRect(tempRect);
            canvas.drawBitmap(buffer.bitmap, buffer.matrix, null);
            canvas.restore();
        }
    }

    private void applyPageMatrix(PageRenderTask tile, Matrix targetMatrix, PageInfo pageLayout) {
    }

    // Returns the view area, or the layout's visible rect when zoomed to width
    private RectF getClipArea(Canvas canvas) {
        RectF viewRect = cn.norvavio.pdf.viewer.support.GeometryUtils.toRectF(this.visibleRect, this.clipBounds);
        // When zoomed to width, the view area is clipped and everything outside the layout's
        // visible rect is filled with opaque black. Save/restore keeps that clip from leaking. The
        // narrower visible rect is then returned as the clip area.
        if (ViewStateController.getInstance().isZoomWidth()) {
            canvas.save();
            canvas.clipRect(viewRect);
            viewRect = this.baseLogic.getVisibleRect();
            cn.norvavio.pdf.viewer.support.GeometryUtils.clipOutside(canvas, viewRect);
            canvas.drawColor(-16777216);
            canvas.restore();
        }
        return viewRect;
    }

    @Override
    public void drawContent(Canvas canvas, Rect rect) {
        // Logs and skips drawing once the manager is gone.
        if (bitmapManager == null) {
            AppLog.debug(TAG, "BitmapLoader has been diposed");
            return;
        }

        // Order matters: page bitmaps go first, the saved buffer over them, then numbers and
        // overlays, and the tint last so it multiplies everything drawn before it.
        RectF clipRect = getClipArea(canvas);
        canvas.save();
        canvas.clipRect(clipRect);
        this.drawPages(canvas, clipRect);
        this.drawSavedBitmap(canvas, clipRect);
        this.drawPageNumbers(canvas, clipRect);
        drawOverlays2(canvas);
        // Modes 1 and 16 get no tint. Every other mode multiplies its theme back color over the
        // clip area.
        if (this.mode != 1 && this.mode != 16) {
            ColorTheme theme = ColorTheme.getBGFromMode(this.mode);
            this.maskPaint.setColor(theme.getBackColor());
            canvas.drawRect(clipRect, this.maskPaint);
        }
        canvas.restore();
    }

    private void drawOverlays2(Canvas canvas) {
    }

    public void refreshPage(int pageIndex) {
        if (bitmapManager != null) {
            bitmapManager.refreshPage(pageIndex);
        }
    }

    /**
     * The pending save is cancelled before the managers are recycled, so the task does not keep
     * working on a bitmap being released.
     */
    @Override
    public void dispose() {
        super.dispose();
        if (this.pendingTask != null) {
            this.pendingTask.cancel(true);
            this.pendingTask = null;
        }

        bitmapManager.recycle();
        bitmapManager = null;
        baseLogic = null;
    }

    public void clearCache() {
        if (bitmapManager != null) {
            bitmapManager.clearCache();
        }
    }

    private void drawPages(Canvas canvas, RectF clipRect) {
        // If the canvas cannot clip outside a rect, the whole area is first filled with the mode's
        // background color.
        boolean canClip = cn.norvavio.pdf.viewer.support.GeometryUtils.canClipOutside(canvas);
        canvas.save();
        if (!canClip) {
            canvas.drawColor(ReadBgColors.getBgColor(this.mode));
        }
        // While the cache has a buffer to show, its dirty rect, mapped to view space, is passed to
        // clipOutsideInset before any page is drawn.
        if (bitmapManager.getCache().canDraw()) {
            TileManager.TileBuffer buffer = bitmapManager.getCache().getFrontBuffer();
            buffer.matrix.mapRect(this.tempRect, buffer.dirtyRect);
            cn.norvavio.pdf.viewer.support.GeometryUtils.clipOutsideInset(canvas, this.tempRect, 1, 1);
        }

        this.tempRect.setEmpty();
        for (PageInfo pageLayout : baseLogic.getPages()) {
            // The loader is keyed by pageLayout.rotation as it stands.
            PageRenderTask tile = bitmapManager.getPageBitmap(pageLayout.rotation);
            // Pages without a task are filled with a color whether or not they are visible. Night
            // themes use their own back color, and any other theme uses the default one.
            if (tile == null) {
                if (this.background != null) {
                    bitmapPaint.setColor((this.background.isNightMode() ? this.background : ColorTheme.DEFAULT).getBackColor());
                    canvas.drawRect(pageLayout.bounds, bitmapPaint);
                }
            } else if (pageLayout.bounds.bottom > clipRect.top && pageLayout.bounds.top < clipRect.bottom) {
                // The previous visible page's bounds are clipped out before drawing this one, so
                // neighbouring pages never paint over each other. tempRect then moves on to this
                // page.
                if (!tempRect.isEmpty()) {
                    cn.norvavio.pdf.viewer.support.GeometryUtils.clipOutside(canvas, tempRect);
                }
                tempRect.set(pageLayout.bounds);
                if (!tile.isBitmapReady()) {
                    if (this.background != null) {
                        bitmapPaint.setColor(this.background.getBackColor());
                        canvas.drawRect(pageLayout.bounds, bitmapPaint);
                    }
                } else {
                    // The matrix moves the tile origin to zero, scales it to the page size, then
                    // moves it to the page position. For example, tile (0,0,500,700) on page
                    // (20,100,1020,1500) gives scale 2 and 2, so the corner (500,700) lands on
                    // (1020,1500).
                    float wDiv = pageLayout.bounds.width() / tile.bounds.width();
                    float hDiv = pageLayout.bounds.height() / tile.bounds.height();

                    tempMatrix.reset();
                    applyPageMatrix(tile, tempMatrix, pageLayout);

                    tempMatrix.postTranslate(-tile.bounds.left, -tile.bounds.top);
                    tempMatrix.postScale(wDiv, hDiv);
                    tempMatrix.postTranslate(pageLayout.bounds.left, pageLayout.bounds.top);

                    canvas.save();
                    canvas.clipRect(pageLayout.bounds.left, pageLayout.bounds.top, pageLayout.bounds.right, pageLayout.bounds.bottom);
                    canvas.drawBitmap(tile.bitmap, tempMatrix, null);
                    canvas.restore();
                }
            }
        }

        if (canClip && !tempRect.isEmpty()) {
            cn.norvavio.pdf.viewer.support.GeometryUtils.clipOutside(canvas, tempRect);
        }
        canvas.restore();
    }

    @Override
    public void onPageAdded(PageInfo layout) {
    }

    @Override
    public void onPageRemoved(PageInfo layout) {
    }

    @Override
    public void onPageRendered(PageRenderTask tile, RectF rect) {
        // Page listeners are told first, then the surface is asked to repaint.
        notifyPageRefresh(tile.pageIndex);
        renderView.refreshSurface();
    }

    @Override
    public void onRenderDone(PageRenderTask tile, boolean originalBitmap, boolean viewChanged) {
        notifyPageRefresh(tile.pageIndex);
        // Only original bitmaps reach bitmap listeners. The surface is repainted only when the
        // view changed as well.
        if (originalBitmap) {
            notifyBitmapUpdated(tile.pageIndex, tile.bitmap, tile.bounds);
            if (viewChanged) {
                renderView.refreshSurface();
            }
        }

        // The first completion of any kind re-enables and resets the cache.
        if (needsInit) {
            this.needsInit = false;
            bitmapManager.resetCache();
        }

        // A newer original bitmap cancels the save still in progress, so at most one save task is
        // tracked at a time.
        if (originalBitmap && pendingTask != null) {
            pendingTask.cancel(true);
            pendingTask = null;
        }

        if (originalBitmap) {
            pendingTask = BackgroundTask.execute(new RenderTask(tile));
        }
    }

    /**
     * For each page overlapping the clip area, the indicator is drawn at the page's bottom-left
     * with rotation minus one as the page number. The base draw does nothing until the indicator
     * has been created.
     */
    private void drawPageNumbers(Canvas canvas, RectF clipRect) {
        for (PageInfo layout : baseLogic.getPages()) {
            if (layout.bounds.bottom > clipRect.top && layout.bounds.top < clipRect.bottom) {
                draw(canvas, (int) layout.bounds.left, (int) layout.bounds.bottom, layout.rotation - 1);
            }
        }
    }

    @Override
    public void onScrolled(float dx, float dy) {
        renderView.refreshSurface();
    }

    @Override
    public void onRectChanged(float scaleX, float scaleY, float pivotX, float pivotY) {
        renderView.refreshSurface();
    }

    /**
     * Runs PageBitmapCache.saveBitmap for one page task. It is started through BackgroundTask, and
     * its Future is kept so it can be cancelled.
     */
    private class RenderTask implements Runnable {
        private PageRenderTask page;

        public RenderTask(PageRenderTask page) {
            this.page = page;
        }

        @Override
        public void run() {
            PageBitmapCache.saveBitmap(page);
        }
    }

    /**
     * Clearing modeChanged lets the front buffer be drawn again. The selection flag is set only
     * when it is not already set.
     */
    @Override
    public void onRenderFinished(HdPage page) {
        if (modeChanged) {
            modeChanged = false;
        }
        renderView.refreshSurface();
        if (!ReaderStateManager.getInstance().hasSelection()) {
            ReaderStateManager.getInstance().setHasSelection(true);
        }
    }

    /**
     * Uses true for the force flag passed to the cache.
     */
    public void refreshRectDefault(int pageIndex, RectF clipRect) {
        refreshRect(pageIndex, clipRect, true);
    }

    public void refreshRect(int pageIndex, RectF clipRect, boolean immediately) {
        if (null != bitmapManager) {
            bitmapManager.refreshRect(pageIndex, clipRect, immediately);
        }
    }

    /**
     * Setting the same mode does nothing. The manager always gets the new background. The initial
     * switch from -1 stops there. Switching to a night theme, or away from mode 16, marks
     * modeChanged and re-renders everything with a reset. Any other switch only needs a repaint,
     * because the tint in drawContent follows the new mode.
     */
    @Override
    public void setMode(int mode) {
        if (this.mode == mode) {
            return;
        }
        int lastMode = this.mode;
        super.setMode(mode);

        this.bitmapManager.setBackground(this.background);
        if (lastMode == -1) {
            return;
        }

        if (this.background.isNightMode() || lastMode == 16) {
            this.modeChanged = true;
            this.bitmapManager.refreshAll(true);
            return;
        }
        this.renderView.refreshSurface();
    }
}
