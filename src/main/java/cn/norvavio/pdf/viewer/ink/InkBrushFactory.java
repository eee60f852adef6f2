/*
 * Builds a brush from an integer type code: 2 yields a SignCanvasView, 1 a SignHighlightView, and
 * any other code returns null, so callers must check the result.
 */
package cn.norvavio.pdf.viewer.ink;

import android.content.Context;

import cn.norvavio.pdf.viewer.sign.view.SignCanvasView;
import cn.norvavio.pdf.viewer.sign.view.SignHighlightView;

public class InkBrushFactory
{
    public InkBrush createBrush(Context context, int brushType)
    {
        InkBrush brush = null;
        if (brushType == 2) {
            brush = new SignCanvasView(context);
        }
        if (brushType == 1) {
            brush = new SignHighlightView(context);
        }
        return brush;
    }
}
