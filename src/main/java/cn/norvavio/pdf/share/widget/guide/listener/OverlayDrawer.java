/*
 * Callback that draws onto a Canvas within a given RectF area.
 */
package cn.norvavio.pdf.share.widget.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OverlayDrawer {
    void draw(Canvas canvas, RectF rectF);
}
