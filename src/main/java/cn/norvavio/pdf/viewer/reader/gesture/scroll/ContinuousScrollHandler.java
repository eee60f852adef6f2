/*
 * Handles gestures for the sliding page layout. Drags and pinches pass straight to the layout, and
 * each release is resolved in one of three ways: the current page is fitted back into the view,
 * the gesture flings within the page's bounds, or a neighbouring page scrolls into place.
 * pendingAction records which neighbour is animating in, so that onAnimationEnd can commit the
 * page change to the layout and then call ensureNeighbors. scrollToPrevPage and scrollToNextPage
 * act on the neighbour their bodies fetch, with scrollToPrevPage using getNextPage and
 * scrollToNextPage using getPrevPage, and they set pendingAction to match.
 */
package cn.norvavio.pdf.viewer.reader.gesture.scroll;

import android.graphics.RectF;

import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowManager;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;
import cn.norvavio.pdf.viewer.reader.view.gesture.BaseGestureHandler;
import cn.norvavio.pdf.viewer.reader.control.scroll.ZoomAction;
import cn.norvavio.pdf.viewer.support.GeometryUtils;

public class ContinuousScrollHandler extends BaseGestureHandler {

    // 1: none, 2: previous page, 4: next page, 8: zoom
    private int pendingAction;

    private SlidingPageLayout pagesLogic;

    public ContinuousScrollHandler(PDFRenderView view) {
        super(view);

        // Starts idle; only onAnimationEnd, applyPageRects and fitToBounds set it back to 1.
        pendingAction = 1;
        pagesLogic = (SlidingPageLayout) renderView.getBaseLogic();
    }

    @Override
    public boolean flipByDirection(boolean next) {
        return next ? scrollToNextPage() : scrollToPrevPage();
    }

    @Override
    protected void applyPageRects(RectF oldRect, RectF newRect) {
        // A view-rect change cancels any pending page move, because its target was computed from
        // the old rects.
        if (pendingAction != 1) {
            resetFlip();
            pendingAction = 1;
        }

        pagesLogic.updateViewRect(oldRect, newRect);
    }

    @Override
    public void onScrollEnd(float dx, float dy) {
        if (locked) {
            return;
        }

        if (Math.abs((int) dx) == 0 && Math.abs((int) dy) == 0) {
            return;
        }

        if (isAnimating()) {
            return;
        }

        boolean next = dx > 0;
        // If the neighbour in the release direction is already partly in view, the current page is
        // simply fitted back rather than flung.
        boolean left = next && pagesLogic.isNextVisible()
                || (!next && pagesLogic.isPrevVisible());

        if (left) {
            fitToBounds();
        } else {

            PageItem page = pagesLogic.getCurrentPage();
            RectF viewRect = pagesLogic.getViewRect();

            // Each value is the distance from a view edge to the matching bitmap edge, rounded by
            // adding 0.5 before truncating. Example: view left 0 and bitmap left -30.4 give
            // dxRight 30.4, so right is 30.
            float dxRight = viewRect.left - page.bitmapRect.left;
            int right = (int) (dxRight + 0.5);

            float dxLeft = viewRect.right - page.bitmapRect.right;
            int leftEdge = (int) (dxLeft + 0.5);
            int bottom = (int) (viewRect.bottom - page.bitmapRect.bottom + 0.5);
            int top = (int) (viewRect.top - page.bitmapRect.top + 0.5);
            // More than 10 px of the page still hidden on the release side means the fling stays
            // on this page, bounded by those edge distances, instead of changing pages.
            boolean rightEndge = dxRight > 10.0F && next;
            boolean leftEndge2 = page.bitmapRect.right - viewRect.right > 10.0F && !next;

            if (rightEndge || leftEndge2) {
                super.fling(0, 0, dx, dy, leftEdge, right, bottom, top);
            } else {

                if (Math.abs((int) dx) != 0) {
                    flipByDirection(next);
                } else {
                    // With no horizontal movement there is nothing to flip, so the fling is
                    // vertical only, within the page's top and bottom distances and very wide
                    // horizontal bounds.
                    super.fling(0, 0, dx, dy, -16777215, 16777215, bottom, top);
                }
            }
        }
    }

    @Override
    public void settleToNearestPage() {
        if (pagesLogic == null || isAnimating() || locked) {
            return;
        }

        if (pagesLogic.isPrevVisible()) {
            PageItem page = pagesLogic.getPrevPage();

            // The previous page is brought in once its right edge reaches the view's centre;
            // otherwise the current page is fitted back.
            if (page.viewRect.right >= pagesLogic.getViewRect().centerX()) {
                scrollToNextPage();
            } else {
                fitToBounds();
            }
        } else if (pagesLogic.isNextVisible()) {

            PageItem page = pagesLogic.getNextPage();

            // getNextPage can return null here, so the method stops without settling.
            if (page == null) {
                return;
            }

            if (page.viewRect.left <= pagesLogic.getViewRect().centerX()) {
                scrollToPrevPage();
            } else {
                fitToBounds();
            }
        } else {
            fitToBounds();
        }
    }

    @Override
    public float getZoomScale() {
        return pagesLogic.getCurrentPage().scale;
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();

        // Every animation start also runs fitToBounds, which may start a zoom or scroll and
        // overwrite pendingAction.
        fitToBounds();
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();

        // Codes 1 and 8 fall to default and do not change the page.
        switch (pendingAction) {
            case 2:
                pagesLogic.goToPreviousPage();
                break;

            case 4:
                pagesLogic.goToNextPage();
                break;

            default:
                break;
        }

        pendingAction = 1;
        // Runs after every animation so the layout can prepare the pages beside the now-current
        // one.
        pagesLogic.ensureNeighbors();
    }

    public float getScale() {
        return pagesLogic.getZoom();
    }

    public boolean fitToBounds() {
        PageItem page = pagesLogic.getCurrentPage();

        boolean scaled = false;
        float scale = 1;
        // A zoom below 1, but not nearly 1, is undone by zooming by its inverse around the page
        // centre. Example: zoom 0.5 gives factor 2 and pendingAction 8.
        if (!GeometryUtils.nearlyEqual(pagesLogic.getZoom(), 1.0f)
                && pagesLogic.getZoom() < 1) {
            scaled = true;
            float inverse = 1.0f / pagesLogic.getZoom();
            scale = inverse;
        }

        float dx1 = 0;
        float dy1 = 0;
        if (scaled) {
            ZoomAction action = new ZoomAction(scale, scale, page.viewRect.centerX(), page.viewRect.centerY());
            this.startZoom(action);
            pendingAction = 8;
        } else {

            RectF pageRect = pagesLogic.getViewRect();

            // On each axis, a page smaller than the view is centred. Otherwise a gap at the
            // leading edge is closed first, and the trailing edge only when the leading one is not
            // showing a gap. Example: view left 0 and bitmap left 20 give dx1 -20.
            if (page.bitmapRect.width() < pageRect.width()) {
                dx1 = pageRect.centerX() - page.bitmapRect.centerX();
            } else {
                float left = page.bitmapRect.left;
                float x = pageRect.left;
                if (left > x) {
                    dx1 = x - left;
                } else {
                    float right = page.bitmapRect.right;
                    float x2 = pageRect.right;
                    if (right < x2) {
                        dx1 = x2 - right;
                    }
                }
            }

            if (page.bitmapRect.height() < pageRect.height()) {
                dy1 = pageRect.centerY() - page.bitmapRect.centerY();
            } else {

                float top = page.bitmapRect.top;
                float y = pageRect.top;
                if (top > y) {
                    dy1 = y - top;
                } else {
                    float bottom = page.bitmapRect.bottom;
                    float y1 = pageRect.bottom;
                    if (bottom < y1) {
                        dy1 = y1 - bottom;
                    }
                }
            }

            // Scrolls only when some shift is not nearly zero; the method returns true either way.
            if (!GeometryUtils.nearlyEqual(dx1, 0) || !GeometryUtils.nearlyEqual(dy1, 0)) {
                smoothScrollBy(dx1, dy1);
                pendingAction = 1;
            }
        }

        return true;
    }

    public boolean scrollToPrevPage() {

        // Returns false without moving when the layout has no next page.
        if (!pagesLogic.hasNextPage()) {
            return false;
        }

        PageItem page = pagesLogic.getNextPage();

        RectF pageRect = DrawWindowManager.getInstance().getPageRect();
        float dx = 0;
        float dy = 0;
        // The incoming page is centred on each axis where it is smaller than the draw window's
        // page rect; otherwise its left or top edge is aligned with the rect.
        if (page.bitmapRect.width() < pageRect.width()) {
            dx = pageRect.centerX() - page.bitmapRect.centerX();
        } else {
            dx = pageRect.left - page.bitmapRect.left;
        }

        if (page.bitmapRect.height() < pageRect.height()) {
            dy = pageRect.centerY() - page.bitmapRect.centerY();
        } else {
            dy = pageRect.top - page.bitmapRect.top;
        }

        // Set before scrolling so that the animation's end calls goToNextPage.
        pendingAction = 4;
        smoothScrollBy(dx, dy);

        return true;

    }

    public boolean scrollToNextPage() {
        if (!pagesLogic.hasPrevPage()) {
            return false;
        }

        PageItem page = pagesLogic.getPrevPage();

        RectF pageRect = DrawWindowManager.getInstance().getPageRect();
        float dx = 0;
        float dy = 0;
        if (page.bitmapRect.width() < pageRect.width()) {
            dx = pageRect.centerX() - page.bitmapRect.centerX();
        } else {
            dx = pageRect.left - page.bitmapRect.left;
        }

        if (page.bitmapRect.height() < pageRect.height()) {
            dy = pageRect.centerY() - page.bitmapRect.centerY();
        } else {
            dy = pageRect.top - page.bitmapRect.top;
        }

        // Code 2 makes onAnimationEnd call goToPreviousPage. The method returns false even when
        // the scroll starts.
        pendingAction = 2;
        smoothScrollBy(dx, dy);
        return false;
    }

    @Override
    public boolean onScrollBy(float dx, float dy, boolean fromUser) {
        return pagesLogic.scrollBy(dx, dy);
    }

    @Override
    public boolean onScale(float scale, float focusX, float focusY) {
        return pagesLogic.zoomAt(scale, focusX, focusY);
    }
}
