/*
 * Highlights search matches in the page-by-page sliding layout and scrolls a match into view.
 * setSearchResult stores the match rectangles and page index, then does one of three things:
 * repaints, scrolls the current page so the matches sit inside a margin band, or binds the match
 * page and retries. draw maps the stored page-space rectangles onto the current page's bitmap and
 * paints the ones that overlap it.
 */
package cn.norvavio.pdf.viewer.reader.overlay.search;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.search.SearchState;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;
import cn.norvavio.pdf.viewer.reader.k.params.BaseParams;
import cn.norvavio.pdf.viewer.reader.k.params.ZoomParams;

import java.util.ArrayList;

public class PageSearchOverlay extends SearchOverlayBase {
    private SlidingPageLayout baseLogic;
    private Matrix matrix = new Matrix();
    private RectF tempRect = new RectF();
    private final int margin;

    public PageSearchOverlay(PDFRenderView_Logic logic) {
        super(logic);
        baseLogic = (SlidingPageLayout) logic.getBaseLogic();
        // When scrolling, matches are kept at least this far (100 dp in pixels) inside each view
        // edge.
        margin = DisplayUtils.dipToPx(logic.getContext(), 100);
    }

    private int getBottomInset() {
        int[] inset = new int[2];
        return inset[1];
    }

    @Override
    public void draw(Canvas canvas, Rect visibleRect) {
        PageItem item = baseLogic.getCurrentPage();
        // Only the current page is drawn on, and only when its rotation field equals the match
        // index.
        if (item.rotation != matchIndex) {
            return;
        }
        matrix.reset();
        matrix.postScale(item.scale, item.scale);
        // Scales, then offsets by the bitmap's top-left: scale 2 with the bitmap at (50, 100) maps
        // a match (10, 20, 30, 40) to (70, 140, 110, 180).
        matrix.postTranslate(item.bitmapRect.left, item.bitmapRect.top);
        for (RectF originRect : matchRects) {
            matrix.mapRect(tempRect, originRect);
            // intersect clips tempRect to the bitmap in place and returns false when there is no
            // overlap, so off-page parts are never painted.
            if (tempRect.intersect(item.bitmapRect)) {
                drawHighlight(canvas, tempRect);
            }
        }
    }

    @Override
    public void setSearchResult(SearchState result) {
        super.setSearchResult(result);
        PageItem pageInfo = null;
        if (baseLogic.getCurrentPage().rotation == matchIndex) {
            pageInfo = baseLogic.getCurrentPage();
        }
        if (pageInfo != null) {
            //页面全部显示
            if (baseLogic.getViewRect().contains(pageInfo.bitmapRect)) {
                // The page fits fully inside the view, so no scroll is needed, only a repaint.
                logic.invalidate();
                return;
            }

            //页面未显示全或未显示
            float[] offsets = computeOffset(matchIndex, matchRects, pageInfo);
            // When scrollBy returns false, an explicit repaint still shows the new highlights.
            boolean dataValid = baseLogic.scrollBy(offsets[0], offsets[1]);
            if (!dataValid) {
                logic.invalidate();
            }
        } else {
            BaseParams.ParamsBuilder builder = ZoomParams.builder();
            ((ZoomParams) builder.setPage(matchIndex)).setMode(0);
            // The match page is not current: binds a zoom source for it in mode 0, then reruns
            // this method, which expects the bind to have made that page current.
            logic.getReadMgr().bindSource(builder.build(), null);
            setSearchResult(result);
        }
    }

    private float[] computeOffset(int pageIndex, ArrayList<RectF> rects, PageItem pageItem) {
        RectF targetRect = unionRects(rects);
        RectF visibleRect = baseLogic.getViewRect();

        float topBoundary = visibleRect.top + margin;
        float leftBoundary = visibleRect.left + margin;
        float rightBoundary = visibleRect.right - margin;
        int inset = getBottomInset();
        float bottomBoundary = (inset == 0 ? baseLogic.getViewRect().bottom : inset) - margin;

        float[] offsets = new float[2];

        Matrix matrix = new Matrix();
        if (pageItem != null) {
            matrix.postScale(pageItem.scale, pageItem.scale);
            matrix.postTranslate(pageItem.bitmapRect.left, pageItem.bitmapRect.top);
        }
        matrix.mapRect(targetRect);
        // Offsets are how far the matches must move to enter the margin band, and the left and top
        // checks win over right and bottom. View left 0 with margin 100 and match left 40 gives
        // +60.
        if (targetRect.left < leftBoundary) {
            offsets[0] = -targetRect.left + leftBoundary;
        } else if (targetRect.right > rightBoundary) {
            offsets[0] = rightBoundary - targetRect.right;
        }
        if (targetRect.top < topBoundary) {
            offsets[1] = -targetRect.top + topBoundary;
        } else if (targetRect.bottom > bottomBoundary) {
            offsets[1] = bottomBoundary - targetRect.bottom;
        }
        return offsets;
    }

    /**
     * RectF.union skips empty rectangles and adopts the first non-empty one, so an empty list
     * yields (0, 0, 0, 0).
     */
    private static RectF unionRects(ArrayList<RectF> rects) {
        RectF unionRect = new RectF();
        for (RectF rect : rects) {
            unionRect.union(rect);
        }
        return unionRect;
    }

    /**
     * Does nothing; this overlay paints only through draw(Canvas, Rect).
     */
    @Override
    public void draw(Object data, Canvas canvas, Rect rect) {
    }
}
