/*
 * Converts rectangles and points between page space and screen space, and saves page images,
 * choosing the implementation from the global view state. Single state uses ContinuousLayout with
 * a RenderLogicAdapter cache. Fullscreen state uses SlidingPageLayout with a PagesMgrWrapper
 * cache. Double state is handled only by mapToScreen and saveImage; the other lookups return null
 * there. The two caches are created lazily, releaseCaches releases and drops them, and dispose
 * also clears the logic reference.
 */
package cn.norvavio.pdf.viewer.reader.manager;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import app.util.AppLog;

import cn.norvavio.moffice.pdf.core.reflow.PDFPageReflow;
import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.PageInfo;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;
import cn.norvavio.pdf.viewer.reader.manager.reflow.DisplayHelper;
import cn.norvavio.pdf.viewer.reader.k.jump.RenderLogicAdapter;
import cn.norvavio.pdf.viewer.reader.pages.PagesMgrWrapper;

public class ReadManager {

    /**
     * Only set from outside, never created here; releaseCaches clears it, so it must be set again
     * before a double-state saveImage.
     */
    private DisplayHelper displayHelper;

    public void setDisplayHelper(DisplayHelper displayHelper) {
        this.displayHelper = displayHelper;
    }

    private RenderLogicAdapter layoutCache;
    private PDFRenderView_Logic logic;
    private PagesMgrWrapper reflowCache;

    public ReadManager(PDFRenderView_Logic logic) {
        this.logic = logic;
    }

    public void dispose() {
        releaseCaches();
        logic = null;
    }

    public RenderLogicAdapter getLayoutCache() {
        // After dispose this returns null, and the single-state callers below dereference the
        // result directly.
        if (logic == null) {
            return null;
        }

        if (layoutCache == null) {
            layoutCache = new RenderLogicAdapter(logic);
        }

        return layoutCache;
    }

    public DisplayHelper getDisplayHelper() {
        return displayHelper;
    }

    public PagesMgrWrapper getReflowCache() {
        // Unlike getLayoutCache this does not check logic, so after dispose it builds a wrapper
        // from a null logic.
        if (reflowCache == null) {
            reflowCache = new PagesMgrWrapper(logic);
        }

        return reflowCache;
    }

    public void setLayoutCache(RenderLogicAdapter cache) {
        layoutCache = cache;
    }

    public void setReflowCache(PagesMgrWrapper cache) {
        reflowCache = cache;
    }

    /**
     * 页面坐标转成屏幕坐标
     *
     * @param index
     * @param rectF 页面的坐标
     * @return rectF 页面坐标映射的屏幕坐标
     */
    public RectF mapToScreen(int index, RectF rectF) {
        // The input is copied first, so the layout call receives a separate RectF from the
        // caller's.
        RectF result = new RectF(rectF);
        if (ViewStateController.getInstance().isSingleState()) {
            result = ((ContinuousLayout) logic.getBaseLogic()).getPageMatrixRect(index, result);
        } else if (ViewStateController.getInstance().isFullscreenState()) {
            result = ((SlidingPageLayout) logic.getBaseLogic()).toScreenRect(index, result);
        } else if (ViewStateController.getInstance().isDoubleState()) {
            // In double state, page and screen coordinates are treated as identical and the copy
            // is returned unchanged.
            return result;
        } else {
            AppLog.error("ReadMgrExpand", "getScreenMappingRectF: error mode ");
            // An unrecognised state yields null, so callers must check the result.
            return null;
        }
        return result;
    }

    /**
     * 屏幕坐标转成页面坐标
     *
     * @param index
     * @param rectF 页面坐标映射的屏幕坐标
     * @return rectF 页面的坐标
     */
    public RectF mapToPage(int index, RectF rectF) {
        RectF result = new RectF(rectF);
        if (ViewStateController.getInstance().isSingleState()) {
            ContinuousLayout continuousLayout = (ContinuousLayout) logic.getBaseLogic();
            result = continuousLayout.toPageSpace(continuousLayout.getPage(index), result);
        } else if (ViewStateController.getInstance().isFullscreenState()) {
            result = ((SlidingPageLayout) logic.getBaseLogic()).toPageRectByIndex(index, result);
        } else {
            return null;
        }
        return result;
    }

    public Matrix getPageMatrix(int pageid) {
        if (ViewStateController.getInstance().isSingleState()) {
            return ((ContinuousLayout) logic.getBaseLogic()).getPageMatrix(pageid);
        }
        if (ViewStateController.getInstance().isFullscreenState()) {
            return ((SlidingPageLayout) logic.getBaseLogic()).getPageMatrix(pageid);
        }
        return null;
    }

    public boolean saveImage(ViewBounds page, float[] location, String path) {
        // Single and fullscreen states pass only the page rotation to the cache. Double state
        // casts the page to PDFPageReflow, so the page must be of that type in that state.
        if (ViewStateController.getInstance().isSingleState()) {
            int rotation = page.rotation;
            return getLayoutCache().applyMatrix(rotation, location, path);
        } else if (ViewStateController.getInstance().isFullscreenState()) {
            int rotation = page.rotation;
            return getReflowCache().queryPageData(rotation, location, path);
        } else if (ViewStateController.getInstance().isDoubleState()) {
            return getDisplayHelper().saveImage((PDFPageReflow) page, location, path);
        } else {
            AppLog.error("ReadMgrExpand", "saveImage: error mode");
            return false;
        }
    }

    public PointF getPageOriginalPoint(float x, float y) {
        // Finds the page under the screen point, then converts the point into it. The result is
        // null when no page is found, which includes double state.
        ViewBounds page = getPageAt(x, y);
        if (page == null) {
            AppLog.error("ReadMgrExpand", "getPageOriginalPoint BasePageCache is null ");
            return null;
        }
        return getPagePoint(page, x, y);
    }

    public RectF getPageRect(int id, RectF rect) {
        RectF rectF = new RectF(rect);
        ViewBounds page = getPage(id);
        if (page == null) {
            return null;
        }
        if (ViewStateController.getInstance().isSingleState()) {
            // getPage returns a PageInfo in single state and a PageItem in fullscreen state, which
            // these casts rely on.
            return ((ContinuousLayout) logic.getBaseLogic()).toPageSpace((PageInfo) page, rectF);
        }
        if (ViewStateController.getInstance().isFullscreenState()) {
            return ((SlidingPageLayout) logic.getBaseLogic()).mapRectFromScreen((PageItem) page,
                    rectF);
        }
        return null;
    }

    public ViewBounds getPageAt(float x, float y) {
        if (ViewStateController.getInstance().isSingleState()) {
            return getLayoutCache().findPageAt(x, y);
        }
        if (ViewStateController.getInstance().isFullscreenState()) {
            // In fullscreen state the coordinates are ignored and the reflow cache's current page
            // is returned.
            return getReflowCache().getPageInfo();
        }
        return null;
    }

    public ViewBounds getPage(int pageNumber) {

        if (ViewStateController.getInstance().isSingleState()) {
            return getLayoutCache().getPage(pageNumber);
        }
        if (ViewStateController.getInstance().isFullscreenState()) {
            return getReflowCache().getPageAt(pageNumber);
        }
        return null;
    }

    public PointF getPagePoint(ViewBounds page, float x, float y) {
        if (ViewStateController.getInstance().isSingleState()) {
            // Both caches return a two-element array, x then y.
            float[] point = getLayoutCache().computeScroll((PageInfo) page, x, y);
            return new PointF(point[0], point[1]);
        }
        if (ViewStateController.getInstance().isFullscreenState()) {
            float[] point = getReflowCache().mapPoint((PageItem) page, x, y);
            return new PointF(point[0], point[1]);
        }
        return null;
    }

    public PointF getPageXY(int index, PointF point) {
        if (ViewStateController.getInstance().isSingleState()) {
            return getLayoutCache().mapPoint(index, point);
        }
        if (ViewStateController.getInstance().isFullscreenState()) {
            return getReflowCache().convertPoint(index, point);
        }
        return null;
    }

    public void releaseCaches() {
        // Each cache is released before its reference is dropped. displayHelper is only nulled,
        // with no release call.
        if (layoutCache != null) {
            layoutCache.release();
        }

        if (reflowCache != null) {
            reflowCache.release();
        }

        layoutCache = null;
        displayHelper = null;
        reflowCache = null;
    }
}
