/*
 * Contract for touch handling on a page transform. Callers feed it down, scroll, long-press and up
 * events and can ask whether it is dragging or scaling. A registered Listener receives Quad values
 * when a transform changes, a drag or pointer moves, and a transform ends.
 */
package cn.norvavio.pdf.viewer.gesture2;

import android.view.MotionEvent;

public interface GestureHandler {
    public interface Listener {
        void onTransformChanged(Quad quad);
        void onDragMove(Quad handler, MotionEvent event);
        void onPointerMove(Quad quad, int pointIndex, MotionEvent event);
        void onTransformEnded(Quad quad);
    }

    PageTransform getTransform();

    boolean isDragging();

    boolean isScaling();

    void onLongPress(MotionEvent move);

    boolean onScroll(MotionEvent press, MotionEvent e2, float scrollX, float scrollY);

    boolean onTouchDown(MotionEvent down);

    boolean onTouchUp(MotionEvent e);

    void setListener(Listener listener);
}
