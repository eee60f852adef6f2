package cn.norvavio.pdf.viewer.reader.control.scroll;

/**
 * One zoom step for a gesture handler: the relative scale goes from the start to the end value
 * about a pivot. setScale gives a relative target; setAnimatedScale gives absolute zooms, whose
 * ratio is the relative target.
 */
public class ZoomAction {
    private float fromScaleX = 1f;
    private float toScaleX = 1f;
    private float fromScaleY = 1f;
    private float toScaleY = 1f;
    private float pivotX;
    private float pivotY;

    public ZoomAction() {
    }

    public ZoomAction(float scaleX, float scaleY, float pivotX, float pivotY) {
        setScale(scaleX, scaleY, pivotX, pivotY);
    }

    public void setScale(float scaleX, float scaleY, float pivotX, float pivotY) {
        setAnimatedScale(1f, scaleX, 1f, scaleY, pivotX, pivotY);
    }

    public void setAnimatedScale(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY) {
        this.fromScaleX = fromX;
        this.toScaleX = toX;
        this.fromScaleY = fromY;
        this.toScaleY = toY;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    /**
     * The relative scale reached at fraction (0..1) of the animation.
     */
    public float getScaleAt(float fraction) {
        float from = fromScaleX == 0 ? 1f : fromScaleX;
        float current = fromScaleX + (toScaleX - fromScaleX) * fraction;
        return current / from;
    }

    public float getTargetScale() {
        return getScaleAt(1f);
    }

    public float getPivotX() {
        return pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }
}
