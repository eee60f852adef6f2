/*
 * Contract for a handwriting brush: width and alpha setters, a reset, drawing into a canvas of
 * given size and consuming touch events.
 */
package cn.norvavio.pdf.viewer.ink;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * 手写笔刷接口，不同的笔刷接口决定了手写效果
 */
public interface InkBrush
{
    // 宽度更改
    void setWidth(int width);

    // 通透度更改
    void setAlpha(int alpha);

    void reset();

    void draw(int width, int height, Canvas canvas);

    boolean onTouchEvent(MotionEvent ev);
}
