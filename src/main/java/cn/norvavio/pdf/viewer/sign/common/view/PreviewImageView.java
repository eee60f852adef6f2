/*
 * Image view that can draw stroke point lists on top of its image as a single path of connected
 * points. The paint carries a lighting colour filter: by default it keeps each pixel's colour, and
 * setSignBitmapColor adds the given colour to it. getPoints mirrors the stored strokes top to
 * bottom around the view centre.
 */
package cn.norvavio.pdf.viewer.sign.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * @description:预览图片
 */
public class PreviewImageView extends AppCompatImageView {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path;
    /**
     * Each inner list is one stroke, drawn from its first point through the rest in order.
     */
    private ArrayList<ArrayList<PointF>> strokes;

    public PreviewImageView(Context context) {
        this(context, null);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColorFilter(new LightingColorFilter(0xFFFFFFFF, 0xFF000000));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(12);

        path = new Path();

    }

    /**
     * 垂直翻转笔迹点
     */
    private void getPoints() {
        // Mirroring about the view centre gives y' = height - y. With a height of 200, a point at
        // y = 50 becomes y = 150; x is unchanged.
        ArrayList<ArrayList<PointF>> newStrokes = new ArrayList<>();
        Matrix matrix = new Matrix();
        matrix.postScale(1f, -1f, getWidth() >> 1, getHeight() >> 1);
        for (int i = 0; i < strokes.size(); i++) {
            ArrayList<PointF> originStroke = strokes.get(i);
            ArrayList<PointF> strokeTemp = new ArrayList<>();
            for (int j = 0; j < originStroke.size(); j++) {
                float[] xy = new float[] {originStroke.get(j).x, originStroke.get(j).y};
                matrix.mapPoints(xy);
                strokeTemp.add(new PointF(xy[0], xy[1]));
            }
            newStrokes.add(strokeTemp);
        }
        // The old outer list is emptied before being replaced, so anyone still holding it sees it
        // empty.
        strokes.clear();
        strokes = newStrokes;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokes == null)
            return;
        for (int i = 0; i < strokes.size(); i++) {
            // Each stroke needs at least one point, since its first point is read without a check.
            path.moveTo(strokes.get(i).get(0).x, strokes.get(i).get(0).y);
            for (int j = 1; j < strokes.get(i).size(); j++) {
                path.lineTo(strokes.get(i).get(j).x, strokes.get(i).get(j).y);
            }
        }
        canvas.drawPath(path, paint);
    }

    public void setSignBitmapColor(int color) {
        // Multiplying by white keeps the source colour; the given colour is added per channel,
        // clamped at full.
        paint.setColorFilter(new LightingColorFilter(0xFFFFFFFF, color));
        invalidate();
    }
}
