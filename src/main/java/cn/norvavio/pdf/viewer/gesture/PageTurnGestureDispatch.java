/*
 * Handles taps in page-turn mode by sorting each confirmed single tap into a screen region. The
 * middle half toggles reader visibility, the left and right quarters flip through the scroll
 * manager with true or false, and a strip above the bottom edge adds or removes the
 * battery-and-time overlay. Double taps do nothing. getTapRegion first shifts the tap by the
 * view's location so it can be compared with the screen size.
 */
package cn.norvavio.pdf.viewer.gesture;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.overlay.Overlay;
import cn.norvavio.pdf.viewer.reader.overlay.OverlayType;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

/**
 * @Description 翻页模式下的Gesture事件分发类
 */
public class PageTurnGestureDispatch extends BaseGestureDispatch {

    public PageTurnGestureDispatch(PDFRenderView renderView) {
        super(renderView);
    }

    @Override
    public boolean onDoubleTapAction(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapAction(MotionEvent e) {
        PDFRenderView renderView = getRenderView();
        if (renderView == null) {
            return false;
        }
        renderView.handleBackPress();
        // ret starts as the current visibility. After a flip it stays true only if the flip
        // succeeded and the reader was visible. A false result forces visibility on below.
        boolean ret = ReaderStateManager.getInstance().isVisible();
        int region = getTapRegion(renderView.getContext(), renderView, e.getX(), e.getY());
        switch (region) {
            case 0:
                // center
                ReaderStateManager.getInstance().setVisible(!ret);
                ret = true;
                break;
            case 1:
                // left
                ret = renderView.getScrollMgr().flipByDirection(true) && ret;
                break;
            case 2:
                // right
                ret = renderView.getScrollMgr().flipByDirection(false) && ret;
                break;

            // The bottom strip toggles the overlay by checking whether the decor is present, and
            // always reports the tap handled.
            case 3: {
                // bottom
                if (renderView.getRender().getDecor(OverlayType.BATTERYANDTIMETIPS) == null) {
                    renderView.getRender().addDecor(OverlayType.BATTERYANDTIMETIPS, Overlay.DecorAnchor.decor_page);
                } else {
                    renderView.getRender().removeDecor(OverlayType.BATTERYANDTIMETIPS, Overlay.DecorAnchor.decor_page);
                }

                ret = true;
            }
            break;
            default:
                break;
        }

        if (!ret) {
            ReaderStateManager.getInstance().setVisible(true);
        }
        return ret;
    }

    /**
     * Get tap region type.
     *
     * @param context The Context the Application.
     * @param view    The View instance.
     * @param x       The position x.
     * @param y       The position y.
     * @return 0: center, 1: left, 2: right, 3: bottom.
     */
    protected static int getTapRegion(Context context, View view, float x, float y) {
        int width = ScreenInfo.getWidthPx();
        int height = ScreenInfo.getHeightPx();
        int[] loc = new int[2];
        // In multi-window mode on Nougat or later the view's location in its window is used;
        // otherwise its location on screen is used.
        if (DeviceUtil.isAtLeastNougat() && context instanceof Activity
                && DisplayUtils.isInMultiWindowMode((Activity) context)) {
            view.getLocationInWindow(loc);
        } else {
            view.getLocationOnScreen(loc);
        }
        x += loc[0];
        y += loc[1];

        int batteryBarHeight = context.getResources().getDimensionPixelSize(R.dimen.public_battery_height);
        // The strip height is the battery bar dimension plus 12 dp converted to pixels.
        float bottomDis = batteryBarHeight + DisplayUtils.getPixelsPerDp(context) * 12.0F;
        if (y >= (height - bottomDis)) {
            return 3;
        }

        if (x > width * 0.25f && x < width * 0.75) {
            return 0;
        }

        return x < (width / 2) ? 1 : 2;
    }
}
