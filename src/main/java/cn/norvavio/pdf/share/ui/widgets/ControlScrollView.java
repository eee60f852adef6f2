/*
 * ScrollView whose scrolling can be switched off at runtime through one flag that both touch
 * interception and touch handling consult.
 */
package cn.norvavio.pdf.share.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可通过 setScrollingEnabled 禁止滚动的 ScrollView。
 */
public class ControlScrollView extends ScrollView {

    public ControlScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled it never intercepts, so child views keep receiving the whole gesture.
        if (!scrollingEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Events other than ACTION_DOWN always reach ScrollView; only the down event is gated, and
        // an unconsumed down event stops the rest of that gesture from reaching this view.
        if (action != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(ev);
        } else {
            if (scrollingEnabled) {
                return super.onTouchEvent(ev);
            }
        }
        // Reached only for ACTION_DOWN with scrolling disabled, so this returns false.
        return scrollingEnabled;
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    /**
     * Starts true, so the view acts as a plain ScrollView until disabled.
     */
    private boolean scrollingEnabled = true;

    public ControlScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
