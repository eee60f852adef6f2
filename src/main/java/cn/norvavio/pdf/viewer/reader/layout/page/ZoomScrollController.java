/*
 * Moves and scales a list of pages inside visibleRect. Each page keeps an offset and a size, and
 * mapItem turns them into on-screen bounds using the shared matrixValues: zoomAt multiplies its
 * scale entries, and its translation entries are rewritten for each page. Scrolls go through
 * computeScrollDelta to keep the content inside the view. applyTranslation then shifts every page,
 * calls refresh and notifies listeners. Zooms requested through zoomIfChanged are limited by
 * clampScale to minZoom and maxZoom, which updateScaleLimits derives from the largest page size,
 * and clampToBounds or centerView realign the content afterwards.
 */
package cn.norvavio.pdf.viewer.reader.layout.page;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ListIterator;

import cn.norvavio.pdf.viewer.support.GeometryUtils;

public abstract class ZoomScrollController extends PageLayout {

    /**
     * Updates the set of loaded pages after a move or a zoom; applyTranslation and zoomAt both end
     * with this call.
     */
    public void refresh() {
        updateLoadedPages();
    }

    protected void updateScaleLimits() {

        // Without a page size both ratios would divide by zero, so the limits keep their previous
        // values.
        if (maxPageWidth <= 0 || maxPageHeight <= 0) {
            return;
        }

        // The base zoom fits the widest page to the view width; the minimum never drops below 30% of it
        // and the maximum is five times it
        zoom = visibleRect.width() / maxPageWidth;
        float minScaleHeight = visibleRect.height() / maxPageHeight;
        // Example: a 1000x1500 view whose largest page is 500x1000 gives zoom 2 and a height fit
        // of 1.5, so minZoom = max(0.6, min(2, 1.5)) = 1.5 and maxZoom = 10. A very tall page can
        // pull the minimum down only as far as 0.6.
        minZoom = Math.max(zoom * 0.3f, Math.min(zoom, minScaleHeight));
        maxZoom = 5f * zoom;
    }

    // Scale each of the pages around (pivotX, pivotY) by the specified factor
    protected void scaleItems(final float pivotX, final float pivotY, final float factor) {
        final ListIterator<PageInfo> loadedPageIterator = pages.listIterator();
        while (loadedPageIterator.hasNext()) {
            final PageInfo page = loadedPageIterator.next();
            // Each offset keeps its distance to the pivot multiplied by factor, so the point under
            // the pivot stays fixed. For example, pivot 100, offset 300 and factor 2 give 500.
            page.offsetX = pivotX + (page.offsetX - pivotX) * factor;
            page.offsetY = pivotY + (page.offsetY - pivotY) * factor;
            // mapItem reads the scale already stored in matrixValues, so zoomAt must update it
            // before calling here.
            mapItem(page);
        }
    }

    public boolean moveBy(final float dx, final float dy, final boolean transition) {
        // try to get delta
        float[] trans = computeScrollDelta(dx, dy, transition);
        // if can't scroll, return false
        if (trans[0] == 0 && trans[1] == 0) {
            // False tells the caller that the content is already at its limit on both axes.
            return false;
        }
        // scroll if can
        applyTranslation(trans[0], trans[1]);
        return true;
    }

    protected void mapItem(final PageInfo item) {
        // Starting from the unscaled page size at the origin, the matrix applies the current scale
        // and then the page offset. As a result bounds.left and bounds.top equal offsetX and
        // offsetY, and the size is the page size times the scale.
        item.bounds.set(0, 0, item.pageWidth, item.pageHeight);
        // Only the translation entries are rewritten per page; all pages share the scale entries.
        matrixValues[Matrix.MTRANS_Y] = item.offsetY;
        matrixValues[Matrix.MTRANS_X] = item.offsetX;
        matrix.setValues(matrixValues);
        matrix.mapRect(item.bounds);
    }

    /**
     * Shifts every page, then refreshes the loaded pages and notifies listeners; the refresh comes
     * after the move so it sees the new bounds.
     */
    protected void applyTranslation(final float dx, final float dy) {

        // If we haven't moved anywhere, do nothing
        if (Math.abs(dx - 0) < 0.01f && Math.abs(dy - 0) < 0.01f) {
            return;
        }

        // Move the items
        translateItems(dx, dy);

        // Update displayed stuff
        refresh();

        // Notify
        notifyScrolled(dx, dy);
    }

    public boolean scrollBy(final float dx, final float dy) {
        // Goes through computeScrollDelta without the transition allowance, so the content edges
        // stop the scroll.
        return moveBy(dx, dy, false);
    }

    /**
     * Unlike scrollBy, the delta is applied as given, with no clamping to the content bounds.
     */
    public boolean scrollIfMoved(final float dx, final float dy) {
        if (dx == 0 && dy == 0) {
            return false;
        } else {
            applyTranslation(dx, dy);
            return true;
        }
    }

    /**
     * Applies the delta unclamped; moves under 0.01 on both axes are still ignored.
     */
    public void translate(final float dx, final float dy) {
        applyTranslation(dx, dy);
    }

    protected void translateItems(final float dx, final float dy) {
        final ListIterator<PageInfo> loadedPageIterator = pages.listIterator();
        while (loadedPageIterator.hasNext()) {
            final PageInfo page = loadedPageIterator.next();
            page.offsetX += dx;
            page.offsetY += dy;
            // Bounds are remapped right away so that getContentBounds and visibility checks see
            // the new positions.
            mapItem(page);
        }
    }

    protected void centerView() {
        final RectF bounds = getContentBounds();
        final float contentCentreX = (bounds.right + bounds.left) / 2;
        // If it is within a pixel, forget about it
        final float dx = (Math.abs(contentCentreX - (visibleRect.width() / 2)) > 1f) ? (visibleRect.width() / 2) - contentCentreX : 0;
        final float dy;
        // The vertical correction runs only when a gap shows above or below. Shorter content is
        // centred in the view height, content starting below 0 is pulled up to visibleRect.top,
        // and otherwise its bottom is pinned to visibleRect.bottom.
        if (bounds.top > visibleRect.top || bounds.bottom < visibleRect.bottom) {
            if (bounds.height() <= visibleRect.height()) {
                dy = -bounds.top + (visibleRect.height() - bounds.height()) / 2;
            } else if (bounds.top > 0) {
                dy = -bounds.top + visibleRect.top;
            } else {
                dy = visibleRect.bottom - bounds.bottom;
            }
        } else {
            dy = 0;
        }
        applyTranslation(dx, dy);
    }

    public void fitToPage() {
        // The ratios below are relative to the page's current on-screen size, so they act as zoom
        // factors on top of the present scale.
        final PageInfo primaryPage = findVisiblePage();
        RectF bounds = primaryPage.bounds;

        float horizontalRatio = visibleRect.width() / bounds.width();
        // The horizontal ratio divides the view width and the vertical ratio divides the view
        // height, so the smaller one fits the whole page.
        float verticalRatio = visibleRect.height() / bounds.height();

        float centerX = visibleRect.centerX();
        float centerY = visibleRect.centerY();

        // Example: a page shown at 500x2000 in a 1000x1500 view gives ratios 2 and 0.75, so the
        // page shrinks by 0.75 about the view centre. clampScale may stop short of that, and
        // clampToBounds then removes any gap left at the edges.
        zoomIfChanged(Math.min(horizontalRatio, verticalRatio), centerX, centerY);
        clampToBounds();
    }

    public void clampToBounds() {
        final RectF bounds = getContentBounds();
        // When the content covers the whole view there is nothing to correct.
        if (bounds.contains(visibleRect)) {
            return;
        }

        float dx = 0;
        float dy = 0;
        // On each axis, content narrower than the view is centred; otherwise the edge that leaves
        // a gap is pinned to the view edge. An axis with no gap keeps a delta of 0.
        if (bounds.left > visibleRect.left || bounds.right < visibleRect.right) {
            if (bounds.width() <= visibleRect.width()) {
                dx = -bounds.left + visibleRect.left + (visibleRect.width() - bounds.width()) / 2;
            } else if (bounds.left > visibleRect.left) {
                dx = -bounds.left + visibleRect.left;
            } else if (bounds.right < visibleRect.right) {
                dx = visibleRect.right - bounds.right;
            }
        }

        if (bounds.top > visibleRect.top || bounds.bottom < visibleRect.bottom) {
            if (bounds.height() <= visibleRect.height()) {
                dy = -bounds.top + visibleRect.top + (visibleRect.height() - bounds.height()) / 2;
            } else if (bounds.top > visibleRect.top) {
                dy = -bounds.top + visibleRect.top;
            } else if (bounds.bottom < visibleRect.bottom) {
                dy = visibleRect.bottom - bounds.bottom;
            }
        }
        applyTranslation(dx, dy);
    }

    public float clampScale(float factor) {
        // At or past a limit, any further zoom in that direction becomes a no-op factor of 1.
        if (factor <= 1 && matrixValues[Matrix.MSCALE_X] <= minZoom) {
            return 1;
        }
        if (factor >= 1 && matrixValues[Matrix.MSCALE_X] >= maxZoom) {
            return 1;
        }

        float currentScale = matrixValues[Matrix.MSCALE_X];
        float targetScale = currentScale * factor;

        if (currentScale >= minZoom && targetScale < minZoom) {
            // The factor is cut so the resulting scale lands exactly on the limit. For example,
            // scale 1, minZoom 0.5 and factor 0.4 give target 0.4, so factor = 0.4 * 0.5 / 0.4 =
            // 0.5.
            factor = (factor * minZoom) / targetScale;
        } else if (currentScale <= maxZoom && targetScale > maxZoom) {
            factor = (factor * maxZoom) / targetScale;
        }
        return factor;
    }

    public void zoomTo(final float factor, final float pivotX, final float pivotY) {
        // Zooms by the factor as given, skipping clampScale.
        zoomAt(factor, pivotX, pivotY);
    }

    public boolean zoomIfChanged(float factor, final float pivotX, final float pivotY) {
        // Return if no zoom really necessary
        factor = clampScale(factor);
        // A clamped factor near 1 means no visible change, so the pages, the listeners and the
        // refresh are left alone.
        if (GeometryUtils.nearlyEqual(factor, 1f)) {
            return false;
        }

        zoomAt(factor, pivotX, pivotY);
        return true;
    }

    /**
     * Returns the delta to scroll.
     *
     * @param dx         requested horizontal scroll
     * @param dy         requested vertical scroll
     * @param transition whether the first and last pages may be scrolled past their edges
     * @return the delta to scroll
     */
    public float[] computeScrollDelta(final float dx, final float dy, final boolean transition) {
        // A zero request returns zero, so moveBy reports that nothing scrolled.
        if (dx == 0 && dy == 0) {
            return new float[]{0, 0};
        }

        float deltaX = dx;
        float deltaY = dy;
        final RectF bounds = getContentBounds();

        // Keep the content inside the view in each direction; content smaller than the view is centred

        if (bounds.left + dx > visibleRect.left || bounds.right + dx < visibleRect.right) {
            if (bounds.width() <= visibleRect.width()) {
                deltaX = visibleRect.centerX() - bounds.centerX();
            } else if (bounds.left + dx > visibleRect.left) {
                deltaX = -bounds.left + visibleRect.left;
            } else {
                deltaX = visibleRect.right - bounds.right;
            }
        }

        if (bounds.top + dy > visibleRect.top || bounds.bottom + dy < visibleRect.bottom) {
            if (bounds.height() <= visibleRect.height()) {
                deltaY = visibleRect.centerY() - bounds.centerY();
            } else if (transition) {
                if (bounds.top + dy > visibleRect.top) {
                    PageInfo pageInfo = pages.getFirst();
                    if (pageInfo.rotation == 1) {
                        float dy1 = bounds.top > 0 ? 0 : -bounds.top;
                        deltaY = dy1 + (dy - dy1);
                    } else {
                        deltaY = -bounds.top;
                    }
                } else {
                    PageInfo pageInfo = pages.getLast();

                    if (pageInfo.rotation == pageCount) {
                        float dy1 = visibleRect.bottom - bounds.bottom > 0 ? 0 : -(visibleRect.bottom - bounds.bottom);
                        deltaY = (float) (dy1 + (dy - dy1) * 0.6);
                    } else {
                        deltaY = visibleRect.bottom - bounds.bottom;
                    }
                }
            } else {
                // Without transition, the edge that would leave a gap is pinned to the view edge,
                // whatever amount was requested.
                if (bounds.top + dy > visibleRect.top) {
                    deltaY = -bounds.top + visibleRect.top;
                } else {
                    deltaY = visibleRect.bottom - bounds.bottom;
                }
            }
        }

        return new float[]{deltaX, deltaY};
    }

    // Zoom by the specified factor around (pivotX, pivotY)
    protected void zoomAt(float factor, final float pivotX, final float pivotY) {
        // The scale is updated first so that the mapItem calls inside scaleItems use the new size.
        matrixValues[Matrix.MSCALE_X] *= factor;
        matrixValues[Matrix.MSCALE_Y] *= factor;
        scaleItems(pivotX, pivotY, factor);
        // Listeners get the factor and pivot before refresh updates the loaded pages.
        notifyRectChanged(factor, factor, pivotX, pivotY);
        refresh();
    }

    public void fitTop() {
        // Only the first visible page in list order is fitted; the loop stops after it whether or
        // not a zoom happened.
        ListIterator<PageInfo> pageIterator = pages.listIterator();
        while (pageIterator.hasNext()) {
            final PageInfo item = pageIterator.next();
            final RectF bounds = item.bounds;
            final boolean visible = isVisible(bounds);
            if (!visible) {
                continue;
            }
            // If clipped vertically, fix it
            if (Math.abs(bounds.top - visibleRect.top) > 0.001f || Math.abs(bounds.bottom - visibleRect.bottom) > 0.001f) {
                float factor = visibleRect.height() / bounds.height();
                // The pivot solves pivot + (top - pivot) * factor = visibleRect.top, so after
                // zooming the page's top lands on the view top and its height fills the view.
                zoomIfChanged(factor, visibleRect.left, ((visibleRect.top - (bounds.top * factor)) / (1 - factor)));
            }
            break;
        }
    }

    public void fitLeft() {
        ListIterator<PageInfo> pageIterator = pages.listIterator();
        while (pageIterator.hasNext()) {
            final PageInfo item = pageIterator.next();
            final RectF bounds = item.bounds;
            final boolean visible = isVisible(bounds);
            if (!visible) {
                continue;
            }
            // If clipped horizontally, fix it
            if (Math.abs(bounds.left - visibleRect.left) > 0.001f || Math.abs(bounds.right - visibleRect.right) > 0.001f) {
                float factor = visibleRect.width() / (bounds.right - bounds.left);
                // The pivot is chosen so the page's right edge maps onto visibleRect.right after
                // zooming; centerView then recentres the content.
                zoomIfChanged(factor, (visibleRect.right - (bounds.right * factor)) / (1 - factor), visibleRect.top);
                centerView();
            }
            break;
        }
    }

    /**
     * Returns the horizontal shift that clampToBounds would apply, without moving anything, or 0
     * when no gap shows.
     */
    public float getCenteringOffsetX() {
        final RectF bounds = getContentBounds();

        if (bounds.contains(visibleRect)) {
            // The view lies entirely within the content
            return 0;
        }

        if (bounds.left > visibleRect.left || bounds.right < visibleRect.right) {
            if (bounds.width() <= visibleRect.width()) {
                //center
                return -bounds.left + visibleRect.left + (visibleRect.width() - bounds.width()) / 2;
            } else if (bounds.left > visibleRect.left) {
                //right
                return -bounds.left + visibleRect.left;
            } else if (bounds.right < visibleRect.right) {
                //left
                return visibleRect.right - bounds.right;
            }
        }
        return 0;
    }

    /**
     * Vertical counterpart of getCenteringOffsetX, working on a copy of visibleRect. For content
     * taller than the view, any gap other than one at the top pins the bottom edge.
     */
    public float getCenteringOffsetY() {
        final RectF bounds = getContentBounds();
        final RectF visibleRect = new RectF(this.visibleRect);

        if (bounds.contains(visibleRect)) {
            // The view lies entirely within the content
            return 0;
        }
        if (bounds.top > visibleRect.top || bounds.bottom < visibleRect.bottom) {

            if (bounds.height() <= visibleRect.height()) {
                return -bounds.top + visibleRect.top + (visibleRect.height() - bounds.height()) / 2;
            } else if (bounds.top > visibleRect.top) {
                return -bounds.top + visibleRect.top;
            } else {
                return visibleRect.bottom - bounds.bottom;
            }
        }
        return 0;
    }

}
