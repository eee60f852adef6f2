/*
 * Contract for an overlay that sits on the render view: it may intercept touches, receives zoom,
 * pinch and pan gesture deltas, and is released through dispose.
 */
package cn.norvavio.pdf.viewer.reader.attached;

import android.view.MotionEvent;

public interface AttachedView {
    boolean onInterceptTouch(MotionEvent event);

    /**
     * RenderViewAdapter.dispatchScroll passes its scroll deltas here.
     */
    void onZoomGesture(float distanceX, float distanceY);

    void onPinchGesture(float scale, float x, float y);

    void onPanGesture(float distanceX, float distanceY);

    void dispose();
}
