/*
 * Holds the process-wide PageCacheBase and exposes per-page queries that each resolve a page and
 * pass the call to PDFPage. When the page is out of range, closed or not loadable, they return
 * null, 0, 0.0F or false, or do nothing. Methods built on peekPage only reach pages already cached
 * and never load one; those built on getCachedPage load on demand and may evict. release clears
 * the singleton before the base release, so a later getInstance creates a fresh cache.
 */
package cn.norvavio.moffice.pdf.core.shared.cache;

import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.search.PDFPageSearch;
import cn.norvavio.moffice.pdf.core.std.CompletionCallback;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.RenderIntent;

public class SharedPageCache extends PageCacheBase {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile SharedPageCache instance;

    protected SharedPageCache() {
    }

    /**
     * Double-checked creation; the field is volatile.
     */
    public static SharedPageCache getInstance() {
        // The field is read into a local so the common path reads the volatile field only once.
        SharedPageCache result = instance;
        if (result == null) {
            synchronized (SharedPageCache.class) {
                result = instance;
                if (result == null) {
                    result = new SharedPageCache();
                    instance = result;
                }
            }
        }
        return result;
    }

    /**
     * Only returns the shared instance, creating it if needed; no pages are released here.
     */
    public static SharedPageCache releasePages() {
        return getInstance();
    }

    /**
     * False when the page is not already cached.
     */
    public boolean hasFlag(int pageIndex, RenderIntent intent) {
        PDFPage page = peekPage(pageIndex);
        return (page != null) && (page.hasTask(intent));
    }

    public boolean testFlag(int pageIndex, RenderIntent intent) {
        PDFPage page = peekPage(pageIndex);
        return (page != null) && (page.isTaskPending(intent));
    }

    public RectF getPageRect(int pageIndex) {
        PDFPage page = getCachedPage(pageIndex);
        if (page != null) {
            return page.getPageRect();
        }
        return null;
    }

    public long getPageHandle(int pageIndex) {
        PDFPage page = getCachedPage(pageIndex);
        if (page != null) {
            return page.getHandle();
        }
        return 0L;
    }

    /**
     * Returns the page's getBottom value, or 0.0F when the page cannot be obtained.
     */
    public float getPageScale(int pageIndex) {
        PDFPage page = getCachedPage(pageIndex);
        if (page != null) {
            return page.getBottom();
        }
        return 0.0F;
    }

    public PDFPage getPage(int pageIndex) {
        return getCachedPage(pageIndex);
    }

    public PDFPageSearch getPageSearch(int page) {
        PDFPage rpage = getCachedPage(page);
        if (rpage != null) {
            return rpage.newSearch();
        }
        return null;
    }

    /**
     * Returns the page's getRight value, or 0.0F when the page cannot be obtained.
     */
    public float getPageDensity(int pageIndex) {
        PDFPage page = getCachedPage(pageIndex);
        if (page != null) {
            return page.getRight();
        }
        return 0.0F;
    }

    /**
     * Goes through loadPage, so the page is cached without evicting others.
     */
    public PDFPage getLoadedPage(int pageIndex) {
        return loadPage(pageIndex);
    }

    /**
     * When the page is not cached, the callback is never registered and so never runs.
     */
    public void addPageListener(int pageIndex, RenderIntent renderIntent, CompletionCallback callback) {
        PDFPage page = peekPage(pageIndex);
        if (page != null) {
            page.whenTaskDone(renderIntent, callback);
        }
    }

    public void removePageListener(int pageIndex, RenderIntent renderIntent, CompletionCallback callback) {
        PDFPage page = peekPage(pageIndex);
        if (page != null) {
            page.stopTask(renderIntent, callback);
        }
    }

    public void setPageMode(int pageIndex, int flag) {
        PDFPage page = peekPage(pageIndex);
        if (page != null) {
            page.addFlag(flag);
        }
    }

    public void clearPageMode(int pageIndex, int flag) {
        PDFPage page = peekPage(pageIndex);
        if (page != null) {
            page.removeFlag(flag);
        }
    }

    /**
     * Loads the page if needed before setting its force-refresh state.
     */
    public void setPageFlag(int pageIndex, boolean enabled) {
        PDFPage page = getCachedPage(pageIndex);
        if (page != null) {
            page.setForceRefresh(enabled);
        }
    }

    public void resetPageFlag(int pageIndex, RenderIntent intent) {
        PDFPage page = getCachedPage(pageIndex);
        if (page != null) {
            page.render(intent);
        }
    }

    public Matrix getPageMatrix(int pageIndex, RectF rect, int flag) {
        PDFPage page = getCachedPage(pageIndex);
        if (page != null) {
            return page.computeDisplayMatrix(rect, flag);
        }
        return null;
    }

    public PDFPage.HitResult hitTest(int pageIndex, float x, float y, int flag) {
        return hitTestWithMode(false, pageIndex, x, y, flag);
    }

    /**
     * hitTest calls this with mode false.
     */
    public PDFPage.HitResult hitTestWithMode(boolean mode, int pageIndex, float deviceX, float deviceY, int flag) {
        PDFPage page = getCachedPage(pageIndex);
        if (page != null) {
            return page.getHitAt(mode, deviceX, deviceY, flag);
        }
        return null;
    }

    public boolean containsRect(int pageIndex, float x, float y, RectF rect) {
        PDFPage page = getCachedPage(pageIndex);
        if (page != null) {
            return page.fillImageAt(x, y, rect);
        }
        return false;
    }

    public boolean containsString(int pageIndex, float x, float y, String text) {
        PDFPage page = getCachedPage(pageIndex);
        if (page != null) {
            return page.saveImageAt(x, y, text);
        }
        return false;
    }

    /**
     * The old object still finishes its base release after the field is cleared, even once a new
     * instance exists.
     */
    @Override
    public void release() {
        synchronized (SharedPageCache.class) {
            instance = null;
        }
        super.release();
    }
}
