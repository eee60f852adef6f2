package cn.norvavio.pdf.viewer.gesture2;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A quadrilateral given by its corners a, b, c, d in drawing order (a top-left, b top-right,
 * c bottom-right, d bottom-left when unrotated), used for the free-text box and its handles.
 */
public class Quad {
    public final PointF a = new PointF();
    public final PointF b = new PointF();
    public final PointF c = new PointF();
    public final PointF d = new PointF();

    public void set(Quad other) {
        a.set(other.a);
        b.set(other.b);
        c.set(other.c);
        d.set(other.d);
    }

    /**
     * Takes the corners as x, y pairs: {ax, ay, bx, by, cx, cy, dx, dy}.
     */
    public void set(float[] points) {
        a.set(points[0], points[1]);
        b.set(points[2], points[3]);
        c.set(points[4], points[5]);
        d.set(points[6], points[7]);
    }

    public void setPoints(float[] points) {
        set(points);
    }

    public void clear() {
        a.set(0, 0);
        b.set(0, 0);
        c.set(0, 0);
        d.set(0, 0);
    }

    public boolean isEmpty() {
        RectF rect = toRect();
        return rect.width() <= 0 || rect.height() <= 0;
    }

    public RectF toRect() {
        RectF rect = new RectF(a.x, a.y, a.x, a.y);
        rect.union(b.x, b.y);
        rect.union(c.x, c.y);
        rect.union(d.x, d.y);
        return rect;
    }

    private float[] toArray() {
        return new float[]{a.x, a.y, b.x, b.y, c.x, c.y, d.x, d.y};
    }

    private void apply(Matrix matrix) {
        float[] points = toArray();
        matrix.mapPoints(points);
        set(points);
    }

    public void translate(float dx, float dy) {
        a.offset(dx, dy);
        b.offset(dx, dy);
        c.offset(dx, dy);
        d.offset(dx, dy);
    }

    public void rotate(float degrees, float pivotX, float pivotY) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, pivotX, pivotY);
        apply(matrix);
    }

    public void scale(float scale, float pivotX, float pivotY) {
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale, pivotX, pivotY);
        apply(matrix);
    }

    /**
     * Moves each corner outwards from the centre by dx horizontally and dy vertically.
     */
    public void inflate(float dx, float dy) {
        RectF rect = toRect();
        float cx = rect.centerX();
        float cy = rect.centerY();
        for (PointF p : new PointF[]{a, b, c, d}) {
            float ox = p.x < cx || (p.x == cx && (p == a || p == d)) ? -dx : dx;
            float oy = p.y < cy || (p.y == cy && (p == a || p == b)) ? -dy : dy;
            p.offset(ox, oy);
        }
    }

    public void expand(float dx, float dy) {
        inflate(-dx, -dy);
    }

    /**
     * Keeps the quad at least twice the tolerance wide and high, so its handles stay apart.
     */
    public void applyTolerance(float tolerance) {
        RectF rect = toRect();
        float minSize = tolerance * 2;
        float dx = rect.width() < minSize ? (minSize - rect.width()) / 2 : 0;
        float dy = rect.height() < minSize ? (minSize - rect.height()) / 2 : 0;
        if (dx > 0 || dy > 0) {
            inflate(dx, dy);
        }
    }

    public boolean contains(float x, float y) {
        return contains(x, y, 0);
    }

    /**
     * True when the point lies inside the quad or within tolerance of it.
     */
    public boolean contains(float x, float y, float tolerance) {
        PointF[] corners = {a, b, c, d};
        boolean inside = false;
        for (int i = 0, j = 3; i < 4; j = i++) {
            PointF pi = corners[i];
            PointF pj = corners[j];
            if ((pi.y > y) != (pj.y > y) && x < (pj.x - pi.x) * (y - pi.y) / (pj.y - pi.y) + pi.x) {
                inside = !inside;
            }
        }
        if (inside || tolerance <= 0) {
            return inside;
        }
        RectF rect = toRect();
        rect.inset(-tolerance, -tolerance);
        return rect.contains(x, y);
    }

    public boolean containsPoint(float x, float y) {
        return contains(x, y);
    }

    /**
     * The scale handle is the bottom-right corner c.
     */
    public boolean isNearScaleHandle(float x, float y, float radius) {
        return distance(c, x, y) <= radius;
    }

    /**
     * The rotate handle is the top-right corner b.
     */
    public boolean isNearRotateHandle(float x, float y, float radius) {
        return distance(b, x, y) <= radius;
    }

    private static float distance(PointF p, float x, float y) {
        return (float) Math.hypot(p.x - x, p.y - y);
    }

    public float getX() {
        return toRect().left;
    }

    public float getY() {
        return toRect().top;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Quad)) {
            return false;
        }
        Quad q = (Quad) o;
        return a.equals(q.a) && b.equals(q.b) && c.equals(q.c) && d.equals(q.d);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(toArray());
    }
}
