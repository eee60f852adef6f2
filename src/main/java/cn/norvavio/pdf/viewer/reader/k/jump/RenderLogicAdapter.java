/*
 * Holds the ContinuousLayout behind a PDFRenderView_Logic and forwards hit tests, page lookups,
 * bounds queries and coordinate mapping to it under other method names. The constructor takes the
 * layout reference once and throws if the base logic is not a ContinuousLayout; release drops the
 * reference.
 */
package cn.norvavio.pdf.viewer.reader.k.jump;

import android.graphics.PointF;
import android.graphics.RectF;

import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.PageInfo;

public class RenderLogicAdapter {
    private ContinuousLayout logic;
    public RenderLogicAdapter(PDFRenderView_Logic logic) {
        this.logic = (ContinuousLayout) logic.getBaseLogic();
    }

    public boolean containsPoint(float x, float y, RectF baseBounds) {
        return logic.selectTextAt(x, y, baseBounds);
    }

    public float getZoom() {
        return logic.getZoom();
    }

    public RectF getVisibleRect() {
        return logic.getContentBounds();
    }

    public boolean applyMatrix(int pageNumber, float[] matrix, String id) {
        return logic.findTextAt(pageNumber, matrix, id);
    }

    /**
     * The only method that checks for a released layout or a missing page list. It returns null in
     * those cases and for an unknown page, while the other methods use logic directly.
     */
    public RectF getPageRect(int page) {
        if (logic == null || logic.getPages() == null) {
            return null;
        }
        PageInfo pageInfo = logic.getPage(page);
        return pageInfo != null ? pageInfo.bounds : null;
    }

    public RectF getContentRect(boolean absolute) {
        return logic.computeBounds(absolute);
    }

    public float[] computeScroll(PageInfo pageInfo, float x, float y) {
        return logic.toPageCoords(pageInfo, x, y);
    }

    public PageInfo findPageAt(float x, float y) {
        return logic.getPageAt(x, y);
    }

    public PageInfo findPageIn(RectF bounds) {
        return logic.findPageContaining(bounds);
    }

    public RectF mapRect(PageInfo pageInfo, RectF bounds) {
        return logic.toPageSpace(pageInfo, bounds);
    }

    public PointF mapPoint(int page, PointF point) {
        return logic.mapPointToPage(page, point);
    }

    public PageInfo getPage(int page) {
        return logic.getPage(page);
    }

    /**
     * After this call, getPageRect returns null and every other method fails with a
     * NullPointerException.
     */
    public void release() {
        logic = null;
    }
}
