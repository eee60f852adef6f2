/*
 * Holds one laid-out page. The rotation field carries the number passed to the constructor, and
 * toString prints that number. The offsets place the page in the view, and getBounds returns this
 * object's own rectangle.
 */
package cn.norvavio.pdf.viewer.reader.layout.page;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.theme.ViewBounds;

public class PageInfo extends ViewBounds {
    public float offsetY;
    public float offsetX;
    public float marginY;
    public float marginX;
    public float pageHeight;
    public float pageWidth;
    public RectF bounds;

    public PageInfo(int rotation) {
        bounds = new RectF();
        this.rotation = rotation;
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public String toString() {
        return String.valueOf(rotation);
    }
}
