/*
 * Lets the user drag a sticky-note (text) annotation on screen, and applies states that the panel
 * stores. The annotation's page rect is mapped to screen, shrunk by 1/scale about its top-left and
 * padded by margin into rect. draw strokes rect and hitTest tests against it. onScroll moves rect
 * and clamps it to the page, and onTouchUp converts it back to page space, writes it into the
 * annotation, marks the document edited and records a snapshot through startEdit. peekResult and
 * produce pass the panel's data to restoreFromData, while commit records a snapshot marked
 * selected and then deletes the annotation; changes are written between flushPending calls around
 * refreshAnnotation and a dirty-area page refresh.
 */
package cn.norvavio.pdf.viewer.annotation.edit;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.common.AnnotationResult;
import cn.norvavio.pdf.viewer.annotation.tool.text.TextAnnotationData;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.layout.BaseLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.PageInfo;
import cn.norvavio.pdf.viewer.reader.layout.page.PageLayout;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;

import java.util.Date;

/**
 * 便签批注编辑
 */

public class TextAnnotationEdit extends BaseAnnotationEdit<PointInfo, TextAnnotationData, TextAnnotation> {

    private static final String TAG = "c";

    /**
     * Screen-space outline around the note: the mapped annotation rect shrunk by 1/scale about its
     * top-left, then padded by margin on every side. draw, hitTest and getBounds all read it, so
     * drag code must strip the padding and scale before treating it as the annotation's own rect.
     */
    private RectF rect;
    private Paint paint;
    /**
     * Divisor applied about the rect's top-left when building the outline; with scale 2, a screen
     * rect (10,20,50,60) becomes (10,20,30,40) before padding.
     */
    private float scale = 1;
    private Matrix matrix;
    /**
     * Padding in pixels, read from a dimension resource and added on each side of the outline.
     */
    private int margin;
    /**
     * Set by onScroll and cleared by onTouchUp, so a tap with no drag leaves the annotation
     * untouched on release.
     */
    private boolean dragged;

    public TextAnnotationEdit() {
        // initPaint reads resources through getRenderView(), so the render view must be reachable
        // when an instance is constructed.
        initPaint();
    }

    private void computeRect() {
        // An invalid annotation leaves rect exactly as it was.
        if (!isAnnotationValid(pdfAnnotation)) {
            return;
        }
        rect = new RectF();
        pdfAnnotation.copyRect(rect);
        rect = toScreenRect(rect);
        // An empty mapping skips scaling and padding, so draw and hitTest see an empty rect.
        if (rect.isEmpty()) {
            return;
        }
        Matrix matrix = new Matrix();
        // Scaling about (left, top) keeps the top-left corner fixed and only changes width and
        // height.
        matrix.setScale(1 / scale, 1 / scale, rect.left, rect.top);
        matrix.mapRect(rect);
        //扩张 过后就是显示的rect大小
        rect.inset(-margin, -margin);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        Resources res = getRenderView().getResources();
        paint.setColor(res.getColor(R.color.pdf_annotation_writer_border_color));
        paint.setStrokeWidth(res.getDimension(R.dimen.pdf_annotation_remark_choose_stroke));
        margin = res.getDimensionPixelOffset(R.dimen.pdf_annotation_remark_choose_margin);
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        setTouchable(true);
        // Only a drag changes the annotation: the outline transform is undone, the new bounds are
        // written, then the outline is rebuilt.
        if (dragged) {
            dragged = false;
            //缩小rect
            rect.inset(margin, margin);
            // Reverse of computeRect: after the padding is removed, scaling by scale about the
            // same corner restores the annotation's screen size.
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale, rect.left, rect.top);
            matrix.mapRect(rect);

            flushPending();
            refreshAnnotation(pdfAnnotation);

            // getScreenRect converts the screen rect back into page coordinates, the space setRect
            // stores.
            RectF bounds = getScreenRect(pdfAnnotation.getPageIndex(), rect);
            pdfAnnotation.setRect(bounds);
            refreshAnnotation(pdfAnnotation);
            // Repaints only the page area that the drawer reports as dirty.
            AnnotationUtil.refreshPageRect(pdfAnnotation.getPageIndex(), drawer.getDirtyRect());
            DocumentSession.getInstance().getDocument().markEdited();
            flushPending();

            matrix.setScale(1 / scale, 1 / scale, rect.left, rect.top);
            matrix.mapRect(rect);
            //inset 用于画的更大
            rect.inset(-margin, -margin);
            // Hands a snapshot of the moved annotation to the panel and pushes this editor onto
            // the controller's history.
            startEdit(pdfAnnotation, false);
            Log.d(TAG, "onTouchUp: " + rect.toString() + " offset: " + (rect.bottom - rect.top));
        }
        return true;
    }

    @Override
    public RectF getBounds() {
        return rect;
    }

    @Override
    public PDFAnnotation.AnnotationType getType() {
        return PDFAnnotation.AnnotationType.Text;
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void setData(PointInfo info) {

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public PointInfo createData() {
        return null;
    }

    @Override
    public void onExit() {
        super.onExit();
        // rect stays null until onPageAttached or a successful computeRect first assigns it.
        if (rect != null) {
            rect.setEmpty();
        }
    }

    @Override
    protected void refresh() {
        computeRect();
        redraw();
    }

    @Override
    public AnnotationResult peekResult() {
        // Without a state to commit nothing changes and null is returned.
        if (getPanel().canCommit()) {
            getPanel().dismiss();
            restoreFromData(getPanel().getData());
            AnnotationResult<PDFAnnotation> result = AnnotationResult.of(true, pdfAnnotation);
            redraw();
            return result;
        }
        return null;
    }

    @Override
    public void onPageAttached(PDFPage.HitResult hitResult, ViewBounds viewBounds) {
        super.onPageAttached(hitResult, viewBounds);
        // This first mapping only detects an empty result; computeRect then rebuilds rect from
        // scratch with scaling and padding.
        rect = new RectF();
        pdfAnnotation.copyRect(rect);
        rect = toScreenRect(rect);
        if (rect.isEmpty()) {
            return;
        }
        computeRect();
        AnnotationController.getInstance().getActionListener().invalidate();
        // An open panel is refreshed with the attached annotation's properties.
        if (getPanel().isVisible()) {
            TextAnnotationData textAnnotationData = snapshot(pdfAnnotation);
            getPanel().setData(textAnnotationData);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(rect, paint);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Touch handling elsewhere is disabled for the length of the drag; onTouchUp turns it back
        // on.
        setTouchable(false);
        dragged = true;
        // Gesture distances are the previous position minus the current one, so negating them
        // moves the outline with the finger.
        this.rect.offset(-distanceX, -distanceY);
        rect.inset(margin, margin);
        if (matrix == null) {
            matrix = new Matrix();
        }
        matrix.setScale(scale, scale, rect.left, rect.top);
        matrix.mapRect(rect);

        // Padding and scale are stripped first so keepRectInPage works on the note's own screen
        // rect, not the padded outline.
        AnnotationUtil.keepRectInPage(rect, pdfAnnotation.getPageIndex());

        matrix.setScale(1 / scale, 1 / scale, rect.left, rect.top);
        matrix.mapRect(rect);
        //inset 用于画的更大
        rect.inset(-margin, -margin);
        return true;
    }

    /**
     * 在边框外扩一段距离后判断是否点中
     */
    @Override
    public boolean hitTest(float x, float y) {
        // Slop of ten dp units around the outline; with a dp unit of 3 pixels, a touch up to 30
        // pixels outside still hits.
        final float threshold = ScreenInfo.getDpUnit() * 2 * 5;
        RectF area = new RectF(rect);
        area.inset(-threshold, -threshold);
        return area.contains(x, y);
    }

    @Override
    public void commit() {
        // The snapshot, marked selected, is taken before delete while the annotation still has its
        // properties; restoreFromData deletes whenever it meets a selected snapshot.
        startEdit(pdfAnnotation, true);
        // Read before delete and passed to restoreAnnotation for the page refresh.
        int pageNum = pdfAnnotation.getPageIndex();
        pdfAnnotation.delete();
        restoreAnnotation(pdfAnnotation, pageNum);
        super.commit();
    }

    @Override
    public AnnotationResult produce() {
        if (getPanel().canRestore()) {
            getPanel().restore();
            restoreFromData(getPanel().getData());
            AnnotationResult<PDFAnnotation> result = AnnotationResult.of(true, pdfAnnotation);
            redraw();
            return result;
        }
        return null;
    }

    private void restoreFromData(TextAnnotationData data) {
        flushPending();
        refreshAnnotation(pdfAnnotation);

        // A selected snapshot deletes the annotation and empties the outline; an invalid
        // annotation is reloaded and given the snapshot's properties; otherwise only its page
        // bounds are reset from the snapshot.
        if (data.selected) {
            pdfAnnotation.delete();
            rect.setEmpty();
        } else if (!isAnnotationValid(pdfAnnotation)) {
            pdfAnnotation.reload();
            AnnotationUtil.applyAnnotationProperties(data, pdfAnnotation);
        } else {
            pdfAnnotation.setRect(data.bounds);
        }

        refreshAnnotation(pdfAnnotation);
        AnnotationUtil.refreshPageRect(data.index, drawer.getDirtyRect());
        flushPending();

        DocumentSession.getInstance().getDocument().markEdited();
        // Rebuilds the outline from the annotation's new state and redraws it.
        refresh();

    }

    /**
     * Writes back a change already made to annot: flush, refresh the annotation and the dirty page
     * area, flush again, then mark the document edited.
     */
    private void restoreAnnotation(PDFAnnotation annot, int pageNum) {
        flushPending();
        refreshAnnotation(annot);

        AnnotationUtil.refreshPageRect(pageNum, drawer.getDirtyRect());
        flushPending();
        DocumentSession.getInstance().getDocument().markEdited();
    }


    /**
     * 将批注所在页的矩形映射到屏幕坐标
     */
    private RectF mapPageRect(RectF src, PDFAnnotation annotation) {
        int pageNumber = annotation.getPageIndex();
        PDFRenderView_Logic renderView = AnnotationController.getInstance().getRenderView();
        RectF area = null;
        // The view state picks the layout: single state casts to ContinuousLayout and fullscreen
        // to SlidingPageLayout, and any other state returns null.
        if (ViewStateController.getInstance().isSingleState()) {
            ContinuousLayout pageLayout = (ContinuousLayout) renderView.getBaseLogic();
            area = pageLayout.getPageMatrixRect(pageNumber, src);
        } else if (ViewStateController.getInstance().isFullscreenState()) {
            SlidingPageLayout pageLayout = (SlidingPageLayout) renderView.getBaseLogic();
            if (pageNumber != pageLayout.getCurrentPage().rotation) {
                return null;
            } else {
                area = pageLayout.toPageRect(pageLayout.getCurrentPage(), src);
            }
        }
        return area;
    }

    /**
     * 复制映射后的矩形
     */
    private RectF toScreenRect(RectF src) {
        // A fresh RectF is returned, so callers may inset and scale it without altering the rect
        // the layout produced.
        return new RectF(mapPageRect(src, pdfAnnotation));
    }

    /**
     * Inverse of toScreenRect, but chosen by the layout's runtime type; returns null when the page
     * is not found or the layout is neither kind.
     */
    private RectF getScreenRect(int index, RectF document) {
        PDFRenderView_Logic renderView = AnnotationController.getInstance().getRenderView();
        BaseLayout base = renderView.getBaseLogic();
        RectF area = null;
        if (base instanceof ContinuousLayout) {
            final PageLayout rc = (ContinuousLayout) base;
            PageInfo page = rc.getPage(index);
            return page != null ? rc.toPageSpace(page, document) : area;
        }
        if (base instanceof SlidingPageLayout) {
            final SlidingPageLayout pager = (SlidingPageLayout) base;
            PageItem page = pager.getPageByIndex(index);
            if (page != null) {
                area = pager.mapRectFromScreen(page, document);
            }
        }
        return area;
    }

    private void startEdit(PDFAnnotation annotation, boolean selected) {
        // Outside annotation mode nothing is recorded.
        if (!AnnotationController.getInstance().isModeActive()) {
            return;
        }
        TextAnnotationData data = snapshot((TextAnnotation) annotation);
        // selected is only assigned when true; otherwise it keeps TextAnnotationData's default.
        if (selected) {
            data.selected = selected;
        }
        getPanel().setData(data);
        AnnotationController.getInstance().pushHistory(this);
    }

    private TextAnnotationData snapshot(TextAnnotation annotation) {
        RectF bounds = new RectF();
        TextAnnotationData data = new TextAnnotationData();
        annotation.copyRect(bounds);
        data.index = annotation.getPageIndex();
        data.color = annotation.getColor();
        data.text = annotation.getContent();
        // The font size is truncated to an int.
        data.fontSize = (int) annotation.getSelectFontSize();
        Date date = annotation.getCreationDate();
        // Falls back to the modification date, and to 0 when neither date exists.
        if (date == null) {
            date = annotation.getModificationDate();
        }
        data.time = date == null ? 0L : date.getTime();
        data.index = annotation.getPageIndex();
        data.bounds = bounds;
        return data;
    }
}
