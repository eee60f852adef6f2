/*
 * Models a cubic Bezier curve as four mutable PointF references and estimates its arc length.
 * setPoints stores the four points and returns this, so calls can be chained. computeLength
 * samples evaluateBezier along t and adds up the straight-line distances between neighbouring
 * samples.
 */
package cn.norvavio.pdf.viewer.annotation.eraser;

import android.graphics.PointF;

public class BezierCurve {
    public PointF startPoint;
    public PointF controlPoint1;
    public PointF controlPoint2;
    public PointF endPoint;

    /**
     * Keeps the caller's PointF objects rather than copies, so later changes to those points also
     * change this curve.
     */
    public BezierCurve setPoints(PointF startPoint, PointF controlPoint1, PointF controlPoint2, PointF endPoint) {
        this.startPoint = startPoint;
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.endPoint = endPoint;
        return this;
    }

    // approximates the curve length with 10 straight segments
    public float computeLength() {
        float length = 0;
        double preX = 0;
        double preY = 0;

        final int scale = 10;

        // Takes 11 samples at t = 0, 0.1, …, 1.0. The first sample only seeds preX and preY,
        // leaving 10 chord lengths to add.
        for (int i = 0; i <= scale; i++) {
            float t = i / (scale * 1.0f);
            double x = evaluateBezier(t, startPoint.x, controlPoint1.x, controlPoint2.x, endPoint.x);
            double y = evaluateBezier(t, startPoint.y, controlPoint1.y, controlPoint2.y, endPoint.y);
            if (i > 0) {
                length += Math.sqrt((x - preX) * (x - preX) + (y - preY) * (y - preY));
            }
            preX = x;
            preY = y;
        }
        return length;
    }

    private double evaluateBezier(float t, float p0, float p1, float p2, float p3) {
        double u = 1.0 - t;
        // Cubic Bernstein form with u = 1 - t. t = 0 gives exactly p0 and t = 1 gives exactly p3,
        // so the sampled polyline starts and ends on the curve's endpoints.
        return p0 * u * u * u
                + p1 * 3.0 * u * u * t
                + p2 * 3.0 * u * t * t
                + p3 * t * t * t;
    }
}
