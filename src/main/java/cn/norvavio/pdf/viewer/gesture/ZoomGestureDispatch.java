/*
 * Handles taps in zoomable reading. A single tap goes to back handling and the touch interceptor,
 * and otherwise toggles reader visibility. A double tap calls zoomInAt on tablets and zoomOutAt
 * elsewhere. Both zoom methods use the focus rectangle from ReaderRectManager and the layout's
 * content rectangle to build a ZoomAction. They start it on the scroller and return whether the
 * relative scale is about 1.
 */
package cn.norvavio.pdf.viewer.gesture;

import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.ReaderRectManager;
import cn.norvavio.pdf.viewer.reader.control.scroll.ZoomAction;
import cn.norvavio.pdf.viewer.reader.scroll.PDFScrollController;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;
import cn.norvavio.pdf.viewer.support.GeometryUtils;

/**
 * @Description Zoom事件分发类
 */
public class ZoomGestureDispatch extends BaseGestureDispatch {

    public ZoomGestureDispatch(PDFRenderView renderView) {
        super(renderView);
    }

    @Override
    public boolean onDoubleTapAction(MotionEvent e) {
        final float x = e.getX();
        final float y = e.getY();
        if (ScreenInfo.isTablet()) {
            this.zoomInAt(x, y);
        } else {
            zoomOutAt(x, y);
        }
        return false;
    }

    @Override
    public boolean onSingleTapAction(MotionEvent e) {
        if (getRenderView().handleBackPress()) {
            return true;
        }

        if (interceptTouch(e)) {
            return true;
        }

        //切换显隐状态
        ReaderStateManager.getInstance().setVisible(!ReaderStateManager.getInstance().isVisible());
        // Returns false after toggling, while the back and interceptor cases return true.
        return false;
    }

    /**
     * The scroller is cast to PDFScrollController. In fit-width state this animates from the
     * current zoom to getCurrentOffset, anchored at the offset fitRectInside returns. Otherwise
     * the scale is the focus width over the content width; 540 over 1080 gives 0.5, anchored at
     * the fitted offset for that scale and tap point.
     */
    protected boolean zoomInAt(float x, float y) {
        RectF rect = ReaderRectManager.getInstance().getFocusRectF();
        RectF manager = getRenderView().getReadMgrExpand().getLayoutCache().getContentRect(false);
        PDFScrollController scroller = (PDFScrollController) getScroller();
        float oldGroup = scroller.getZoom();
        float scale;
        ZoomAction action = new ZoomAction();
        if (scroller.isFitWidth()) {
            scale = scroller.getCurrentOffset() / oldGroup;
            //裁剪到完全包含焦点区域的相对缩放
            float[] offset = GeometryUtils.fitRectInside(manager, rect, scale, x, y);
            float offsetY = offset[1];
            float offsetX = offset[0];
            action.setAnimatedScale(oldGroup, scroller.getCurrentOffset(), oldGroup,
                    scroller.getCurrentOffset(), offsetX, offsetY);
        } else {
            scale = rect.width() / manager.width();
            float[] offset = GeometryUtils.fitRectInside(manager, rect, scale, x, y);
            action.setScale(scale, scale, offset[0], offset[1]);
        }
        scroller.startZoom(action);
        return GeometryUtils.nearlyEqual(scale, 1);
    }

    /**
     * fitWidth is the ContinuousLayout's zoom. A zoom in [fitWidth, 2*fitWidth) animates to
     * 3.5*fitWidth around the tap; fitWidth 1 and zoom 1.2 give scale about 2.92. Any other zoom,
     * such as 0.8 or 2.5, scales by fitWidth/zoom back to fit-width.
     */
    protected boolean zoomOutAt(float x, float y) {
        ZoomAction action = new ZoomAction();
        float oldGroup = getScroller().getZoom();
        float fitWidth = ((ContinuousLayout) getRenderView().getBaseLogic()).getZoom();
        RectF manager = getRenderView().getReadMgrExpand().getLayoutCache().getContentRect(false);
        RectF rect = ReaderRectManager.getInstance().getFocusRectF();
        float scale;
        if ((Math.abs(oldGroup - fitWidth) <= 1e-3 || oldGroup > fitWidth) && oldGroup < (2.f * fitWidth)) {
            // convert to fit page;
            scale = fitWidth * 3.5f / oldGroup;
            action.setAnimatedScale(oldGroup, fitWidth * 3.5f, oldGroup, fitWidth * 3.5f, x, y);
        } else {
            scale = fitWidth / oldGroup;
            // convert to fit width.
            float[] offset = GeometryUtils.fitRectInside(manager, rect, scale, x, y);
            action.setScale(scale, scale, offset[0], offset[1]);
        }

        getScroller().startZoom(action);
        return GeometryUtils.nearlyEqual(scale, 1);
    }
}
