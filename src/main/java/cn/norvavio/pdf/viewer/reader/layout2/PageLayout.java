/*
 * Keeps a window of up to three pages (previous, current, next) around a 1-based current page
 * index, and converts coordinates between page space and screen space for them. createPage builds
 * a PageItem, sizes it from the shared page cache, flags it for immediate rendering and hands it
 * to the subclass's placePage, which stores it in a slot. ensureNeighbors then fills the next
 * empty slot, so a subclass that calls it again from placePage fills the whole window.
 * Page-to-screen mapping scales first, then translates by the bitmap rectangle's top-left corner,
 * and layout changes are sent to every registered PageLayoutListener.
 */
package cn.norvavio.pdf.viewer.reader.layout2;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import app.util.AppLog;

import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.util.CoreUtils;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.reader.layout.BaseLayout;

import java.util.ArrayList;

public abstract class PageLayout extends BaseLayout {
    private static final String TAG = null;
    protected RectF viewRect = new RectF();
    private ArrayList<PageLayoutListener> listeners = new ArrayList<>();
    // 0: 前一页, 1: 当前页, 2: 后一页
    protected PageItem[] pages = {null, null, null};
    protected int currentIndex;
    protected Matrix matrix = new Matrix();
    protected float zoom = 1.0f;
    /**
     * Read once at construction, so the page range checks use the page count of the document open
     * at that moment.
     */
    protected int pageCount = DocumentSession.getInstance().getPageCount();
    static {
        CoreUtils.scale(20);
    }

    public PageLayout() {
        viewRect.set(0, 0, ScreenInfo.getWidthPx(), ScreenInfo.getHeightPx());
    }

    public void addListener(PageLayoutListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PageLayoutListener listener) {
        listeners.remove(listener);
    }

    /**
     * Finds the page in the window whose rotation equals pageNumber and builds its page-to-screen
     * matrix: with scale 2 and bitmapRect at (10, 20), page point (5, 5) maps to (20, 30). Returns
     * the shared matrix field, so a later toPageRect or toPageRectByIndex call overwrites it; null
     * when that page is not in the window.
     */
    public Matrix getPageMatrix(int pageNumber) {
        PageItem targetPage = null;
        PageItem[] pages = getPages();
        for (PageItem item : pages) {
            if (item != null && item.rotation == pageNumber) {
                targetPage = item;
                break;
            }
        }
        if (targetPage == null) return null;
        matrix.reset();
        matrix.postScale(targetPage.scale, targetPage.scale);
        matrix.postTranslate(targetPage.bitmapRect.left, targetPage.bitmapRect.top);
        return matrix;
    }

    protected PageItem createPage(int pageIndex) {
        // Page indexes are 1-based; 0 or anything above pageCount yields null and nothing is
        // placed.
        if (pageIndex < 1 || pageIndex > pageCount) {
            return null;
        }
        final PageItem item = new PageItem(pageIndex);
        item.width = SharedPageCache.releasePages().getPageDensity(item.rotation);
        item.height = SharedPageCache.releasePages().getPageScale(item.rotation);
        //设置页面可以立即刷新
        setPageRendering(item, true);
        // The item is returned whether or not the subclass stored it in a slot.
        placePage(item);
        return item;
    }

    @Override
    public void dispose() {
        // Listeners are cleared before reset, so disposal sends no onLayoutReset callback.
        super.dispose();
        listeners.clear();
        reset();
    }

    protected abstract void placePage(PageItem item);

    public float getZoom() {
        return zoom;
    }

    public void reset() {
        // Force-refresh is turned off for each loaded page before its slot is dropped;
        // setPageRendering skips empty slots.
        setPageRendering(getPrevPage(), false);
        setPageRendering(getCurrentPage(), false);
        setPageRendering(getNextPage(), false);
        pages[0] = null;
        pages[1] = null;
        pages[2] = null;
        notifyLayoutReset();
    }

    public PageItem getCurrentPage() {
        return pages[1];
    }

    public RectF getViewRect() {
        return viewRect;
    }

    public PageItem getNextPage() {
        return pages[2];
    }

    public PageItem[] getPages() {
        return pages;
    }

    public PageItem getPrevPage() {
        return pages[0];
    }

    protected void notifyLayoutReset() {
        for (PageLayoutListener l : listeners) {
            l.onLayoutReset();
        }
    }

    protected void notifyPageUpdated() {
        for (PageLayoutListener l : listeners) {
            l.onPageResized();
        }
    }

    protected void notifyCurrentPage() {
        for (PageLayoutListener l : listeners) {
            l.onPageMoved();
        }
    }

    protected void notifyScrollEnd() {
        for (PageLayoutListener l : listeners) {
            l.onBitmapReady();
        }
    }

    protected void notifyLayoutType() {
        for (PageLayoutListener l : listeners) {
            l.onLayoutChanged();
        }
    }

    /**
     * Fills at most one empty slot per call, in the order current, next, previous, and skips
     * neighbours outside 1..pageCount. Example with pageCount 10 and currentIndex 10: the current
     * page is created first, the next slot stays empty because 11 is out of range, and a later
     * call creates page 9.
     */
    public void ensureNeighbors() {
        if (getCurrentPage() == null) {
            createPage(currentIndex);
        } else if (getNextPage() == null && currentIndex + 1 <= pageCount) {
            createPage(currentIndex + 1);
        } else if (getPrevPage() == null && (currentIndex - 1) >= 1) {
            createPage(currentIndex - 1);
        }
    }

    @Override
    public void setVisibleRect(RectF visiableRect) {
        this.viewRect.set(visiableRect);
    }

    protected void setPageRendering(PageItem item, boolean hint) {
        if (item != null) {
            PDFPage page = SharedPageCache.releasePages().getPage(item.rotation);
            if (page != null) page.setForceRefresh(hint);
        }
    }

    /**
     * Applies the inverse of the page-to-screen matrix, giving page coordinates: with scale 2 and
     * bitmapRect at (10, 0), screen rect (30, 0, 50, 20) becomes (10, 0, 20, 10). If the matrix
     * cannot be inverted, as with scale 0, an empty rect is returned.
     */
    public RectF mapRectFromScreen(PageItem item, RectF screenRect) {
        Matrix matrix = new Matrix();
        matrix.postScale(item.scale, item.scale);
        matrix.postTranslate(item.bitmapRect.left, item.bitmapRect.top);

        Matrix mInvert = new Matrix();
        boolean ret = matrix.invert(mInvert);
        RectF tempRect = new RectF();
        if (ret) {
            mInvert.mapRect(tempRect, screenRect);
        }
        return tempRect;
    }

    /**
     * Maps the rect forward with the page-to-screen matrix and then clips it to bitmapRect;
     * RectF.intersect shrinks ret in place, and null is returned when the two do not overlap.
     * Reuses the shared matrix field.
     */
    public RectF toPageRect(PageItem item, RectF screenRect) {
        if (item == null) {
            return null;
        }
        matrix.reset();
        matrix.postScale(item.scale, item.scale);
        matrix.postTranslate(item.bitmapRect.left, item.bitmapRect.top);
        RectF ret = new RectF();
        matrix.mapRect(ret, screenRect);
        return ret.intersect(item.bitmapRect) ? ret : null;
    }

    protected void notifyScroll(float offsetX, float offsetY) {
        for (PageLayoutListener l : listeners) {
            l.onScroll(offsetX, offsetY);
        }
    }

    protected void notifyScrollRect(float scaleX, float scaleY, float pivotX, float pivotY) {
        for (PageLayoutListener l : listeners) {
            l.onScrollRect(scaleX, scaleY, pivotX, pivotY);
        }
    }

    /**
     * Slot 1 becomes onPageReplaced, slot 0 onPageAdded, and any other slot, such as 2,
     * onPageRemoved.
     */
    protected void notifyPageChange(PageItem item, int slot) {
        for (PageLayoutListener l : listeners) {
            if (slot == 1) {
                l.onPageReplaced(item);
            } else if (slot == 0) {
                l.onPageAdded(item);
            } else {
                l.onPageRemoved(item);
            }
        }
    }

    public PageItem getPageByIndex(int pageNumber) {
        PageItem[] pages = getPages();
        for (PageItem p : pages) {
            if (p != null && p.rotation == pageNumber) {
                return p;
            }
        }
        return null;
    }

    /**
     * Same page-to-screen mapping as toPageRect, found by page number and not clipped to
     * bitmapRect.
     */
    public RectF toPageRectByIndex(int pageNumber, RectF screenRect) {
        PageItem targetPage = null;
        PageItem[] pages = getPages();
        for (PageItem item : pages) {
            if (item != null && item.rotation == pageNumber) {
                targetPage = item;
                break;
            }
        }

        if (targetPage == null) {
            return null;
        }

        matrix.reset();
        matrix.postScale(targetPage.scale, targetPage.scale);
        matrix.postTranslate(targetPage.bitmapRect.left,
                targetPage.bitmapRect.top);

        RectF ret = new RectF();
        matrix.mapRect(ret, screenRect);

        return ret;
    }

    public RectF toScreenRect(int pageIndex, RectF rectF) {
        PageItem item = null;
        item = getPageByIndex(pageIndex);
        if (item == null || item.rotation != pageIndex) {
            AppLog.error(TAG, "error , getScreenMappingPointF cache = " + item);
            return null;
        }
        return toPageRect(item, rectF);
    }


    @Override
    public int getLayoutType() {
        return 1;
    }

    /**
     * Screen to page coordinates: x 30 with bitmapRect.left 10 and scale 2 gives 10. Scale must be
     * non-zero, or the results are infinite or NaN.
     */
    public float[] toPageCoords(PageItem item, float x, float y) {
        float[] result = new float[2];
        result[0] = (x - item.bitmapRect.left) / item.scale;
        result[1] = (y - item.bitmapRect.top) / item.scale;
        return result;
    }

    /**
     * Only the current page is tested, and only for points inside its bitmapRect; anything else
     * returns null before the cache is queried.
     */
    public PDFPage.HitResult hitTestPage(float x, float y) {
        PageItem page = getCurrentPage();
        if (page == null) {
            return null;
        }
        if (!page.bitmapRect.contains(x, y)) {
            return null;
        }
        float[] coords = toPageCoords(page, x, y);
        final PDFPage.HitResult hit = SharedPageCache.releasePages()
                .hitTest(page.rotation, coords[0], coords[1], 1);
        return hit;
    }

    public PointF toScreenPoint(int pageIndex, PointF points) {
        PageItem item;
        item = getPageByIndex(pageIndex);
        if (item == null || item.rotation != pageIndex) {
            AppLog.error(TAG, "error , getScreenMappingPointF cache = " + item);
            return null;
        }
        PointF pointF = new PointF();
        pointF.x = (points.x * item.scale) + item.bitmapRect.left;
        pointF.y = (points.y * item.scale) + item.bitmapRect.top;
        return pointF;
    }

    /**
     * Unlike hitTestPage, the point is not checked against bitmapRect first; the result is false
     * only when there is no current page or the cache reports no match.
     */
    public boolean hitTestRect(float x, float y, RectF r) {
        PageItem page = getCurrentPage();
        if (page != null) {
            float[] coords = toPageCoords(page, x, y);
            return SharedPageCache.releasePages()
                    .containsRect(page.rotation, coords[0], coords[1], r);
        }
        return false;
    }

    public boolean hitTestText(int pageIndex, float[] pageCoords, String text) {
        return SharedPageCache.releasePages()
                .containsString(pageIndex, pageCoords[0], pageCoords[1], text);
    }
}
