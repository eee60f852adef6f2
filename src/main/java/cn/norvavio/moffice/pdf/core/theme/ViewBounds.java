/*
 * Mutable public fields holding a rotation plus a width and height.
 */
package cn.norvavio.moffice.pdf.core.theme;

import android.graphics.RectF;

public class ViewBounds {
    public int rotation;
    public float width;
    public float height;

    public RectF getBounds(){
        return null;
    }
}
