/*
 * Edits a text markup annotation (highlight, wavy line, underline or strike-through) through a
 * text selection whose handles the user moves. onPageAttached maps the annotation to a screen rect
 * and starts a selection over its characters. onDown, onScroll and onTouchUp all feed handleTouch,
 * which passes events to the selection view and, on release, rewrites the annotation's quad points
 * from the selection when its endpoints changed. setData changes the colour, commit deletes the
 * annotation, and peekResult and produce apply the panel's stored data through applyState.
 * setData, a changed selection and commit each call startEdit, which snapshots the annotation into
 * the panel and pushes this editor onto the controller's history.
 */
package cn.norvavio.pdf.viewer.annotation.edit;

import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.moffice.pdf.core.select.CharPosition;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.annotation.common.AnnotationResult;
import cn.norvavio.pdf.viewer.annotation.markup.FreeSelectController;
import cn.norvavio.pdf.viewer.annotation.markup.MarkAnnotationData;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.controller.select.TextMarkupSelectionController;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.PageLayout;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;
import cn.norvavio.pdf.viewer.settings.AnnotationColorManager;
import cn.norvavio.pdf.viewer.support.MotionEventUtils;

/**
 * 文本标注，高亮，波浪，下划线，删除线
 */

public class TextMarkupAnnotationEdit extends BaseAnnotationEdit<PointInfo, MarkAnnotationData, TextMarkupAnnotation> {

    /**
     * Screen rect of the annotation, set by updateBounds and returned by getBounds; it is null
     * before the first attach and after reset.
     */
    private RectF selectionRect = null;
    private TextMarkupSelectionController selectController = null;
    private FreeSelectController selectionView = null;
    /**
     * Latched by checkThreshold once the finger passes the movement slop from downPoint; cleared
     * on down, up and cancel.
     */
    private boolean dragging = false;
    private Point downPoint = new Point();
    /**
     * Selection endpoints captured on ACTION_DOWN and compared on release to tell whether the
     * handles moved.
     */
    private CharPosition[] startSelection = null;

    private void updateColor(int color) {
        // An invalid annotation is logged and left alone.
        if (!isAnnotationValid(pdfAnnotation)) {
            AppLog.error("TextMarkupAnnotationEdit", "updateAnnotationColor: failed , the annotation is null");
            return;
        }

        pdfAnnotation.setColor(color);
        // The appearance is regenerated after setColor so the drawn markup shows the new colour.
        pdfAnnotation.generateAppearance();
        // A new colour is an edit the file keeps, as TextAnnotationEdit marks its changes.
        DocumentSession.getInstance().getDocument().markEdited();

        // The cached page is forced to re-render before the annotation's area is refreshed.
        invalidatePage(pdfAnnotation.getPageIndex());
        flushPending();
        refreshAnnotation(pdfAnnotation);
        refreshRect(pdfAnnotation.getPageIndex(), drawer.getDirtyRect());
        flushPending();
    }

    private void clearSelection() {
        if (selectController != null) {
            selectController.clearSelection();
        }
    }

    /**
     * 当前选区的起止位置
     */
    private CharPosition[] getSelectionPositions() {
        // Index 0 holds the start and index 1 the end, the order selectionChanged compares.
        CharPosition begin = getRenderView().getSelection().getStartPoint();
        CharPosition end = getRenderView().getSelection().getEndPoint();
        return new CharPosition[]{begin, end};
    }

    /**
     * 更新批注形状，也就是 QuadPoints
     */
    private void updateQuadPoints() {
        if (!isAnnotationValid(pdfAnnotation)) {
            AppLog.error("TextMarkupAnnotationEdit", "updateAnnotationQuadPoints error , mAnnotation is null");
            return;
        }

        flushPending();
        refreshAnnotation(pdfAnnotation);
        // The snapshot supplies the current colour, which is reapplied after the quads change; its
        // rects are replaced by the selection's rects.
        MarkAnnotationData markAnnotationData = snapshot(pdfAnnotation);
        markAnnotationData.rects = getRenderView().getSelection().getRects();
        // Clearing first means the quads are replaced rather than added to.
        pdfAnnotation.clearQuadPoints();
        pdfAnnotation.setQuadPoints(markAnnotationData.rects);
        pdfAnnotation.setColor(markAnnotationData.color);
        pdfAnnotation.generateAppearance();

        invalidatePage(pdfAnnotation.getPageIndex());
        refreshAnnotation(pdfAnnotation);

        AnnotationUtil.refreshPageRect(pdfAnnotation.getPageIndex(), drawer.getDirtyRect());
        flushPending();
    }

    @Override
    public void commit() {
        // The snapshot, marked selected, is recorded before delete while the annotation still has
        // its colour, page and quad points.
        startEdit(pdfAnnotation, true);

        int pageNum = pdfAnnotation.getPageIndex();
        // Copied before delete so the area the markup covered can still be repainted afterward.
        RectF rectF = new RectF();
        pdfAnnotation.copyRect(rectF);
        pdfAnnotation.delete();
        // Removes the on-screen selection that covered the deleted markup.
        clearSelection();

        //只刷新文本高亮范围
        rectF.top -= 2.0f;
        refreshRect(pageNum, rectF);
        super.commit();
    }

    @Override
    public RectF getBounds() {
        return this.selectionRect;
    }

    @Override
    public PDFAnnotation.AnnotationType getType() {
        // Returns null when there is no valid annotation.
        if (!isAnnotationValid(pdfAnnotation)) {
            AppLog.error("TextMarkupAnnotationEdit", "getType error, mAnnotation is null");
            return null;
        }
        return pdfAnnotation.getType();
    }

    @Override
    public void reset() {
        // Drops the annotation and selection state, so getBounds returns null until the next
        // attach.
        super.reset();
        selectionRect = null;
        this.pdfAnnotation = null;
        selectController = null;
    }

    @Override
    public PointInfo createData() {
        PointInfo pointInfo = new PointInfo();
        // Requires pdfAnnotation to be set; the point data carries its current colour.
        pointInfo.color = pdfAnnotation.getColor();
        return pointInfo;
    }

    @Override
    public void onExit() {
        super.onExit();
        clearSelection();
        if (selectionRect != null) {
            selectionRect.setEmpty();
        }
        // initSelection creates the selection view and controller again on the next attach.
        selectController = null;
        selectionView = null;
    }

    @Override
    protected void refresh() {
        super.refresh();
        // A valid annotation has its character range selected again; an invalid one clears the
        // selection.
        if (pdfAnnotation.isValid()) {
            CharPosition[] positions = selectController.hitAnnotation(pdfAnnotation, pdfAnnotation.getPageIndex());
            selectController.startInsert(positions, true);
        } else {
            selectController.clearSelection();
        }
    }

    @Override
    public AnnotationResult peekResult() {
        if (getPanel().canCommit()) {
            // The selection is cleared before applyState, which may delete or reshape the
            // annotation.
            clearSelection();
            getPanel().dismiss();
            applyState(getPanel().getData());
            return AnnotationResult.of(true, pdfAnnotation);
        }
        return null;
    }

    @Override
    public void onPageAttached(PDFPage.HitResult hitResult, ViewBounds viewbounds) {
        super.onPageAttached(hitResult, viewbounds);
        // Bounds are mapped first, then the selection is built over the attached annotation's
        // characters.
        updateBounds(pdfAnnotation);
        initSelection(hitResult, viewbounds);
    }

    @Override
    public void setData(PointInfo info) {
        int color = info.color;
        // Colour 0 is rejected with a log entry and nothing changes.
        if (color == 0) {
            AppLog.error("TextMarkupAnnotationEdit", "update: the color is invalid");
            return;
        }
        // Applies the colour to the annotation, saves it as the default for this markup type, then
        // records the new state in history.
        updateColor(color);
        setColor(color);
        beginEdit(pdfAnnotation);
    }

    private boolean handleTouch(MotionEvent event) {
        // Events the selection view does not consume return false without touching this editor's
        // state.
        if (false == selectionView.onTouch(event)) {
            return false;
        }

        float x = event.getX();
        float y = event.getY();
        // Negative coordinates are clamped to 0; for example x = -5 is tracked as 0.
        final float vx = Math.max(0.0f, x);
        final float vy = Math.max(0.0f, y);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                //按下时 起始位置的Position（游标）
                startSelection = getSelectionPositions();

                dragging = false;
                downPoint.set((int) vx, (int) vy);

                break;
            case MotionEvent.ACTION_MOVE:
                // Once the slop is passed, each further move keeps touch handling elsewhere
                // disabled.
                if (checkThreshold(vx, vy)) {
                    setTouchable(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like up, so an interrupted drag still applies a changed selection
            // and turns touch handling back on.
            case MotionEvent.ACTION_CANCEL:
                // Only when an endpoint moved are the quad points rewritten from the selection,
                // the new state pushed to history and the bounds remapped.
                if (selectionChanged(getSelectionPositions(), startSelection)) {
                    //会修改 pdfAnnotation
                    updateQuadPoints();
                    beginEdit(pdfAnnotation);
                    updateBounds(pdfAnnotation);
                }
                dragging = false;
                downPoint.set(0, 0);
                setTouchable(true);
                break;
        }

        return true;
    }

    /**
     * 由选区视图判断是否点中标注
     */
    @Override
    public boolean hitTest(float x, float y) {
        // Only touches on a selection handle count as hits.
        return selectionView.isTouchOnHandle((int) x, (int) y);
    }

    @Override
    public AnnotationResult produce() {
        if (getPanel().canRestore()) {
            clearSelection();
            getPanel().restore();
            applyState(getPanel().getData());
            return AnnotationResult.of(true, pdfAnnotation);
        }
        return null;
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        return handleTouch(event);
    }


    private void initSelection(PDFPage.HitResult hitResult, ViewBounds viewbounds) {
        selectionView = (FreeSelectController) getRenderView().getControllerViews().obtainNode(4);
        selectController = new TextMarkupSelectionController();
        // The selection starts from the character positions that hitAnnotation finds for the
        // annotation in the hit result.
        CharPosition[] ret = selectController.hitAnnotation((PDFAnnotation) hitResult.target, viewbounds.rotation);
        selectController.startInsert(ret, true);

        // An open panel is refreshed with the attached annotation's data.
        if (getPanel().isVisible()) {
            MarkAnnotationData data = snapshot(pdfAnnotation);
            getPanel().setData(data);
        }
    }


    @Override
    public boolean onDown(MotionEvent e) {
        return handleTouch(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return handleTouch(e2);
    }

    private void setColor(int color) {
        // Stores the colour as the default for this annotation's markup type.
        AnnotationColorManager.getInstance().setColor(AnnotationColorManager.typeOf(pdfAnnotation), color);
    }


    private void applyState(MarkAnnotationData data) {

        flushPending();
        refreshAnnotation(pdfAnnotation);
        // A selected snapshot deletes the annotation if it is still valid; otherwise an invalid
        // annotation is reloaded from the data, and a valid one has its quads, colour and
        // appearance rewritten.
        if (data.selected) {
            if (pdfAnnotation.isValid()) {
                pdfAnnotation.delete();
            }
        } else {
            if (!isAnnotationValid(pdfAnnotation)) {
                pdfAnnotation = snapshotAsNew(data);
            } else {
                pdfAnnotation.clearQuadPoints();
                pdfAnnotation.setQuadPoints(data.rects);
                pdfAnnotation.setColor(data.color);
                pdfAnnotation.generateAppearance();
            }

            refreshAnnotation(pdfAnnotation);
            // Forces a page re-render and saves data.color as the default colour for the type.
            refreshPageRect(pdfAnnotation.getPageIndex(), data.color);
        }

        // Bounds are remapped in every branch, including after a delete.
        updateBounds(pdfAnnotation);
        refreshRect(data.pageNo, drawer.getDirtyRect());
        flushPending();
    }


    private boolean selectionChanged(CharPosition[] positions, CharPosition[] selection) {
        // Missing or mismatched arrays throw in DEBUG builds; otherwise they count as unchanged.
        if (null == selection || null == positions || positions.length != selection.length) {
            if (DEBUG) {
                throw new IllegalArgumentException();
            }
            return false;
        }

        final int length = positions.length;
        for (int i = 0; i < length; ++i) {
            // A null current endpoint is skipped and never counts as a change; for example, start
            // {a, b} against current {a, c} returns true at index 1.
            if (null == positions[i]) {
                continue;
            }
            if (!positions[i].equals(selection[i])) {
                return true;
            }
        }
        return false;
    }

    private void refreshRect(int pageNum, RectF rect) {
        AnnotationUtil.refreshPageRect(pageNum, rect);
    }

    private TextMarkupAnnotation snapshotAsNew(MarkAnnotationData data) {
        // The returned object is pdfAnnotation itself, reloaded and given the data's quads and
        // colour.
        pdfAnnotation.reload();
        TextMarkupAnnotation annotation = pdfAnnotation;
        annotation.setQuadPoints(data.rects);
        annotation.setColor(data.color);
        annotation.generateAppearance();
        return annotation;
    }

    /**
     * 将批注矩形映射到屏幕坐标，作为选中范围
     *
     * @param mAnnotation
     */
    private void updateBounds(PDFAnnotation mAnnotation) {
        if (!isAnnotationValid(mAnnotation)) {
            // An invalid annotation empties the existing selectionRect in place.
            selectionRect.setEmpty();
            return;
        }

        RectF r = new RectF();
        mAnnotation.copyRect(r);
        // toScreenRect never returns null, so selectionRect is non-null after a valid annotation.
        selectionRect = toScreenRect(r);
    }


    private MarkAnnotationData startEdit(TextMarkupAnnotation annotation, boolean selected) {
        // Returns null without recording anything outside annotation mode.
        if (!AnnotationController.getInstance().isModeActive()) {
            return null;
        }
        MarkAnnotationData data = snapshot(annotation);
        // selected is always written here: true from commit and false from beginEdit.
        data.selected = selected;
        getPanel().setData(data);
        AnnotationController.getInstance().pushHistory(this);
        return data;
    }

    private boolean checkThreshold(float vx, float vy) {
        // Once dragging is true it stays true until handleTouch clears it on down, up or cancel.
        if (dragging) return true;
        if (MotionEventUtils.isMoving(downPoint, vx, vy)) {
            dragging = true;
        }
        return dragging;
    }

    private MarkAnnotationData snapshot(TextMarkupAnnotation annotation) {
        MarkAnnotationData result = new MarkAnnotationData();
        result.color = annotation.getColor();
        result.pageNo = annotation.getPageIndex();
        annotation.getType();
        // Quad points and page bounds capture the shape that applyState writes back.
        result.rects = annotation.getQuadPoints();
        annotation.copyRect(result.bounds);
        return result;
    }

    private MarkAnnotationData beginEdit(TextMarkupAnnotation annotation) {
        return startEdit(annotation, false);
    }

    /**
     * 刷新整个页面
     *
     * @param pageIndex
     */
    private void invalidatePage(int pageIndex) {
        // Sets the force-refresh flag on the shared page cache entry for this index.
        SharedPageCache.getInstance().getPage(pageIndex).setForceRefresh(true);
    }

    /**
     * 将页面矩形映射到屏幕坐标，失败时返回空矩形
     */
    private RectF toScreenRect(RectF src) {
        int pageNumber = pdfAnnotation.getPageIndex();
        PDFRenderView_Logic renderView = AnnotationController.getInstance().getRenderView();
        RectF area = null;
        // The continuous layout maps by page number; the sliding layout needs the page item from
        // the read manager and logs an error when it is missing.
        if (ViewStateController.getInstance().isSingleState()) {
            ContinuousLayout pageLayout = (ContinuousLayout) renderView.getBaseLogic();
            area = pageLayout.getPageMatrixRect(pageNumber, src);
        } else if (ViewStateController.getInstance().isFullscreenState()) {
            PageLayout pageLayout = (SlidingPageLayout) renderView.getBaseLogic();
            PageItem pageItem = (PageItem) getRenderView().getReadMgrExpand().getPage(pageNumber);
            if (pageItem != null) {
                area = pageLayout.toPageRect(pageItem, src);
            } else {
                AppLog.error("TextMarkupAnnotationEdit", "getScreenMappingRect: error , SglPage getPageCache failed , pageNum = " + pageNumber);
            }
        }
        // Failure yields an empty rect instead of null, so callers can use the result directly.
        return null != area ? area : new RectF();
    }


    /**
     * Forces the whole page to re-render and stores color as the default colour for this markup
     * type.
     */
    private void refreshPageRect(int pageNum, int color) {
        invalidatePage(pageNum);

        AnnotationColorManager.getInstance().setColor(AnnotationColorManager.typeOf(pdfAnnotation), color);
    }

}
