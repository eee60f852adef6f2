/*
 * Keeps a height and a cumulative top offset for every page so a scrollbar can convert between
 * page numbers and scroll positions. getDocHeight fills the tables on first use. With ten pages or
 * fewer it measures each one; with more it measures the first ten, gives the rest the most common
 * of those heights, marks them dirty, and registers a SharedPageCache listener whose
 * onPageSizeChanged swaps each estimate for the real bounds and notifies Runnable listeners.
 * updateOffsets rebuilds the offsets as running sums and sets totalHeight, which getPageAt
 * searches. One shared instance comes from getInstance and is dropped on detach.
 */
package cn.norvavio.pdf.viewer.reader.attached.components.scrollbar;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.shared.cache.PageCacheBase;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.support.GeometryUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PageLayoutCache extends ReaderComponent {
    /**
     * Shared instance; onDetach sets it back to null so the next getInstance builds fresh tables.
     */
    private static PageLayoutCache instance;

    /**
     * offsets[i] is the top of page i + 1 in unzoomed units, equal to the sum of the heights of
     * all earlier pages.
     */
    private float[] offsets;
    private float[] heights;

    /**
     * 1-based page numbers whose height is still an estimate; recomputeDirty re-measures only
     * these, and onPageSizeChanged removes each one as its real bounds arrive.
     */
    private ArrayList<Integer> dirtyPages;
    /**
     * Bottom of the last page; a value of 0 or less means the layout has not been computed yet.
     */
    private float totalHeight;
    /**
     * When true, getDocHeight and estimateDefaultHeights rebuild even though totalHeight is
     * already positive.
     */
    private boolean needsRecalc;
    private PageCacheBase.PageRectListener renderListener;
    public PageLayoutCache() {
        this.offsets = null;
        this.heights = null;
        this.dirtyPages = null;
        this.totalHeight = 0.0F;
        this.needsRecalc = false;
        this.renderListener = null;
        // Allocates the tables only if a document is already open; otherwise later public calls
        // retry through ensureInitialized.
        this.ensureInitialized();
    }

    /**
     * Both bounds are inclusive 1-based page numbers; returns true if any page's height changed.
     */
    private boolean recomputeRange(int startPage, int endPage) {
        boolean ret = false;
        for(int i = startPage; i <= endPage; ++i) {
            ret |= this.recomputePage(i);
        }
        return ret;
    }

    /**
     * Re-measures only the dirty pages if there are any, otherwise every page; offsets and
     * totalHeight are rebuilt only when some height actually changed.
     */
    private synchronized boolean recomputeDirty() {
        boolean ret = false;
        if (this.dirtyPages.size() > 0) {
            Iterator iterator = this.dirtyPages.iterator();

            while(iterator.hasNext()) {
                Integer i = (Integer)iterator.next();
                ret |= this.recomputePage(i);
            }
            this.dirtyPages.clear();
        } else {
            ret |= this.recomputeRange(1, DocumentSession.getInstance().getPageCount());
        }

        if (ret) {
            this.updateOffsets(0);
        }

        return ret;
    }

    // Measures the first pages and uses their most common height for all remaining pages,
    // which are then marked dirty until their real bounds arrive.
    private synchronized void estimateDefaultHeights() {
        if (this.totalHeight <= 0.0F || this.needsRecalc) {
            int pageCount = DocumentSession.getInstance().getPageCount();
            // Only reached from getDocHeight when there are more than ten pages, so indices 0 to 9
            // always exist.
            int firstIndexHasHeight = 10;
            this.recomputeRange(1, firstIndexHasHeight);
            Map<Float, Integer> heightsCount = new HashMap();

            // Counts how often each sampled height occurs, e.g. nine pages of 800 and one of 600
            // give {800=9, 600=1}, so 800 is chosen.
            for (int i = 0; i < firstIndexHasHeight; ++i) {
                float height = this.heights[i];
                if (heightsCount.containsKey(height)) {
                    heightsCount.put(height, heightsCount.get(height) + 1);
                } else {
                    heightsCount.put(height, 1);
                }
            }

            int maxCount = 0;
            float maxHeight = 0.0F;
            for (Map.Entry<Float, Integer> entries :
                heightsCount.entrySet()) {
                // A strict comparison keeps the first entry met on a tie, and HashMap iteration
                // order decides which entry that is.
                if (maxCount < entries.getValue()) {
                    maxCount = entries.getValue();
                    maxHeight = entries.getKey();
                }
            }

            for (int i = firstIndexHasHeight; i < pageCount; ++i) {
                this.heights[i] = maxHeight;
                // These offsets are provisional; updateOffsets(0) below recomputes the whole
                // table.
                this.offsets[i] = this.offsets[i - 1] + maxHeight;
                // This stores the 1-based page number, as onPageSizeChanged looks it up.
                this.dirtyPages.add(i + 1);
            }

            this.updateOffsets(0);
        }
    }

    /**
     * Runs each listener synchronously on the calling thread.
     */
    private void notifyListeners() {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            Runnable listener = (Runnable)iterator.next();
            if (listener != null) {
                listener.run();
            }
        }
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized PageLayoutCache getInstance() {
        if (instance == null) {
            instance = new PageLayoutCache();
        }

        return instance;
    }

    @Override
    protected void onDetach() {
        // Interrupts the worker only if it is running; any exception from the interrupt is
        // ignored.
        if (this.layoutThread.isAlive()) {
            try {
                this.layoutThread.interrupt();
            } catch (Exception e) {
            }
        }

        // With offsets null, a later ensureInitialized call reallocates the tables for whatever
        // document is then open.
        this.offsets = null;
        this.heights = null;
        this.dirtyPages = null;

        if (this.renderListener != null) {
            SharedPageCache.getInstance().removeListener(this.renderListener);
        }

        this.listeners.clear();
        instance = null;
    }

    /**
     * Returns false when no document is open or when the page count differs from the allocated
     * tables; the tables are not resized, so callers fall back to default values.
     */
    public boolean ensureInitialized() {
        if (this.offsets == null) {
            PDFDocument document = DocumentSession.getInstance().getDocument();
            if (document == null) {
                return false;
            }
            int pageCount = document.getPageCount();
            this.offsets = new float[pageCount];
            this.heights = new float[pageCount];
            this.dirtyPages = new ArrayList();
            return true;
        } else {
            if (DocumentSession.getInstance().getPageCount() != this.heights.length) {
                return false;
            }

            return true;
        }
    }

    public synchronized float getDocHeight() {
        if (!this.ensureInitialized()) {
            return 0.0F;
        } else {
            if (this.totalHeight <= 0.0F || this.needsRecalc) {
                int pageCnt = DocumentSession.getInstance().getPageCount();
                int defaultHeightPageCnt = 10;
                // A page count that no longer matches the tables yields 0 instead of indexing past
                // the arrays.
                if (pageCnt != this.heights.length) {
                    return 0.0F;
                }

                // For example, 250 pages take the estimate path, while 8 pages go to
                // recomputeDirty, which measures all of them because the dirty list is empty.
                if (pageCnt > defaultHeightPageCnt) {
                    this.estimateDefaultHeights();
                    // Real bounds reported later by the shared page cache replace the estimates
                    // through onPageSizeChanged.
                    this.renderListener = new PageCacheBase.PageRectListener() {
                        @Override
                        public void onPageBounds(int pageNo, RectF bounds) {
                            PageLayoutCache.this.onPageSizeChanged(pageNo, bounds);
                        }
                    };
                    SharedPageCache.getInstance().addListener(this.renderListener);
                } else {
                    this.recomputeDirty();
                }

                this.needsRecalc = false;
            }
            return this.totalHeight;
        }
    }

    /**
     * Average over all pages, e.g. a 12000-unit document of 15 pages gives 800.
     */
    public synchronized float getAveragePageHeight() {
        int pageCnt = DocumentSession.getInstance().getPageCount();
        return this.getDocHeight() / pageCnt;
    }

    /**
     * Writes the new height for the 1-based page and reports whether it differs from the stored
     * value.
     */
    private boolean recomputePage(int pageNo) {
        int pos = pageNo - 1;
        float oldHeight = this.heights[pos];
        // getPageScale returns 1.0, so the height is the shared cache's value unchanged.
        float newHeight = SharedPageCache.getInstance().getPageScale(pageNo) * this.getPageScale(pageNo);
        if (0.0F == newHeight) {
            // Unknown height: reuse the previous page's height, or a fallback for the first page
            if (pos != 0) {
                newHeight = this.heights[pos - 1];
            } else {
                newHeight = 37.0F;
            }
        }
        this.heights[pos] = newHeight;
        return oldHeight != newHeight;
    }

    /**
     * Any page number outside 1..pageCount returns 0 instead of throwing.
     */
    public float getPageOffset(int pageNo) {
        if (!this.ensureInitialized()) {
            return 0.0F;
        } else {
            try {
                return this.offsets[pageNo - 1];
            } catch (ArrayIndexOutOfBoundsException e) {
                return 0.0F;
            }
        }
    }

    /**
     * Guesses an index from the average page height, then walks toward yOffset one page at a time;
     * a position more than halfway down a page counts as the next page.
     */
    public int getPageAt(float yOffset, float docZoom) {
        if (!this.ensureInitialized()) {
            return 1;
        }

        if (this.totalHeight <= 0.0F || yOffset <= 0.0F) {
            return 1;
        }
        int m = this.offsets.length;
        float midLoc = this.totalHeight / ((float)m);
        // Example: totalHeight 8000 over 10 pages of 800, zoom 1, yOffset 2500 gives round(3.125 -
        // 1) = 2; page index 2 spans 1600 to 2400, so the walk moves forward to index 3 (2400 to
        // 3200) and 100 is under half of 800, so page 4 is returned.
        int i = Math.round(yOffset / (midLoc * docZoom) - 1.0F);
        if (i < 0) {
            i = 0;
        }

        // The first guess already contains yOffset.
        if (this.offsets[i] * docZoom <= yOffset && yOffset < (this.offsets[i] + this.heights[i]) * docZoom) {
            // More than half past the page top selects the following page, except on the last
            // page.
            if (i < this.offsets.length - 1 && yOffset - this.offsets[i] * docZoom > this.heights[i] * docZoom / 2.0F) {
                ++i;
            }

            return i + 1;
        } else {
            int di;
            int end;
            // Walks backward when the guess lies below yOffset and forward otherwise.
            if (this.offsets[i] * docZoom > yOffset) {
                end = 0;
                di = -1;
            } else {
                end = m - 1;
                di = 1;
            }

            // The walk also stops at the first or last index without a match, which clamps the
            // result to the document's ends.
            while(i != end) {
                if (this.offsets[i] * docZoom <= yOffset && yOffset < (this.offsets[i] + this.heights[i]) * docZoom) {
                    break;
                }

                i += di;
            }

            if (i < this.offsets.length - 1 && yOffset - this.offsets[i] * docZoom > this.heights[i] * docZoom / 2.0F) {
                ++i;
            }

            return i + 1;
        }
    }

    /**
     * Rebuilds offsets as running sums of heights from startPage onward and then sets totalHeight.
     */
    private void updateOffsets(int startPage) {
        // offsets[0] is only ever set to 0, so any positive startPage resets here and the whole
        // table is rebuilt.
        if (this.offsets[0] <= 0.0F && startPage > 0) {
            startPage = 0;
        }

        for(int i = startPage; i < this.heights.length; ++i) {
            if (i == 0) {
                this.offsets[0] = 0.0F;
            } else {
                this.offsets[i] = this.offsets[i - 1] + this.heights[i - 1];
            }
        }

        this.totalHeight = this.offsets[this.offsets.length - 1] + this.heights[this.heights.length - 1];
    }

    /**
     * Only pages still marked dirty are updated, so each estimate is replaced at most once until
     * the page is marked dirty again.
     */
    private void onPageSizeChanged(int pageNo, RectF bounds) {
        if (this.dirtyPages.contains(pageNo)) {
            int pos = pageNo - 1;
            this.dirtyPages.remove((Integer)pageNo);
            if (!GeometryUtils.nearlyEqual(this.heights[pos], bounds.height())) {
                this.heights[pos] = bounds.height() * this.getPageScale(pageNo);
                this.updateOffsets(pos);
                this.notifyListeners();
            }
        }
    }

    /**
     * When run, re-measures dirty pages, or all pages if none are dirty, and notifies listeners
     * only if some height changed; onDetach interrupts it.
     */
    Thread layoutThread = new Thread() {
        @Override
        public void run() {
            if (PageLayoutCache.this.recomputeDirty()) {
                PageLayoutCache.this.notifyListeners();
            }
        }
    };

    /**
     * addListener skips a Runnable already present, as judged by equals, so it is notified once
     * per change.
     */
    private ArrayList<Runnable> listeners = new ArrayList();

    public void addListener(Runnable onUpdated) {
        if (!this.listeners.contains(onUpdated)) {
            this.listeners.add(onUpdated);
        }
    }

    /**
     * Always 1.0, so it has no effect on computed heights.
     */
    private float getPageScale(int pageNo) {
        return 1.0F;
    }
}
