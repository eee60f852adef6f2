/*
 * Highlights search matches in the continuous page layout and scrolls them into view.
 * setSearchResult stores the matches, then chooses one of three paths. It repaints if the match
 * page is fully visible, scrolls the matches into a margin band if the page is laid out, and
 * otherwise jumps to the page and retries. draw finds the laid-out page for the match index and
 * paints each match rectangle, mapped into view space and clipped to that page.
 */
package cn.norvavio.pdf.viewer.reader.overlay.search;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.search.SearchState;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.PageInfo;
import cn.norvavio.pdf.viewer.reader.k.params.BaseParams;
import cn.norvavio.pdf.viewer.reader.k.params.JumpParams;

import java.util.ArrayList;

public class TextSearchOverlay extends SearchOverlayBase {

    private Matrix matrix = new Matrix();
    private RectF tempRect = new RectF();
    private final int margin;

    private ContinuousLayout baseLogic;

    public TextSearchOverlay(PDFRenderView_Logic logic) {
        super(logic);
        baseLogic = (ContinuousLayout) logic.getBaseLogic();
        // When scrolling, matches are kept at least this far (100 dp in pixels) inside each view
        // edge.
        margin = DisplayUtils.dipToPx(logic.getContext(), 100);
    }

    private int getBottomInset() {
        int[] inset = new int[2];
        return inset[1];
    }

    @Override
    public void draw(Canvas canvas, Rect rect) {
        // Nothing to draw before the first search result.
        if (matchRects == null) {
            return;
        }
        for (PageInfo page : baseLogic.getPages()) {
            // Only the first page whose rotation field equals the match index is drawn; the loop
            // returns after it.
            if (page.rotation != matchIndex) {
                continue;
            }
            matrix.reset();
            float[] values = baseLogic.getMatrixValues();
            values[Matrix.MTRANS_Y] = page.offsetY;
            values[Matrix.MTRANS_X] = page.offsetX;
            // Keeps the layout's scale but swaps its translation for this page's offsets, so
            // page-space rectangles land on this page.
            matrix.setValues(values);

            RectF pageRect = page.bounds;
            for (RectF originRect : matchRects) {
                matrix.mapRect(tempRect, originRect);
                // intersect clips tempRect to the page bounds in place; matches outside the page
                // are skipped.
                if (tempRect.intersect(pageRect)) {
                    drawHighlight(canvas, tempRect);
                }
            }
            return;
        }

    }

    @Override
    public void setSearchResult(SearchState result) {
        super.setSearchResult(result);
        PageInfo pageInfo = baseLogic.getPage(matchIndex);
        // A null page takes the jump branch below.
        if (pageInfo != null) {
            //页面全部显示
            if (baseLogic.getVisibleRect().contains(pageInfo.bounds)) {
                logic.invalidate();
                return;
            }

            //页面未显示全或未显示
            float[] offsets = computeOffset(matchIndex, matchRects, pageInfo);
            // When scrollBy returns false, an explicit repaint still shows the highlights.
            boolean dataValid = baseLogic.scrollBy(offsets[0], offsets[1]);
            if (!dataValid) {
                logic.invalidate();
            }
        } else {
            BaseParams.ParamsBuilder builder = JumpParams.builder();
            ((JumpParams) builder.setPage(matchIndex)).setMode(3);
            // Jumps to the match page in mode 3, then reruns this method, which expects the page
            // to be laid out after the bind.
            logic.getReadMgr().bindSource(builder.build(), null);
            setSearchResult(result);
        }
    }

    private float[] computeOffset(int pageIndex, ArrayList<RectF> rects, PageInfo pageInfo) {
        RectF visibleRect = baseLogic.getVisibleRect();

        float topBoundary = visibleRect.top + margin;
        float leftBoundary = visibleRect.left + margin;
        float rightBoundary = visibleRect.right - margin;
        int inset = getBottomInset();
        float bottomBoundary = (inset == 0 ? baseLogic.getVisibleRect().bottom : inset) - margin;

        float[] offsets = new float[2];

        Matrix matrix = new Matrix();
        float[] values = baseLogic.getMatrixValues();
        if (pageInfo != null) {
            values[Matrix.MTRANS_X] = pageInfo.offsetX;
            values[Matrix.MTRANS_Y] = pageInfo.offsetY;
        } else {
            SharedPageCache sharedPageCache = SharedPageCache.releasePages();
            float pageDensity = sharedPageCache.getPageDensity(pageIndex);
            // With no page info, centres the page horizontally: the visible width minus
            // getPageDensity's value, halved. For example, 1080 and 900 give 90, with the top at
            // 0.
            values[Matrix.MTRANS_X] = (visibleRect.width() - pageDensity) / 2;
            values[Matrix.MTRANS_Y] = 0;
        }
        matrix.setValues(values);
        ArrayList<RectF> targetRects = new ArrayList<>();
        for (RectF rect : rects) {
            RectF targetRect = new RectF();
            // Each rectangle is mapped before the union, giving view-space bounds for the whole
            // match.
            matrix.mapRect(targetRect, rect);
            targetRects.add(targetRect);
        }
        RectF targetRect = unionRects(targetRects);
        // Left and top checks win over right and bottom. With a visible bottom of 1920 and margin
        // 100, a union bottom at 1900 gives a vertical offset of -80.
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
     * RectF.union skips empty inputs and adopts the first non-empty one, so an empty list yields
     * (0, 0, 0, 0).
     */
    public static RectF unionRects(ArrayList<RectF> rects) {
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
