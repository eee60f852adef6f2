package cn.norvavio.pdf.viewer.reader.tile;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.CompletionCallback;
import cn.norvavio.moffice.pdf.core.theme.ColorTheme;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.RectChangeListener;
import cn.norvavio.pdf.viewer.reader.ReadBgColors;
import cn.norvavio.pdf.viewer.reader.ReaderRectManager;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.PageLayoutListener;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;
import cn.norvavio.pdf.viewer.support.MatrixUtils;

import java.util.ArrayList;

/**
 * Renders the visible area of the {@link PDFRenderView} into tiles. Each time it
 * holds two PageTile: one for displaying on the view, one for rendering at
 * background. The information of the PageTile objects would be updated when the
 * user scroll the View or modify the visible area.
 */
public class TileManager implements PageLayoutListener, RenderThread.RenderListener,
    RectChangeListener {
    private PDFRenderView pdfView;

    private SlidingPageLayout pdfLogic;

    private ArrayList<RenderThread.RenderListener> listeners;

    private PageTile frontTile;

    private PageTile backTile;

    private RenderThread renderThread;

    private RectF viewRect = new RectF();

    /** View rectangular expand with margin */
    private RectF extendedRect = new RectF();

    private boolean destroyed;

    /** To prevent allocation, is reused in refresh */
    private RectF scratchRect = new RectF();

    private float marginX;
    private float marginY;

    private ColorTheme renderMode = ColorTheme.DEFAULT;

    protected float[] colorMatrix = new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1};

    /**
     * A full render operations cycle is finished.
     */
    private boolean renderPending;

    /**
     * Set when the tile being rendered is outdated; cleared when it arrives
     * in onTileRendered.
     */
    private boolean waitingForTile;

    /** A tile is being rendered at background. */
    private boolean tileInFlight;

    protected Matrix matrix;

    public TileManager(PDFRenderView pdfView) {
        this.pdfView = pdfView;
        this.pdfLogic = (SlidingPageLayout) this.pdfView.getBaseLogic();
        frontTile = new PageTile();
        backTile = new PageTile();
        renderThread = new RenderThread();
        matrix = new Matrix();
        listeners = new ArrayList<>();
        pdfLogic.addListener(this);
        renderThread.addListener(this);
        renderThread.start();
        ReaderRectManager.getInstance().addRectListener(this);
        int viewWidth = ReaderRectManager.getInstance().getViewRect().width();
        int viewHeight = ReaderRectManager.getInstance().getViewRect().height();
        // The margin is 10% of each dimension: a 1000x800 view gets marginX 100, marginY 80,
        // viewRect (-100,-80,1100,880) and extendedRect (0,0,1200,960).
        marginX = 0.1f * viewWidth;
        marginY = 0.1f * viewHeight;
        viewRect.set(-marginX, -marginY, viewWidth + marginX, viewHeight + marginY);
        extendedRect.set(0, 0, viewWidth + marginX * 2, viewHeight + marginY * 2);
    }

    private void notifyListeners(PageTile tile) {
        for (RenderThread.RenderListener listener : listeners) {
            listener.onTileRendered(tile);
        }
    }

    /**
     * Creates the tile bitmaps if they are missing or recycled and returns
     * whether both bitmaps are usable.
     */
    private boolean prepareBitmaps() {
        // viewRect has already included margin.
        int targetWidth = (int) viewRect.width();
        int targetHeight = (int) viewRect.height();
        // A zero-sized view gives no bitmaps and no render.
        if (targetWidth == 0 || targetHeight == 0) {
            return false;
        }
        if (frontTile.bitmap == null || frontTile.bitmap.isRecycled()) {
            try {
                frontTile.bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e) {
            }
        }
        if (backTile.bitmap == null || backTile.bitmap.isRecycled()) {
            try {
                backTile.bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e) {
            }
        }
        return frontTile.bitmap != null && !frontTile.bitmap.isRecycled() &&
               backTile.bitmap != null && !backTile.bitmap.isRecycled();
    }

    /**
     * Maps the extended area through the front tile's transform; if every edge moved less than one
     * margin, the front tile still covers the view.
     */
    private boolean isNearTarget() {
        scratchRect.set(extendedRect);
        frontTile.transform.mapRect(scratchRect);

        // within margin, don't render again
        return Math.abs(scratchRect.top - viewRect.top) < marginY &&
               Math.abs(scratchRect.left - viewRect.left) < marginX &&
               Math.abs(scratchRect.bottom - viewRect.bottom) < marginY &&
               Math.abs(scratchRect.right - viewRect.right) < marginX;
    }

    private synchronized void recycleTiles() {
        frontTile.recycle();
        backTile.recycle();
    }

    /**
     * Starts rendering a new tile unless one is in flight or the front tile
     * still covers the view.
     */
    private void refresh() {
        // Nothing is rendered while isAnyVisible reports true.
        if (pdfLogic.isAnyVisible()) {
            return;
        }

        // One render at a time. If the front tile has moved fully outside the extended area, the
        // render in flight is marked outdated so its result is not kept.
        if (tileInFlight) {
            if (!waitingForTile) {
                // the front tile has moved out of the extended area
                scratchRect.set(extendedRect);
                frontTile.transform.mapRect(scratchRect);
                if (!RectF.intersects(scratchRect, extendedRect)) {
                    finishRender(null);
                }
            }
            return;
        }

        if (!prepareBitmaps()) {
            return;
        }

        // After a finished render, re-render only once the view has drifted at least a margin.
        if (renderPending && isNearTarget()) {
            return;
        }

        renderPage();
    }

    private void renderPage() {
        // set the param of pageTile
        PageItem pageItem = pdfLogic.getCurrentPage();
        if (pageItem == null) {
            return;
        }

        RectF pageRect = pageItem.bitmapRect;
        if (pageRect == null) {
            return;
        }

        backTile.params.pageIndex = pageItem.rotation;
        backTile.params.scale = pageItem.scale;
        // Offsets include the margin because the tile bitmap starts at (-marginX, -marginY) in
        // view coordinates.
        backTile.params.offsetX = pageRect.left + marginX;
        backTile.params.offsetY = pageRect.top + marginY;

        // Calculate the visible part of the current pageTile
        scratchRect.set(viewRect);
        scratchRect.intersect(pageRect);
        // Builds a 3x3 scale-and-translate matrix for the page; its inverse maps the visible view
        // area back into page coordinates.
        colorMatrix[0] = colorMatrix[4] = pageItem.scale;
        colorMatrix[2] = pageRect.left;
        colorMatrix[5] = pageRect.top;
        MatrixUtils.mapRectInverse(backTile.params.pageRect, scratchRect, colorMatrix);

        matrix.reset();
        // Shifts the visible area by the margin into bitmap coordinates to give the tile bounds.
        matrix.postTranslate(marginX, marginY);
        matrix.mapRect(scratchRect);
        backTile.bounds.set(scratchRect);
        backTile.backgroundColor = ReadBgColors.getBgColor(pdfView.getReadBGMode());
        backTile.nightMode = renderMode.isNightMode();

        // The new tile's transform starts at the plain margin offset; scrolls and scales applied
        // while it renders update it.
        resetMatrix(backTile.transform);

        requestRender(backTile);
    }

    public PageTile getFrontTile() {
        return frontTile;
    }

    @Override
    public void onLayoutChanged() {
        finishRender(null);
    }

    @Override
    public void onLayoutReset() {
        finishRender(null);
    }

    /**
     * Current page has been replaced.
     *
     * @param pageItem New current page
     */
    @Override
    public void onPageReplaced(PageItem pageItem) {

        refresh();
    }

    /**
     * Scroll the imageView.
     */
    @Override
    public void onScroll(float dx, float dy) {
        // Both transforms are updated so the back tile already matches the view when it is swapped
        // in.
        frontTile.transform.postTranslate(dx, dy);
        backTile.transform.postTranslate(dx, dy);
        refresh();
    }

    /**
     * Scale the imageView.
     */
    @Override
    public void onScrollRect(float ratio, float ratioAnother, float focusX, float focusY) {
        frontTile.transform.postScale(ratio, ratioAnother, focusX, focusY);
        backTile.transform.postScale(ratio, ratioAnother, focusX, focusY);
        refresh();
    }

    /**
     * With a render in flight it is marked outdated and the callback waits for it; otherwise the
     * callback runs at once.
     */
    protected void finishRender(final CompletionCallback completionCallback) {
        renderPending = false;
        if (tileInFlight) {
            backTile.whenRendered(completionCallback);
            waitingForTile = true;
        } else if (completionCallback != null) {
            completionCallback.onComplete();
        }
    }

    /**
     * Callback when the background tile finished rendering; swaps it to the front.
     */
    @Override
    public void onTileRendered(PageTile page) {
        tileInFlight = false;
        // An outdated result is still shown, but renderPending stays false so the next refresh
        // renders again.
        if (waitingForTile) {
            // the rendered tile is outdated, render again on the next refresh
            waitingForTile = false;
            renderPending = false;
        } else {
            renderPending = true;
            destroyed = false;
        }

        // Bitmaps are swapped, not copied, so the old front bitmap is reused by the next render.
        Bitmap oldFront = frontTile.bitmap;
        frontTile.bitmap = backTile.bitmap;
        backTile.bitmap = oldFront;

        frontTile.transform.set(backTile.transform);
        frontTile.bounds.set(backTile.bounds);
        // Refresh runs before listeners are notified and may already start the next render.
        refresh();
        notifyListeners(frontTile);
    }

    private void resetMatrix(Matrix m) {
        m.reset();
        m.preTranslate(-marginX, -marginY);
    }

    /**
     * When the image rect is changed, recycle all tiles.
     */
    @Override
    public void onRectChanged(Rect oldRect, Rect newRect) {
        // An empty viewRect means the size was never known, so there is no old tile to wait for.
        boolean init = viewRect.isEmpty();
        int width = newRect.width();
        int height = newRect.height();
        marginX = 0.1f * width;
        marginY = 0.1f * height;
        viewRect.set(-marginX, -marginY, width + marginX, height + marginY);
        extendedRect.set(0, 0, width + marginX * 2, height + marginY * 2);

        if (init) {
            refresh();
        } else {
            // finishRender may complete asynchronously, thus recycle
            // and re-initialize in the mainThread.
            finishRender(new CompletionCallback() {
                @Override
                public void onComplete() {
                    recycleTiles();
                    // Tiles are recycled after any outstanding render completes; the next refresh
                    // is delayed 500 ms and recreates bitmaps at the new size.
                    MainThreadHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (renderThread != null) {
                                refresh();
                            }
                        }
                    }, 500);
                }
            });
        }
    }

    public void addRenderListener(RenderThread.RenderListener listener) {
        listeners.add(listener);
    }

    private void requestRender(PageTile page) {
        tileInFlight = true;
        renderThread.postRender(page);
    }

    public void setColorTheme(ColorTheme mode) {
        renderMode = mode;
    }

    public void invalidate() {
        // destroyed keeps isBusy true until a non-outdated tile arrives.
        destroyed = true;
        finishRender(null);
        refresh();
    }

    public boolean isBusy() {
        return renderPending || destroyed;
    }

    /**
     * When exit this page, stop screen refresh and recycle the bitmaps.
     */
    public void destroy() {
        pdfLogic.removeListener(this);
        renderThread.removeListener(this);
        ReaderRectManager.getInstance().removeRectListener(this);
        // Tiles are recycled before the thread is released; renderThread becomes null, so nothing
        // that starts a render may follow destroy.
        recycleTiles();
        renderThread.release();
        renderThread = null;
    }

    @Override
    public void onPageAdded(PageItem page) {
    }

    @Override
    public void onPageMoved() {
        finishRender(null);
    }

    @Override
    public void onPageResized() {
        refresh();
    }

    @Override
    public void onPageRemoved(PageItem page) {
    }


    @Override
    public void onBitmapReady() {
        refresh();
    }

}
