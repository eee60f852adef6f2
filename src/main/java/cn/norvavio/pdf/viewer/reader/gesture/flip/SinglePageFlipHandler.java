/*
 * Drives single-page mode, where a horizontal drag slides the page sideways and releasing it
 * either springs the page back or finishes a page flip. The value from logic.getScale() is used as
 * the page's horizontal offset, and logic.zoomBy moves it. Drag, fling, settle and flip methods
 * compute the remaining distance and record flipDirection. When the animation ends, onAnimationEnd
 * reads flipDirection to call prevPage, nextPage or snapToEdge, then resets the offset.
 * flipPending is set during a drag and clears only in settleToNearestPage or resetFlip; while it
 * is set, drags go through clampScroll.
 */
package cn.norvavio.pdf.viewer.reader.gesture.flip;

import android.graphics.RectF;

import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.render.PageController;
import cn.norvavio.pdf.viewer.reader.view.gesture.BaseGestureHandler;
import cn.norvavio.pdf.viewer.support.GeometryUtils;

public class SinglePageFlipHandler extends BaseGestureHandler {
    // 0: none, 1: next page, -1: previous page, 2: snap back
    private int flipDirection = 0;

    /**
     * Set by onScrollBy when the layout reports it can scroll in the drag direction and the drag
     * is steep; while set, drag deltas are clamped.
     */
    private boolean flipPending  = false;

    private PageController logic;

    public SinglePageFlipHandler(PDFRenderView context) {
        super(context);
        logic = (PageController) renderView.getBaseLogic();
    }

    private boolean flipToPrevious() {
        if (logic.isPending()) {
            return false;
        } else if (isAnimating()) {
            return false;
        }

        float scale = logic.getScale();
        // Scrolls the rest of the way past the page's left edge; a page at rest animates over 500
        // ms, a dragged one over 250. Example: width 1000 and offset 0 give startScroll(-1000, 0,
        // 500). Direction 1 makes onAnimationEnd call nextPage.
        startScroll(-(int) logic.getPageRect().width() - scale , 0, scale == 0 ? 500 : 250);
        flipDirection = 1;
        return true;
    }

    private boolean flipToNext() {
        if (logic.isPending()) {
            return false;
        } else if (isAnimating()) {
            return false;
        }

        float scale = logic.getScale();
        // Mirror of flipToPrevious: width 1000 and offset 100 give startScroll(900, 0, 250), and
        // direction -1 makes onAnimationEnd call prevPage.
        startScroll((int) logic.getPageRect().width() - scale, 0, scale == 0 ? 500 : 250);
        flipDirection = -1;
        return true;
    }

    private void  snapToEdge() {

        // Scrolls by the negated offset, so the page returns to offset 0.
        smoothScrollBy(-(int) logic.getScale(), 0);
    }

    private void onPageEdge(boolean prev) {

    }

    @Override
    public boolean onFling(float velocityX, float velocityY, int distanceY, boolean zoomIn,
                           boolean noncollinear) {
        // A horizontal speed past half the page width is swapped for the distance to a full page
        // width, so the fling ends exactly one page over. Example: width 1000, velocityX 800,
        // offset 100 gives direction -1 and velocityX 900.
        int width = (int) logic.getPageRect().width();
        int half = width >> 1;
        float scale = logic.getScale();
        if (velocityX > half) {
            flipDirection = -1;
            velocityX = (int) (width - scale);
        } else if (velocityX < -half) {
            flipDirection = 1;
            velocityX = (int) (-width - scale);
        }

        return super.onFling(velocityX, velocityY, distanceY, zoomIn, noncollinear);
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();

        // Direction 2 snaps back without changing pages, and only in that case is the offset kept
        // rather than reset.
        switch (flipDirection) {
            case -1: {
                logic.prevPage();
                break;
            }

            case 1: {
                logic.nextPage();
                break;
            }

            case 2: {
                snapToEdge();
            }
        }

        if (flipDirection != 2) {
            logic.resetScale();
        }
        // Cleared so a later animation that ends without a direction does not repeat this page
        // change.
        flipDirection = 0;
    }

    @Override
    public void settleToNearestPage() {
        if (isAnimating() || locked) {
            return;
        }

        flipPending = false;

        float x = logic.getScale();
        // By default the page scrolls back to offset 0. Past half the width it completes the flip
        // instead: width 1000 and offset 600 give dx 400 with direction -1, while offset 200 gives
        // dx -200 back to rest.
        int dx = -(int) x;
        int width = (int) logic.getPageRect().width();
        if (Math.abs(dx) >= 1) {
            int halfWidth = width >> 1;
            if (x > halfWidth) {
                dx = (int) (width - x);
                flipDirection = -1;
            } else if (x < -halfWidth) {
                dx = (int) (-width - x);
                flipDirection = 1;
            }
            smoothScrollBy(dx, 0);
        }
    }

    @Override
    public boolean flipByDirection(boolean next) {
        // When the layout reports it can still scroll that way, the call returns false and no flip
        // starts.
        if (logic.canScroll(next)) {
            onPageEdge(next);
            return false;
        }

        return next ? flipToNext() : flipToPrevious();
    }

    private void clampScroll(float dx) {
        if (logic.canScroll(false)) {
            return;
        }

        float pageWidth = (int) logic.getPageRect().width();
        int half = (int) (pageWidth / 2);

        float scale = logic.getScale();

        // Keeps the offset inside [-half, 0]. Example: half 500, offset -400 and dx -200 give
        // -600, so dx is cut to -100.
        float value = scale + dx;
        if (value < -half) {
            dx = -half - scale;
        } else if (value > 0) {
            dx = -scale;
        }

        logic.zoomBy(dx);
    }

    @Override
    protected void applyPageRects(RectF oldRect, RectF rectF) {
        // A view resize during a flip cancels it, because the flip distance was computed from the
        // old page width.
        if (flipDirection != 0) {
            resetFlip();
            flipDirection = 0;
        }

        logic.onViewRectChanged(oldRect, rectF);
    }

    @Override
    public void resetFlip() {
        flipPending = false;
        super.resetFlip();
    }

    @Override
    public void onScrollEnd(float dx, float dy) {
        // The cast truncates, so any release moving less than one pixel horizontally is ignored.
        if (Math.abs((int) dx) == 0) {
            return;
        }

        if (isAnimating()) {
            return;
        }

        boolean nextPage = dx > 0;
        float scale = logic.getScale();

        boolean canScroll = false;
        // canScroll ends up true only when the page was dragged more than 1 away from rest against
        // the release direction: offset below -1 for a forward release, or above 1 for a backward
        // one. In that case the page springs back.
        if ((!nextPage || !(scale < -1))
                && (nextPage || !(scale > 1))) {
            ;
        } else {
            canScroll = true;
        }

        if (canScroll) {
            snapToEdge();
        } else {
            if (logic.canScroll(nextPage)) {
                onPageEdge(nextPage);
            } else {
                flipByDirection(nextPage);
            }
        }
    }

    @Override
    public boolean onScrollBy(float ddx, float ddy, boolean fromUser) {
        if (GeometryUtils.nearlyEqual(ddx, 0.0f)) {
            return false;
        }

        float scale = logic.getScale();
        // The side the drag pushes toward is chosen from the offset after applying ddx, not from
        // ddx alone.
        boolean b = scale + ddx > 0;

        if (logic.canScroll(b)) {

            // A drag with ddx > 0 and ddy < 0 whose vertical part is at least as large as its
            // horizontal part is still taken while the layout can scroll. Any other drag is
            // refused and returns false.
            boolean b1 = ddx > 0.0f && ddy < 0.0f;
            if (b1) {
                float norm = Math.abs(ddy / ddx);
                if (norm < 1.0f) {
                    b1 = false;
                }
            }

            if (!b1) {
                onPageEdge(ddx > 0.0f);
                return false;
            }

            flipPending = true;
        }

        renderView.invalidate();

        if (flipPending) {
            // Once flipPending is set, the delta is negated and clamped. Otherwise it moves the
            // offset directly.
            clampScroll(-ddx);
        } else {
            logic.zoomBy(ddx);
        }

        return true;
    }

    @Override
    public boolean onScale(float scale, float focusX, float focusY) {
        // Pinch gestures are not consumed in this mode.
        return false;
    }

    @Override
    public void dispose() {
        super.dispose();
        // After dispose, logic is null, so no other method of this handler may be called.
        logic = null;
    }
}
