/*
 * Highlights a selection on the single current page of a SlidingPageLayout. The rects come from
 * the document session's TextSelection in page coordinates. draw scales them by the page's scale,
 * shifts them onto its bitmap rectangle, clips them to it and fills them as one path. Both points
 * must lie on the same page and sub-page, so ordering only compares character indexes.
 */
package cn.norvavio.pdf.viewer.reader.highlight;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.select.CharPosition;
import cn.norvavio.moffice.pdf.core.select.TextSelection;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;

import java.util.List;

public class ScaledHighlight extends AbstractHighlight {
    private SlidingPageLayout logic;
    private TextSelection helper;

    /**
     * matrix, tmpRect and path are reused by every draw call rather than allocated per frame.
     */
    private Matrix matrix;
    private RectF tmpRect;
    private Path path;

    public ScaledHighlight(PDFRenderView_Logic view) {
        super(view);
        matrix = new Matrix();
        tmpRect = new RectF();
        logic = (SlidingPageLayout) view.getBaseLogic();
        this.path = new Path();
    }


    @Override
    public void draw(Canvas canvas, Rect rect) {
        PageItem page = logic.getCurrentPage();
        if (page.rotation != pageIndex) {
            return;
        }

        matrix.reset();
        matrix.postScale(page.scale, page.scale);
        matrix.postTranslate(page.bitmapRect.left, page.bitmapRect.top);

        path.reset();
        tmpRect.setEmpty();
        for (RectF rectF : rects) {
            matrix.mapRect(tmpRect, rectF);
            // intersect clips tmpRect to the page bitmap in place. A rect with no overlap returns
            // false and is left out of the path.
            if (tmpRect.intersect(page.bitmapRect)) {
                path.addRect(tmpRect, Path.Direction.CW);
            }
        }
        drawPath(canvas, path);
    }

    @Override
    public boolean isBefore(CharPosition position1, CharPosition position2) {
        return position1.getIndex() < position2.getIndex();
    }

    @Override
    public boolean isAfter(CharPosition position1, CharPosition position2) {
        return position1.getIndex() > position2.getIndex();
    }

    @Override
    public void clearHelper() {
        if (helper != null) {
            helper.release();
            helper = null;
        }
    }

    @Override
    public TextSelection getHelper() {
        // Fetched on first use from the current document session and cached until clearHelper.
        if (helper == null) {
            helper = DocumentSession.getInstance().getDocument().getSelection();
        }
        return helper;
    }

    @Override
    public RectF getStartRect() {
        RectF rectF = getLastRect();
        if (rectF == null) {
            return null;
        }
        return logic.toPageRect(logic.getCurrentPage(), rectF);
    }

    @Override
    public RectF getUnionRect() {
        if (hasRange()) {
            RectF unionRect = new RectF();
            for (RectF rect : rects) {
                if (endPoint.getPageNum() != logic.getCurrentPage().rotation) {
                    continue;
                }
                rect = logic.toPageRect(logic.getCurrentPage(), rect);
                if (rect != null) {
                    unionRect.union(rect);
                }
            }

            return unionRect;
        }
        return null;
    }

    @Override
    public RectF getEndRect() {
        RectF rectF = getFirstRect();
        if (rectF == null) {
            return null;
        }
        return logic.toPageRect(logic.getCurrentPage(), rectF);
    }

    @Override
    public String getText() {
        if (hasRange()) {
            return getHelper().getText(startPoint, endPoint);
        }
        return null;
    }

    @Override
    protected void updateRects() {
        if (startPoint != null && endPoint != null) {
            List<RectF> rectList = getHelper().getRects(startPoint, endPoint);
            if (rectList != null) {
                rects.clear();
                rects.addAll(rectList);
                pageIndex = startPoint.getPageNum();
                renderView.invalidate();
            }
        }
    }

    @Override
    public boolean matchesRange(CharPosition first, CharPosition second) {
        return isSameEnd(first, second);
    }
}
