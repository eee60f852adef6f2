/*
 * Paints an overlay onto the canvas. Each registered drawer is called last in PageRenderer's draw.
 */
package cn.norvavio.pdf.viewer.reader.render2;

import android.graphics.Canvas;

public interface OverlayDrawer {
    void drawOverlay(Canvas canvas);
}
