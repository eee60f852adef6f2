/*
 * Forwards the vertical velocity of each fling gesture to the wheel, which starts its fling
 * animation. Horizontal velocity is ignored.
 */
package cn.norvavio.pdf.share.ui.widgets.wheelview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.norvavio.pdf.share.ui.widgets.wheelview.PDFWheelView;

/**
 * PDFWheelView Gestures listener
 */
public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final PDFWheelView wheelView;

    public FlingGestureListener(PDFWheelView wheelview) {
        wheelView = wheelview;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.fling(velocityY);
        // Returning true reports the fling as consumed by this listener.
        return true;
    }

}
