/*
 * Decides whether a touch has moved far enough from the last position to count as movement, using
 * the system touch slop taken from the annotation render view's context.
 */
package cn.norvavio.pdf.viewer.support;

import android.graphics.Point;
import android.view.View;
import android.view.ViewConfiguration;

import base.common.core.DebugConfig;
import app.util.AppLog;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;

public class MotionEventUtils {

    private static final boolean DEBUG = DebugConfig.DEBUG;
    /**
     * 是否在移动
     * @param point 点位置
     * @param mLastX 上次坐标的 x
     * @param mLastY 上次坐标的 y
     * @return 是否是移动事件
     */
    public static boolean isMoving(Point point, float mLastX, float mLastY) {
        View mReadView = AnnotationController.getInstance().getRenderView();
        if (mReadView == null) {
            AppLog.error("MotionEventUtils", "isMoving: error , mReadView is null");
            return false;
        }
        // Each axis is tested against the slop on its own. With slop 8, dx 9 and dy 0 already
        // counts as moving, while dx 8 on both axes does not.
        int slop = ViewConfiguration.get(mReadView.getContext()).getScaledTouchSlop();

        float dx = point.x - mLastX;
        float dy = point.y - mLastY;
        if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
            return true;
        }

        if (DEBUG) {
            AppLog.debug("MotionEventUtils", "is not Moving because of too small slop");
        }
        return false;
    }
}
