/*
 * Gesture handler whose methods all ignore their arguments and return false, so an instance
 * handles no tap, press, scroll, fling or context-click event and keeps no scale detector. The
 * class is not final, so each method can be overridden.
 */
package cn.norvavio.pdf.viewer.gesture;

import android.view.MotionEvent;

public class TouchHandler {

    public boolean onSingleTap(MotionEvent event) {
        return false;
    }

    public boolean onTouchUp(MotionEvent event) {
        return false;
    }

    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    public boolean onShowPress(MotionEvent event) {
        return false;
    }

    public boolean onContextClick(MotionEvent event) {
        return false;
    }

    public boolean onLongPress(MotionEvent event) {
        return false;
    }

    public boolean onTouchDown(MotionEvent event) {
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * None of the three scale detector methods stores or compares the detector, so
     * hasScaleDetector returns false even right after setScaleDetector.
     */
    public boolean setScaleDetector(ScaleDetector mScaleDetector) {
        return false;
    }

    public boolean removeScaleDetector(ScaleDetector mScaleDetector) {
        return false;
    }

    public boolean hasScaleDetector(ScaleDetector mScaleDetector) {
        return false;
    }
}
