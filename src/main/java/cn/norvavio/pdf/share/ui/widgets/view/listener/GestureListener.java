package cn.norvavio.pdf.share.ui.widgets.view.listener;

/**
 * Drag, fling and pinch callbacks of a touch gesture handler.
 */
public interface GestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
