/*
 * Callback contract for painting onto a canvas within a given rectangle.
 */
package cn.norvavio.pdf.viewer.reader;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface CanvasDrawer {
    void draw(Canvas canvas, Rect rect);
}
