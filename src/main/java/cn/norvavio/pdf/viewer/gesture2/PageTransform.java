/*
 * Keeps two quads for a selection. originQuad follows the shape's own points, and currentQuad is
 * derived from it with a tolerance of ten dp units and is used for hit testing. setPoints derives
 * current from origin, while rotating or scaling edits current and rebuilds origin from it with
 * expand. Translating moves both quads by the same amount so they stay in step.
 */
package cn.norvavio.pdf.viewer.gesture2;

import cn.norvavio.pdf.share.ScreenInfo;

public class PageTransform {
    /**
     * Ten density-independent units converted to pixels by ScreenInfo, for example 30 px at a dp
     * unit of 3. The same value is used as margin and hit slop.
     */
    private float tolerance = ScreenInfo.getDpUnit() * 10f;
    private Quad originQuad = new Quad();
    private Quad currentQuad = new Quad();

    private void applyCurrentTransform() {
        this.currentQuad.set(this.originQuad);
        this.currentQuad.inflate(this.tolerance, this.tolerance);
        this.currentQuad.applyTolerance(this.tolerance);
    }

    private void applyOriginTransform() {
        this.originQuad.set(this.currentQuad);
        this.originQuad.expand(this.tolerance, this.tolerance);
    }

    public void copyFrom(PageTransform pageTransform) {
        this.originQuad.set(pageTransform.getOriginQuad());
        this.currentQuad.set(pageTransform.getCurrentQuad());
    }

    public Quad getCurrentQuad() {
        return this.currentQuad;
    }

    public boolean hasContent() {
        // True only when both quads are non-null and non-empty. After reset, containsPoint
        // therefore returns false.
        return (this.originQuad == null || this.originQuad.isEmpty() || this.currentQuad == null || this.currentQuad.isEmpty()) ? false : true;
    }

    public void reset() {
        this.currentQuad.clear();
        this.originQuad.clear();
    }

    public void rotateCurrent(float degrees, float pivotX, float pivotY) {
        this.currentQuad.rotate(degrees, pivotX, pivotY);
        applyOriginTransform();
    }

    public void setPoints(float[] points) {
        this.originQuad.setPoints(points);
        applyCurrentTransform();
    }

    public void translateBy(float dx, float dy) {
        this.currentQuad.translate(dx, dy);
        this.originQuad.translate(dx, dy);
    }

    public boolean containsPoint(float x, float y) {
        // Tests against currentQuad with the tolerance as slop, not against the shape's own
        // points.
        return !hasContent() ? false : this.currentQuad.contains(x, y, this.tolerance);
    }

    public Quad getOriginQuad() {
        return this.originQuad;
    }

    public void scaleCurrent(float scale, float pivotX, float pivotY) {
        this.currentQuad.scale(scale, pivotX, pivotY);
        applyOriginTransform();
    }
}
