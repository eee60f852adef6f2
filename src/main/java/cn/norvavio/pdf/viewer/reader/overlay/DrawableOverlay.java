/*
 * Overlay that can also draw from caller-supplied data into a given rectangle.
 */
package cn.norvavio.pdf.viewer.reader.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface DrawableOverlay extends Overlay {
    void draw(Object data, Canvas canvas, Rect rect);
}
