/*
 * Horizontal scroll view that passes scroll position changes to an optional listener and holds
 * back scrolling with one finger. Its own touch handling ignores single-pointer moves, so only
 * multi-finger moves reach the scroll logic. Intercept checks fall back to not intercepting when
 * the base class throws IllegalArgumentException.
 */
package cn.norvavio.pdf.viewer.sign.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * @description:自定义列表
 */
public class SignHorizontalScrollView extends HorizontalScrollView {
    public interface OnScrollChangedListener {
        void onPositionChanged(int x, int y, int oldX, int oldY);
    }

    private OnScrollChangedListener scrollListener = null;
    private boolean listening = true;

    public SignHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // On a down event the base class is still consulted, but this view then declines to
            // intercept, so the child receives the gesture's start.
            if (ev.getAction() == MotionEvent.ACTION_DOWN
                    && super.onInterceptTouchEvent(ev)) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            // The exception is printed and the touch is left to the child.
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null && listening) {
            scrollListener.onPositionChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A one-finger move is declined here, so the view does not scroll for it; moves with
            // more pointers go to the base class.
            if (ev.getPointerCount() == 1)
                return false;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {

        }
        return super.onTouchEvent(ev);
    }

    public void setOnScollChangedListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }
}
