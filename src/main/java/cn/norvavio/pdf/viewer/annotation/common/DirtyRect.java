/*
 * Accumulates the smallest rectangle that covers a series of points and rectangles, bounded by the
 * real display size read once at construction. A reset marks the region invalid by placing it
 * outside the screen. Each expand call then starts over from the incoming point or rectangle
 * instead of the stale values. Callers reset, expand repeatedly, then read a copy with
 * getDirtyRect.
 */
package cn.norvavio.pdf.viewer.annotation.common;

import android.content.Context;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import base.common.core.DebugConfig;
import base.util.debug.assertion.Assert;
import cn.norvavio.pdf.share.util.DisplayUtils;

/**
 * 脏区域的计算：把多个点或矩形合并为它们的最小外接矩形
 *
 * <pre>screenRect是屏幕范围，作为脏区域可扩展的最大范围，resetDirtyRect() 会将dirtyRect重置为(-1,-1,0,0)
 * 只有当dirtyRect在screenRect之内时，才是有效的脏区域，扩展时从它原来的范围开始；
 * 否则左上角从screenRect的右下角开始重新比较
 * </pre>
 */
public class DirtyRect {
    protected static final boolean DEBUG = DebugConfig.DEBUG;

    /**
     * 记录当前脏区域的范围
     */
    private RectF dirtyRect = null;

    /**
     * 这个是被扩展的局限区域：作为最大的被扩展范围
     */
    protected RectF screenRect = null;

    /**
     * 创建脏区域，并以屏幕大小作为最大的被扩展范围
     *
     * @param context 上下文环境
     */
    public DirtyRect(Context context) {
        // The RectF must exist before resetDirtyRect writes into it.
        this.dirtyRect = new RectF();
//        初始化脏数据范围
        resetDirtyRect();
//      初始化矩形被扩展范围
        DisplayMetrics metrics = DisplayUtils.getRealDisplayMetrics(context.getApplicationContext());
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        this.screenRect = new RectF(0, 0, width, height);
    }

    /**
     * 判断脏数据是否在屏幕范围内
     *
     * @return 判断脏数据是否在屏幕范围内
     */
    private boolean isDirtyContained() {
        return screenRect.contains(dirtyRect);
    }


    /**
     * 用一个点扩展脏区域，取最小外接区域
     *
     * @param x 要被扩展的范围点x坐标值，
     * @param y y坐标值
     */
    public void expandDirtyRectByPoint(float x, float y) {
        Assert.isTrue(screenRect.contains(x, y));
//        脏区域无效时，左上角从屏幕的右下角开始比较
        float l = isDirtyContained() ? dirtyRect.left : screenRect.right;
        float t = isDirtyContained() ? dirtyRect.top : screenRect.bottom;
        if (x < l) {
            dirtyRect.left = x;
        }
        // Right and bottom compare against the stored values; after a reset these are 0, so any
        // positive coordinate replaces them.
        if (x > dirtyRect.right) {
            dirtyRect.right = x;
        }
        if (y < t) {
            dirtyRect.top = y;
        }
        if (y > dirtyRect.bottom) {
            dirtyRect.bottom = y;
        }
    }

    /**
     * 清除脏矩形区域
     *
     * <pre>重置为(-1,-1,0,0)，使其不在屏幕范围内，即视为无效的脏区域
     * </pre>
     */
    public void resetDirtyRect() {
        this.dirtyRect.set(-1, -1, 0, 0);
    }

    /**
     * 矩形范围扩展：用一个矩形扩展脏区域，取最小外接区域
     *
     * @param rect 设定的扩展的矩形框
     */
    public void expandDirtyRectByRect(RectF rect) {
        Assert.isTrue(screenRect.contains(rect));
//        脏区域无效时，左上角从屏幕的右下角开始比较
        float l = isDirtyContained() ? dirtyRect.left : screenRect.right;
        float t = isDirtyContained() ? dirtyRect.top : screenRect.bottom;
        if (rect.left < l) {
            dirtyRect.left = rect.left;
        }
        if (rect.right > dirtyRect.right) {
            dirtyRect.right = rect.right;
        }
        if (rect.top < t) {
            dirtyRect.top = rect.top;
        }
        if (rect.bottom > dirtyRect.bottom) {
            dirtyRect.bottom = rect.bottom;
        }
    }

    /**
     * 获取脏矩形框
     *
     * @return 获取脏矩形框的副本：如果脏区域不在屏幕范围内，则返回空矩形
     */
    public RectF getDirtyRect() {
        RectF rect = new RectF();
        // An invalid region yields an empty (0,0,0,0) rectangle; the caller gets a new RectF, so
        // changing it does not affect this region.
        if (isDirtyContained()) {
            rect.set(this.dirtyRect);
        }
        return rect;
    }
}
