/*
 * Keeps two bitmaps the size of the view grown by a tenth on every side, and renders PDF pages
 * into them on a background TileRenderThread. A refresh maps the front bitmap's bounds through its
 * matrix and compares the result with the padded view rect. Scroll and scale events keep that
 * matrix up to date. Depending on the result, it renders all visible pages, renders only the newly
 * exposed area over a shifted copy of the front bitmap, or redraws a dirty region of one page.
 * When a render finishes, onRenderFinished swaps the back bitmap into front, starts the next
 * refresh and renders one queued dirty region. While a request is in flight, the rendering flag
 * makes most entry points skip work or queue it.
 */
package cn.norvavio.pdf.viewer.reader.tilecache;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;

import base.util.debug.assertion.Assert;
import cn.norvavio.moffice.pdf.core.std.CompletionCallback;
import cn.norvavio.moffice.pdf.core.theme.ColorTheme;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.ReadBgColors;
import cn.norvavio.pdf.viewer.reader.RectChangeListener;
import cn.norvavio.pdf.viewer.reader.ReaderRectManager;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.LayoutListener;
import cn.norvavio.pdf.viewer.reader.layout.page.PageInfo;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;
import cn.norvavio.pdf.viewer.support.MatrixUtils;
import cn.norvavio.pdf.viewer.support.RectOverlap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;

public class TileManager implements RectChangeListener, TileRenderThread.RenderListener, LayoutListener {
    /**
     * Target of the render in flight; its bitmap becomes the front one when the render is swapped
     * in.
     */
    private TileBuffer backBuffer;
    /**
     * Filled by the finished request's collectPages after a swap and cleared when a result is
     * dropped; needsRerender looks up PageInfo.rotation values in it to find visible pages the
     * front bitmap lacks.
     */
    private HashSet<Integer> pendingPages;
    /**
     * View rect grown by paddingX/paddingY on every side, in view coordinates; a 1000x2000 view
     * gives (-100,-200,1100,2200), and its 1200x2400 size is the size of each bitmap.
     */
    private RectF visibleRect = new RectF();
    private PDFRenderView renderView;
    private TileBuffer frontBuffer = new TileBuffer();
    private ContinuousLayout baseLogic;
    private float paddingX;
    private float paddingY;
    private TileRenderThread renderThread;
    private ArrayList<TileRenderThread.RenderListener> listeners;
    /**
     * Reused temporary; its contents only mean something within a single method call.
     */
    private RectF scratchRect = new RectF();
    /**
     * Same size as visibleRect but anchored at the origin, i.e. a bitmap's own bounds; mapping it
     * through a buffer matrix gives where that bitmap sits in the view.
     */
    private RectF paddedBounds = new RectF();
    /**
     * True once a render has been swapped in and no refresh, cancel or dropped result has
     * invalidated the front bitmap since.
     */
    private boolean swapped = false;
    private boolean frontReady = false;
    /**
     * Set when the in-flight request is invalidated; onRenderFinished then throws its result away
     * instead of swapping.
     */
    private boolean cancelPending = false;
    private boolean rendering = false;
    private boolean enabled = false;
    private ColorTheme renderMode = ColorTheme.DEFAULT;
    /**
     * Set through refreshAll; together with rendering it lets canDraw keep showing the old front
     * bitmap during the forced re-render.
     */
    private boolean drafting = false;
    /**
     * Request handed to the render thread; cleared when its result arrives.
     */
    private HdPage pendingRequest;
    public int requestCount;
    private int swapCount;
    /**
     * Copy of the in-flight request's force flag, which lets canDraw keep drawing the front bitmap
     * while that request runs.
     */
    private boolean forceRefresh = false;
    /**
     * Regions that could not be rendered because another request was running; the insertion order
     * decides which page renderNextDirty serves first.
     */
    private LinkedHashMap<Integer, RectF> dirtyRects = new LinkedHashMap<>();
    /**
     * Posted 500 ms after a view resize so a refresh runs once the buffers have been reconfigured
     * or recycled.
     */
    private Runnable delayedRefresh = new Runnable() {
        @Override
        public void run() {
            refresh(false);
        }
    };

    public TileManager(PDFRenderView renderView) {
        this.renderView = renderView;
        backBuffer = new TileBuffer();
        pendingPages = new HashSet<>();
        baseLogic = (ContinuousLayout) this.renderView.getBaseLogic();
        baseLogic.addListener(this);
        renderThread = new TileRenderThread();
        renderThread.addListener(this);
        renderThread.start();
        ReaderRectManager.getInstance().addRectListener(this);

        int w = ReaderRectManager.getInstance().getViewRect().width();
        int h = ReaderRectManager.getInstance().getViewRect().height();
        // Padding is a tenth of each view side: a 1000x2000 view gives paddingX 100 and paddingY
        // 200.
        paddingX = (float) w * 0.1f;
        paddingY = (float) h * 0.1f;

        visibleRect.set(-paddingX, -paddingY, w + paddingX, h + paddingY);
        paddedBounds.set(0, 0, w + 2f * paddingX, h + 2f * paddingY);
    }

    private boolean ensureBuffers() {
        if (!hasBuffers()) {
            return allocateBuffers();
        }
        return true;
    }

    /**
     * Bitmap size is visibleRect's size, so a zero-sized view allocates nothing and returns false;
     * an OutOfMemoryError leaves that bitmap null, and a later call retries only the missing one.
     */
    private boolean allocateBuffers() {
        if (frontBuffer.bitmap == null || backBuffer.bitmap == null) {
            int w = (int) visibleRect.width();
            int h = (int) visibleRect.height();
            if (w == 0 || h == 0) {
                return false;
            }
            if (frontBuffer.bitmap == null) {
                try {
                    frontBuffer.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError ignored) {

                }
            }
            if (backBuffer.bitmap == null) {
                try {
                    backBuffer.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError ignored) {

                }
            }
        }
        return frontBuffer.bitmap != null && backBuffer.bitmap != null;
    }

    /**
     * The oldest entry is removed before renderPage runs, so if a render is already in flight
     * renderPage can queue it again without it being duplicated.
     */
    private void renderNextDirty() {
        if (dirtyRects.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<Integer, RectF>> iterator = dirtyRects.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<Integer, RectF> entry = iterator.next();
            dirtyRects.remove(entry.getKey());
            renderPage(entry.getKey(), entry.getValue(), true);
        }
    }

    private boolean hasBuffers() {
        return frontBuffer.bitmap != null && backBuffer.bitmap != null;
    }

    /**
     * Draft mode only applies before the first swap of a forced refreshAll and only while its
     * request is still running.
     */
    private boolean isDrafting() {
        return drafting && !swapped && rendering;
    }

    /**
     * When the front bitmap's rendered area is shorter than the padded view (for example, the
     * pages ended above the bottom), this checks whether a visible page is missing from
     * pendingPages, meaning it was laid out after that render.
     */
    private boolean needsRerender() {
        if (frontBuffer.dirtyRect.height() != visibleRect.height()) {
            LinkedList<PageInfo> pages = baseLogic.getPages();
            if (pages == null || pages.size() == 0) {
                return false;
            }
            for (PageInfo page : pages) {
                if (isVisible(page.bounds) && !pendingPages.contains(page.rotation)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * After recycling, the next ensureBuffers call allocates fresh bitmaps at the current
     * visibleRect size.
     */
    private synchronized void recycleBuffers() {
        if (frontBuffer.bitmap != null) {
            frontBuffer.bitmap.recycle();
            frontBuffer.bitmap = null;
        }
        if (backBuffer.bitmap != null) {
            backBuffer.bitmap.recycle();
            backBuffer.bitmap = null;
        }
        frontReady = false;
    }

    public void refreshAll() {
        // Invalidates the front bitmap in draft mode, so canDraw keeps showing it while the forced
        // render below runs.
        refreshWith(null, true);
        refresh(true);
    }

    public TileBuffer getFrontBuffer() {
        return frontBuffer;
    }

    /**
     * The front bitmap is drawn only once allocated and swapped in at least once, and only while
     * it is current or a forced or draft request is running; drawing is suppressed only while the
     * scroll manager reports scrolling and flinging at the same time.
     */
    public boolean canDraw() {
        return frontBuffer.bitmap != null && frontReady && (forceRefresh || swapped || isDrafting()) &&
                (!renderView.getScrollMgr().isScrolling() || !renderView.getScrollMgr().isFlinging());
    }

    private void dispatchRequest(HdPage request) {
        if (listeners == null) {
            return;
        }
        for (TileRenderThread.RenderListener listener : listeners) {
            listener.onRenderFinished(request);
        }
    }

    /**
     * Full render: one item for each page that overlaps visibleRect vertically. The page's visible
     * part is mapped back through the base matrix into page coordinates and then shifted by the
     * page margins.
     */
    private void renderBackBuffer(boolean force) {
        if (rendering) {
            return;
        }
        Bitmap bitmap = backBuffer.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        HdPage request = new HdPage();

        ListIterator<PageInfo> pages = baseLogic.getPages().listIterator();
        float[] baseMatrixValues = baseLogic.getMatrixValues();
        backBuffer.dirtyRect.setEmpty();
        while (pages.hasNext()) {
            PageInfo pageInfo = pages.next();
            if (!isVisible(pageInfo.bounds)) {
                continue;
            }

            scratchRect.set(pageInfo.bounds);
            scratchRect.intersect(visibleRect);
            // backBuffer.dirtyRect collects the union of the visible page parts in view
            // coordinates; it is shifted into bitmap coordinates below.
            backBuffer.dirtyRect.union(scratchRect);
            scratchRect.set(visibleRect);
            scratchRect.intersect(pageInfo.bounds);

            RectF dstRect = new RectF();
            // The translation entries are replaced by this page's offsets, so the inverse mapping
            // gives coordinates relative to this page.
            baseMatrixValues[Matrix.MTRANS_X] = pageInfo.offsetX;
            baseMatrixValues[Matrix.MTRANS_Y] = pageInfo.offsetY;
            MatrixUtils.mapRectInverse(dstRect, scratchRect, baseMatrixValues);
            dstRect = mapTileRect(dstRect, pageInfo);
            request.addItem(pageInfo.offsetX, pageInfo.offsetY, pageInfo.rotation, dstRect, pageInfo.marginX,
                    pageInfo.marginY);
        }
        // visibleRect.left is -paddingX, so adding the padding moves a view coordinate into the
        // bitmap: view x -100 becomes bitmap x 0.
        backBuffer.dirtyRect.left += paddingX;
        backBuffer.dirtyRect.right += paddingX;
        backBuffer.dirtyRect.top += paddingY;
        backBuffer.dirtyRect.bottom += paddingY;
        // The render thread uses pageWidth/pageHeight as its first translation, so padding here
        // places page content at bitmap coordinates.
        request.pageWidth = paddingX;
        request.pageHeight = paddingY;
        request.isDirty = renderMode.isNightMode();
        // pageIndex carries the background colour; the render thread erases the bitmap with it
        // because isRendered is set.
        request.pageIndex = ReadBgColors.getBgColor(renderView.getReadBGMode());
        request.isRendered = true;
        requestRenderWith(request, force);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addListener(TileRenderThread.RenderListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void resetRender() {
        refreshThen(null);
        refresh(true);
    }

    public void refresh(boolean force) {
        renderTiles(force, false);
    }

    /**
     * Only forced calls queue anything. If the in-flight request was cancelled and carries bounds
     * (set only in renderPage), its region is queued again under its first item's pageIndex.
     * Unless propagateDirty is set, the new region is queued too.
     */
    private void renderPageItemsTo(int pageIndex, RectF dirtyRect, boolean force, boolean propagateDirty) {
        if (!force) {
            return;
        }
        // Queue the cancelled request's first page again so it gets rendered later.
        if (cancelPending && pendingRequest != null && pendingRequest.getBounds() != null) {
            Iterator<HdPage.PageItem> items = pendingRequest.getItems();
            if (items.hasNext()) {
                addDirtyRect(items.next().pageIndex, pendingRequest.getBounds());
            }
        }
        if (!propagateDirty) {
            addDirtyRect(pageIndex, dirtyRect);
        }
    }

    /**
     * Marks the in-flight result to be dropped; the callback goes through flushAnnotations, or
     * runs at once when nothing is pending.
     */
    protected void cancelRender(CompletionCallback complete) {
        swapped = false;
        if (pendingRequest != null) {
            pendingRequest.flushAnnotations(complete);
            if (rendering) {
                cancelPending = true;
            }
        } else if (complete != null) {
            complete.onComplete();
        }
    }

    /**
     * Regions for the same page are merged: (0,0,100,100) then (50,50,200,200) leaves
     * (0,0,200,200). The first rect is copied so later changes to the caller's rect don't leak in.
     */
    private void addDirtyRect(int pageIndex, RectF dirtyRect) {
        RectF existing = dirtyRects.get(pageIndex);
        if (existing != null) {
            existing.union(dirtyRect);
        } else {
            dirtyRects.put(pageIndex, new RectF(dirtyRect));
        }
    }

    @Override
    public void onPageAdded(PageInfo pageInfo) {
        refresh(false);
    }

    /**
     * Redraws the dirtyRect part of one page (in the page coordinates used by mapTileRect) on top
     * of a copy of the front bitmap. A non-forced call cancels the in-flight request first.
     */
    public void renderPage(int pageIndex, RectF dirtyRect, boolean force) {
        if (force) {
            if (!rendering) {
                renderPageItemsTo(pageIndex, dirtyRect, force, true);
            }
        } else {
            refreshThen(null);
        }

        // While busy, forced regions go into dirtyRects for renderNextDirty; non-forced regions
        // are dropped.
        if (rendering) {
            renderPageItemsTo(pageIndex, dirtyRect, force, false);
            return;
        }
        Bitmap bitmap = backBuffer.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // A size change of more than 1 px or a shift of half a pixel means the front bitmap no
        // longer lines up with the view, so copying it as-is would misplace content.
        scratchRect.set(paddedBounds);
        frontBuffer.matrix.mapRect(scratchRect);
        float dx = scratchRect.left - visibleRect.left;
        float dy = scratchRect.top - visibleRect.top;
        boolean isRectChanged = Math.abs(scratchRect.height() - visibleRect.height()) > 1 ||
                Math.abs(scratchRect.width() - visibleRect.width()) > 1;
        boolean scrolled = Math.abs(dx) >= 0.5 || Math.abs(dy) >= 0.5;

        if (isRectChanged || scrolled) {
            renderTiles(true, true);
            // If a full render started, this region is only queued when the running request copies
            // the front bitmap (it has a thumbnail).
            if (rendering) {
                if (pendingRequest != null && pendingRequest.thumbnail != null) {
                    renderPageItemsTo(pageIndex, dirtyRect, true, false);
                }
                return;
            } else {
                renderBackBuffer(true);
            }
        }
        // Produce a task to update tile.
        boolean nightMode = renderMode.isNightMode();
        boolean fullscreen = ReaderStateManager.getInstance().isFullscreen();
        HdPage request = new HdPage();

        ListIterator<PageInfo> pages = baseLogic.getPages().listIterator();
        while (pages.hasNext()) {
            PageInfo pageInfo = pages.next();
            // PageInfo.rotation is used as the page key here, the same key dirtyRects and
            // pendingPages hold.
            if (pageInfo.rotation == pageIndex) {
                float[] baseMatrixValues = baseLogic.getMatrixValues();
                scratchRect.set(visibleRect);
                scratchRect.intersect(pageInfo.bounds);

                RectF dstRect = new RectF();
                baseMatrixValues[Matrix.MTRANS_X] = pageInfo.offsetX;
                baseMatrixValues[Matrix.MTRANS_Y] = pageInfo.offsetY;
                MatrixUtils.mapRectInverse(dstRect, scratchRect, baseMatrixValues);
                dstRect = mapTileRect(dstRect, pageInfo);

                // Only the dirty part of the target page is drawn; other visible pages are only
                // listed through addPage.
                dstRect.intersect(dirtyRect);
                request.addItem(pageInfo.offsetX, pageInfo.offsetY, pageInfo.rotation, dstRect, pageInfo.marginX,
                        pageInfo.marginY);
            } else if (isVisible(pageInfo.bounds)) {
                request.addPage(pageInfo.rotation);
            }
        }
        request.pageWidth = paddingX;
        request.pageHeight = paddingY;
        request.isDirty = nightMode;
        request.isVisible = fullscreen;
        request.isRendered = true;
        request.pageIndex = ReadBgColors.getBgColor(renderView.getReadBGMode());
        // The render thread first copies the front bitmap at offset (left, top), which is (0,0)
        // here, so the rest of the view keeps its current content.
        request.thumbnail = frontBuffer.bitmap;
        // Bounds let renderPageItemsTo queue this region again if the request is cancelled.
        request.setBounds(dirtyRect);
        requestRenderWith(request, true);
    }

    /**
     * Maps bitmap coordinates to view coordinates: bitmap (0,0) lands at (-paddingX,-paddingY).
     */
    private void resetMatrix(Matrix matrix) {
        matrix.reset();
        matrix.preTranslate(-paddingX, -paddingY);
    }

    public void renderTiles(boolean force, boolean discard) {
        if (!enabled) {
            return;
        }
        // While a render runs, the only action is to cancel it when the front bitmap has moved
        // entirely outside the padded view, so its result is discarded.
        if (rendering) {
            if (pendingRequest != null && !cancelPending) {
                scratchRect.set(paddedBounds);
                frontBuffer.matrix.mapRect(scratchRect);
                if (!RectF.intersects(scratchRect, visibleRect)) {
                    cancelRender(null);
                }
            }
            return;
        }
        if (!ensureBuffers()) {
            return;
        }
        scratchRect.set(paddedBounds);
        frontBuffer.matrix.mapRect(scratchRect);
        // The cast applies before the multiplication and the division is integer: paddingX 100
        // gives 200/3 = 66, and paddingY 200 gives 133.
        int thresholdX = (int) paddingX * 2 / 3, thresholdY = (int) paddingY * 2 / 3;
        boolean needsRerender = needsRerender();
        // If the front bitmap is current and each edge has moved less than the threshold, the
        // padding still covers the view and nothing is rendered.
        if (!discard && swapped && !needsRerender) {
            if (Math.abs(scratchRect.top - visibleRect.top) < thresholdY &&
                    Math.abs(scratchRect.left - visibleRect.left) < thresholdX &&
                    Math.abs(scratchRect.bottom - visibleRect.bottom) < thresholdY &&
                    Math.abs(scratchRect.right - visibleRect.right) < thresholdX) {
                return;
            }
        }
        // When the front bitmap is current, RectOverlap splits the view into a part copied from it
        // and a part to render; with no overlap, everything is rendered.
        if (swapped && !needsRerender) {
            RectOverlap rectOverlap = RectOverlap.obtain();
            RectOverlap overlap = RectOverlap.computeOverlap(scratchRect, visibleRect, rectOverlap);
            if (overlap != null) {
                // The copy fills the whole bitmap, so the dirty rect covers it and needsRerender
                // sees full height afterwards.
                backBuffer.dirtyRect.union(paddedBounds);
                renderWithMatrix(overlap, force);
            } else {
                renderBackBuffer(force);
            }
            rectOverlap.recycle();
        } else {
            renderBackBuffer(force);
        }
    }

    /**
     * Pages overlapping overlap.renderRect get items clipped to it; pages that only overlap
     * unionRect are listed with addPage.
     */
    private void renderWithMatrix(RectOverlap overlap, boolean forceRender) {
        if (rendering) {
            return;
        }
        Bitmap bitmap = backBuffer.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        boolean nightMode = renderMode.isNightMode();
        RectF unionedRect = overlap.unionRect;
        RectF dest = overlap.renderRect;
        HdPage request = new HdPage();

        ListIterator<PageInfo> pages = baseLogic.getPages().listIterator();
        float[] baseMatrixValues = baseLogic.getMatrixValues();
        while (pages.hasNext()) {
            PageInfo pageInfo = pages.next();
            RectF page = pageInfo.bounds;

            if (intersects(page, dest)) {
                scratchRect.set(dest);
                scratchRect.intersect(pageInfo.bounds);

                RectF target = new RectF();
                baseMatrixValues[Matrix.MTRANS_X] = pageInfo.offsetX;
                baseMatrixValues[Matrix.MTRANS_Y] = pageInfo.offsetY;
                MatrixUtils.mapRectInverse(target, scratchRect, baseMatrixValues);
                target = mapTileRect(target, pageInfo);
                request.addItem(pageInfo.offsetX, pageInfo.offsetY, pageInfo.rotation, target, pageInfo.marginX,
                        pageInfo.marginY);
            } else if (intersects(page, unionedRect)) {
                request.addPage(pageInfo.rotation);
            }
        }

        request.pageWidth = paddingX;
        request.pageHeight = paddingY;
        request.isDirty = nightMode;

        RectF modifiedRect = overlap.sourceRect;
        request.thumbnail = frontBuffer.bitmap;
        // The render thread translates by this offset before drawing the old front bitmap, so the
        // overlapping content moves to its new position.
        request.left = modifiedRect.left - overlap.targetRect.left;
        request.top = modifiedRect.top - overlap.targetRect.top;

        request.pageIndex = ReadBgColors.getBgColor(renderView.getReadBGMode());
        request.isRendered = true;
        requestRenderWith(request, forceRender);
    }

    /**
     * Only vertical overlap is checked; horizontal position is ignored.
     */
    private boolean isVisible(RectF bounds) {
        return bounds.bottom > visibleRect.top && bounds.top < visibleRect.bottom;
    }

    private final boolean intersects(RectF p, RectF q) {
        return RectF.intersects(p, q);
    }

    /**
     * Offsets a rect by the page's margins.
     */
    private RectF mapTileRect(RectF rect, PageInfo pageInfo) {
        RectF target = new RectF();
        target.set(rect.left + pageInfo.marginX, rect.top + pageInfo.marginY, rect.right + pageInfo.marginX,
                rect.bottom + pageInfo.marginY);
        return target;
    }

    /**
     * Every render is started here. The back matrix is reset to the plain padding shift because
     * the request is built for the current view; scroll and scale events after this point move it
     * along with the content.
     */
    private void requestRenderWith(HdPage request, boolean forceRender) {
        forceRefresh = forceRender;
        resetMatrix(backBuffer.matrix);
        request.bitmap = backBuffer.bitmap;
        // Entry 0 is the horizontal scale of the layout matrix.
        request.scale = baseLogic.getMatrixValues()[0];
        request.pageMatrix = new float[]{visibleRect.width(), visibleRect.height()};
        requestCount++;
        rendering = true;

        renderThread.enqueue(request);
        pendingRequest = request;
    }

    protected void refreshThen(CompletionCallback complete) {
        refreshWith(complete, false);
    }

    /**
     * Clearing swapped makes the next renderTiles do a full render; the callback goes through the
     * in-flight request's drawAnnotations, or runs at once when nothing is pending.
     */
    protected void refreshWith(CompletionCallback complete, boolean drafting) {
        swapped = false;
        this.drafting = drafting;
        if (pendingRequest != null) {
            pendingRequest.drawAnnotations(complete);
            if (rendering) {
                cancelPending = true;
            }
        } else if (complete != null) {
            complete.onComplete();
        }
    }

    @Override
    public void onRectChanged(final Rect oldRect, Rect newRect) {
        // visibleRect is still empty only if the view had no size when this object was built.
        boolean firstLayout = visibleRect.isEmpty();
        // update the rects for the new view size
        int w = newRect.width();
        int h = newRect.height();
        paddingX = w * 0.1f;
        paddingY = h * 0.1f;
        visibleRect.set(-paddingX, -paddingY, w + paddingX, h + paddingY);
        paddedBounds.set(0, 0, w + 2 * paddingX, h + 2 * paddingY);

        if (firstLayout) {
            refresh(false);
        } else {
            boolean abort = true;
            // Bitmap.reconfigure and getAllocationByteCount need API 19. The bitmaps are reused
            // only if the width is unchanged and the new size fits the old allocation. For 1200
            // wide, height 2400 to 2640 needs 12,672,000 bytes against 11,520,000, so the buffers
            // are recycled instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && frontBuffer.bitmap != null && backBuffer.bitmap != null) {
                int newWidth = (int) visibleRect.width();
                int newHeight = (int) visibleRect.height();
                if (newWidth == frontBuffer.bitmap.getWidth() && newWidth * newHeight *
                        bytesPerPixel(frontBuffer.bitmap.getConfig()) <= frontBuffer.bitmap.getAllocationByteCount()) {
                    frontBuffer.bitmap.reconfigure(newWidth, newHeight, frontBuffer.bitmap.getConfig());
                    backBuffer.bitmap.reconfigure(newWidth, newHeight, backBuffer.bitmap.getConfig());
                    refreshAll();

                    abort = false;
                    MainThreadHandler.getInstance().postDelayed(delayedRefresh, 500);
                }
            }
            if (abort) {
                // Recycling waits for the in-flight request's callback; the delayed refresh then
                // reallocates the bitmaps at the new size through ensureBuffers.
                cancelRender(new CompletionCallback() {
                    @Override
                    public void onComplete() {
                        recycleBuffers();
                        MainThreadHandler.getInstance().postDelayed(delayedRefresh, 500);
                    }
                });
            }
        }
    }

    /**
     * Only RGB_565 counts as 2 bytes; every other config is counted as 4.
     */
    private int bytesPerPixel(Bitmap.Config config) {
        if (Bitmap.Config.RGB_565 == config) {
            return 2;
        } else {
            return 4;
        }
    }

    public void setRenderMode(ColorTheme renderMode) {
        this.renderMode = renderMode;
    }

    public void release() {
        MainThreadHandler.getInstance().removeCallback(delayedRefresh);
        renderThread.removeListener(this);
        baseLogic.removeListener(this);
        ReaderRectManager.getInstance().removeRectListener(this);
        // The bitmaps are recycled only after the in-flight request's annotation callback
        // completes, or at once if nothing is pending.
        refreshThen(new CompletionCallback() {
            @Override
            public void onComplete() {
                recycleBuffers();
            }
        });
        pendingPages.clear();
        // listeners is created lazily in addListener, so it may not exist here.
        if (listeners != null) {
            listeners.clear();
        }
        renderThread.shutdown();
        renderThread = null;
    }

    /**
     * Runs on the looper of the thread that built the render thread. A cancelled result is
     * dropped; otherwise the bitmaps are swapped, and front takes back's matrix and dirty rect so
     * the result is drawn where it was rendered plus any scrolling since.
     */
    @Override
    public void onRenderFinished(HdPage request) {
        rendering = false;
        forceRefresh = false;
        if (cancelPending) {
            cancelPending = false;
            swapped = false;
        } else {
            swapped = true;
            frontReady = true;
            swapCount++;
            Bitmap temp = frontBuffer.bitmap;
            frontBuffer.bitmap = backBuffer.bitmap;
            backBuffer.bitmap = temp;
            drafting = false;
            frontBuffer.matrix.set(backBuffer.matrix);
            frontBuffer.dirtyRect.set(backBuffer.dirtyRect);
        }
        pendingRequest = null;
        if (swapped) {
            request.collectPages(pendingPages);
        } else {
            pendingPages.clear();
        }
        if (ensureBuffers()) {
            // Refreshing right away catches up with scrolling that happened during the render.
            refresh(false);
        } else {
            Assert.fail("onHDBitmapReady--has not hd bmp, try to create again");
        }
        ReaderStateManager.getInstance().flushLayoutTasks();
        dispatchRequest(request);
        // Serves one queued region; the next finished render serves the next one.
        renderNextDirty();
    }

    @Override
    public void onPageRemoved(PageInfo pageInfo) {
        // Acts only when the last page is removed.
        if (baseLogic.getPages().isEmpty()) {
            swapped = false;
            refreshThen(null);
        }
    }

    /**
     * Respond the events from LayoutLogic.
     */
    @Override
    public void onScrolled(float deltaX, float deltaY) {
        // Both matrices follow the content, so the front bitmap can be drawn at the scrolled
        // position and the in-flight result lands correctly; renderTiles then decides whether that
        // is enough.
        frontBuffer.matrix.postTranslate(deltaX, deltaY);
        backBuffer.matrix.postTranslate(deltaX, deltaY);
        refresh(false);
    }

    @Override
    public void onRectChanged(float sx, float sy, float px, float py) {
        frontBuffer.matrix.postScale(sx, sy, px, py);
        backBuffer.matrix.postScale(sx, sy, px, py);
        refresh(false);
    }

    /**
     * A bitmap with the matrix that maps it into view coordinates, plus the rendered area in
     * bitmap coordinates.
     */
    public class TileBuffer {
        public RectF dirtyRect;
        public Matrix matrix = new Matrix();
        public Bitmap bitmap;

        public TileBuffer() {
            dirtyRect = new RectF();
            // Both buffers are built before the constructor computes the padding, so they start
            // with an identity matrix until requestRenderWith resets the back one.
            resetMatrix(matrix);
        }
    }
}
