package cn.norvavio.pdf.viewer.annotation.edit;

/**
 * Style of the annotation being edited, as the annotation menu shows and changes it.
 */
public class PointInfo {
    public int color;
    public float strokeWidth;
    public int fontSize;

    public void copyFrom(PointInfo other) {
        this.color = other.color;
        this.strokeWidth = other.strokeWidth;
        this.fontSize = other.fontSize;
    }
}
