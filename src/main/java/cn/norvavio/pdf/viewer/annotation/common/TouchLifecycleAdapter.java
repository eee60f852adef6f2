/*
 * Bridges a ContinuousLayout to a DrawListener: scrolls go to onPoint, rect changes pass scale and
 * pivot values to onRect, and a removed page triggers onReset, while added pages are ignored.
 * register and unregister need a render view whose base logic is a ContinuousLayout, or the cast
 * throws ClassCastException.
 */
package cn.norvavio.pdf.viewer.annotation.common;

import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.LayoutListener;
import cn.norvavio.pdf.viewer.reader.layout.page.PageInfo;

public class TouchLifecycleAdapter implements LayoutListener, DrawListener.Lifecycle {
    private DrawListener listener = null;

    public TouchLifecycleAdapter(DrawListener listener) {
        this.listener = listener;
    }


    @Override
    public void onScrolled(float l, float t) {
        listener.onPoint(l, t);
    }

    @Override
    public void onPageRemoved(PageInfo pageInfo) {
        // Removing a page resets drawing state here, whereas the sliding adapter resets on page
        // replacement.
        listener.onReset();
    }

    @Override
    public void register() {
        ContinuousLayout baseLogic = (ContinuousLayout) AnnotationController.getInstance().getRenderView().getBaseLogic();
        baseLogic.addListener(this);
    }

    @Override
    public void onRectChanged(float scaleX, float scaleY, float pivotX, float pivotY) {
        listener.onRect(scaleX, scaleY, pivotX, pivotY);
    }

    @Override
    public void unregister() {
        ContinuousLayout baseLogic = (ContinuousLayout) AnnotationController.getInstance().getRenderView().getBaseLogic();
        baseLogic.removeListener(this);
    }

    @Override
    public void onPageAdded(PageInfo pageInfo) {
    }
}
