/*
 * Highlights a selection in reflow mode, where the rectangles come straight from the reflowed
 * page's ReflowTextSelection and are painted with no transform. updateRects records which reflowed
 * page the rects belong to. draw paints only when the model it is given is that same page. Both
 * points must be non-null before any setter stores them.
 */
package cn.norvavio.pdf.viewer.reader.highlight;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.reflow.PagePosition;
import cn.norvavio.moffice.pdf.core.select.CharPosition;
import cn.norvavio.moffice.pdf.core.select.ReflowTextSelection;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.render.PageController;
import cn.norvavio.pdf.viewer.reader.overlay.DrawableOverlay;

import java.util.List;

public class ReflowHighlight extends AbstractHighlight implements DrawableOverlay {
    /**
     * The model is cast to PagePosition, so callers must pass one. Rects are drawn only when it
     * sameAs the page saved by the last updateRects.
     */
    @Override
    public void draw(Object model, Canvas canvas, Rect rect) {
        PagePosition metrics = (PagePosition) model;
        if (reflowPage == null || !metrics.sameAs(reflowPage)) {
            return;
        }
        for (RectF rectF : rects) {
            drawRect(canvas, rectF);
        }
    }


    /**
     * Layout logic taken from the render view; it supplies the current reflow page and its
     * selection.
     */
    private PageController logic;
    private ReflowTextSelection helper;
    /**
     * Null until the first updateRects, and while it is null draw skips everything.
     */
    private PagePosition reflowPage;


    public ReflowHighlight(PDFRenderView_Logic view) {
        super(view);
        logic = (PageController) view.getBaseLogic();
    }


    @Override
    public boolean isBefore(CharPosition selectPoint1, CharPosition selectPoint2) {
        if (selectPoint1.getPageNum() > selectPoint2.getPageNum()) {
            return false;
        } else if (selectPoint1.getPageNum() < selectPoint2.getPageNum()) {
            return true;
        }
        return selectPoint1.getIndex() < selectPoint2.getIndex();
    }

    @Override
    public boolean isAfter(CharPosition selectPoint, CharPosition startChar) {
        if (selectPoint.getPageNum() > startChar.getPageNum()) {
            return true;
        } else if (selectPoint.getPageNum() < startChar.getPageNum()) {
            return false;
        }
        return selectPoint.getIndex() > startChar.getIndex();
    }


    @Override
    public void clearHelper() {
        if (helper != null) {
            helper.reset();
            helper = null;
        }
    }


    @Override
    public RectF getStartRect() {
        return getLastRect();
    }


    @Override
    public RectF getUnionRect() {
        if (hasRange()) {
            RectF unionRect = new RectF();
            for (RectF rect : rects) {
                unionRect.union(rect);
            }
            return unionRect;
        }
        return null;
    }

    @Override
    public RectF getEndRect() {
        return getFirstRect();
    }

    @Override
    public String getText() {
        if (hasRange()) {
            ReflowTextSelection helper = getReflowHelper();
            return helper.getText(startPoint, endPoint);
        }
        return null;
    }


    @Override
    protected void updateRects() {
        // pageIndex is set from the reflow page's start even when a point is missing, so a page
        // start of 0 leaves hasRange false. A null list from the helper keeps the previous rects.
        reflowPage = logic.getReflow();
        pageIndex = reflowPage.getPageStart();
        if (startPoint != null && endPoint != null) {
            ReflowTextSelection helper = getReflowHelper();

            List<RectF> rectList = helper.getRects(startPoint, endPoint);
            if (rectList != null) {
                rects.clear();
                rects.addAll(rectList);
                renderView.invalidate();
            }
        }
    }

    /**
     * Cached until clearHelper runs.
     */
    public ReflowTextSelection getReflowHelper() {
        if (helper == null) {
            helper = logic.getPageContent().getReflowPage().getSelection();
        }
        return helper;
    }

    /**
     * Both points must be non-null. From an empty state, neither setStartPoint nor setEndPoint can
     * store anything until setRange has supplied a full pair.
     */
    @Override
    public boolean matchesRange(CharPosition first, CharPosition second) {
        return bothNonNull(first, second);
    }

    /**
     * This draw without a model paints nothing; the highlight appears only through draw with a
     * PagePosition model.
     */
    @Override
    public void draw(Canvas canvas, Rect rect) {
        // do nothing
    }
}
