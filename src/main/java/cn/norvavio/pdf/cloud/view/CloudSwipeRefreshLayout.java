/*
 * Swipe-to-refresh layout that swallows every touch event while a refresh is in progress, so its
 * content cannot be scrolled, tapped or pulled again until refreshing stops; otherwise events
 * dispatch normally.
 */
package cn.norvavio.pdf.cloud.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CloudSwipeRefreshLayout extends SwipeRefreshLayout {
    public CloudSwipeRefreshLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //条件成立时直接消费触摸事件，不再向下分发
        if (isRefreshing()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public CloudSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
