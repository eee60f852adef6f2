/*
 * Highlights search matches in reflow mode, where each draw receives the PagePosition being drawn.
 * Matches are painted only on a position that shares a start or an end with the result's reflow
 * page.
 */
package cn.norvavio.pdf.viewer.reader.overlay.search;

import android.graphics.Canvas;
import android.graphics.Rect;

import cn.norvavio.moffice.pdf.core.reflow.PagePosition;
import cn.norvavio.moffice.pdf.core.search.SearchState;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.render.PageController;
import cn.norvavio.pdf.viewer.reader.render2.PageRenderer;

public class ReflowSearchOverlay extends SearchOverlayBase {

    private PageController reflowLogic;
    private PagePosition currentReflowItem;

    public ReflowSearchOverlay(PDFRenderView_Logic logic) {
        super(logic);
        reflowLogic = (PageController) logic.getBaseLogic();
    }

    @Override
    public void setSearchResult(SearchState result) {
        super.setSearchResult(result);
        currentReflowItem = result.getReflowPage();
        // Refreshes the reflow layout so the new highlights get drawn.
        reflowLogic.refresh();
    }

    @Override
    public void onDetach(PageRenderer renderer) {
        // Clearing the page first makes draw return early once detached.
        currentReflowItem = null;
        super.onDetach(renderer);
    }

    @Override
    public void draw(Object data, Canvas canvas, Rect rect) {
        PagePosition currentPosition = (PagePosition) data;
        if (currentReflowItem == null) {
            return;
        }
        if (currentPosition.sameStart(currentReflowItem) || currentPosition.sameEnd(currentReflowItem)) {
            int size = matchRects.size();
            for (int i = 0; i < size; i++) {
                // Rectangles are painted as stored, with no mapping or clipping.
                drawHighlight(canvas, matchRects.get(i));
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Rect visibleRect) {

    }
}
