/*
 * Receives zoom mode changes from ViewStateController with old and new values.
 */
package cn.norvavio.pdf.viewer.state;

public interface ZoomListener {
    void onZoomChanged(int oldZoom, int newZoom);
}
