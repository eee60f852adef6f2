/*
 * Starts selections from touches while in annotation mode. On a touch-down outside double state,
 * it first looks for a strike-out, underline or highlight markup under the finger. If the markup's
 * quad rects map to a character range, it starts a selection over that range and hands the markup
 * to the menu helper. Otherwise, unless reader settings are in single mode, it hit-tests the touch
 * against the layout of the current view state and offers the resulting SelectParams to the menu
 * helper's handleSelection. If neither consumes the touch, the inherited touch-down handling runs.
 */
package cn.norvavio.pdf.viewer.reader.controller.select;

import cn.norvavio.pdf.viewer.reader.render.PageController;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.moffice.pdf.core.error.PdfStateException;
import cn.norvavio.moffice.pdf.core.reflow.PDFPageReflow;
import cn.norvavio.moffice.pdf.core.reflow.PagePosition;
import cn.norvavio.moffice.pdf.core.reflow.PageReflowManager;
import cn.norvavio.moffice.pdf.core.reflow.ReflowController;
import cn.norvavio.moffice.pdf.core.select.CharPosition;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.layout.page.PageInfo;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

import java.util.List;

public class AnnotationSelectController extends TouchSelectController {

    public AnnotationSelectController(int nodeId, PDFRenderView_Logic logic) {
        super(nodeId, logic);
    }

    /**
     * Picks the hit test that matches the current view state. All three write into the same fresh
     * RectF and return null on a miss; any other state also gives null.
     */
    private SelectParams checkTouchSlop(float x, float y) {
        RectF rectF = new RectF();

        if (ViewStateController.getInstance().isSingleState()) {
            return hitTestPage(x, y, rectF);
        } else if (ViewStateController.getInstance().isFullscreenState()) {
            return hitTestBaseLogic(x, y, rectF);
        } else if (ViewStateController.getInstance().isDoubleState()) {
            return hitTestReflow(x, y, rectF);
        }

        return null;
    }

    /**
     * In the sliding fullscreen layout only the current page is tested. On a hit, the screen point
     * is converted with toPageCoords and stored with the rect that hitTestRect filled.
     */
    private SelectParams hitTestBaseLogic(float x, float y, RectF rectF) {
        SlidingPageLayout logic = (SlidingPageLayout) renderLogic.getBaseLogic();
        PageItem pageInfo = logic.getCurrentPage();
        if (null == pageInfo) {
            return null;
        }

        if (logic.hitTestRect(x, y, rectF)) {
            float[] pCoors = logic.toPageCoords(pageInfo, x, y);
            return new SelectParams(pageInfo, pCoors, rectF);
        }
        return null;
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        /*
         * 判断点击的是删除线，下划线，高亮标记，框选直接框选
         */
        float x = event.getX();
        float y = event.getY();
        if (!ViewStateController.getInstance().isDoubleState()) {
            //加密只读状态下 不响应删除线，下划线，高亮标记操作
            PDFPage.HitResult hitResult = renderLogic.getReadMgr().hitTest(x, y);
            // Besides needing a hit, the markup path is skipped when the view is zoomed to page
            // width, so such touches go on to the layout hit test instead.
            if (hitResult != null && !ViewStateController.getInstance().isZoomWidth() &&
                    !ReaderStateManager.getInstance().isReadOnly()) {
                PDFAnnotation.AnnotationType type = hitResult.type;
                if (type == PDFAnnotation.AnnotationType.StrikeOut
                        || type == PDFAnnotation.AnnotationType.Underline
                        || type == PDFAnnotation.AnnotationType.Highlight) {
                    // Only the single and fullscreen render modes replace this default of 0.
                    int pageIndex = 0;
                    if (ViewStateController.getInstance().getState() == ViewStateController.RENDER_MODE_SINGLE) {
                        pageIndex = renderLogic.getReadMgrExpand().getLayoutCache().findPageAt(x, y).rotation;
                    } else if (ViewStateController.getInstance().getState() == ViewStateController.RENDER_MODE_FULLSCREEN) {
                        pageIndex = renderLogic.getReadMgr().getPageCount();
                    }
                    // The cast relies on the three types checked above all being text markups. The
                    // helper maps the markup's quad rects to character positions; a null result
                    // means nothing matched, and the touch falls through to the checks below.
                    TextMarkupAnnotation markup = (TextMarkupAnnotation) hitResult.target;
                    List<RectF> rects = markup.getQuadPoints();
                    CharPosition[] params = renderLogic.getSelection().getHelper()
                            .getRangeInRects(pageIndex, rects);
                    if (params != null) {
                        // The selection is started before the menu is given the markup. Returning
                        // true keeps both the layout hit test and the inherited handling from
                        // seeing this touch.
                        onSelectionStart(event, params, markup);
                        renderLogic.getMenuUtil().selectAnnotation(markup);
                        return true;
                    }
                }
            }
        }

        // When reader settings are in single mode the layout hit test is skipped and only the
        // inherited handling runs.
        if (!ReaderStateManager.getInstance().isSingleMode()) {
            SelectParams selectParams = checkTouchSlop(event.getX(), event.getY());
            if (null != selectParams) {
                // The view is reset before the params are offered. If handleSelection returns
                // false, the touch still reaches the inherited handler.
                renderLogic.initView();
                if (renderLogic.getMenuUtil().handleSelection(selectParams)) {
                    return true;
                }
            }
        }

        return super.onTouchDown(event);
    }

    @Override
    protected void logFinish() {
        // After the inherited finish, the menu is refreshed only when it reports that it cannot
        // edit.
        super.logFinish();
        if (!renderLogic.getMenuUtil().canEdit()) {
            renderLogic.getMenuUtil().refresh();
        }
    }

    /**
     * Walks every page of the current reflow position, from getPageStart to getPageEnd, and
     * returns the first one whose getImage reports a hit. The raw screen point is kept
     * unconverted. A negative page index marks a cross-page layout, which moves each page's indent
     * from top padding to bottom padding. Indents are indexed from the first page; for example,
     * pages 3 to 4 use indents 0 and 1. A PdfStateException on one page is logged and the loop
     * goes on to the next page.
     */
    private SelectParams hitTestReflow(float x, float y, RectF rectF) {
        ReflowController controller = ((PageController) renderLogic.getBaseLogic()).getPageContent()
                .getReflowPage();
        int index = controller.getPageIndex();
        PagePosition pPosition = controller.copyCurrentPosition();
        int fPage = pPosition.getPageStart();
        int rPage = pPosition.getPageEnd();

        // With no indents there is nothing to index, so the test gives up before touching the page
        // cache.
        if (pPosition.indentCount() == 0) {
            return null;
        }
        PageReflowManager reflowMgr = controller.getPageCache();
        boolean crossPage = index < 0;
        for (int i = fPage; i <= rPage; i++) {
            try {
                int iPosition = i - fPage;
                float paddingTop = crossPage ? 0 : pPosition.getIndent(iPosition).indent;
                float paddingBottom = crossPage ? pPosition.getIndent(iPosition).indent : 0;
                PDFPageReflow reflow = reflowMgr.getOrCreateReflow(i, paddingTop,
                        paddingBottom, crossPage);
                int subIndex = 0;
                // Only the first page of the range can begin part-way through, at the position's
                // first sub-page. Pages with a single sub-page always use sub-page 0.
                if (reflow.getSubPageCount() > 1 && i == fPage) {
                    subIndex = pPosition.getSubPageStart();
                }
                boolean full = reflow.getImage(subIndex, x, y, rectF);
                if (full) {
                    float[] result = new float[]{x, y};
                    return new SelectParams(reflow, result, rectF);
                }

            } catch (PdfStateException e) {
                AppLog.error("InsertController", "error, getReflowModeParams ", e);
            }
        }
        return null;
    }

    /**
     * Single-state test: finds the page under the point, lets containsPoint fill the rect, and
     * converts the screen point to document coordinates with computeScroll.
     */
    private SelectParams hitTestPage(float x, float y, RectF rectF) {
        PageInfo pageInfo = renderLogic.getReadMgrExpand().getLayoutCache().findPageAt(x, y);
        if (null == pageInfo) {
            return null;
        }
        if (renderLogic.getReadMgrExpand().getLayoutCache().containsPoint(x, y, rectF)) {
            float[] docPoint = renderLogic.getReadMgrExpand().getLayoutCache().computeScroll(pageInfo, x, y);
            return new SelectParams(pageInfo, docPoint, rectF);
        }

        return null;
    }

    @Override
    public boolean isEnabled() {
        // Enabled only in annotation controller mode 1, and only if the inherited checks also
        // pass.
        boolean inAnnotationMode = AnnotationController.getInstance().getMode() == 1;
        return inAnnotationMode && super.isEnabled();
    }

    @Override
    protected boolean isEditingAnnotation() {
        return true;
    }
}
