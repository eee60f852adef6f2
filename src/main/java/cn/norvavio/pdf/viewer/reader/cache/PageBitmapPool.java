/*
 * Tracks the bitmaps used for page rendering in a used list and a free list. An entry either holds
 * one page (single) or stacks several pages top to bottom, each as a full-width rect whose height
 * is scaled from the page's aspect ratio. The usual order is acquireEntry to find a bitmap,
 * addEntry to record the page and mark it rendering, releaseRendering when drawing ends, and
 * removeEntry to give a page's space back. Every public method that touches the lists is
 * synchronized on the pool.
 */
package cn.norvavio.pdf.viewer.reader.cache;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import base.util.debug.assertion.Assert;

import java.util.LinkedList;
import java.util.ListIterator;

public class PageBitmapPool {
    public int viewWidth;
    public int viewHeight;
    /**
     * Entries currently holding pages; removeEntry moves an entry to freeEntries only when it
     * holds no page any more.
     */
    private LinkedList<PoolEntry> usedEntries;
    private LinkedList<PoolEntry> freeEntries;

    public PageBitmapPool() {
        usedEntries = new LinkedList<>();
        freeEntries = new LinkedList<>();
    }

    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public static class PoolEntry {
        public Bitmap bitmap;
        public SparseArray<Rect> pageRects = new SparseArray<>();
        public boolean single;
        public int pageIndex;
        public boolean removed = false;
        public boolean rendering = false;

        public PoolEntry(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * Takes the first non-empty rect as the start, then only pushes the bottom down, so it
         * relies on the rects being stacked; for [0,0,1080,500] and [0,500,1080,900] it gives
         * bottom 900.
         */
        public Rect getBounds() {
            Rect bounds = new Rect();
            Rect pageRect;
            for (int i = 0, size = pageRects.size(); i < size; i++) {
                pageRect = pageRects.valueAt(i);

                if (bounds.isEmpty()) {
                    bounds.set(pageRect);
                } else {
                    if (pageRect.bottom > bounds.bottom) {
                        bounds.bottom = pageRect.bottom;
                    }
                }
            }

            return bounds;
        }

        @Override
        public String toString() {
            String pageInfo = "";

            if (single) {
                pageInfo += pageIndex;
            } else {
                for (int i = 0, size = pageRects.size(); i < size; i++) {
                    Rect r = pageRects.valueAt(i);
                    pageInfo += pageIndex + ":" + r;
                }
            }

            return bitmap + "pageInfo-->" + pageInfo
                    + " isSingle-->" + single
                    + " isRecycle-->" + bitmap.isRecycled()
                    + " isRendering-->" + rendering;
        }
    }

    /**
     * Returns null when nothing fits and the free list is empty; a free entry is taken off the
     * free list here, but a task whose single flag is false never reuses a used entry.
     */
    public synchronized PoolEntry acquireEntry(PageRenderTask task) {
        if (!task.single) {
            if (!freeEntries.isEmpty()) {
                return freeEntries.removeFirst();
            }
        } else {
            // height the page needs in a shared bitmap, rounded as in addEntry
            int neededHeight = computeHeight(task.pageWidth, task.pageHeight);
            for (ListIterator<PoolEntry> i = usedEntries.listIterator(); i.hasNext(); ) {
                PoolEntry entry = i.next();
                // For example, with viewHeight 2400 and a shared entry whose bottom is 900, there
                // are 1500 rows left, so a page needing 1398 rows fits; entries still rendering
                // are skipped.
                if (!entry.rendering && !entry.single
                        && viewHeight - entry.getBounds().bottom >= neededHeight) {
                    return entry;
                }
            }

            if (!freeEntries.isEmpty()) {
                return freeEntries.removeFirst();
            }
        }

        return null;
    }

    /**
     * Matches by bitmap identity and clears only the first match; it does nothing if no used entry
     * holds that bitmap.
     */
    public synchronized void releaseRendering(PageRenderTask task) {
        for (ListIterator<PoolEntry> i = usedEntries.listIterator(); i.hasNext(); ) {
            PoolEntry entry = i.next();
            if (entry.bitmap == task.bitmap) {
                entry.rendering = false;
                break;
            }
        }
    }

    /**
     * Stops at the first entry that holds the page; a shared entry is freed only when its last
     * page rect is removed, and the bitmap is kept for reuse.
     */
    public synchronized boolean removeEntry(PageRenderTask task) {
        boolean res = false;
        PoolEntry removedEntry = null;

        for (ListIterator<PoolEntry> i = usedEntries.listIterator(); i.hasNext(); ) {
            PoolEntry entry = i.next();

            if (entry.single) {
                if (entry.pageIndex == task.pageIndex) {
                    removedEntry = entry;
                    res = true;
                    break;
                }
            } else {
                if (entry.pageRects.get(task.pageIndex) != null) {
                    entry.pageRects.remove(task.pageIndex);

                    if (entry.pageRects.size() == 0) {
                        removedEntry = entry;
                    }
                    res = true;
                    break;
                }
            }
        }

        if (removedEntry != null) {
            removedEntry.removed = true;
            freeEntries.add(removedEntry);
            usedEntries.remove(removedEntry);
        }

        onChanged();
        return res;
    }

    public synchronized void addEntry(PageRenderTask pg) {
        PoolEntry entry;
        if (!pg.single) {
            entry = new PoolEntry(pg.bitmap);
            entry.single = true;
            entry.pageIndex = pg.pageIndex;
            entry.removed = false;
            usedEntries.add(entry);
        } else {
            // Looks up an existing entry by bitmap identity, so the new page is appended under the
            // pages already in that bitmap.
            entry = findEntry(usedEntries, pg.bitmap);

            if (entry == null) {
                entry = new PoolEntry(pg.bitmap);
                entry.single = false;
                Rect rect = new Rect(0, 0, viewWidth, computeHeight(pg.pageWidth, pg.pageHeight));
                entry.pageRects.put(pg.pageIndex, rect);
                entry.removed = false;
                usedEntries.add(entry);
            } else {
                // A new page starts at the current bottom, e.g. a bottom of 900 plus a height of
                // 1398 gives the rect [0,900,viewWidth,2298].
                int bottom = entry.getBounds().bottom;
                Rect rect = new Rect(0, bottom, viewWidth, bottom + computeHeight(pg.pageWidth, pg.pageHeight));

                entry.pageRects.put(pg.pageIndex, rect);
            }
        }

        Assert.notNull(entry);

        //标记为正在渲染
        entry.rendering = true;
    }

    /**
     * Rounded, and used by acquireEntry too, so the placed rect matches the space checked there.
     */
    private int computeHeight(float pageWidth, float pageHeight) {
        // A 612 × 792 page in a 1080-wide view gives round(792 × 1080 / 612) = round(1397.6) =
        // 1398.
        return Math.round(pageHeight * viewWidth / pageWidth);
    }

    private PoolEntry findEntry(LinkedList<PoolEntry> entries, Bitmap bitmap) {
        for (ListIterator<PoolEntry> i = entries.listIterator(); i.hasNext(); ) {
            PoolEntry entry = i.next();
            if (entry.bitmap == bitmap) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Removes the entry from whichever list holds it, without recycling its bitmap; it returns
     * false when the entry is in neither list.
     */
    public synchronized boolean discardEntry(PoolEntry entry) {
        if (usedEntries.contains(entry)) {
            usedEntries.remove(entry);
            return true;
        } else if (freeEntries.contains(entry)) {
            freeEntries.remove(entry);
            return true;
        } else {
            return false;
        }
    }

    private void onChanged() {
    }
}
