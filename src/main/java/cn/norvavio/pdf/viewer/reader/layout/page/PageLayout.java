/*
 * Keeps an ordered run of loaded pages around the visible rect and maps points and rects between
 * view and page coordinates. updateLoadedPages builds the anchor page when needed, trims pages
 * outside the view and adds neighbors until the view is covered. Placing each new page is left to
 * the subclass's layoutPageInfo. pages stays sorted by the number in each PageInfo's rotation
 * field, and every insert or release is reported to the LayoutListeners. One shared matrixValues
 * array holds the scale at indexes 0 and 4, and the mapping helpers write a page's offsets into
 * indexes 2 and 5.
 */
package cn.norvavio.pdf.viewer.reader.layout.page;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.util.CoreUtils;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.reader.ReaderRectManager;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowManager;
import cn.norvavio.pdf.viewer.reader.layout.BaseLayout;
import cn.norvavio.pdf.viewer.support.MatrixUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public abstract class PageLayout extends BaseLayout {
    /**
     * Gap between stacked pages before scaling. scaleGap multiplies it by the current scale.
     */
    private static final int PAGE_GAP_DP = 5;

    /**
     * False while visibleRect still holds the screen size set in the constructor. setVisibleRect
     * or ContinuousLayout.updateVisibleRect sets it to true.
     */
    protected boolean ready;
    private ArrayList<LayoutListener> listeners;
    /**
     * Loaded pages in ascending page-number order, as insertPage maintains it. Trimming in
     * updateLoadedPages never drops the list below three pages.
     */
    protected LinkedList<PageInfo> pages;
    protected RectF previousRect;
    protected RectF visibleRect;
    protected RectF contentBounds;
    /**
     * When set, the next updateLoadedPages pass builds the page numbered currentPage as a new
     * anchor.
     */
    protected boolean anchored;
    protected Matrix matrix;
    /**
     * A 3x3 matrix in Android Matrix value order, starting as identity. The whole layout shares
     * it, and getMatrixValues hands it out directly.
     */
    protected float[] matrixValues;
    /**
     * Stays -1 until a subclass records the size of a laid-out page.
     */
    protected float maxPageHeight;
    protected float maxPageWidth;
    protected int pageCount;
    protected float maxZoom;
    protected float minZoom;
    protected float zoom;
    protected int pageGap;
    protected int currentPage;
    private boolean firstLayout;

    protected abstract void layoutPageInfo(PageInfo pageInfo);

    static {
        CoreUtils.scale(20);
    }

    public PageLayout() {
        contentBounds = new RectF();
        visibleRect = new RectF();
        previousRect = new RectF();
        ready = true;
        pageGap = PAGE_GAP_DP;
        maxPageWidth = -1;
        maxPageHeight = -1;
        pages = new LinkedList<>();
        matrixValues = new float[]{
                1.0f,
                0.0f,
                0.0f,
                0.0f,
                1.0f,
                0.0f,
                0.0f,
                0.0f,
                1.0f};
        matrix = new Matrix();
        listeners = new ArrayList<>();
        anchored = false;
        currentPage = 1;
        minZoom = 1;
        maxZoom = 1;
        zoom = 1;
        firstLayout = true;
        initPageCount();

        // The draw window's page rect becomes the first view rect if it is already known.
        // Otherwise the full screen size is used, and ready stays false until a real rect arrives.
        visibleRect.set(DrawWindowManager.getInstance().getPageRect());
        if (visibleRect.isEmpty()) {
            ready = false;
            visibleRect.set(0, 0,
                    ScreenInfo.getWidthPx(), ScreenInfo.getHeightPx());
        } else {
            if (isVertical()) {
                visibleRect.bottom = ReaderRectManager.getInstance().getViewRect().bottom;
            }
        }
    }

    /**
     * Builds a page and lets the subclass place it. Adding it to pages is up to the subclass,
     * which ContinuousLayout does through insertPage.
     */
    private PageInfo createPage(int pageNumber) {
        prepareCreatePage(pageNumber);

        PageInfo pageInfo = buildPageInfo(pageNumber);

        layoutPageInfo(pageInfo);

        return pageInfo;
    }

    private PageInfo buildPageInfo(int pageNumber) {
        PageInfo pageInfo = new PageInfo(pageNumber);

        // Width takes the cache's getPageDensity value and height its getPageScale value for this
        // page number.
        float pageDensity = SharedPageCache.getInstance().getPageDensity(pageInfo.rotation);
        float pageScale = SharedPageCache.getInstance().getPageScale(pageInfo.rotation);

        pageInfo.width = pageDensity;
        pageInfo.height = pageScale;

        setPageSize(pageInfo, pageDensity, pageScale);

        pageInfo.getBounds().set(0, 0, pageInfo.pageWidth, pageInfo.pageHeight);

        if (firstLayout) {
            firstLayout = false;
        }

        return pageInfo;
    }

    public void addListener(LayoutListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LayoutListener listener) {
        listeners.remove(listener);
    }

    /**
     * The cached PDFPage loses the force-refresh flag that insertPage set when the page entered
     * the list.
     */
    protected void releasePage(PageInfo pageInfo) {
        PDFPage page = SharedPageCache.getInstance().getPage(pageInfo.rotation);
        if (page != null) {
            page.setForceRefresh(false);
        }

        pages.remove(pageInfo);
        notifyPageChanged(pageInfo, false);
    }

    protected void notifyScrolled(float offsetX, float offsetY) {
        for (LayoutListener listener : listeners) {
            listener.onScrolled(offsetX, offsetY);
        }
    }

    @Override
    public void dispose() {
        // Listeners are cleared before pages are released, so dispose sends no onPageRemoved
        // callbacks.
        super.dispose();
        this.listeners.clear();
        releasePages();
    }

    protected PageInfo ensurePage(int pageNumber) {
        PageInfo page = createPage(pageNumber);
        updateLoadedPages();
        return page;
    }

    protected void releasePages() {
        // Iterator.remove allows removal while walking the list. Each page is reported only after
        // it has left the list.
        Iterator<PageInfo> iterator = pages.iterator();

        while (iterator.hasNext()) {
            PageInfo pageInfo = iterator.next();
            PDFPage page = SharedPageCache.getInstance().getPage(pageInfo.rotation);

            if (page != null) {
                page.setForceRefresh(false);
            }

            iterator.remove();
            notifyPageChanged(pageInfo, false);
        }
    }

    public float[] getMatrixValues() {
        return matrixValues;
    }

    /**
     * Returns the first page that overlaps the view vertically. If none does, it returns the last
     * loaded page, and it returns null only when nothing is loaded.
     */
    protected PageInfo findVisiblePage() {
        PageInfo pageInfo = null;
        for (int i = 0; i < pages.size(); i++) {
            pageInfo = pages.get(i);
            if (isVisible(pageInfo.getBounds())) {
                break;
            }
        }

        return pageInfo;
    }

    public float getZoom() {
        return zoom;
    }

    public RectF getPreviousRect() {
        return previousRect;
    }

    public RectF getVisibleRect() {
        return visibleRect;
    }

    public float getMinZoom() {
        return minZoom;
    }

    /**
     * Recomputes over all loaded pages and returns the shared contentBounds object, which the next
     * call overwrites.
     */
    public RectF getContentBounds() {
        return computeBounds(true);
    }

    public int getPageCount() {
        return pageCount;
    }

    public LinkedList<PageInfo> getPages() {
        return this.pages;
    }

    public void initPageCount() {
        pageCount = DocumentSession.getInstance().getPageCount();
    }

    /**
     * Loops until a pass neither creates nor needs a page. When pages is empty or anchored is set,
     * it first builds currentPage with anchored true, which ContinuousLayout takes as the cue to
     * lay it out as the anchor.
     */
    protected void updateLoadedPages() {
        while (true) {
            if (pages.size() <= 0 || anchored) {
                if (!anchored) {
                    anchored = true;
                }

                createPage(currentPage);
            }

            // Drop pages that lie completely above or below the visible area
            while (pages.size() > 3 && !(pages.get(1).getBounds().bottom > visibleRect.top)) {
                releasePage(pages.getFirst());
            }

            // As at the top, a page is dropped only when its inner neighbor is also out of view,
            // here meaning top at or below visibleRect.bottom. One page beyond each edge therefore
            // stays loaded.
            while (pages.size() > 3 && !(pages.get(pages.size() - 2).getBounds().top < visibleRect.bottom)) {
                releasePage(pages.getLast());
            }

            PageInfo first = pages.getFirst();
            PageInfo last = pages.getLast();
            RectF bounds = first.getBounds();

            // Each pass adds one page, and continue reruns the trim first. Growth stops at
            // pageCount below and at page 1 above. Example: last page top 1500, view bottom 1920,
            // 10 pages and last page 4 means page 5 is built.
            if (last.getBounds().top < visibleRect.bottom && last.rotation < pageCount) {
                createPage(last.rotation + 1);
                continue;
            }

            if (bounds.bottom > visibleRect.top && first.rotation > 1) {
                createPage(first.rotation - 1);
                continue;
            }

            return;
        }
    }

    private void notifyPageChanged(PageInfo pageInfo, boolean isAdded) {
        for (LayoutListener listener : listeners) {
            if (isAdded) {
                listener.onPageAdded(pageInfo);
            } else {
                listener.onPageRemoved(pageInfo);
            }
        }
    }

    /**
     * Clamps only when maxZoom and minZoom differ and neither is 1. At the initial 1/1 limits any
     * value is accepted. Example: limits 0.5 to 4 turn 6 into 4.
     */
    public void setZoom(float newZoom) {
        if (maxZoom != minZoom && maxZoom != 1 && minZoom != 1) {
            if (newZoom > maxZoom) {
                newZoom = maxZoom;
            } else if (newZoom < minZoom) {
                newZoom = minZoom;
            }
        }

        matrixValues[0] = newZoom;
        matrixValues[4] = newZoom;
    }

    public boolean isPageVisible(int pageNumber) {
        PageInfo pageInfo = getPage(pageNumber);

        if (pageInfo != null) {
            return isVisible(pageInfo.getBounds());
        }

        return false;
    }

    private void setPageSize(PageInfo pageInfo, float width, float height) {
        pageInfo.width = width;
        pageInfo.height = height;

        pageInfo.pageWidth = width;
        pageInfo.pageHeight = height;
    }

    protected void notifyRectChanged(float scaleX, float scaleY, float pivotX, float pivotY) {
        for (LayoutListener listener : listeners) {
            listener.onRectChanged(scaleX, scaleY, pivotX, pivotY);
        }
    }

    /**
     * Tests only the vertical axis, with strict bounds. A page whose bottom is 100 against a
     * visibleRect.top of 100 counts as not visible.
     */
    public final boolean isVisible(RectF bounds) {
        return bounds.bottom > visibleRect.top && bounds.top < visibleRect.bottom;
    }

    /**
     * The horizontal range uses only pages that pass the includeHidden or visibility filter, while
     * the vertical range uses every loaded page. With no pages, the result is an empty rect at the
     * origin.
     */
    public RectF computeBounds(boolean includeHidden) {
        float minX = 0;
        float minY = 0;
        float maxX = 0;
        float maxY = 0;
        boolean hasWidth = false;
        boolean hasHeight = false;

        for (ListIterator<PageInfo> iterator = pages.listIterator(); iterator.hasNext(); ) {
            RectF visibleBounds = iterator.next().getBounds();

            if (includeHidden || isVisible(visibleBounds)) {
                if (hasWidth) {
                    if (visibleBounds.left < minX) {
                        minX = visibleBounds.left;
                    }

                    if (visibleBounds.right > maxX) {
                        maxX = visibleBounds.right;
                    }
                } else {
                    minX = visibleBounds.left;
                    maxX = visibleBounds.right;
                    hasWidth = true;
                }
            }

            if (hasHeight) {
                if (visibleBounds.top < minY) {
                    minY = visibleBounds.top;
                }

                if (visibleBounds.bottom > maxY) {
                    maxY = visibleBounds.bottom;
                }
            } else {
                minY = visibleBounds.top;
                maxY = visibleBounds.bottom;
                hasHeight = true;
            }
        }

        contentBounds.set(minX, minY, maxX, maxY);

        return contentBounds;
    }

    @Override
    public void setVisibleRect(RectF visibleRect) {
        this.ready = true;
        this.visibleRect.set(visibleRect);
    }

    /**
     * The new page goes before the first page with a larger number, or at the end, so a duplicate
     * number lands after its twin. Its cached PDFPage is flagged for forced refresh.
     */
    protected void insertPage(PageInfo pageInfo) {
        PDFPage page = SharedPageCache.getInstance().getPage(pageInfo.rotation);
        if (page != null) {
            page.setForceRefresh(true);
        }

        boolean inserted = false;

        for (int i = 0; i < pages.size(); i++) {
            PageInfo currentPage = pages.get(i);

            if (currentPage.rotation > pageInfo.rotation) {
                pages.add(i, pageInfo);
                inserted = true;
                break;
            }
        }

        if (!inserted) {
            pages.addLast(pageInfo);
        }

        notifyPageChanged(pageInfo, true);
    }

    public PageInfo getPage(int pageNumber) {
        for (int i = 0; i < pages.size(); i++) {
            PageInfo pageInfo = pages.get(i);
            if (pageInfo.rotation == pageNumber) {
                return pageInfo;
            }
        }

        return null;
    }

    /**
     * Maps rectF from page space to view space, using the page's offsets as the translation. This
     * writes the offsets into slots 2 and 5 of the shared matrixValues, which getMatrixValues
     * callers also see, and the other mapping helpers do the same.
     */
    public RectF getPageMatrixRect(int pageNumber, RectF rectF) {
        PageInfo pageInfo = getPage(pageNumber);

        if (pageInfo == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        matrixValues[2] = pageInfo.offsetX;
        matrixValues[5] = pageInfo.offsetY;
        matrix.setValues(matrixValues);

        RectF resultRect = new RectF();
        matrix.mapRect(resultRect, rectF);

        return resultRect;
    }

    protected float scaleGap(float scale) {
        return (float) pageGap * scale;
    }

    /**
     * RectF.intersect trims the mapped rect to the page bounds in place. Returns null when they do
     * not overlap or the page is not loaded.
     */
    public RectF getVisiblePartOfPage(int pageNumber, RectF pageRect) {
        PageInfo pageInfo = getPage(pageNumber);

        if (pageInfo == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        matrixValues[2] = pageInfo.offsetX;
        matrixValues[5] = pageInfo.offsetY;
        matrix.setValues(matrixValues);

        RectF resultRect = new RectF();
        matrix.mapRect(resultRect, pageRect);

        return resultRect.intersect(pageInfo.getBounds()) ? resultRect : null;
    }

    public PageInfo findPageContaining(RectF rectF) {
        for (int i = 0; i < pages.size(); i++) {
            PageInfo pageInfo = pages.get(i);

            if (pageInfo.getBounds().contains(rectF)) {
                return pageInfo;
            }
        }

        return null;
    }

    public Matrix getPageMatrix(int rotation) {
        PageInfo pageInfo = getPage(rotation);

        if (pageInfo == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        matrixValues[2] = pageInfo.offsetX;
        matrixValues[5] = pageInfo.offsetY;
        matrix.setValues(matrixValues);

        return matrix;
    }

    /**
     * Hit-tests the cached page at the point converted to page units. Returns null when no loaded
     * page contains the point.
     */
    public PDFPage.HitResult findLinkAt(float x, float y) {
        PageInfo pageInfo = getPageAt(x, y);
        PDFPage.HitResult result = null;

        if (pageInfo != null) {
            float[] coords = toPageCoords(pageInfo, x, y);
            result = SharedPageCache.getInstance().hitTest(pageInfo.rotation, coords[0], coords[1], 1);
        }

        return result;
    }

    public PointF mapPointToPage(int pageNumber, PointF point) {
        PageInfo pageInfo = getPage(pageNumber);

        if (pageInfo == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        matrixValues[2] = pageInfo.offsetX;
        matrixValues[5] = pageInfo.offsetY;
        matrix.setValues(matrixValues);

        PointF newPoint = new PointF(point.x, point.y);
        MatrixUtils.mapPoint(matrix, newPoint);

        return newPoint;
    }

    public PageInfo getPageAt(float x, float y) {
        for (int i = 0; i < pages.size(); i++) {
            PageInfo pageInfo = pages.get(i);

            if (pageInfo.getBounds().contains(x, y)) {
                return pageInfo;
            }
        }

        return null;
    }

    /**
     * Subtracts the page's top-left bound and divides by the scale. Example: bounds.left 40, x 140
     * and scale 2 give 50.
     */
    public float[] toPageCoords(PageInfo pageInfo, float x, float y) {
        float[] position = new float[2];
        RectF bounds = pageInfo.getBounds();
        float widthOffset = x - bounds.left;

        position[0] = widthOffset / matrixValues[0];
        position[1] = (y - bounds.top) / matrixValues[4];

        return position;
    }

    public RectF toPageSpace(PageInfo pageInfo, RectF rectF) {
        Matrix matrix = new Matrix();
        matrixValues[2] = pageInfo.offsetX;
        matrixValues[5] = pageInfo.offsetY;
        matrix.setValues(matrixValues);

        Matrix invertedMatrix = new Matrix();
        // If the matrix cannot be inverted, for example with a zero scale, the result stays an
        // empty rect at the origin.
        boolean invertible = matrix.invert(invertedMatrix);
        RectF pageRect = new RectF();

        if (invertible) {
            invertedMatrix.mapRect(pageRect, rectF);
        }

        return pageRect;
    }

    /**
     * Returns false when no loaded page is under the point. Otherwise it returns the cache's
     * containsRect answer for the point in page units.
     */
    public boolean selectTextAt(float x, float y, RectF rectF) {
        PageInfo pageInfo = getPageAt(x, y);

        if (pageInfo != null) {
            float[] coords = toPageCoords(pageInfo, x, y);
            return SharedPageCache.getInstance().containsRect(pageInfo.rotation, coords[0], coords[1], rectF);
        }

        return false;
    }

    /**
     * Takes page-unit coordinates as they are and does not check that the page is loaded.
     */
    public boolean findTextAt(int pageNumber, float[] point, String text) {
        return SharedPageCache.getInstance().containsString(pageNumber, point[0], point[1], text);
    }

    private void prepareCreatePage(int pageNumber) {
    }

    public static boolean isVertical() {
        return false;
    }

    @Override
    public int getLayoutType() {
        return 1;
    }
}
