/*
 * Bridges a SlidingPageLayout to a DrawListener: scroll offsets go to onPoint, and the scale and
 * pivot values from onScrollRect go to onRect in its l, t, r, b order. A replaced page triggers
 * onReset, and all other layout events are ignored. register and unregister attach and detach this
 * same instance on the layout behind the controller's render view, so they should be called in
 * pairs.
 */
package cn.norvavio.pdf.viewer.annotation.common;

import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.PageLayoutListener;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;

public class GestureLifecycleAdapter implements PageLayoutListener, DrawListener.Lifecycle {
    private DrawListener listener = null;

    public GestureLifecycleAdapter(DrawListener listener) {
        this.listener = listener;
    }


    @Override
    public void onScroll(float l, float t) {
        listener.onPoint(l, t);
    }

    @Override
    public void onScrollRect(float scaleX, float scaleY, float pivotX, float pivotY) {
        listener.onRect(scaleX, scaleY, pivotX, pivotY);
    }

    @Override
    public void onPageMoved() {
    }

    @Override
    public void onLayoutChanged() {
    }

    @Override
    public void onPageAdded(PageItem pageItem) {
    }

    @Override
    public void onBitmapReady() {
    }

    @Override
    public void onPageResized() {
    }

    @Override
    public void onPageRemoved(PageItem pageItem) {

    }

    @Override
    public void onLayoutReset() {
    }

    @Override
    public void onPageReplaced(PageItem pageItem) {
        listener.onReset();
    }

    @Override
    public void register() {
        // The cast throws ClassCastException unless the render view's base logic is a
        // SlidingPageLayout.
        SlidingPageLayout baseLogic = (SlidingPageLayout) AnnotationController.getInstance().getRenderView().getBaseLogic();
        baseLogic.addListener(this);
    }

    @Override
    public void unregister() {
        SlidingPageLayout baseLogic = (SlidingPageLayout) AnnotationController.getInstance().getRenderView().getBaseLogic();
        baseLogic.removeListener(this);
    }
}
