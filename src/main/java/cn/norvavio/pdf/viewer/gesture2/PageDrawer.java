/*
 * Contract for an object that draws onto a canvas, reacts to a page update, and releases its
 * resources on dispose.
 */
package cn.norvavio.pdf.viewer.gesture2;

import android.graphics.Canvas;

public interface PageDrawer {
    void draw(Canvas canvas);

    void dispose();

    void onPageUpdated(int page);
}
