/*
 * Draws selection handles in the continuous page layout. It finds the page for the selection,
 * builds a matrix from the layout's matrix values with the translation replaced by that page's
 * offset, maps the selection's first and last rects through it, then draws the handles and
 * notifies the listener.
 */
package cn.norvavio.pdf.viewer.reader.controller.select.handle;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.highlight.AbstractHighlight;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.PageInfo;
import cn.norvavio.pdf.viewer.reader.layout.page.PageLayout;

import java.util.List;

public class ReadModeSelectionHandle extends SelectionHandle {

    /**
     * Reused on every draw and reset before each use.
     */
    private Matrix matrix = new Matrix();

    public ReadModeSelectionHandle(PDFRenderView_Logic renderLogic, HandleListener listener) {
        super(renderLogic, listener);
    }

    @Override
    public void draw(Canvas canvas, Rect rect) {
        if (renderLogic == null) {
            return;
        }

        final AbstractHighlight selection = renderLogic.getSelection();
        if (selection == null || !selection.hasRange()) {
            return;
        }

        PageLayout baseLogic = (ContinuousLayout) renderLogic.getBaseLogic();
        List<PageInfo> pages = baseLogic.getPages();

        for (PageInfo page : pages) {
            // The selection's page index is compared against each page's rotation field; only the
            // first match is drawn, and the return below ends the loop.
            if (page.rotation != selection.getPageIndex()) {
                continue;
            }

            this.matrix.reset();
            float[] values = baseLogic.getMatrixValues();
            // In the nine-value array of an Android Matrix, entries 2 and 5 are the x and y
            // translation, so the layout's scale is kept while the origin moves to the page's
            // offset.
            values[2] = page.offsetX;
            values[5] = page.offsetY;
            adjustMatrix(values, page);
            matrix.setValues(values);
            // Maps page-space rects into view space, writing into the shared start and end rects.
            matrix.mapRect(startRect, selection.getFirstRect());
            matrix.mapRect(endRect, selection.getLastRect());

            drawHandles(canvas, startRect, endRect);

            notifyListener();
            return;
        }
    }

    private void adjustMatrix(float[] values, PageInfo page) {

    }

}
