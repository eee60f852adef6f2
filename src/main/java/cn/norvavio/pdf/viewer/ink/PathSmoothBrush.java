/*
 * Traces a variable-width stroke as one closed filled outline. appendToPath starts it, and
 * addPoint offsets each new centre point sideways by strokeScale times pressure, drawing the left
 * edge at once while buffering right-edge vertices in points. setFinished then walks those
 * vertices backwards to close the shape. Edge vertices are joined by quadratic curves through
 * midpoints, so corners come out rounded.
 */
package cn.norvavio.pdf.viewer.ink;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;

import cn.norvavio.pdf.viewer.sign.brush.model.BaseBrush;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Builds a filled stroke outline whose width follows the pressure.
 */
public class PathSmoothBrush extends BaseBrush
{
    class Segment
    {
        public Segment(float x1, float y1, float x2, float y2)
        {
        }
    }

    private Path path;
    private float lastX;
    private float lastY;
    private float strokeScale;
    private float halfWidth;
    private float ctrlX;
    private float ctrlY;
    private boolean first;
    private PointF lastPoint = new PointF();
    private Vector<PointF> points = new Vector<>(20);
    private float prevMidX;
    private float prevMidY;
    private ArrayList<Segment> segments;
    private boolean smooth;

    public PathSmoothBrush()
    {
        setWidth(8);
        setColor(0xFF000000);
    }

    @Override
    public void appendToPath(Path pathObject, float pathTexelSize, float strokeWidth,
                             float x, float y, float pressure)
    {
        this.first = true;
        this.lastX = x;
        this.lastY = y;
        this.strokeScale = pathTexelSize;
        this.halfWidth = this.strokeScale * pressure;
        this.path = pathObject;
        this.path.setFillType(Path.FillType.WINDING);
    }

    @Override
    public void addPoint(float x, float y, float pressure)
    {
        if (lastX == x && lastY == y) {
            return;
        }
        PointF previousPoint;
        float dx = x - lastX;
        float dy = y - lastY;

        float distanceSquared = dx * dx + dy * dy;
        // Points closer than half of halfWidth are dropped: with strokeScale 10 and pressure 0.5
        // (halfWidth 5) the next point must be at least 2.5 away.
        if (distanceSquared < ((halfWidth * halfWidth) / 4.0F)) {
            return;
        }

        float distance = (float) Math.sqrt(distanceSquared);

        float nx = dy / distance;
        float ny = -dx / distance;

        float h = strokeScale * pressure;
        float lastHx = halfWidth * nx;
        float lastHy = halfWidth * ny;
        float hx = h * nx;
        float hy = h * ny;
        float beginLeftX = lastX - lastHx;
        float beginLeftY = lastY - lastHy;
        float beginRightX = lastX + lastHx;
        float beginRightY = lastY + lastHy;

        if (first) {
            path.moveTo(beginRightX, beginRightY);
            // Start cap: the control point sits two half widths behind the start, so moving from
            // (0,0) to (10,0) at half width 5 gives edges (0,5) and (0,-5) and control (-10,0).
            float endCtrlX = lastX + 2 * lastHy;
            float endCtrlY = lastY - 2 * lastHx;
            if (smooth) {
                segments.add(new Segment(endCtrlX, endCtrlY, beginLeftX, beginLeftY));
            }

            path.quadTo(endCtrlX, endCtrlY, beginLeftX, beginLeftY);
            ctrlX = beginLeftX;
            ctrlY = beginLeftY;
            first = false;
            points.addElement(new PointF(beginRightX, beginRightY));
        } else {
            // Output the left ring
            previousPoint = lastPoint;
            // Blends the buffered right vertex at the shared point between the old and new segment
            // normals, which softens the joint.
            previousPoint.x = (previousPoint.x + beginRightX) / 2.0F;
            previousPoint.y = (previousPoint.y + beginRightY) / 2.0F;

            // Same blend for the left vertex; the curve ends at the midpoint between the previous
            // control and this vertex, which becomes the next control.
            float leftX = (prevMidX + beginLeftX) / 2.0F;
            float leftY = (prevMidY + beginLeftY) / 2.0F;
            float qX = (ctrlX + leftX) / 2.0F;
            float qY = (ctrlY + leftY) / 2.0F;
            if (smooth) {
                segments.add(new Segment(ctrlX, ctrlY, qX, qY));
            }

            path.quadTo(ctrlX, ctrlY, qX, qY);
            ctrlX = leftX;
            ctrlY = leftY;
        }

        // Output the right loop (with buffering). The right ring will be
        // stored and output later.
        prevMidX =  x - hx;
        prevMidY = y - hy;
        // A new PointF is needed because the next call modifies lastPoint in place while it also
        // sits in points.
        lastPoint = new PointF(x + hx, y + hy);
        points.addElement(lastPoint);

        halfWidth = h;
        lastX = x;
        lastY = y;
    }

    @Override
    public void setFinished(boolean endPoint)
    {
        // Assumes appendToPath has run; a stroke with no recorded segment adds nothing.
        if (first) {
            return;
        }
        path.quadTo(ctrlX, ctrlY, prevMidX, prevMidY);
        if (points.isEmpty()) {
            return;
        }

        // Starting from the last centre point makes the first curve round the end cap from the
        // left edge over to the newest right vertex.
        float prevX = lastX;
        float prevY = lastY;

        PointF point = null;

        int pointsCount = points.size();
        float midX, midY;
        // Walks the right edge newest to oldest with midpoint quadratics, each stored vertex
        // acting as a control point.
        for (int i = pointsCount - 1; i >= 0; i--) {
            point = points.elementAt(i);
            float pointX = point.x;
            float pointY = point.y;

            midX = (prevX + pointX) / 2.0F;
            midY = (prevY + pointY) / 2.0F;
            path.quadTo(prevX, prevY, midX, midY);
            prevX = pointX;
            prevY = pointY;
        }

        if (!smooth) {
            points.clear();
            ctrlX = prevX;
            ctrlY = prevY;
        }
        // Closes the outline on the oldest right vertex, where moveTo began.
        path.lineTo(point.x, point.y);
    }

    @Override
    public void draw(Canvas canvas)
    {
        if (first) {
            return;
        }
        canvas.drawPath(path, paint);
    }
}
