/*
 * Shared state and painting for search overlays. setSearchResult stores the match rectangles and
 * page index from a SearchState, subclasses map and draw them, and detaching clears them and
 * repaints.
 */
package cn.norvavio.pdf.viewer.reader.overlay.search;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.util.ColorUtil;
import cn.norvavio.moffice.pdf.core.search.SearchState;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.overlay.DrawableOverlay;
import cn.norvavio.pdf.viewer.reader.render2.PageRenderer;

import java.util.ArrayList;

public abstract class SearchOverlayBase implements DrawableOverlay {

    /**
     * One paint shared by all instances; drawHighlight sets its colour on every call.
     */
    private static Paint highlightPaint = new Paint();
    protected PDFRenderView_Logic logic;
    protected ArrayList<RectF> matchRects;
    protected int matchIndex;

    public SearchOverlayBase(PDFRenderView_Logic logic) {
        this.logic = logic;
    }

    @Override
    public void onDetach(PageRenderer renderer) {
        clearMatches();
        logic.invalidate();
    }

    @Override
    public void onAttach(PageRenderer renderer) {
        logic.initView();
    }

    public void clearMatches() {
        // Empties the stored list in place rather than replacing it; a null list stays null.
        matchIndex = 0;
        if (matchRects != null) {
            matchRects.clear();
        }
    }

    protected static void drawHighlight(Canvas canvas, RectF rect) {
        if (canvas == null || rect == null) {
            return;
        }
        // Blue at half alpha, so page content stays visible under the highlight.
        int color = ColorUtil.withAlpha(0xFF0887F0, 0.5f);
        highlightPaint.setColor(color);
        canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, highlightPaint);
    }

    public void setSearchResult(SearchState result) {
        matchRects = result.getRects();
        matchIndex = result.getMatchIndex();
    }
}
