/*
 * Highlights a selection in a ContinuousLayout, where several pages are laid out together. The
 * rects come from the document session's TextSelection in page coordinates. draw finds the
 * laid-out page whose rotation field equals pageIndex and maps the rects with the layout's matrix
 * moved to that page's offset. Handle and union rectangles are converted through getPageMatrixRect
 * using the page of the matching point, and both points must share a page and sub-page.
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
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.PageInfo;

import java.util.List;

public class TextHighlight extends AbstractHighlight {
    private ContinuousLayout logic;
    private TextSelection helper;

    private Matrix matrix;
    private RectF tmpRect;
    private Path path;

    public TextHighlight(PDFRenderView_Logic view) {
        super(view);
        matrix = new Matrix();
        tmpRect = new RectF();
        logic = (ContinuousLayout) view.getBaseLogic();
        this.path = new Path();
    }


    @Override
    public void draw(Canvas canvas, Rect rect) {
        List<PageInfo> pages = logic.getPages();
        // Only the first matching page is drawn; the loop breaks right after it.
        for (PageInfo page : pages) {
            if (page.rotation != pageIndex) {
                continue;
            }

            matrix.reset();
            // Scale and skew come from the layout's matrix values, while the translation is
            // replaced by the page's offset. For example, with no skew, scale 1.5 and offset (0,
            // 800) map a rect (10, 20, 30, 40) to (15, 830, 45, 860).
            float[] values = logic.getMatrixValues();
            values[Matrix.MTRANS_X] = page.offsetX;
            values[Matrix.MTRANS_Y] = page.offsetY;
            matrix.setValues(values);

            path.reset();
            tmpRect.setEmpty();
            for (RectF rectF : rects) {
                matrix.mapRect(tmpRect, rectF);
                // Clips tmpRect to the page bounds in place. A rect outside the bounds returns
                // false and is skipped.
                if (tmpRect.intersect(page.bounds)) {
                    path.addRect(tmpRect, Path.Direction.CW);
                }
            }
            drawPath(canvas, path);
            break;
        }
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
        return logic.getPageMatrixRect(endPoint.getPageNum(), rectF);
    }

    @Override
    public RectF getUnionRect() {
        if (hasRange()) {
            RectF unionRect = new RectF();
            for (RectF rect : rects) {
                rect = logic.getPageMatrixRect(endPoint.getPageNum(), rect);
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
        return logic.getPageMatrixRect(startPoint.getPageNum(), rectF);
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
