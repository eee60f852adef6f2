/*
 * Describes one drawn stroke: path, paint, style, color, width and points. Deep-copy helpers
 * allocate new Path, Paint and PointF objects, and a factory builds a stroke from one ink trace of
 * a PDF annotation.
 */
package cn.norvavio.pdf.viewer.annotation.eraser;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PenData {

    public Path path;
    public Paint paint;
    public int style;
    public int color;
    public float strokeWidth;
    public List<PointF> points;
    public int pointCount;

    /**
     * Keeps the point list, since it delegates with retainPoints set to true.
     */
    public static PenData duplicate(PenData sourcePenData) {
        return duplicate(sourcePenData, true);
    }

    public static PenData duplicate(PenData sourcePenData, boolean retainPoints) {
        PenData penData = new PenData();
        penData.copyFrom(sourcePenData, retainPoints);
        return penData;
    }

    public void copyFrom(PenData penData) {
        copyFrom(penData, true);
    }

    /**
     * 将数据从来源拷贝到自身
     *
     * @param penData      需要拷贝的数据来源
     * @param retainPoints true 保留点集合， false 过滤点集合
     */
    public void copyFrom(PenData penData, boolean retainPoints) {
        // A null path or paint in the source leaves this object's current path or paint unchanged
        // rather than clearing it.
        if (penData.path != null) {
            this.path = new Path(penData.path);
        }

        if (penData.paint != null) {
            this.paint = new Paint(penData.paint);
        }

        this.style = penData.style;
        this.color = penData.color;
        this.strokeWidth = penData.strokeWidth;
        // pointCount is copied as-is even when retainPoints is false, so it can differ from the
        // size of the emptied points list.
        this.pointCount = penData.pointCount;

        if (retainPoints) {
            // Each PointF is newly allocated, so moving a point in the copy does not move the
            // source point; penData.points must be non-null on this branch.
            this.points = new ArrayList<>(penData.points.size());
            for (PointF p : penData.points) {
                points.add(new PointF(p.x, p.y));
            }
        } else {
            this.points = new ArrayList<>();
        }
    }

    public static PenData createPenData(PDFAnnotation annotation, int listIndex, int pointCount) {
        // Rejects a null annotation, a negative trace index or a pointCount below 1, logging the
        // error and returning null.
        if (annotation == null || listIndex < 0 || pointCount < 1) {
            AppLog.error("PenData", "createPenData failed, because of Illegal Augments");
            return null;
        }

        PenData data = new PenData();
        data.pointCount = pointCount;
        data.strokeWidth = annotation.getBorderWidth();
        data.color = annotation.getColor();
        PointF[] points = annotation.getInkTrace(listIndex);
        // Arrays.asList gives a fixed-size list backed by the array, so add or remove on these
        // points throws UnsupportedOperationException; path and paint stay null.
        data.points = Arrays.asList(points);
        return data;
    }
}
