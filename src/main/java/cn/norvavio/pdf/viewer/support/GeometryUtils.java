package cn.norvavio.pdf.viewer.support;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;

import cn.norvavio.pdf.share.util.DisplayUtils;

/**
 * 位置计算工具类
 */
public class GeometryUtils {

    /**
     * Shared scratch objects make fitRectInside unsafe to call from several threads at once.
     */
    private static final Matrix tmpMatrix = new Matrix();
    private static final RectF tmpRect = new RectF();

    /**
     * 判断两个浮点型数是否相等
     * @param x 给出的数据1
     * @param y 给出的数据2
     * @return 是否相等
     */
    public static boolean nearlyEqual(float x, float y) {
        // Absolute tolerance of 0.001, so it suits coordinates of moderate size only.
        return Math.abs(x - y) <= 1e-3f;
    }

    /**
     * 判断两个矩形是否相等
     * @param a 矩形1
     * @param b 矩形2
     * @return true：相等
     * <br>false：不相等
     */
    public static boolean rectsEqual(RectF a, RectF b) {
        // Either rectangle being null gives false.
        return a != null && b != null && nearlyEqual(a.left, b.left) && nearlyEqual(a.top, b.top) &&
                nearlyEqual(a.right, b.right) && nearlyEqual(a.bottom, b.bottom);
    }

    /**
     * Rect 转 RectF
     * @param src Rect资源
     * @param dst RectF类
     * @return RectF类
     */
    public static RectF toRectF(Rect src, RectF dst) {
        if (src == null) {
            return null;
        }
        // A new RectF is allocated only when no dst is passed in.
        if (dst == null) {
            dst = new RectF();
        }

        dst.set(src.left, src.top, src.right, src.bottom);
        return dst;
    }

    /**
     * 线性插值
     *
     * <pre>
     *
     *  __________________
     * |                  |
     * |          |       |
     * |_ _ _ _ _ 1 _ _ _ _|
     * |          |       |
     * |          |       |
     * |__________|_______|
     *            2
     *
     * 当点 2 在点 1的左侧，插值结果坐标在 2的右侧；
     * 当点 2 在点 1 的右侧，插值结果坐标在 2的左侧
     *
     * </pre>
     *
     * @param dst center 中心点
     * @param src 原始点
     * @return 插值后点坐标
     */
    public static float[] computeEdgePoint(RectF dst, RectF src) {
        float xd = dst.centerX();
        float yd = dst.centerY();
        float xs = src.centerX();
        float ys = src.centerY();

        // Half the size difference; equal widths or heights make this zero, and that axis then
        // keeps the centre of src.
        float width = (dst.width() - src.width()) * 0.5f;
        float height = (dst.height() - src.height()) * 0.5f;

        float dx = xd - xs;
        float dy = yd - ys;

        boolean xs_small = dx < 0;
        boolean ys_small = dy < 0;

        // The offset of the centres, as a share of the free space, is mapped onto half the size of
        // src, on the side opposite the offset.
        float x = width == 0 ? xs : (xs_small ? 1 : -1) * src.width() * 0.5f * Math.abs(dx) / width + xs;
        float y = height == 0 ? ys : (ys_small ? 1 : -1) * src.height() * 0.5f * Math.abs(dy) / height + ys;

        return new float[]{x, y};
    }

    /**
     * 将一个矩形适配至一个矩形，
     *
     * @param src    原矩形
     * @param target 目标矩形
     * @param scaleX 缩放比例
     * @param px     缩放中心
     * @param py     缩放中心
     * @return 插值后中心点
     */
    public static float[] fitRectInside(RectF src, RectF target, float scaleX, float px, float py) {

        if (src == null || target == null) {
            return null;
        }

        // The shared matrix and rect are reset on every call, so earlier calls leave nothing
        // behind.
        tmpMatrix.reset();
        tmpRect.set(src);

        tmpMatrix.postScale(scaleX, scaleX, px, py);
        tmpMatrix.mapRect(tmpRect);

        // A scaled rect smaller than target is centred on that axis; a larger one is moved only
        // far enough to cover target edge to edge.
        if (tmpRect.height() < target.height()) {  //适配高度
            tmpRect.offset(0, target.centerY() - tmpRect.centerY());
        } else {
            if (tmpRect.top > target.top) {
                tmpRect.offset(0, target.top - tmpRect.top);
            } else if (tmpRect.bottom < target.bottom) {
                tmpRect.offset(0, target.bottom - tmpRect.bottom);
            }
        }

        if (tmpRect.width() < target.width()) {  //适配宽度
            tmpRect.offset(target.centerX() - tmpRect.centerX(), 0);
        } else {
            if (tmpRect.left > target.left) {
                tmpRect.offset(target.left - tmpRect.left, 0);
            } else if (tmpRect.right < target.right) {
                tmpRect.offset(target.right - tmpRect.right, 0);
            }
        }

        // Compares the original src with the adjusted rect, not with target.
        return computeEdgePoint(src, tmpRect);
    }

    public static boolean canClipOutside(Canvas canvas) {
        // From API 18 clipping with DIFFERENCE also works on hardware canvases; before that it
        // works only in software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return true;
        }
        return !DisplayUtils.isHardwareAccelerated(canvas);
    }

    public static void clipOutside(Canvas canvas, RectF rect) {
        clipOutsideInset(canvas, rect, 0, 0);
    }

    /**
     * Mask outside of rectangle
     *
     * @param canvas Canvas
     * @param rect   RectF
     * @param dx     dx
     * @param dy     dy
     */
    public static void clipOutsideInset(Canvas canvas, RectF rect, int dx, int dy) {
        // The inset is undone afterwards so the caller's rect comes back unchanged; positive dx
        // and dy clip a smaller area.
        rect.inset(dx, dy);
        canvas.clipRect(rect, Region.Op.DIFFERENCE);
        rect.inset(-dx, -dy);
    }

    /**
     * 2点间距离
     * @param x1 点1x坐标
     * @param y1 点1y坐标
     * @param x2 点2x坐标
     * @param y2 点2y坐标
     * @return 距离
     */
    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(((x1 - x2) * (x1 - x2))
                + ((y1 - y2) * (y1 - y2)));
    }

    /**
     * x1,y1 点到线段 x2,y2--x3,y3 的距离
     * @param x1 点x坐标
     * @param y1 点y坐标
     * @param x2 线段端点1x坐标
     * @param y2 线段端点1y坐标
     * @param x3 线段端点2x坐标
     * @param y3 线段端点2y坐标
     * @return 距离
     */
    public static double distanceToSegment(double x1, double y1, double x2, double y2, double x3,
                                           double y3) {
        double a, b, c;
        a = distance(x1, y1, x2, y2);
        b = distance(x1, y1, x3, y3);
        c = distance(x3, y3, x2, y2);
        // A zero-length segment gives the distance to its point, and a point sitting on either
        // endpoint returns 0.
        if (c <= 0.000001) {
            return a;
        }
        if (a <= 0.000001 || b <= 0.000001) {
            return 0;
        }
        // An obtuse angle at an endpoint means the nearest point is that endpoint, not the foot of
        // the perpendicular.
        if (a * a >= b * b + c * c) {
            return b;
        }
        if (b * b >= a * a + c * c) {
            return a;
        }
        // Heron's formula gives the triangle area, and twice the area divided by the base gives
        // the height.
        double p = (a + b + c) / 2;
        double s = Math.sqrt(p * (p - a) * (p - b) * (p - c));
        return 2 * s / c;
    }
}
