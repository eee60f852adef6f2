package cn.norvavio.pdf.viewer.reader.controller.gesture;

/**
 * Receives the scroll and zoom steps of a gesture handler and bounds them.
 */
public interface ScrollTarget {
    void onScrollStart();

    void onScrollEnd();

    void dispatchScroll(float dx, float dy);

    float[] clampScroll(float dx, float dy, boolean isMove);

    void dispatchZoom(float scale, float centerX, float centerY);

    void onZoomStart();

    void onZoomEnd();

    float clampZoom(float scale);
}
