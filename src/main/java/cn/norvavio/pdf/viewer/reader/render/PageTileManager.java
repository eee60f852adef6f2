/*
 * Keeps three page bitmaps for a reflowed document: slot 0 for the previous page, 1 for the
 * current and 2 for the next. A background RenderThread fills them. onPreRender asks for slot 1,
 * its result requests slot 2, and slot 2 then requests slot 0 if that is still empty; each outcome
 * is recorded in tileStates and reported to a RenderCallback. Layout changes rebuild RenderParams,
 * set suspended and clear the states, and results are dropped until the thread calls onPreRender.
 * shiftForward and shiftBackward rotate the buffers and queue the slot that was freed.
 */
package cn.norvavio.pdf.viewer.reader.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import base.util.debug.assertion.Assert;
import cn.norvavio.moffice.pdf.core.reflow.PagePosition;
import cn.norvavio.moffice.pdf.core.reflow.ReflowController;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.theme.ColorTheme;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.common.progress.ProgressController;
import cn.norvavio.pdf.viewer.render.cache.PageRenderer;
import cn.norvavio.pdf.viewer.render.cache.RenderBuffer;
import cn.norvavio.pdf.viewer.render.cache.RenderListener;
import cn.norvavio.pdf.viewer.render.cache.RenderParams;
import cn.norvavio.pdf.viewer.render.cache.RenderThread;
import cn.norvavio.pdf.viewer.support.GeometryUtils;

/**
 * This class is used to manage the page cache provider of this scrolling page
 */
public class PageTileManager implements RenderListener {
    private Context context;
    private PDFDocument document;
    private PageRenderer renderer;
    private ColorTheme renderMode;
    /**
     * One image handed to every render task. It is built only for themes with a positive bitmap id
     * and recycled on a theme change or teardown.
     */
    private Bitmap placeholderBitmap;
    private RectF placeholderRect = new RectF();
    private RenderThread tileLoader;

    private RenderParams layoutParams;
    private float zoomLevel;
    /**
     * Indices 0 and 2 hold 6% of the view width, and 1 and 3 hold 5% of the height; index 1 also
     * grows in multi-window mode.
     */
    private float[] layoutMargins = new float[4];

    /**
     * Slot 0 is previous, 1 current and 2 next, as reported to the listener. Bitmaps are created
     * lazily by createTask, and shifting swaps the buffers rather than copying them.
     */
    private RenderBuffer[] tiles = new RenderBuffer[3];
    // Per-buffer state: 0 empty, 1 rendered, 2 failed
    private int[] tileStates = new int[3];

    private RenderCallback listener;
    /**
     * True from a layout or position request until the render thread calls onPreRender; while set,
     * results are dropped and most requests are ignored.
     */
    private boolean suspended;
    private int viewWidth;
    private int viewHeight;
    private int pageIndex;
    /**
     * Guards the rotation of slots and states in the shift methods.
     */
    private Object lock = new Object();

    public PageTileManager(Context context, PDFDocument document, boolean nightMode, float zoomLevel) {
        // Uses ZoomHelper's current zoomLevel as the base, so only the layout zoom is new.
        this(context, document, nightMode, ZoomHelper.zoomLevel, zoomLevel);
    }

    public PageTileManager(Context context, PDFDocument document, boolean nightMode, float baseZoomLevel, float zoomLevel) {
        this(context, document, nightMode ? ColorTheme.NIGHT : ColorTheme.DEFAULT, baseZoomLevel, zoomLevel);
    }

    /**
     * @param context       the context
     * @param document      the PDF document
     * @param theme         color theme
     * @param baseZoomLevel zoom level handed to {@link ZoomHelper}
     * @param zoomLevel     zoom level used for the layout
     */
    private PageTileManager(Context context, PDFDocument document, ColorTheme theme, float baseZoomLevel, float zoomLevel) {
        this.context = context;
        this.document = document;
        this.renderMode = theme;
        this.zoomLevel = zoomLevel;
        // The base zoom is set before computeZoomRatio is read below.
        ZoomHelper.setZoomLevel(baseZoomLevel);
        viewWidth = ScreenInfo.getWidthPx();
        viewHeight = ScreenInfo.getHeightPx();
        layoutMargins[0] = viewWidth * 0.06f;
        layoutMargins[1] = viewHeight * 0.05f;
        layoutMargins[2] = viewWidth * 0.06f;
        layoutMargins[3] = viewHeight * 0.05f;
        // The margins are filled before the multi-window adjustment and before RenderParams
        // receives them.
        updateLayoutMargins();
        layoutParams = RenderParams.create(document, viewWidth, viewHeight, layoutMargins, ZoomHelper.computeZoomRatio(context), this.zoomLevel);
        renderer = new PageRenderer();
        renderer.setParams(layoutParams);
        tileLoader = new RenderThread(renderer);
        tileLoader.setListener(this);
        // The listener is attached before the thread starts, so callbacks from its first work
        // reach this manager.
        tileLoader.start();
    }

    @Override
    public void onPreRender() {
        // Ends the suspended period begun by a layout or page request and starts the chain with
        // the current slot.
        suspended = false;
        renderTile(1);
    }

    // 根据不同的结果设置缓存的状态和监听通知
    @Override
    public void onRendered(RenderBuffer buffer, ReflowController.ReflowResult result, int id) {
        Assert.notNull(listener);
        // Results that arrive during a pending reflow belong to the old layout.
        if (suspended) {
            return;
        }
        // After a shift, the slot may hold another buffer, so a late result for the old occupant
        // is discarded.
        if (tiles[id] != buffer) {
            return;
        }
        if (result == ReflowController.ReflowResult.RR_OK) {
            handleRenderSuccess(tiles[id], id);
        } else {
            handleRenderFailure(tiles[id], id);
        }
    }

    @Override
    public void onRenderFinished() {
        // Slot 2 is marked empty and rendered again.
        tileStates[2] = 0;
        renderTile(2);
    }

    public void setListener(RenderCallback listener) {
        this.listener = listener;
    }

    /**
     * Changes the view size and reflows with the new layout.
     *
     * @param width  new view width
     * @param height new view height
     */
    public void resize(int width, int height) {
        // At the same size there is nothing to redo; while suspended, the resize is dropped, not
        // queued.
        if (viewWidth == width && viewHeight == height) {
            return;
        }
        if (suspended) {
            return;
        }
        viewWidth = width;
        viewHeight = height;
        // The margins are recomputed from scratch so the multi-window addition in
        // updateLayoutMargins does not accumulate.
        layoutMargins[0] = viewWidth * 0.06f;
        layoutMargins[1] = viewHeight * 0.05f;
        layoutMargins[2] = viewWidth * 0.06f;
        layoutMargins[3] = viewHeight * 0.05f;

        updateLayoutMargins();
        tileLoader.cancelPending();
        // Recycling nulls the slots, so createTask allocates bitmaps at the new view size.
        recycleTiles();
        layoutParams = RenderParams.create(document, viewWidth, viewHeight, layoutMargins, ZoomHelper.computeZoomRatio(context), zoomLevel);

        applyLayout(layoutParams);
    }

    /**
     * 从指定的页码位置重新Reflow
     *
     * @param reflowPosition page position to reflow from
     */
    public void reflowTo(PagePosition reflowPosition) {
        // The states are cleared, and the listener refreshed, before suspending; results stay
        // blocked until onPreRender.
        resetTileStates();
        suspended = true;
        tileLoader.requestSetPage(reflowPosition);
    }

    /**
     * Jumps to the given page and reflows.
     *
     * @param page    page
     * @param subPage sub page within the page
     */
    public void jumpToPage(int page, int subPage) {
        resetTileStates();
        // Same sequence as reflowTo, but the thread is asked to resize from a page and sub-page.
        suspended = true;
        tileLoader.requestResize(page, subPage);
    }

    /**
     * Changes the zoom level and reflows.
     *
     * @param zoomLevel new zoom level
     */
    public void setZoom(float zoomLevel) {
        if (suspended) {
            return;
        }
        // A nearly equal zoom level skips the reflow.
        if (GeometryUtils.nearlyEqual(zoomLevel, this.zoomLevel)) {
            return;
        }
        this.zoomLevel = zoomLevel;
        layoutParams = RenderParams.create(document, viewWidth, viewHeight, layoutMargins, ZoomHelper.computeZoomRatio(context), this.zoomLevel);
        applyLayout(layoutParams);
    }

    /**
     * Reflows because the view scale changed.
     *
     * @param scale new scale
     */
    public void setScale(float scale) {
        if (suspended) {
            return;
        }
        // The given scale takes the place of ZoomHelper.computeZoomRatio, and the stored zoom
        // level is kept.
        layoutParams = RenderParams.create(document, viewWidth, viewHeight, layoutMargins, scale, zoomLevel);
        applyLayout(layoutParams);
    }

    /**
     * Reflow 응용 및 작업 업데이트
     *
     * @param newParams 새 페이지 레이아웃 매개 변수
     */
    private void applyLayout(RenderParams newParams) {
        if (suspended) {
            return;
        }
        // Suspending here also makes later calls return early until the render thread calls
        // onPreRender.
        suspended = true;
        resetTileStates();
        // The new layout loads starting at the page the renderer reports for display index 1.
        PagePosition reflowPagePosition = getReflowPage();
        pageIndex = reflowPagePosition.getPageStart();
        tileLoader.requestLoadParams(newParams, pageIndex);
    }

    private void updateLayoutMargins() {
        // The context must be an Activity, or this cast throws.
        Activity activity = (Activity) context;
        if (DisplayUtils.isInMultiWindowMode(activity)) {
            // Adds the difference between screen height and display height to margin index 1.
            layoutMargins[1] += (ScreenInfo.getHeightPx() - DisplayUtils.getDisplayHeight(context));
        }
    }

    public void setColorTheme(ColorTheme colorTheme) {
        if (suspended) {
            return;
        }
        // 如果模式未改变，返回
        if (renderMode == colorTheme) {
            return;
        }
        renderMode = colorTheme;
        // The placeholder is recycled so the next task builds one for the new theme, and reset
        // rerenders the current slot.
        if (placeholderBitmap != null) {
            placeholderBitmap.recycle();
        }
        reset();
    }

    /**
     * @param bufferId buffer index
     * @return whether the buffer has not been rendered yet
     */
    public boolean isTileEmpty(int bufferId) {
        return tileStates[bufferId] == 0;
    }

    /**
     * @param bufferId buffer index
     * @return whether rendering of the buffer failed
     */
    public boolean isTileFailed(int bufferId) {
        return tileStates[bufferId] == 2;
    }

    /**
     * Writes the height and the width of the current tile's bitmap into states[0] and states[1].
     *
     * @param states receives the size
     */
    public void getTileSize(int[] states) {
        // Leaves states unchanged when no current buffer exists yet.
        if (tiles[1] != null) {
            states[0] = tiles[1].getBitmap().getHeight();
            states[1] = tiles[1].getBitmap().getWidth();
        }
    }

    public boolean isPrimaryTileValid() {
        RenderBuffer tile0 = tiles[0];
        PagePosition pagePosition = tile0 == null ? null : tile0.getPage();
        if (pagePosition == null) return true;
        // Only a buffer 0 at page 1, sub-page 0, while the renderer's page count is negative,
        // yields false; shiftBackward then asks the thread to recycle.
        if ((pagePosition.getPageStart() != 1 || pagePosition.getSubPageStart() != 0) || ((renderer.getPageCount() >= 0))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param tileIndex buffer index
     * @return the buffer at that index, or null if it has not been created
     */
    public RenderBuffer getTile(int tileIndex) {
        return tiles[tileIndex];
    }


    public ColorTheme getRenderMode() {
        return renderMode;
    }

    public PageRenderer getRenderer() {
        return renderer;
    }

    public RenderParams getLayoutParams() {
        return layoutParams;
    }

    // 获取Main页码位置
    public PagePosition getReflowPage() {
        return renderer.getPageForDisplay(1);
    }

    public boolean hasNextPage() {
        return !renderer.isReady();
    }

    public boolean hasPreviousPage() {
        return !renderer.isBusy();
    }

    public void renderCurrent() {
        renderTile(1);
    }

    public void shiftForward() {
        if (suspended) {
            return;
        }
        // The slots rotate left: the old previous buffer becomes the new next one, marked empty
        // and queued for a full render, while current and previous keep their states.
        synchronized (lock) {
            RenderBuffer tmpTile = tiles[0];
            tiles[0] = tiles[1];
            tiles[1] = tiles[2];
            tiles[2] = tmpTile;
            tileStates[0] = tileStates[1];
            tileStates[1] = tileStates[2];
            tileStates[2] = 0;
        }
        tileLoader.requestFullRender(createTask(2));
    }

    public void shiftBackward() {
        if (suspended) {
            return;
        }
        // Checked before the rotation because it reads slot 0, which the rotation replaces.
        boolean isPrimaryTileValid = isPrimaryTileValid();
        // The slots rotate right: the old next buffer becomes the new previous one, marked empty
        // and queued as a preview render.
        synchronized (lock) {
            RenderBuffer renderBuffer = tiles[2];
            tiles[2] = tiles[1];
            tiles[1] = tiles[0];
            tiles[0] = renderBuffer;
            tileStates[2] = tileStates[1];
            tileStates[1] = tileStates[0];
            tileStates[0] = 0;
        }
        tileLoader.requestPreview(createTask(0));
        if (!isPrimaryTileValid) {
            tileLoader.requestRecycle();
        }
    }

    public int getPageCount() {
        return renderer.getCurrentIndex();
    }

    public void reset() {
        // Pending work is cancelled before the states are cleared, and only the current slot is
        // requested; the success chain then fills the neighbours.
        tileLoader.cancelPending();
        resetTileStates();
        renderCurrent();
    }

    public synchronized void renderTile(int index) {
        // An index outside 0 to 2 queues nothing.
        switch (index) {
            case 0:
                tileLoader.requestRenderTask(createTask(0), 0);
                break;
            case 1:
                tileLoader.requestRenderTask(createTask(1), 1);
                break;
            case 2:
                tileLoader.requestRenderTask(createTask(2), 2);
                break;
        }
    }

    public boolean isReady() {
        return !suspended;
    }

    // 成功时的处理
    private void handleRenderSuccess(RenderBuffer currentBuffer, int id) {
        switch (id) {
            case 2:
                // A neighbour that finishes before the current page is ignored and its state stays
                // empty, so the current slot gates the chain.
                if (isTileEmpty(1)) {
                    break;
                }
                tileStates[id] = 1;
                listener.onNextTileFinished(currentBuffer);
                // The previous slot is requested only if no earlier result filled it.
                if (tileStates[0] == 0) {
                    renderTile(0);
                }
                break;
            case 1:
                tileStates[id] = 1;
                // The progress display is dismissed once the current page is ready, and then the
                // next slot is requested.
                ProgressController.dismiss();
                listener.onCurrentTileFinished(currentBuffer);
                renderTile(2);
                break;
            case 0:
                if (isTileEmpty(1)) {
                    break;
                }
                tileStates[id] = 1;
                listener.onPreviousTileFinished(currentBuffer);
                break;
        }
    }

    // 失败时的处理
    private void handleRenderFailure(RenderBuffer currentBuffer, int id) {
        // A failed current slot gets state 2 and is still passed to onCurrentTileFinished, and the
        // chain continues to slot 2.
        if (id == 1) {
            tileStates[id] = 2;
            listener.onCurrentTileFinished(currentBuffer);
            renderTile(2);
        } else {
            // A neighbour's failure counts only once the current slot has a result; before that,
            // neither its state nor onTileFailed is touched.
            if (isTileEmpty(1)) {
                return;
            }
            tileStates[id] = 2;
            if (id == 2 && tileStates[0] == 0) {
                renderTile(0);
            }
        }
        listener.onTileFailed(id);
    }

    private RenderThread.RenderTask createTask(int pageIndex) {
        try {
            if (tiles[pageIndex] == null) {
                // Bitmaps match the view size in RGB_565 at two bytes per pixel, so a 1080x2340
                // view needs about 5 MB per slot.
                Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
                tiles[pageIndex] = new RenderBuffer(bitmap, null);
            }
            return new RenderThread.RenderTask(tiles[pageIndex], renderMode, getPlaceholderBitmap(), placeholderRect);
        } catch (OutOfMemoryError e) {
            // Running out of memory yields a null task, which is passed on to the thread as is.
            return null;
        }
    }

    private Bitmap getPlaceholderBitmap() {
        if (placeholderBitmap == null || placeholderBitmap.isRecycled()) {
            if (renderMode.getBmpId() > 0) {
                // A 50x50 ARGB_8888 bitmap is created, and the rect spans the whole view; themes
                // without a positive id get no placeholder.
                placeholderBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
                placeholderRect.set(0, 0, viewWidth, viewHeight);
            } else {
                placeholderBitmap = null;
            }
        }
        return placeholderBitmap;
    }

    private void resetTileStates() {
        for (int i = 0; i < 3; i++) {
            tileStates[i] = 0;
        }
        // Null-checked because the states can be reset before setListener is called.
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private final void recycleTiles() {
        for (int i = 0; i < tiles.length; i++) {
            // A slot is nulled only when its bitmap is recycled; slots without a bitmap stay in
            // place.
            if (tiles[i] != null && tiles[i].getBitmap() != null) {
                tiles[i].getBitmap().recycle();
                tiles[i] = null;
            }
        }
        if (placeholderBitmap != null) {
            placeholderBitmap.recycle();
            placeholderBitmap = null;
        }
    }

    public final void destroy() {
        // Queued work is cancelled before the renderer is detached and the bitmaps are recycled.
        tileLoader.cancelPending();
        tileLoader.requestDetachRenderer(renderer);
        recycleTiles();
        context = null;
        document = null;
    }

    /**
     * Draws the background of the current page.
     *
     * @param canvas target canvas
     */
    public void drawCurrentPage(Canvas canvas) {
        // Uses slot 1's bitmap, creating the buffer first if none exists.
        renderer.drawBackground(canvas, renderMode, createTask(1).bitmap);
    }
}
