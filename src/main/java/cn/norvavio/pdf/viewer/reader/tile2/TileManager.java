/*
 * Keeps up to three rendered page tiles in slots 0 to 2 that mirror the sliding layout's page
 * array, and drives their rendering one step at a time. Layout callbacks fill or shift the slots.
 * Tiles leaving a slot go to a pool with their bitmaps kept, and obtainTile takes them back for
 * reuse. renderTile hands a tile to the TileRenderer, and when it reports back through
 * onStateChanged, fillSlots moves on to the next slot, so renders run as a chain. Rect and state
 * updates from the renderer are forwarded to registered listeners.
 */
package cn.norvavio.pdf.viewer.reader.tile2;

import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.theme.ColorTheme;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.RectChangeListener;
import cn.norvavio.pdf.viewer.reader.ReaderRectManager;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.PageLayoutListener;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class TileManager implements PageLayoutListener, TileRenderer.Listener, RectChangeListener {
    private ArrayList<TileRenderer.Listener> listeners = new ArrayList();
    /**
     * Released tiles keep their bitmaps here so allocBitmap can reuse them when the size still
     * matches.
     */
    private volatile LinkedList<Tile> pool = new LinkedList();
    private SlidingPageLayout baseLogic;
    /**
     * Set by onPageReplaced and consumed by the next onRectChanged, which then clears everything
     * and refills after a delay.
     */
    private boolean pendingRender = false;
    private PDFRenderView pdfView;
    private TileRenderer renderer;
    private ColorTheme displayMode = ColorTheme.DEFAULT;
    /**
     * Indexed by PageItem.slot, matching baseLogic.getPages(); a null entry means no tile for that
     * position.
     */
    private volatile Tile[] slots = new Tile[]{null, null, null};
    private int viewHeight;
    private int viewWidth;

    private void notifyRectUpdated(Tile tile, RectF r) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((TileRenderer.Listener) it.next()).onRectUpdated(tile, r);
        }
    }

    /**
     * Unlike clearAll, bitmaps survive here because release does not clear the image.
     */
    private void releaseSlots() {
        Tile[] slotArray = this.slots;
        int length = slotArray.length;
        int i = 0;
        while (i < length) {
            Tile tile = slotArray[i];
            if (tile != null) {
                tile.release();
                this.pool.add(tile);
                slotArray[i] = null;
            }
            i++;
        }
    }

    /**
     * Frees every bitmap, in slots and in the pool, and empties the pool; a slot tile that is
     * still loading frees its bitmap only once its render has been cancelled.
     */
    private void clearAll() {
        synchronized (this) {
            int I;
            for (I = 0; I < this.slots.length; I++) {
                Tile tile = this.slots[I];
                if (tile != null) {
                    tile.recycle(true);
                    this.slots[I] = null;
                }
            }
            Iterator it = this.pool.iterator();
            while (it.hasNext()) {
                Tile tile2 = (Tile) it.next();
                if (!(tile2 == null || tile2.bitmap == null || tile2.bitmap.isRecycled())) {
                    tile2.bitmap.recycle();
                    tile2.bitmap = null;
                }
            }
            this.pool.clear();
        }
    }

    // takes the first pooled tile that is not loading, or creates a new one
    private Tile obtainTile() {
        Iterator it = this.pool.iterator();
        Tile tile = null;
        while (it.hasNext()) {
            Tile t = (Tile) it.next();
            // Loading tiles stay pooled because their reset is still waiting on a render cancel.
            if (t.loading) {
                continue;
            }
            it.remove();
            tile = t;
            break;
        }
        if (tile == null) {
            return new Tile();
        }
        return tile;
    }

    /**
     * Tries slots in the order 1, 2, 0 and stops at the first loadSlot that returns true; loadSlot
     * returns false for an empty page position or a tile that is dirty or still loading.
     */
    private void fillSlots() {
        if (!loadSlot(1)) {
            if (loadSlot(2)) {
                return;
            }
            loadSlot(0);
        }
    }

    public Tile[] getSlots() {
        return this.slots;
    }

    /**
     * Tiles are sized to the full screen, read once here.
     */
    public TileManager(PDFRenderView view) {
        this.pdfView = view;
        this.baseLogic = (SlidingPageLayout) this.pdfView.getBaseLogic();
        this.baseLogic.addListener(this);
        this.renderer = new TileRenderer();
        this.renderer.setListener(this);
        this.viewWidth = ScreenInfo.getWidthPx();
        this.viewHeight = ScreenInfo.getHeightPx();
        ReaderRectManager.getInstance().addRectListener(this);
    }

    @Override
    public void onLayoutReset() {
        releaseSlots();
    }

    public void addListener(TileRenderer.Listener callback) {
        this.listeners.add(callback);
    }

    @Override
    public void onPageReplaced(PageItem page) {
        Tile tile = obtainTile();
        configureTile(tile, page);
        renderTile(tile);
        this.pendingRender = true;
    }

    @Override
    public void onPageRemoved(PageItem page) {
        Tile tile = obtainTile();
        configureTile(tile, page);
        renderTile(tile);
    }

    @Override
    public void onPageAdded(PageItem page) {
        Tile tile = obtainTile();
        configureTile(tile, page);
        renderTile(tile);
    }

    @Override
    public void onLayoutChanged() {
        // Shifts the slots up by one: the tile in slot 2 goes to the pool, 1 moves to 2, 0 moves
        // to 1, and slot 0 is left empty for fillSlots.
        Tile tmp = this.slots[2];
        Tile mid = this.slots[1];
        Tile curr = this.slots[0];
        if (tmp != null) {
            tmp.release();
            this.pool.add(tmp);
        }
        this.slots[2] = mid;
        this.slots[1] = curr;
        this.slots[0] = null;
    }

    @Override
    public void onPageMoved() {
        // The reverse shift: slot 0's tile is pooled, 1 moves to 0, 2 moves to 1, and slot 2 is
        // left empty.
        Tile tmp = this.slots[2];
        Tile mid = this.slots[1];
        Tile curr = this.slots[0];
        if (curr != null) {
            curr.release();
            this.pool.add(curr);
        }
        this.slots[0] = mid;
        this.slots[1] = tmp;
        this.slots[2] = null;
    }

    // fits the page's aspect ratio into the view size and stores the tile in the page's slot
    private void configureTile(Tile tile, PageItem page) {
        tile.release();
        tile.setSize(this.viewWidth, this.viewHeight);
        // If allocation fails, the tile is not stored in a slot and renderTile later skips it
        // because it has no bitmap.
        if (tile.allocBitmap()) {
            tile.pageIndex = page.rotation;
            tile.zoom = page.width;
            tile.pageScale = page.height;
            // Example: a 1080x1920 tile and a 600x800 page give ratio 0.75, above 1080/1920 =
            // 0.5625, so the width fills: bounds are 1080x1440 (1080/0.75 + 0.5 truncated) and
            // displayScale is 1080/600 = 1.8.
            float ratio = tile.zoom / tile.pageScale;
            if (ratio > ((float) tile.width) / ((float) tile.height)) {
                tile.bounds.set(0, 0, tile.width, (int) ((((float) tile.width) / ratio) + 0.5d));
            } else {
                tile.bounds.set(0, 0, (int) ((((float) tile.height) * ratio) + 0.5d), tile.height);
            }
            tile.displayScale = ((float) tile.bounds.width()) / tile.zoom;
            this.slots[page.slot] = tile;
        }
    }

    /**
     * Returns true when it configured a new tile or re-rendered an idle one, so fillSlots stops
     * there; a dirty or loading tile returns false so the next slot is tried.
     */
    private boolean loadSlot(int slot) {
        Tile tile = this.slots[slot];
        if (tile == null) {
            PageItem page = this.baseLogic.getPages()[slot];
            if (page == null) {
                return false;
            }
            tile = obtainTile();
            configureTile(tile, page);
            renderTile(tile);
        } else if (tile.dirty || tile.loading) {
            return false;
        } else {
            renderTile(tile);
        }
        return true;
    }

    public void refresh() {
        refreshAll(false);
    }

    private void renderTile(Tile tile) {
        // renderIfValid is always given discard false here, so the renderer posts no region
        // updates and showCache comes back false for these tiles.
        if (tile.hasBitmap()) {
            tile.nightMode = this.displayMode.isNightMode();
            tile.loading = true;
            this.renderer.renderIfValid(tile, false);
        }
    }

    @Override
    public void onStateChanged(Tile tile, boolean dirty, boolean showCache) {
        // A dirty report marks the tile so loadSlot passes over it; clearing loading before
        // fillSlots lets the chain go on to the next slot.
        if (dirty) {
            tile.dirty = true;
        }
        tile.loading = false;
        fillSlots();
        notifyListeners(tile, dirty, showCache);
    }

    private void notifyListeners(Tile tile, boolean dirty, boolean showCache) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((TileRenderer.Listener) it.next()).onStateChanged(tile, dirty, showCache);
        }
    }

    public void setDisplayMode(ColorTheme displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Only the first tile showing that page is dropped; it goes to the pool with its bitmap, and
     * fillSlots may then render a replacement.
     */
    public void invalidatePage(int page) {
        for (int I = 0; I < this.slots.length; I++) {
            Tile tile = this.slots[I];
            if (tile != null && tile.pageIndex == page) {
                tile.recycle(false);
                this.pool.add(tile);
                this.slots[I] = null;
                break;
            }
        }
        fillSlots();
    }

    /**
     * With clear false, tiles go back to the pool with bitmaps kept; with clear true, slot bitmaps
     * are freed, pooled bitmaps are recycled and the pool is emptied. Either way every slot ends
     * empty before fillSlots runs.
     */
    public void refreshAll(boolean clear) {
        synchronized (this) {
            for (int I = 0; I < this.slots.length; I++) {
                Tile tile = this.slots[I];
                if (tile != null) {
                    tile.recycle(clear);
                    if (!clear) {
                        this.pool.add(tile);
                    }
                    this.slots[I] = null;
                }
            }
            if (clear) {
                Iterator it = this.pool.iterator();
                while (it.hasNext()) {
                    Tile t = (Tile) it.next();
                    t.bitmap.recycle();
                    t.bitmap = null;
                }
                this.pool.clear();
            }
        }
        fillSlots();
    }

    @Override
    public void onPageResized() {
    }

    @Override
    public void onRectUpdated(Tile tile, RectF r) {
        notifyRectUpdated(tile, r);
    }

    /**
     * Listeners are detached and queued renderer messages dropped before bitmaps are freed, so
     * pending callbacks do not reach this manager; renderer is set null last, which the delayed
     * refill in onRectChanged checks.
     */
    public void destroy() {
        ReaderRectManager.getInstance().removeRectListener(this);
        this.renderer.removeListener(this);
        this.renderer.cancel();
        clearAll();
        this.listeners.clear();
        this.renderer = null;
        this.listeners = null;
    }

    @Override
    public void onScroll(float ex, float ey) {
    }

    @Override
    public void onBitmapReady() {
    }

    @Override
    public void onScrollRect(float scaleX, float scaleY, float pivotX, float pivotY) {
    }

    @Override
    public void onRectChanged(Rect oldRect, Rect newRect) {
        // After a page replacement, the first rect change clears all tiles and refills the slots
        // 500 ms later, unless destroy has nulled the renderer by then.
        if (this.pendingRender) {
            this.pendingRender = false;
            clearAll();
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TileManager.this.renderer != null) {
                        TileManager.this.fillSlots();
                    }
                }
            }, 500);
        }
    }
}
