/*
 * Lets a RecyclerView inside a scrolling parent keep its gestures by asking the parent, at each
 * touch-down, not to intercept.
 */
package cn.norvavio.pdf.pay.view.common.font;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public class PenetrateTouchLisener implements RecyclerView.OnItemTouchListener {
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            rv.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning false leaves event handling to the RecyclerView itself.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
}
