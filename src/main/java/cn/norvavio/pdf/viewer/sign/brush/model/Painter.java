/*
 * Records one stroke as a list of (x, y, pressure) points and turns them into a drawable shape
 * through a brush. moveTo and lineTo append points. finish marks the stroke complete and builds
 * the path once. draw rebuilds it only while the stroke is open or after a colour or width change,
 * then lets the brush paint onto a translated canvas. The points and both flags survive a Parcel
 * round trip, but a restored painter gets fresh brushes.
 */
package cn.norvavio.pdf.viewer.sign.brush.model;

import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;

import cn.norvavio.moffice.pdf.core.hit.geom.Vec3;
import cn.norvavio.pdf.viewer.ink.PathSmoothBrush;

import java.util.ArrayList;

/**
 * @description:笔
 */
public class Painter implements Parcelable {

    /**
     * Pressure is kept as the z component of each point.
     */
    private ArrayList<Vec3> points = new ArrayList<>();
    private Path path = new Path();
    private boolean finished;
    private boolean dirty = false;
    private BaseBrush brush;
    private BaseBrush shadowBrush;

    public static final Creator<Painter> CREATOR = new Creator<Painter>() {
        @Override
        public Painter createFromParcel(Parcel in) {
            return new Painter(in);
        }

        @Override
        public Painter[] newArray(int size) {
            return new Painter[size];
        }
    };

    /**
     * 移动到点
     * @param x x
     * @param y y
     * @param pressure 压力
     */
    public void moveTo(float x, float y, float pressure) {
        // moveTo does not clear earlier points; it only reopens the stroke so each draw rebuilds
        // the path until finish is called again.
        finished = false;
        points.add(new Vec3(x, y, pressure));
    }

    /**
     * 画到相应点
     * @param x x
     * @param y y
     * @param pressure 压力
     */
    public void lineTo(float x, float y, float pressure) {
        points.add(new Vec3(x, y, pressure));
    }

    /**
     * The two flags and the points travel through a parcel; the path starts empty and both brushes
     * start as default brushes here, so colour and width keep their defaults until set.
     */
    protected Painter(Parcel in) {
        brush = new PathSmoothBrush();
        shadowBrush = new PathSmoothBrush();
        finished = in.readByte() != 0;
        dirty = in.readByte() != 0;
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            // Read in the same order writeToParcel writes them (x, y, pressure as doubles), then
            // narrowed back to float.
            points.add(new Vec3((float) in.readDouble(), (float) in.readDouble(), (float) in.readDouble()));
        }
        // The parcelled dirty flag is overridden so the first draw after restoring always rebuilds
        // the shape with the new brush.
        dirty = true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of fields here must match the Parcel constructor exactly, or the points are
        // read back shifted.
        dest.writeByte((byte) (finished ? 1 : 0));
        dest.writeByte((byte) (dirty ? 1 : 0));
        dest.writeInt(points.size());
        for (Vec3 point : points) {
            dest.writeDouble(point.x);
            dest.writeDouble(point.y);
            dest.writeDouble(point.z);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 完成
     */
    public void finish() {
        finished = true;
        // Building here lets later draws reuse the finished shape instead of rebuilding it every
        // frame.
        buildPath(points, path, brush);
    }

    /**
     * 设置画笔颜色和宽度
     * @param color 颜色
     * @param width 宽度
     */
    public void setColorAndWidth(int color, int width) {
        brush.setColor(color);
        brush.setWidth(width);
        // A finished stroke is otherwise never rebuilt, so the flag forces the next draw to
        // rebuild it with the new colour and width.
        dirty = true;
    }

    public Painter(int color, int width) {
        brush = new PathSmoothBrush();
        shadowBrush = new PathSmoothBrush();
        brush.setColor(color);
        brush.setWidth(width);
        shadowBrush.setColor(color);
        shadowBrush.setWidth(width);
    }

    /**
     * 画笔迹
     * @param canvas 画布
     * @param ox x平移量
     * @param oy y平移量
     */
    public void draw(Canvas canvas, float ox, float oy) {
        // An open stroke is rebuilt on every draw, so points added by lineTo show up at once.
        if (!finished || dirty) {
            buildPath(points, path, brush);
            dirty = false;
        }
        // The brush paints what buildPath fed it; the translation is undone by restore so the
        // offset does not build up across painters.
        drawWith(canvas, ox, oy, brush);
    }

    private void drawWith(Canvas canvas, float ox, float oy, BaseBrush brush) {
        canvas.save();
        canvas.translate(ox, oy);
        brush.draw(canvas);
        canvas.restore();
    }

    /**
     * 根据点绘制路径
     */
    private Path buildPath(ArrayList<Vec3> points, Path path, BaseBrush pathBuilder) {
        // For three points p0, p1, p2 the brush gets appendToPath(p0) with its width as both
        // leading values, then addPoint(p1), addPoint(p2), then setFinished. A single point gets
        // appendToPath and setFinished in the same pass.
        int length = points.size();

        // With no points the path is left untouched and nothing is sent to the brush.
        if (length == 0)
            return null;

        path.reset();

        for (int i = 0; i < length; i++) {
            Vec3 point = points.get(i);
            if (i == 0) {
                pathBuilder.appendToPath(path, pathBuilder.width, pathBuilder.width,
                        point.x, point.y, point.z);
            }
            if (i > 0 && i <= length - 1) {
                pathBuilder.addPoint(point.x, point.y, point.z);
            }
            if (i == length - 1) {
                pathBuilder.setFinished(finished);
            }
        }

        return path;
    }
}
