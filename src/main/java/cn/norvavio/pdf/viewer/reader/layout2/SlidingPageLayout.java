/*
 * Places pages side by side around the current page: each placed page goes into its slot, is laid
 * out with the current page mode and announced to listeners, and then ensureNeighbors requests the
 * next missing page, so one createPage call cascades until the window is full. goToPage resets the
 * window and starts that cascade at the target page.
 */
package cn.norvavio.pdf.viewer.reader.layout2;

import android.graphics.RectF;

import cn.norvavio.pdf.viewer.reader.k.params.ZoomParams;
import cn.norvavio.pdf.viewer.support.GeometryUtils;

public class SlidingPageLayout extends SinglePageCache {
    public SlidingPageLayout() {

    }

    /**
     * Mode 2 is used for all three slots when zoom exceeds 1.0, mode 1 otherwise.
     */
    private void applyZoomToPages() {
        final int mode;
        if (zoom > 1.0) {
            mode = 2;
        } else {
            mode = 1;
        }
        layoutPage(getCurrentPage(), mode);
        layoutPage(getNextPage(), mode);
        layoutPage(getPrevPage(), mode);
    }

    public void updateViewRect(RectF last, RectF current) {
        // An unchanged rectangle returns early, skipping the relayout and recentering.
        if (GeometryUtils.rectsEqual(viewRect, current)) return;
        viewRect.set(current);
        applyZoomToPages();
        centerPage();
    }

    public boolean isAnyVisible() {
        return isNextVisible() || isPrevVisible();
    }

    public boolean isNextVisible() {
        final PageItem item = getNextPage();
        // Counts as visible once the next page's left edge lies left of the view's right edge.
        return item != null && item.viewRect.left < viewRect.right;
    }

    public boolean isPrevVisible() {
        final PageItem item = getPrevPage();
        return item != null && item.viewRect.right > viewRect.left;
    }

    public void goToPage(ZoomParams zoom) {
        int targetPageIndex = zoom.getPage();
        if (targetPageIndex < 1 || targetPageIndex > pageCount) {
            targetPageIndex = 1;
        }
        // reset runs before currentIndex changes, so placePage compares new items against the
        // target page. Example: target 5 of 10 creates page 5, whose placement requests page 6,
        // which in turn requests page 4.
        reset();
        currentIndex = targetPageIndex;
        viewport = zoom;
        pageMode = 3;
        createPage(currentIndex);
        centerPage();
    }

    public void goToPage(int pageIndex) {
        if (pageIndex < 1 || pageIndex > pageCount) {
            pageIndex = 1;
        }
        reset();
        currentIndex = pageIndex;
        pageMode = 4;
        createPage(currentIndex);
        centerPage();
    }

    public boolean hasPrevPage() {

        return ((currentIndex - 1) > 0 && getPrevPage() != null);
    }

    public boolean hasNextPage() {
        return ((currentIndex + 1) <= pageCount && getNextPage() != null);
    }

    @Override
    protected void placePage(PageItem item) {
        // A page that is neither the current one nor directly beside it is not stored in any slot.
        if (item.rotation == currentIndex) {
            placeCurrentPage(item);
        } else if (item.rotation == currentIndex - 1) {
            placePrevPage(item);
        } else if (item.rotation == currentIndex + 1) {
            placeNextPage(item);
        }
    }

    private void placeNextPage(PageItem item) {
        item.slot = 2;
        layoutPage(item, pageMode);
        pages[2] = item;
        notifyPageChange(item, 2);
        ensureNeighbors();
    }

    private void placePrevPage(PageItem item) {
        item.slot = 0;
        layoutPage(item, pageMode);
        pages[0] = item;
        notifyPageChange(item, 0);
        ensureNeighbors();
    }

    private void placeCurrentPage(PageItem item) {
        item.slot = 1;
        layoutPage(item, pageMode);
        pages[1] = item;
        notifyPageChange(item, 1);
        ensureNeighbors();
    }

    @Override
    public void updateVisibleRect(RectF newRect, boolean fromLeft) {

    }
}
