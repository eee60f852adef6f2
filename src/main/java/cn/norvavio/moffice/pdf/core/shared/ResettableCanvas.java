/*
 * A Canvas whose reset detaches its bitmap and clears its matrix, draw filter and density so the
 * same instance can be reused.
 */
package cn.norvavio.moffice.pdf.core.shared;

import android.graphics.Canvas;

public class ResettableCanvas
        extends Canvas {
    public void reset() {
        setBitmap(null);
        setMatrix(null);
        setDrawFilter(null);
        setDensity(0);
    }
}
