/*
 * Lays out pages in one vertical column around an anchor page. A goTo call stores an anchor and
 * sets anchored. ensurePage then has PageLayout call layoutPageInfo, which places the anchor page
 * through layoutCurrentPage and each later page through layoutNeighborPage, stacked above the
 * first or below the last loaded page. View-rect changes arrive in updateVisibleRect, which either
 * re-anchors on the visible page or clamps the content back into view.
 */
package cn.norvavio.pdf.viewer.reader.layout.page;

import android.content.Context;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.outline.PDFDestination;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.pdf.viewer.reader.ReaderRectManager;
import cn.norvavio.pdf.viewer.reader.animation.AnimationRunner;
import cn.norvavio.pdf.viewer.support.GeometryUtils;

public class ContinuousLayout extends ZoomScrollController {
    /**
     * goToPageAligned sets these flags, and layoutCurrentPage reads them once the anchor page is
     * placed to pick a fit.
     */
    private boolean alignBottom = false;
    private boolean alignTop = false;
    /**
     * With alignMode 0 these are fractions of the page size. With any other mode they are view
     * pixels added to the visible rect's top-left corner.
     */
    private float anchorY;
    private float anchorX;
    private int alignMode;
    private boolean autoFit = true;
    private boolean firstLayout2 = true;

    public ContinuousLayout(Context context) {
    }

    private void scrollToCurrentPage() {
        PageInfo pageInfo = findVisiblePage();
        goToPage(pageInfo.rotation, pageInfo.offsetX, pageInfo.offsetY, 1);
    }

    /**
     * Setting anchored makes the next layoutPageInfo call place the page with layoutCurrentPage
     * instead of beside the loaded pages.
     */
    private void setScrollOffset(float offsetX, float offsetY, int mode) {
        anchored = true;
        anchorX = offsetX;
        anchorY = offsetY;
        alignMode = mode;
    }

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }

    /**
     * Starts a fresh column. It clears anchored so later pages become neighbors, drops every
     * loaded page, and resets the max page size to this page's size.
     */
    private void layoutCurrentPage(PageInfo pageInfo) {
        if (firstLayout2) {
            firstLayout2 = false;
        }

        anchored = false;
        releasePages();

        if (alignMode == 0) {
            RectF boundsByDegree = pageInfo.getBounds();

            // Example: anchorX 0.25, page width 600, scale 2 and visible left 0 give offsetX -300.
            float offsetX = visibleRect.left - anchorX * boundsByDegree.width() * matrixValues[0];
            float offsetY = visibleRect.top - anchorY * boundsByDegree.height() * matrixValues[4];

            pageInfo.offsetY = offsetY;
            pageInfo.offsetX = offsetX;
        } else {
            pageInfo.offsetY = visibleRect.top + anchorY;
            pageInfo.offsetX = visibleRect.left + anchorX;
        }

        mapItem(pageInfo);

        maxPageWidth = pageInfo.pageWidth;
        maxPageHeight = pageInfo.pageHeight;

        insertPage(pageInfo);

        updateScaleLimits();

        // Both flags call fitToPage, alignTop alone calls fitLeft, and alignBottom alone calls
        // fitTop. With neither flag set, the anchor offsets stand as placed.
        if (alignTop && alignBottom) {
            fitToPage();
        } else if (alignTop) {
            fitLeft();
        } else if (alignBottom) {
            fitTop();
        }
    }

    private void layoutNeighborPage(PageInfo pageInfo) {
        PageInfo firstPage = pages.getFirst();
        PageInfo lastPage = pages.getLast();

        float pageWidth = pageInfo.pageWidth;
        float pageHeight = pageInfo.pageHeight;

        float scaleX = matrixValues[0];
        float scaleY = matrixValues[4];

        if (pageHeight > maxPageHeight) {
            maxPageHeight = pageHeight;
            updateScaleLimits();
        }

        if (pageWidth > maxPageWidth) {
            maxPageWidth = pageWidth;
            updateScaleLimits();
        }

        int degree = pageInfo.rotation;

        // A page numbered one below the first goes above it. For example, first offsetY 1000,
        // height 800, scale 1 and gap 5 give offsetY 195. The page is centered against its
        // neighbor, so a 500-wide page next to a 600-wide one at scale 2 shifts right by 100. A
        // page adjacent to neither end keeps zero offsets.
        if (degree == firstPage.rotation - 1) {
            pageInfo.offsetY = firstPage.offsetY - (pageHeight * scaleY + scaleGap(scaleY));
            pageInfo.offsetX = firstPage.offsetX + (firstPage.pageWidth - pageInfo.pageWidth) * scaleX / 2;
        } else if (degree == lastPage.rotation + 1) {
            pageInfo.offsetY = lastPage.offsetY + (lastPage.pageHeight * scaleY + scaleGap(scaleY));
            pageInfo.offsetX = lastPage.offsetX + (lastPage.pageWidth - pageInfo.pageWidth) * scaleX / 2;
        }

        mapItem(pageInfo);

        insertPage(pageInfo);
    }

    @Override
    public void updateVisibleRect(RectF visibleRect, boolean refresh) {
        RectF newVisibleRect;
        if (isVertical()) {
            newVisibleRect = new RectF(visibleRect);
            newVisibleRect.bottom = ReaderRectManager.getInstance().getViewRect().bottom;
        } else {
            newVisibleRect = new RectF(visibleRect);
        }

        if (GeometryUtils.rectsEqual(this.visibleRect, newVisibleRect)) {
            return;
        }

        // The change counts as a rotation when a new side equals the old opposite side, for
        // example 1080x1920 becoming 1920x1080. In that case no clamp runs below.
        boolean orientationChanged = newVisibleRect.width() == this.visibleRect.height() || newVisibleRect.height() == this.visibleRect.width();

        this.contentBounds.set(this.visibleRect);
        this.previousRect.set(this.visibleRect);
        this.visibleRect.set(newVisibleRect);

        updateScaleLimits();

        // With refresh, the layout re-anchors on the visible page. Otherwise content that no
        // longer covers the view is clamped back, unless autoFit is off or the view just rotated.
        if (refresh) {
            scrollToCurrentPage();
        } else {
            RectF contentBounds = getContentBounds();

            if (!orientationChanged && !contentBounds.contains(this.visibleRect) && autoFit) {
                clampToBounds();
            }
        }

        if (!this.ready) {
            this.ready = true;
            refreshFor(visibleRect);
        }
    }

    @Override
    public void clampToBounds() {
        // Does nothing while AnimationRunner reports that a scroll is in progress.
        if (AnimationRunner.getInstance().isScrolling()) {
            return;
        }

        super.clampToBounds();
    }

    private void refreshFor(RectF refreshVisibleRect) {
        if (alignTop && !pages.isEmpty()) {
            scrollBy(refreshVisibleRect.left, refreshVisibleRect.top);
        }

        clampToBounds();
    }

    @Override
    protected void layoutPageInfo(PageInfo pageInfo) {
        if (anchored) {
            layoutCurrentPage(pageInfo);
        } else {
            layoutNeighborPage(pageInfo);
        }
    }

    /**
     * The last argument selects the anchor mode. Through goToPageAnchored, alignTop and
     * alignBottom both end up false.
     */
    public void goToPage(int pageNumber, float alignOffsetX, float alignOffsetY, int settingType) {
        goToPageAnchored(pageNumber, alignOffsetX, alignOffsetY, settingType, false);
    }

    public void goToPageAnchored(int pageNumber, float align1, float align2, int settingType, boolean anchored) {
        goToPageAligned(pageNumber, align1, align2, settingType, anchored, false);
    }

    public void goToPageAligned(int pageNumber, float offsetX, float offsetY, int settingType, boolean alignTop, boolean alignBottom) {
        currentPage = pageNumber;
        setScrollOffset(offsetX, offsetY, settingType);
        this.alignTop = alignTop;
        this.alignBottom = alignBottom;

        // ensurePage builds the anchor page through layoutCurrentPage. updateLoadedPages then adds
        // neighbors until the view is covered.
        ensurePage(pageNumber);

        if (ready) {
            clampToBounds();
            clampToBounds();
        }
    }

    public void goToPageTop(int pageNumber, float offsetY) {
        PageInfo findPage = findVisiblePage();
        float offsetX;

        if (findPage != null) {
            // getPageDensity supplies the same value buildPageInfo uses as the page width. For
            // example, a visible page 600 wide and a 500-wide target give offsetInPage 50.
            float pageWidth = SharedPageCache.getInstance().getPageDensity(pageNumber);
            float offsetInPage = (findPage.pageWidth - pageWidth) / 2f;
            offsetX = findPage.offsetX - visibleRect.left + offsetInPage;
            goToPage(pageNumber, offsetX, offsetY, 1);
        } else {
            goToPage(pageNumber, 0, offsetY, 1);
        }
    }

    public void goToDestination(PDFDestination destination) {
        int mode = destination.getZoomMode();
        int pageNumber = destination.getPageNumber();
        float[] pageBounds = destination.getZoomParams();
        float scale = matrixValues[0];

        // zoomParams is read according to the mode. Mode 0 takes left, top and zoom; modes 2/6 and
        // 3/7 take index 0; mode 4 takes a left, top, right, bottom rect. Any other mode does
        // nothing.
        switch (mode) {
            case 0:
                float zoom = pageBounds[2];
                // A zoom of 0 keeps the current scale. The scale is re-read because setZoom may
                // clamp it.
                if (zoom != 0) {
                    setZoom(zoom);
                }
                float scaleX = matrixValues[0];
                goToPage(pageNumber, -pageBounds[0] * scaleX, -pageBounds[1] * scaleX, 1);
                break;
            case 1:
            case 5:
                goToPageAligned(pageNumber, 0, 0, 1, true, true);
                break;
            case 2:
            case 6:
                // scale was read before the switch, so these offsets use the zoom in force on
                // entry.
                goToPageAligned(pageNumber, 0, -scale * pageBounds[0], 1, true, false);
                break;
            case 3:
            case 7:
                goToPageAligned(pageNumber, -scale * pageBounds[0], 0, 1, false, true);
                break;
            case 4:
                float width = pageBounds[2] - pageBounds[0];
                float height = pageBounds[3] - pageBounds[1];
                // In mode 4 the zoom is the smaller of the two ratios of the view to the given
                // rect.
                float newZoom = Math.min(visibleRect.width() / width, visibleRect.height() / height);
                setZoom(newZoom);

                // Example: a 300x400 rect in a 1080x1920 view gives min(3.6, 4.8) = 3.6. The scale
                // is negated so the rect's top-left lands at the view's top-left.
                scale = -matrixValues[0];
                goToPage(pageNumber, scale * pageBounds[0], scale * pageBounds[1], 1);
                break;
        }
    }
}
