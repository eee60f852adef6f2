package cn.norvavio.pdf.viewer.reader.view.gesture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.widget.Scroller;

import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.control.scroll.PageGestureHandler;
import cn.norvavio.pdf.viewer.reader.control.scroll.ZoomAction;

/**
 * Common scroll/fling/zoom handling of the page gesture handlers: a Scroller drives scroll and
 * fling animations (stepped by computeScroll), the subclasses move the content in onScrollBy and
 * scale it in onScale.
 */
public abstract class BaseGestureHandler extends PageGestureHandler {
    protected PDFRenderView renderView;
    protected Scroller scrollState;
    protected boolean locked = false;
    protected boolean scrollEnabled = true;
    protected boolean zooming = false;
    private boolean flinging = false;
    private boolean animating = false;
    private int lastX;
    private int lastY;

    public BaseGestureHandler(PDFRenderView renderView) {
        this.renderView = renderView;
        this.scrollState = new Scroller(renderView.getContext());
    }

    public boolean isAnimating() {
        return animating && !scrollState.isFinished();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void startScroll(float dx, int dy, int duration) {
        abort(true);
        lastX = 0;
        lastY = 0;
        flinging = false;
        scrollState.startScroll(0, 0, (int) dx, dy, duration);
        startAnimation();
    }

    public void smoothScrollBy(float dx, float dy) {
        startScroll(dx, (int) dy, 250);
    }

    protected void fling(int startX, int startY, float velocityX, float velocityY, int minX, int maxX, int minY, int maxY) {
        abort(true);
        lastX = startX;
        lastY = startY;
        flinging = true;
        scrollState.fling(startX, startY, (int) velocityX, (int) velocityY, minX, maxX, minY, maxY);
        startAnimation();
    }

    private void startAnimation() {
        animating = true;
        renderView.invalidate();
    }

    public boolean smoothScroll(float deltaX, float deltaY, int curPageIndex, boolean allowScrollHorizontal, boolean allowScrollVertical) {
        float dx = allowScrollHorizontal ? deltaX : 0f;
        float dy = allowScrollVertical ? deltaY : 0f;
        if (dx == 0f && dy == 0f) {
            return false;
        }
        smoothScrollBy(dx, dy);
        return true;
    }

    @Override
    public void computeScroll() {
        if (!animating) {
            return;
        }
        if (scrollState.computeScrollOffset()) {
            int x = scrollState.getCurrX();
            int y = scrollState.getCurrY();
            float dx = x - lastX;
            float dy = y - lastY;
            lastX = x;
            lastY = y;
            if (dx != 0f || dy != 0f) {
                // The animated distances are content movements, as a drag gives them to onScrollBy;
                // a fling that moves the content no further has reached its edge and ends there.
                if (!onScrollBy(dx, dy, false) && flinging) {
                    scrollState.forceFinished(true);
                }
            }
            renderView.invalidate();
        } else {
            boolean flung = flinging;
            onAnimationEnd();
            // After a fling, not at each start: the hook refits the page with a scroll of its own.
            if (flung) {
                onAnimationStart();
            }
        }
    }

    protected void onAnimationStart() {
    }

    protected void onAnimationEnd() {
        animating = false;
        flinging = false;
    }

    protected void onGestureEnd() {
    }

    protected void onTouchUp() {
        if (!isAnimating()) {
            settleToNearestPage();
        }
        onGestureEnd();
    }

    protected void applyPageRects(RectF oldRect, RectF newRect) {
    }

    protected void onPageRectChanged(RectF oldRect, RectF newRect) {
        applyPageRects(oldRect, newRect);
    }

    protected boolean isContentBelowThreshold(int xScroll, int yScroll) {
        return false;
    }

    public void resetFlip() {
        abort(true);
    }

    public void settleToNearestPage() {
    }

    public void alignCurrentPage() {
    }

    // A fling glides on, unbounded here: computeScroll ends it where the content stops moving.
    public void onScrollEnd(float dx, float dy) {
        fling(0, 0, dx, dy, -16777215, 16777215, -16777215, 16777215);
    }

    public boolean onScrollBy(float dx, float dy, boolean fromUser) {
        return false;
    }

    public boolean onFling(float velocityX, float velocityY, int distanceY, boolean zoomIn, boolean noncollinear) {
        if (locked || !scrollEnabled) {
            return false;
        }
        onScrollEnd(velocityX, velocityY);
        return true;
    }

    public boolean zoomAt(float scale, float centerX, float centerY) {
        return false;
    }

    public float getZoomScale() {
        return 1f;
    }

    public boolean fitToBounds() {
        return false;
    }

    @Override
    public float getScale() {
        return getZoomScale();
    }

    @Override
    public boolean onScale(float scale, float focusX, float focusY) {
        return zoomAt(scale, focusX, focusY);
    }

    @Override
    public boolean isFlinging() {
        return flinging && isAnimating();
    }

    @Override
    public void onScaleBegin(float focusX, float focusY) {
        zooming = true;
    }

    @Override
    public boolean isScrolling() {
        return isAnimating();
    }

    @Override
    public boolean zoomTo(float focusX, float focusY, int zoomType) {
        return false;
    }

    @Override
    public boolean zoom(final ZoomAction action) {
        if (action == null) {
            return false;
        }
        final float[] last = {action.getScaleAt(0f)};
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = action.getScaleAt(animation.getAnimatedFraction());
                if (last[0] != 0f && scale != last[0]) {
                    onScale(scale / last[0], action.getPivotX(), action.getPivotY());
                    renderView.invalidate();
                }
                last[0] = scale;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                zooming = false;
                onGestureEnd();
            }
        });
        zooming = true;
        animator.start();
        return true;
    }

    @Override
    public boolean onScroll(float distanceX, float distanceY, boolean isMoved) {
        if (locked || !scrollEnabled) {
            return false;
        }
        return scrollBy(distanceX, distanceY, isMoved);
    }

    @Override
    public boolean scrollBy(float dx, float dy, boolean isMove) {
        return onScrollBy(dx, dy, isMove);
    }

    @Override
    public boolean isScaling() {
        return zooming;
    }

    @Override
    public void onScaleEnd() {
        zooming = false;
        onGestureEnd();
    }

    @Override
    public void cancel() {
        abort(true);
    }

    @Override
    public void reset() {
        resetFlip();
    }

    @Override
    public boolean abort(boolean immediately) {
        if (!animating) {
            return false;
        }
        scrollState.forceFinished(true);
        onAnimationEnd();
        return true;
    }

    @Override
    public void dispose() {
        abort(true);
    }

    @Override
    public void onTouchDown() {
        abort(true);
    }

    @Override
    public void onTouchRelease() {
        onTouchUp();
    }

    @Override
    public void fling(float velocityX, float velocityY) {
        onFling(velocityX, velocityY, 0, false, false);
    }
}
