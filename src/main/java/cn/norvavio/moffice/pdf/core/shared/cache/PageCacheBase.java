/*
 * Caches PDFPage objects from a PDFDocument by page number, reports each fetched page's size to
 * listeners, and disposes the document once its pages are gone. getCachedPage and loadPage check
 * the 1-based range and the closed flag, then reuse a cached page or fetch one under lock.
 * setDocument must come first, because pageCount comes from the document. release hands
 * releasePages to a background task: it marks the cache closed, recycles idle pages at once, and
 * removes pages with pending tasks from their completion callbacks, retrying the close when the
 * cache empties.
 */
package cn.norvavio.moffice.pdf.core.shared.cache;

import android.graphics.RectF;

import app.util.AppLog;
import app.util.task.BackgroundTask;

import cn.norvavio.moffice.pdf.core.std.CompletionCallback;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PageCacheBase {
    private PDFDocument document;
    private boolean closed;
    private ArrayList<PageRectListener> listeners;
    private Runnable closeCallback;
    private int pageCount;
    /**
     * A LinkedHashMap iterates in insertion order, so eviction starts with the earliest inserted
     * pages.
     */
    private Map<Integer, PDFPage> pageCache = new LinkedHashMap<>();
    /**
     * Guards cache lookups. The synchronized methods lock the instance itself, a separate monitor.
     */
    private final Object lock = new Object();

    public PageCacheBase() {
        listeners = new ArrayList<>();
    }

    /**
     * Returns null when there is no document or the fetch throws. Listeners are told the page size
     * whenever the fetch returns, even when the page is null and a default rect is used.
     */
    private PDFPage fetchPage(int pageIndex) {
        if (document == null) {
            return null;
        }
        try {
            PDFPage page = document.getPage(pageIndex);
            RectF rect = new RectF();
            if (page == null) {
                // A missing page still reports a size, taken from the document's default rect.
                document.fillDefaultRect(rect);
            } else {
                page.copyPageSize(rect);
            }
            notifyListeners(pageIndex, rect);
            return page;
        } catch (Exception ex) {
            AppLog.error("PDFPageServiceLoad", "_loadPage: ", ex);
        }
        return null;
    }

    private synchronized PDFPage[] snapshotPages() {
        PDFPage[] pages = new PDFPage[this.pageCache.size()];
        this.pageCache.values().toArray(pages);
        return pages;
    }

    public void addListener(PageRectListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PageRectListener listener) {
        listeners.remove(listener);
    }

    /**
     * Pages are numbered 1 to pageCount, so every index is rejected while pageCount is still 0. A
     * page fetched here goes through cachePage, which may evict idle pages.
     */
    protected PDFPage getCachedPage(int pageIndex) {
        if (pageIndex < 1 || pageIndex > this.pageCount) {
            return null;
        }
        if (closed) {
            return null;
        }
        synchronized (this.lock) {
            PDFPage page = peekPage(pageIndex);
            if (page == null) {
                if ((page = fetchPage(pageIndex)) != null) {
                    cachePage(page);
                }
            }
            return page;
        }
    }

    public void setDocument(PDFDocument document) {
        this.document = document;
        updatePageCount();
    }

    protected PDFPage peekPage(int pageIndex) {
        if (pageIndex < 1 || pageIndex > this.pageCount) {
            return null;
        }
        synchronized (this.lock) {
            return pageCache.get(Integer.valueOf(pageIndex));
        }
    }

    /**
     * Unlike getCachedPage, this caches the page without eviction, so the cache can grow past
     * eight pages this way.
     */
    protected PDFPage loadPage(int pageIndex) {
        if (pageIndex < 1 || pageIndex > this.pageCount) {
            return null;
        }
        if (closed) {
            return null;
        }
        synchronized (this.lock) {
            PDFPage page = peekPage(pageIndex);
            if (page == null) {
                page = fetchPage(pageIndex);
            }
            if (page != null) {
                // Keyed by the page's own number, not by the index requested.
                this.pageCache.put(Integer.valueOf(page.getPageNumber()), page);
            }
            return page;
        }
    }

    protected void updatePageCount() {
        this.pageCount = this.document.getPageCount();
    }

    /**
     * Always leaves the cache closed. It returns true after running the close callback when the
     * document is missing or invalid, or after disposing it once the cache is empty. It returns
     * false while pages remain, so the close finishes later.
     */
    private synchronized boolean tryClose() {
        AppLog.debug("PDFDocument", "closeDirect -> return -> 1");

        if (!this.closed) {
            this.closed = true;
        }
        if ((this.document == null) || (!this.document.isValid())) {
            if (this.closeCallback != null) {
                this.closeCallback.run();
            }

            AppLog.debug("PDFDocument", "closeDirect -> return -> 1");
            return true;
        }
        if (this.pageCache.isEmpty()) {
            if (this.document != null) {
                AppLog.debug("PDFDocument", "closeDirect -> dispose");
                this.document.dispose();
            }
            if (this.closeCallback != null) {
                this.closeCallback.run();
            }
            AppLog.debug("PDFDocument", "closeDirect -> return -> 2");
            return true;
        }
        AppLog.debug("PDFDocument", "closeDirect -> return -> 3");
        return false;
    }

    /**
     * Ends at once when the close succeeds. Otherwise it removes pages one at a time, then tries
     * the close again when the cache has emptied and the document is still valid.
     */
    private synchronized void releasePages() {
        if (tryClose()) {
            return;
        }
        PDFPage[] pages = snapshotPages();
        int length = pages.length;
        int i = 0;
        synchronized (this.lock) {
            while (i < length) {
                // A page with tasks is kept until its completion callback removes it. The callback
                // that empties the cache calls releasePages again to finish the close.
                if ((pages[i] != null) && (pages[i].hasTasks())) {
                    final PDFPage page = pages[i];
                    page.addAnnotation(new CompletionCallback() {
                        @Override
                        public void onComplete() {
                            boolean empty;
                            synchronized (PageCacheBase.this.lock) {
                                pageCache.remove(Integer.valueOf(page.getPageNumber()));
                                empty = pageCache.isEmpty();
                            }
                            if (empty) {
                                releasePages();
                            }
                        }
                    });
                } else if (pages[i] != null) {
                    // An idle page is removed and recycled straight away.
                    this.pageCache.remove(Integer.valueOf(pages[i].getPageNumber()));
                    pages[i].recycle();
                }
                i++;
            }
            // A completion above that emptied the cache has already closed the document.
            if (this.pageCache.isEmpty() && this.document.isValid()) {
                tryClose();
            }
        }
    }

    /**
     * At eight or more pages, it walks from the oldest entry and recycles pages that are neither
     * busy nor have pending work until fewer than eight remain. With eight cached and the two
     * oldest busy, the third goes, leaving seven before the new page is added. If every page is
     * busy, nothing is evicted and the cache grows.
     */
    private void cachePage(PDFPage page) {
        if (page == null) {
            return;
        }
        Iterator<Map.Entry<Integer, PDFPage>> iterator;
        if (pageCache.size() >= 8) {
            iterator = pageCache.entrySet().iterator();
            while ((iterator.hasNext()) && (pageCache.size() >= 8)) {
                PDFPage value = iterator.next().getValue();
                if ((!value.isBusy()) && (!value.hasPendingWork())) {
                    value.recycle();
                    iterator.remove();
                }
            }
        }
        pageCache.put(Integer.valueOf(page.getPageNumber()), page);
    }

    private void notifyListeners(int pageIndex, RectF rect) {
        for (PageRectListener listener : this.listeners) {
            listener.onPageBounds(pageIndex, rect);
        }
    }

    public final void setCloseCallback(Runnable callback) {
        this.closeCallback = callback;
    }

    /**
     * Listeners are cleared first, so pages fetched while shutting down notify nobody. The page
     * release itself runs on a background task.
     */
    protected void release() {
        listeners.clear();
        BackgroundTask.post(new Runnable() {
            @Override
            public void run() {
                PageCacheBase.this.releasePages();
            }
        });
    }

    public static abstract interface PageRectListener {

        public abstract void onPageBounds(final int pageIndex, final RectF rect);
    }
}
