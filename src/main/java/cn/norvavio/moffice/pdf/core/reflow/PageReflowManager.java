/*
 * Keeps reflowed pages for one document and answers paging questions about them. getOrCreateReflow
 * lays out a page once and stores it in the shared PageReflowCache, while reflowCurrent keeps a
 * single uncached reflow that each call replaces. nextPosition and previousPosition step between
 * sub pages and 1-based pages of a PagePosition, and the two hasReflowContent overloads tell
 * whether content exists after or before a position. Every cache access goes through the cache's
 * monitor, and close sets the closed flag under it, so getOrCreateReflow throws from then on.
 */
package cn.norvavio.moffice.pdf.core.reflow;

import base.util.debug.assertion.Assert;
import cn.norvavio.moffice.pdf.core.error.PdfStateException;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class PageReflowManager {
    private PDFDocument document;
    private PageReflowCache cache;
    private ReflowParams params;
    /**
     * Set only by close. Once it is set, getOrCreateReflow stops creating pages.
     */
    private boolean closed;
    /**
     * Kept outside the cache; releaseCurrent or the next reflowCurrent call closes it.
     */
    private PDFPageReflow currentReflow;

    public PageReflowManager(PDFDocument doc, PageReflowCache cache, ReflowParams params) {
        document = doc;
        this.cache = cache;
        this.params = params;
    }

    public void releaseAll() {
        // Reads the cache map directly while holding the cache lock.
        synchronized (cache.getLock()) {
            for (Map.Entry<Integer, PDFPageReflow> entry : cache.cache.entrySet()) {
                entry.getValue().close();
            }

            cache.cache.clear();
        }
    }

    public void close() {
        synchronized (cache.getLock()) {
            // Setting the flag under the cache lock means a getOrCreateReflow already holding the
            // lock finishes first, and any later call sees the flag.
            closed = true;

            Set<Map.Entry<Integer, PDFPageReflow>> entries = cache.getEntries();

            if (entries == null) {
                return;
            }

            for (Map.Entry<Integer, PDFPageReflow> entry : entries) {
                entry.getValue().close();
            }

            cache.cache.clear();
        }
    }

    public void releaseCurrent() {
        if (null != currentReflow) {
            currentReflow.close();
            currentReflow = null;
        }
    }

    public PDFDocument getDocument() {
        return document;
    }

    public int getPageCount() {
        return document.getPageCount();
    }

    public ReflowParams getParams() {
        return params;
    }

    /**
     * Closes the previous uncached reflow before creating the new one, so only one exists at a
     * time. Throws PdfStateException if the page can't be created.
     */
    public PDFPageReflow reflowCurrent(int pageIndex, float top) {
        if (currentReflow != null) {
            currentReflow.close();
            currentReflow = null;
        }

        currentReflow = PDFPageReflow.create(document, pageIndex, params);

        if (null == currentReflow) {
            throw new PdfStateException();
        }

        // Lays out from the given top with bottom 0 and padding off.
        currentReflow.reflow(top, 0, false);

        return currentReflow;
    }

    /**
     * A cache hit is returned as it is, keeping the layout it was first made with; top,
     * firstPageBot and fromBot matter only on a miss. Throws PdfStateException when the manager is
     * closed or creation fails.
     */
    public PDFPageReflow getOrCreateReflow(int pageIndex, float top, float firstPageBot, boolean fromBot) {
        PDFPageReflow pageReflow = null;

        synchronized (cache.getLock()) {
            if (!closed) {
                pageReflow = cache.get(pageIndex);
                if (pageReflow == null) {
                    pageReflow = PDFPageReflow.create(document, pageIndex, params);
                    if (pageReflow != null) {
                        // The page is laid out before it is stored, and the whole step runs under
                        // the lock, so the cache only ever holds finished layouts and two threads
                        // can't build the same page.
                        pageReflow.reflow(top, firstPageBot, fromBot);
                        cache.put(pageIndex, pageReflow);
                    }
                }
            }
        }

        /**
         * 返回一页排版
         */
        if (null == pageReflow) {
            throw new PdfStateException();
        }

        return pageReflow;
    }

    public PDFPageReflow getCachedReflow(int pageIndex) {
        return cache.get(pageIndex);
    }

    public boolean hasReflowContent(PagePosition pos, int direction) {
        PDFPageReflow pageReflow = null;
        int pageEnd = pos.getPageEnd();
        int pageCount = getPageCount();
        int offset = pos.getSubPageEnd();
        int indentCount = pos.indentCount();
        float top = 0;

        // Any page before the last has more content after it, so no layout is needed.
        if (pageEnd < pageCount) {
            return true;
        }

        if (direction >= 0) {
            // Going forward, the last indent becomes the layout's top. Going backward, it becomes
            // the bottom and the page is laid out from the bottom.
            top = indentCount > 0 ? pos.getIndent(indentCount - 1).indent : 0;
            pageReflow = getOrCreateReflow(pos.getPageEnd(), top, 0, false);
        } else {
            top = indentCount > 0 ? pos.getIndent(indentCount - 1).indent : 0;
            pageReflow = getOrCreateReflow(pos.getPageEnd(), 0, top, true);
        }

        // Example: with 3 sub pages, an offset of 2 is the last one and gives false, while an
        // offset of 1 gives true.
        if (offset >= pageReflow.getSubPageCount() - 1) {
            return false;
        }

        return true;
    }

    public boolean hasReflowContent(PagePosition pos) {
        // Earlier content exists if the position starts after page 1, or starts on page 1 past sub
        // page 0.
        if (pos.getPageStart() > 1) {
            return true;
        }

        if (pos.getSubPageStart() <= 0) {
            return false;
        }

        return true;
    }

    /**
     * Get the beginning point of the next sub page
     */
    public boolean nextPosition(PagePosition pos, PagePosition nextPos) {
        Assert.notNull(document);
        Assert.notNull(cache);
        Assert.notNull(pos);

        // Example: subPageEnd 1 with 3 sub pages gives sub page 2 on the same page. subPageEnd 2
        // moves to the next page's sub page 0 if that page is at most the page count.
        int subPageIndex = pos.getSubPageEnd() + 1;
        int pageNum = pos.getPageEnd();

        // Uses the sub page count stored in the position's last indent, so no layout is done here.
        // A null nextPos only asks whether a next position exists.
        if (subPageIndex < pos.getLastIndent().subPageCount) {
            // has next sub page
            if (nextPos != null) {
                nextPos.setPageStart(pageNum);
                nextPos.setSubPageStart(subPageIndex);
            }

            return true;
        }

        // move to next page
        ++pageNum;
        if (pageNum <= document.getPageCount()) {
            // has next page
            if (nextPos != null) {
                nextPos.setPageStart(pageNum);
                nextPos.setSubPageStart(0);
            }

            return true;
        }

        return false;
    }

    /**
     * Get the end point of the previous sub page
     */
    public boolean previousPosition(PagePosition pos, PagePosition previousPos, ArrayList<PagePosition.Indent> nextPagePosIndents, int pageWidth) {
        Assert.notNull(document);
        Assert.notNull(cache);
        Assert.notNull(params);
        Assert.notNull(pos);

        // Example: subPageStart 2 gives sub page 1 on the same page. subPageStart 0 steps back to
        // the previous page if it is at least 1.
        int subPageIndex = pos.getSubPageStart() - 1;
        int pageNum = pos.getPageStart();

        if (subPageIndex >= 0) {
            // has last sub page
            if (previousPos != null) {
                previousPos.setPageEnd(pos.getPageStart());
                previousPos.setSubPageEnd(subPageIndex);
            }
            return true;
        }

        --pageNum;
        if (pageNum >= 1) {
            // has last page
            if (previousPos != null) {
                if (nextPagePosIndents != null) {
                    // When indents are given, the end point comes from the last indent instead of
                    // from a new layout.
                    PagePosition.Indent lastIndent = nextPagePosIndents.get(nextPagePosIndents.size() - 1);
                    previousPos.setPageEnd(lastIndent.pageNum);
                    previousPos.setSubPageEnd(lastIndent.subPageNum);
                } else {
                    // Without indents, the previous page is laid out from the bottom and its last
                    // sub page becomes the end.
                    PDFPageReflow pageReflow = getOrCreateReflow(pageNum, 0, 0, true);
                    previousPos.setPageEnd(pageNum);
                    previousPos.setSubPageEnd(pageReflow.getSubPageCount() - 1);
                }
            }

            return true;
        }

        return false;
    }
}
