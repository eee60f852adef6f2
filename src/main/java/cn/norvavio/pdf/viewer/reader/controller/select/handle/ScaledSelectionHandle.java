/*
 * Draws selection handles for the sliding layout's current page only. The selection's first and
 * last rects are scaled by the page scale and then moved to the page bitmap's top-left corner
 * before drawing, and the listener is notified.
 */
package cn.norvavio.pdf.viewer.reader.controller.select.handle;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.highlight.AbstractHighlight;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;

public class ScaledSelectionHandle extends SelectionHandle {

    private Matrix matrix = new Matrix();

    public ScaledSelectionHandle(PDFRenderView_Logic renderLogic, HandleListener listener) {
        super(renderLogic, listener);
    }

    @Override
    public void draw(Canvas canvas, Rect rect) {
        if (renderLogic == null) {
            return;
        }

        AbstractHighlight selection = renderLogic.getSelection();
        if (selection == null || !selection.hasRange()) {
            return;
        }

        PageItem pageItem = ((SlidingPageLayout)renderLogic.getBaseLogic()).getCurrentPage();
        // Handles appear only when the selection lies on the page currently shown.
        if (pageItem.rotation != selection.getPageIndex()) {
            return;
        }

        this.matrix.reset();
        this.matrix.postScale(pageItem.scale, pageItem.scale);
        // Scale runs first, then translation: with scale 2 and bitmap top-left (100, 50), the rect
        // (10, 20, 30, 40) maps to (120, 90, 160, 130).
        this.matrix.postTranslate(pageItem.bitmapRect.left, pageItem.bitmapRect.top);

        this.matrix.mapRect(startRect, selection.getFirstRect());
        this.matrix.mapRect(endRect, selection.getLastRect());

        drawHandles(canvas, startRect, endRect);
        notifyListener();
    }
}
