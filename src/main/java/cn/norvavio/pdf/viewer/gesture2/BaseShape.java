package cn.norvavio.pdf.viewer.gesture2;

/**
 * A shape on a page: the page index and its points in page space.
 */
public class BaseShape {
    protected int page;
    protected float[] points;
    private boolean updated = false;

    public BaseShape(int page, float[] points) {
        this.page = page;
        this.points = points;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public void setPoints(float[] points) {
        this.points = points;
        this.updated = false;
    }
}
