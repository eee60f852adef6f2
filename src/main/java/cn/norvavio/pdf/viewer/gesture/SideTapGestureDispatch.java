/*
 * Handles taps in side-tap mode over a continuous scroll layout. A single tap first goes to back
 * handling and the touch interceptor, and is then sorted into left, middle or right zones of the
 * page rectangle from DrawWindowManager. The edges scroll by a page, and the middle toggles reader
 * visibility. A double tap switches the current page's zoom between 3.5 times fit-width and
 * fit-width. The scroller is cast to ContinuousScrollHandler and the layout to SlidingPageLayout,
 * so both must be of those types.
 */
package cn.norvavio.pdf.viewer.gesture;

import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.control.scroll.ZoomAction;
import cn.norvavio.pdf.viewer.reader.gesture.scroll.ContinuousScrollHandler;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowManager;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;
import cn.norvavio.pdf.viewer.support.GeometryUtils;

/**
 * @Description 侧方模式下的Gesture事件分发类
 */
public class SideTapGestureDispatch extends BaseGestureDispatch {

    public SideTapGestureDispatch(PDFRenderView renderView) {
        super(renderView);
    }

    /**
     * Each edge zone is 30% of the page rect's width. On a rect from 0 to 1000, x below 300 gives
     * 1 and x above 700 gives 4. Anything else gives 2, including exactly 300 or 700.
     */
    private int getTapZone(MotionEvent e) {
        // 左右边缘区域各占页面宽度的30%
        RectF visibleRect = DrawWindowManager.getInstance().getPageRect();
        final float edge = visibleRect.width() * 0.3f;
        if (e.getX() < (visibleRect.left + edge)) {
            return 1;
        } else if (e.getX() > (visibleRect.right - edge)) {
            return 4;
        }
        return 2;
    }

    @Override
    public boolean onDoubleTapAction(MotionEvent e) {
        final float touchX = e.getX();
        final float touchY = e.getY();
        zoomToWidth(touchX, touchY);
        // Returns false once the zoom has started, whatever zoomToWidth reports.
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

        if (handleTapZone(e)) {
            return true;
        }

        return false;
    }

    /**
     * Right zone 4 calls scrollToPrevPage and left zone 1 calls scrollToNextPage, each after
     * making the reader visible. The middle toggles visibility. Every zone returns true.
     */
    protected boolean handleTapZone(MotionEvent e) {
        int tapZone = getTapZone(e);
        ContinuousScrollHandler handler = (ContinuousScrollHandler) getScroller();
        switch (tapZone) {
            case 4:
                if (!ReaderStateManager.getInstance().isVisible()) {
                    ReaderStateManager.getInstance().setVisible(true);
                }

                // right
                handler.scrollToPrevPage();
                return true;
            case 1:
                // left
                if (!ReaderStateManager.getInstance().isVisible()) {
                    ReaderStateManager.getInstance().setVisible(true);
                }

                handler.scrollToNextPage();
                return true;
            default:
                ReaderStateManager.getInstance()
                        .setVisible(!ReaderStateManager.getInstance().isVisible());
                break;
        }
        return true;
    }

    /**
     * fitWidth is the page's view width over its bitmap width. A zoom in [fitWidth, 2*fitWidth),
     * with a 1e-3 tolerance at the low end, animates to 3.5*fitWidth; fitWidth 0.5 and zoom 0.5
     * give scale 3.5. Any other zoom jumps back to fitWidth; zoom 1.75 gives scale 0.5/1.75, about
     * 0.29. The scaled page height is then centred in the page rect.
     */
    protected boolean zoomToWidth(float x, float y) {
        final ZoomAction action = new ZoomAction();
        SlidingPageLayout logic = (SlidingPageLayout) getRenderView().getBaseLogic();
        ContinuousScrollHandler scroller = (ContinuousScrollHandler) getScroller();
        PageItem item = logic.getCurrentPage();
        float fitWidth = item.viewRect.width() / item.bitmapRect.width();
        float oldZoom = scroller.getZoomScale();
        float scale;
        if ((Math.abs(oldZoom - fitWidth) <= 1e-3 || oldZoom > fitWidth) && oldZoom < (2 * fitWidth)) {
            // convert to fit page;
            scale = 3.5f * fitWidth / oldZoom;
            action.setAnimatedScale(oldZoom, 3.5f * fitWidth, oldZoom, 3.5f * fitWidth, x, y);
        } else {
            // convert to fit width.
            scale = fitWidth / oldZoom;
            RectF visibleRect = DrawWindowManager.getInstance().getPageRect();
            RectF clipRect = item.bitmapRect;

            RectF expectedRect = new RectF();
            expectedRect.set(visibleRect.left,
                    visibleRect.centerY() - clipRect.height() * scale / 2,
                    visibleRect.right,
                    visibleRect.centerY() + clipRect.height() * scale / 2);
            float[] offset = GeometryUtils.fitRectInside(clipRect, expectedRect, scale, x, y);
            // When the scaled height is shorter than the page rect, the fitted y offset replaces
            // the tap's y; x always comes from the fitted offset.
            if (expectedRect.height() < visibleRect.height()) {
                y = offset[1];
            }
            action.setScale(scale, scale, offset[0], y);
        }
        scroller.startZoom(action);
        // Zooming in by more than 1 forces the reader visible.
        if (scale > 1) {
            ReaderStateManager.getInstance().setVisible(true);
        }
        // True when the relative scale is about 1, meaning the zoom barely changes.
        return GeometryUtils.nearlyEqual(scale, 1);
    }
}
