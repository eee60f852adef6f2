/*
 * Draws the two selection handles without any transform: the selection's first and last rects are
 * copied unchanged into the base class rects, drawn, and the listener is told. Nothing is drawn or
 * reported after detach or when there is no range.
 */
package cn.norvavio.pdf.viewer.reader.controller.select.handle;

import android.graphics.Canvas;
import android.graphics.Rect;

import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.highlight.AbstractHighlight;

public class PlainSelectionHandle extends SelectionHandle {

    public PlainSelectionHandle(PDFRenderView_Logic renderLogic, HandleListener listener) {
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

        this.startRect.set(selection.getFirstRect());
        this.endRect.set(selection.getLastRect());
        drawHandles(canvas, startRect, endRect);

        notifyListener();
    }
}
