/*
 * Connects PDFScrollController to the render view and its layout. Clamping of scroll deltas and
 * zoom scales is delegated to the layout. Scroll and zoom notifications are relayed to the view's
 * attached view, and the start and end hooks do nothing.
 */
package cn.norvavio.pdf.viewer.reader.scroll;

import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.gesture.ScrollTarget;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;

public class RenderViewAdapter implements ScrollTarget {
    private PDFRenderView view;
    private ContinuousLayout logic;

    public RenderViewAdapter(PDFRenderView view, ContinuousLayout logic) {
        this.view = view;
        this.logic = logic;
    }

    @Override
    public void onScrollStart() {

    }

    @Override
    public void onScrollEnd() {

    }

    @Override
    public void dispatchScroll(float dx, float dy) {
        // When no view is attached, the notification is dropped.
        if (view.getAttachedView() != null) {
            view.getAttachedView().onZoomGesture(dx, dy);
        }
    }

    @Override
    public float[] clampScroll(float dx, float dy, boolean isMove) {
        // The controller reads index 0 as the clamped dx and index 1 as the clamped dy.
        return logic.computeScrollDelta(dx, dy, isMove);
    }

    /**
     * The controller passes the zoom factor (its scaleX) as scale here.
     */
    @Override
    public void dispatchZoom(float scale, float centerX, float centerY) {
        if (view.getAttachedView() != null) {
            view.getAttachedView().onPinchGesture(scale, centerX, centerY);
        }
    }

    @Override
    public void onZoomEnd() {

    }

    @Override
    public void onZoomStart() {

    }

    @Override
    public float clampZoom(float scale) {
        // The controller treats a result nearly equal to 1 as no zoom at all.
        return logic.clampScale(scale);
    }
}
