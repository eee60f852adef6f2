/*
 * Gives callers a narrow view of a SlidingPageLayout, with each method forwarding one call for
 * page lookup, text hit-testing or coordinate conversion.
 */
package cn.norvavio.pdf.viewer.reader.pages;

import android.graphics.PointF;

import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;

public class PagesMgrWrapper {
    private SlidingPageLayout logic;

    public PagesMgrWrapper(PDFRenderView_Logic dispatcher) {
        // Only a SlidingPageLayout is accepted; any other base logic throws
        // IllegalArgumentException during construction.
        if (!(dispatcher.getBaseLogic() instanceof SlidingPageLayout)) {
            throw new IllegalArgumentException("the base logic is not SglPagesMgr");
        }
        logic = (SlidingPageLayout) dispatcher.getBaseLogic();
    }

    public boolean queryPageData(int page, float[] plist, String query) {
        return logic.hitTestText(page, plist, query);
    }

    public ViewBounds getPageInfo() {
        // Returns the layout's current page as ViewBounds.
        return logic.getCurrentPage();
    }

    public void release() {
        // After release, every other method meets a null layout, so none may be called.
        logic = null;
    }

    public ViewBounds getPageAt(int pageNo) {
        return logic.getPageByIndex(pageNo);
    }

    public float[] mapPoint(PageItem page, float x, float y) {
        return logic.toPageCoords(page, x, y);
    }

    public PointF convertPoint(int pageIndex, PointF point) {
        return logic.toScreenPoint(pageIndex, point);
    }
}
