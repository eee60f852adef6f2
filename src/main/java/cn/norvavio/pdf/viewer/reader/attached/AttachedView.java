package cn.norvavio.pdf.viewer.reader.attached;

import android.view.MotionEvent;

public interface AttachedView {
    boolean onInterceptTouch(MotionEvent event);

    /**
     * The base class reads these two values as a scale and an aspect ratio.
     */
    void onZoomGesture(float distanceX, float distanceY);

    void onPinchGesture(float scale, float x, float y);

    void onPanGesture(float distanceX, float distanceY);

    void dispose();
}
