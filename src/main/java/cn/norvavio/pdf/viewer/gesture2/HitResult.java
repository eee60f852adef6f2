/*
 * Result of a hit test: the page item under a view point and that point in page coordinates,
 * filled in by PdfViewUtils.hitTest.
 */
package cn.norvavio.pdf.viewer.gesture2;

import cn.norvavio.moffice.pdf.core.theme.ViewBounds;

public class HitResult {
    public float pageX;
    public float pageY;
    public ViewBounds pageItem;

    public HitResult(float x, float y) {
    }
}
