/*
 * Carries one hit-test result: the page or reflow bounds that were hit, the touch point, and the
 * rect the hit test filled. The point's coordinate space depends on the producer: page
 * coordinates, document coordinates, or the raw screen point for reflow. Values are stored as
 * given, and the getters return the same array and RectF rather than copies.
 */
package cn.norvavio.pdf.viewer.reader.controller.select;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.theme.ViewBounds;

import java.util.Arrays;

public class SelectParams {
    private ViewBounds cache;
    private float[] originalPoint;
    private RectF originalRectF;

    public SelectParams(ViewBounds cache, float[] ps, RectF rectF) {
        super();
        this.cache = cache;
        this.originalPoint = ps;
        this.originalRectF = rectF;
    }

    public float[] getOriginalPoint() {
        return originalPoint;
    }

    public RectF getOriginalRectF() {
        return originalRectF;
    }

    public ViewBounds getCache() {
        return cache;
    }

    @Override
    public String toString() {
        return " Params cache = " + cache + " , originalPoint = " + Arrays.toString(originalPoint)
                + " , originalRectF = " + originalRectF;
    }

}
