package cn.norvavio.pdf.viewer.sign.brush.model;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * @description:基本画笔
 */
public abstract class BaseBrush implements PathBuilder {
    /**
     * Holds the width given to the most recent setWidth call; the paint's stroke width is set to
     * match it.
     */
    protected int width;
    protected Paint paint;

    public BaseBrush() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置颜色
     * @param color 颜色
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * 设置宽度
     * @param width 宽度
     */
    public void setWidth(int width) {
        // The paint takes the new width along with the field.
        paint.setStrokeWidth(width);
        this.width = width;
    }

    /**
     * 画
     * @param canvas 画布
     */
    public abstract void draw(Canvas canvas);
}
