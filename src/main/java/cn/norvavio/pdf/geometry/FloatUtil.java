/*
 * Compares two floats with a fixed absolute tolerance of 0.000001, so any difference up to that
 * counts as equal.
 */
package cn.norvavio.pdf.geometry;

import android.graphics.Matrix;
import android.graphics.RectF;

public class FloatUtil {
    static {
        new Matrix();
        new RectF();
    }

    public static boolean isNearlyEqual (float f1, float f2) {
        return Math.abs(f1 - f2) <= 0.000001f;
    }
}
