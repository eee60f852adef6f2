/*
 * Routes the touch stream of a PDFRenderView into an Android gesture detector and a ScaleDetector,
 * then turns their callbacks into scroll, fling and zoom calls on a PageGestureHandler.
 * onTouchEvent gives every event to the gesture detector. It gives the scale detector only down
 * events and multi-pointer events. On up it releases the scroller, and on up or cancel it stops
 * nested scrolling. While the listener is non-null, nearly every callback goes to it instead of
 * the default handling. Subclasses supply the single-tap and double-tap actions. setScroller must
 * run before touches arrive, because onDown, onScroll and onTouchUp use the scroller without a
 * null check.
 */
package cn.norvavio.pdf.viewer.gesture;

import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.util.AppLog;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.control.scroll.PageGestureHandler;
import cn.norvavio.pdf.viewer.reader.k.selection.AnnotationSelector;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

/**
 * @Description 基类Gesture分发类
 */
public abstract class BaseGestureDispatch
        implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        ScaleDetector.OnScaleListener, GestureDispatch {

    /**
     * When non-null, receives scale, touch, tap, long-press, fling and scroll callbacks in place
     * of this class's own handling.
     */
    private TouchHandler listener;

    /**
     * Factors within 0.01 of 1 return false, for example 1.005. ScaleDetector then keeps its
     * previous span, so small changes add up until they pass the threshold. Otherwise the scroller
     * zooms around the focus, and the view is redrawn only when the scroller reports a change.
     */
    @Override
    public boolean onScale(ScaleDetector detector) {
        if (listener != null) {
            return listener.setScaleDetector(detector);
        }

        float scaleFactor = detector.getScaleFactor();
        float focuX = detector.getFocusX();
        float focuY = detector.getFocusY();
        if (Math.abs(scaleFactor - 1.0) < 0.01f) {
            return false;
        }
        boolean ret = scroller.onScale(scaleFactor, focuX, focuY);
        if (ret) {
            renderView.invalidate();
        }
        return ret;
    }

    /**
     * Returning true lets ScaleDetector mark the gesture as in progress; with a listener, the
     * listener's answer decides.
     */
    @Override
    public boolean onScaleBegin(ScaleDetector detector) {
        if (listener != null) {
            return listener.hasScaleDetector(detector);
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleDetector detector) {
        if (listener != null) {
            listener.removeScaleDetector(detector);
        }
    }

    private ScaleDetector scaleDetector;
    private GestureDetectorCompat gestureDetector;

    private PDFRenderView renderView;
    private PageGestureHandler scroller;
    /**
     * Scroll steps of at most this many pixels on both axes are not passed to the scroller; see
     * scrollContent.
     */
    private float minScrollDelta = 1.f;
    private TouchInterceptor interceptor;
    private static final String TAG = "BaseGestureDispatch";

    /**
     * Both detectors report back to this object; the gesture detector posts its delayed tap and
     * long-press messages on the main-thread handler.
     */
    public BaseGestureDispatch(PDFRenderView renderView) {
        this.renderView = renderView;
        scaleDetector = new ScaleDetector(renderView.getContext(), this);
        gestureDetector = new GestureDetectorCompat(renderView.getContext(), this,
                MainThreadHandler.getInstance().getHandler());
    }

    @Override
    public void setScroller(PageGestureHandler scroller) {
        // A null argument is ignored, so the current scroller is kept.
        if (scroller != null) {
            this.scroller = scroller;
        }
    }

    /**
     * Runs from onTouchEvent on ACTION_UP; the scroller is told of the release before the listener
     * sees the event.
     */
    public boolean onTouchUp(MotionEvent e) {
        scroller.onTouchRelease();
        if (listener != null) {
            return listener.onTouchUp(e);
        }
        return false;
    }

    @Override
    public void dispose() {
        if (gestureDetector != null) {
            gestureDetector = null;
        }
        scroller = null;
        renderView = null;
        scaleDetector = null;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (renderView == null) {
            return false;
        }
        if (listener != null) {
            return listener.onDoubleTap(e);
        }
        return onDoubleTapAction(e);
    }

    protected abstract boolean onDoubleTapAction(MotionEvent e);

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        if (renderView == null) {
            return false;
        }
        if (listener != null) {
            return listener.onDoubleTapEvent(e);
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (listener != null) {
            return listener.onTouchDown(e);
        }

        // Opening a vertical nested scroll here lets later onScroll and onFling calls dispatch
        // pre-scroll and fling to a nested parent.
        scroller.onTouchDown();
        renderView.startNestedScroll(View.SCROLL_AXIS_VERTICAL);

        AnnotationSelector menuUtil = renderView.getMenuUtil();
        if (menuUtil != null) {
            menuUtil.isActive();
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        if (listener != null) {
            return listener.onFling(e1, e2, velocityX, velocityY);
        }
        //让外部的嵌套滑动先响应
        if (renderView.dispatchNestedPreFling(velocityX, velocityY)) {
            return false;
        }

        //如果是横滑，不允许竖直移动，反之一样
        float dx = Math.abs(e2.getX() - e1.getX());
        // With dx 100 and dy 40, X is kept and Y is zeroed because 0.4 < 0.57. With dx 40 and dy
        // 100, X is zeroed. With dx 100 and dy 80, both velocities are kept.
        float dy = Math.abs(e2.getY() - e1.getY());
        if (dx < 0.01f) {
            velocityX = 0;
        } else {
            if (Math.abs(dx / dy) < 1) {
                velocityX = 0;
            }
            //斜率小于0.57约等于绝对值小于30°按横向划算
            if (Math.abs(dy / dx) < 0.57f) {
                velocityY = 0;
            }
        }

        // 先告诉pagerView 便于其计算应该滑动的方向
        if (renderView.getAttachedView() != null) {
            renderView.getAttachedView().onPanGesture(velocityX, velocityY);
        }

        scroller.fling(velocityX, velocityY);
        // Any non-zero velocity in either direction is reported consumed to the nested parent,
        // since the scroller has taken the fling.
        final boolean consumed = velocityX != 0 || velocityY != 0;
        renderView.dispatchNestedFling(velocityX, velocityY, consumed);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (renderView == null) {
            return;
        }
        if (listener != null) {
            listener.onLongPress(e);
            return;
        }
        // Without a listener, a long press is handed to the controller views as a touch down.
        renderView.getControllerViews().onTouchDown(e);
    }

    /**
     * The array passed as the third argument receives the distances the nested parent consumed,
     * and only the remainder scrolls the content. For example, distanceY 30 with 10 consumed
     * leaves 20.
     */
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        int[] nestedOffsets = renderView.windowOffset;
        renderView.dispatchNestedPreScroll((int) distanceX, (int) distanceY, nestedOffsets,
                renderView.scrollOffset);
        distanceX -= nestedOffsets[0];
        distanceY -= nestedOffsets[1];
        if (listener != null) {
            return listener.onScroll(e1, e2, distanceX, distanceY);
        }
        return scrollContent(e1, e2, distanceX, distanceY, true);
    }

    protected PageGestureHandler getScroller() {
        return scroller;
    }

    protected PDFRenderView getRenderView() {
        return renderView;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        if (listener != null) {
            listener.onShowPress(e);
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if (renderView == null) {
            return false;
        }
        if (listener != null) {
            return listener.onSingleTap(e);
        }
        return onSingleTapAction(e);
    }

    protected abstract boolean onSingleTapAction(MotionEvent e);

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The up event itself is handled by onTouchUp from onTouchEvent.
        return false;
    }

    @Override
    public GestureDetectorCompat getGestureDetector() {
        return gestureDetector;
    }

    /**
     * The gesture detector and the attached view see each event before scale handling, so an up
     * can produce a fling before onTouchUp releases the scroller.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (renderView.getAttachedView() != null) {
            renderView.getAttachedView().onInterceptTouch(event);
        }

        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        // The scale detector sees down events so it can end a stale scale; after that it only sees
        // events while two or more pointers are down.
        if (action == MotionEvent.ACTION_DOWN) {
            scaleDetector.onTouchEvent(event);
            return true;
        }

        boolean isMultiTouch = event.getPointerCount() > 1;

        if (isMultiTouch) {
            try {
                scaleDetector.onTouchEvent(event);
            } catch (Throwable e) {
                AppLog.error(TAG, e.toString());
                // A failure inside the scale detector is logged and the event's action is
                // rewritten to ACTION_UP.
                event.setAction(MotionEvent.ACTION_UP);
            }
        }
        boolean isCanceled = (action == MotionEvent.ACTION_CANCEL);

        // Cancel only stops nested scrolling; only a real up releases the scroller and reaches the
        // listener.
        if ((action == MotionEvent.ACTION_UP) || isCanceled) {
            if (action == MotionEvent.ACTION_UP) {
                onTouchUp(event);
            }
            renderView.stopNestedScroll();
        }
        return true;
    }

    @Override
    public void setTouchInterceptor(TouchInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Detector distances are negated into content movement, so (20, -5) becomes (-20, 5). Steps no
     * larger than minScrollDelta on both axes are skipped. Otherwise an axis within the 0.57 slope
     * of the other is zeroed, so (-20, 5) becomes (-20, 0). A true result from the scroller calls
     * onScrollEnded and false calls onScrolled. Reader visibility is set on every call, even when
     * the step is skipped.
     */
    protected boolean scrollContent(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY, boolean animated) {
        distanceX = -distanceX;
        distanceY = -distanceY;
        boolean ret = false;
        if (Math.abs(distanceX) > minScrollDelta || Math.abs(distanceY) > minScrollDelta) {
            if (isHorizontal(distanceX, distanceY)) {
                distanceY = 0;
            }
            if (isVertical(distanceX, distanceY)) {
                distanceX = 0;
            }
            ret = scroller.onScroll(distanceX, distanceY, animated);
            if (ret) {
                onScrollEnded(distanceX, distanceY);
            } else {
                onScrolled(distanceX, distanceY);
            }
        }
        if (!ReaderStateManager.getInstance().isVisible()) {
            ReaderStateManager.getInstance().setVisible(true);
        }
        return ret;
    }

    /**
     * 斜率小于0.57约等于绝对值小于30°按横向划算。
     *
     * @param distanceX 横向距离
     * @param distanceY 竖向距离
     * @return True, 距离小于等于30°按横向划算, 否则返回false
     */
    protected boolean isHorizontal(float distanceX, float distanceY) {
        // A zero distanceX gives false, which avoids dividing by zero.
        return distanceX != 0 && Math.abs(distanceY / distanceX) < 0.57f;
    }

    protected boolean interceptTouch(MotionEvent event) {
        // False when no interceptor is set.
        return interceptor != null && interceptor.onIntercept(event);
    }

    /**
     * 斜率小于0.57约等于绝对值小于30°按竖向划算。
     *
     * @param distanceX 横向距离
     * @param distanceY 竖向距离
     * @return True, 距离小于等于30°按竖向划算, 否则返回false
     */
    protected boolean isVertical(float distanceX, float distanceY) {
        return distanceY != 0 && Math.abs(distanceX / distanceY) < 0.57f;
    }

    /**
     * Hook run by scrollContent when the scroller returns false for a step; does nothing here.
     */
    protected void onScrolled(float x, float y) {
    }

    /**
     * Hook run by scrollContent when the scroller returns true for a step.
     */
    protected void onScrollEnded(float x, float y) {
    }
}
