/*
 * Maps rectangles and points through an Android Matrix or its nine-value array.
 */
package cn.norvavio.pdf.viewer.support;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public class MatrixUtils {
    /**
     * Undoes only scale (m[0], m[4]) and translation (m[2], m[5]). Example: with m[0]=2 and
     * m[2]=10, a left of 30 maps back to 10.
     */
    public static void mapRectInverse(RectF dest, RectF src, float[] m) {
        dest.left = (src.left - m[2]) / m[0];
        dest.right = (src.right - m[2]) / m[0];
        dest.top = (src.top - m[5]) / m[4];
        dest.bottom = (src.bottom - m[5]) / m[4];
    }

    public static void mapPoint(Matrix matrix, PointF dst) {
        float[] pt = new float[]{dst.x, dst.y};
        matrix.mapPoints(pt);
        dst.x = pt[0];
        dst.y = pt[1];
    }
}
