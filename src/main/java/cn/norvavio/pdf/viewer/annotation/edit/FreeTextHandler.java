/*
 * Keeps an editable typewriter free-text box alive while its annotation is being edited. A
 * FreeTextEditor is built for the annotation, by onPageAttached or createEditor. Touch, hit-test,
 * bounds and drawing calls are passed to that editor. The shared position object carries the
 * colour and font size between the editor and callers of createData and setData. Changes the
 * editor reports are recorded through registerListener. commit deletes the focused box through
 * disposeEditor, while reset, onExit, peekResult and produce release the editor and clear the
 * field.
 */
package cn.norvavio.pdf.viewer.annotation.edit;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.common.AnnotationResult;
import cn.norvavio.pdf.viewer.annotation.common.Marker;
import cn.norvavio.pdf.viewer.annotation.sketch.SketchStateHelper;
import cn.norvavio.pdf.viewer.annotation.freetext.editing.FreeTextEditor;
import cn.norvavio.pdf.viewer.document.DocumentSession;

public class FreeTextHandler extends BaseAnnotationEdit<PointInfo, Marker, PDFAnnotation> {
    /**
     * createData hands out this same instance, so callers holding it see the colour and font size
     * later written by setData, createEditor and onPageAttached.
     */
    private final PointInfo position = new PointInfo();
    private FreeTextEditor editor;
    private SketchStateHelper dragHelper = new SketchStateHelper();

    /**
     * Pushes this handler onto the controller's history; it runs after each change the editor
     * reports (touch-up, setData, commit).
     */
    private void registerListener() {
        AnnotationController.getInstance().pushHistory(this);

        // There may be no open document, so the document is only touched when present.
        if (DocumentSession.getInstance().getDocument() != null) {
            if (DocumentSession.getInstance().getDocument().isEdited()) {
                DocumentSession.getInstance().getDocument().markEdited();
            }
        }
    }

    /**
     * Can run more than once: after the first call editor is null and release is skipped.
     */
    private void unregisterListener() {
        if (editor != null) {
            editor.release();
        }
        editor = null;
    }

    /**
     * Takes the page from the live editor when there is one and otherwise from the annotation;
     * with neither, pageIndex stays -1 and no change notice is sent.
     */
    private void scrollToAnnotationPage() {
        int pageIndex = -1;
        if (editor != null) {
            pageIndex = editor.getPageIndex();
        } else {
            PDFAnnotation annot = getAnnotation();
            if (annot != null) {
                pageIndex = annot.getPageIndex();
            }
        }

        if (pageIndex > 0) {
            DocumentSession.getInstance().getDocument().notifyChanged(pageIndex);
        }
    }

    @Override
    public boolean hitTest(float x, float y) {
        if (editor == null) {
            return false;
        }
        // widen the hit area horizontally by 20dp on each side
        float extend = ScreenInfo.getDpUnit() * 20;
        // Example: with a dp unit of 2, extend is 40, so a box spanning x 100..300 accepts touches
        // from 60 to 340; the vertical range is not widened.
        RectF bounds = new RectF(editor.currentTransform().getCurrentQuad().toRect());
        bounds.left -= extend;
        bounds.right += extend;
        // While a drag or scale is in progress the test passes wherever the finger is, so the
        // gesture is not lost when it leaves the box.
        return editor.isDragging() || editor.isScaling() || bounds.contains(x, y);
    }

    @Override
    public RectF getBounds() {
        if (editor != null) {
            return editor.currentTransform().getCurrentQuad().toRect();
        }
        return new RectF();
    }

    @Override
    public void dismiss() {
        // The annotation is queued as the pending hit. Mode 1 then opens the annotation panel, and
        // modes 2 and 3 commit it. Any other mode only resets.
        PDFPage.HitResult result = PDFPage.HitResult.ofAnnotation(pdfAnnotation);
        AnnotationController.getInstance().setPendingAnnotation(result);

        if (AnnotationController.getInstance().getMode() == 1) {
            AnnotationController.getInstance().showAnnotationPanel();
        }

        if (AnnotationController.getInstance().getMode() == 2) {
            AnnotationController.getInstance().commitPendingAnnotation();
        }

        if (AnnotationController.getInstance().getMode() == 3) {
            AnnotationController.getInstance().commitPendingAnnotation();
        }

        reset();
    }

    @Override
    public PDFAnnotation.AnnotationType getType() {
        return PDFAnnotation.AnnotationType.FreeTextTypewriter;
    }

    @Override
    public void reset() {
        super.reset();
        unregisterListener();
    }

    @Override
    public PointInfo createData() {
        return position;
    }

    @Override
    public void onExit() {
        super.onExit();
        unregisterListener();
    }

    /**
     * Replaces any earlier editor, releasing it first. It then anchors the new one to the render
     * view and seeds position from it; the font size is truncated, so 12.7 becomes 12.
     */
    protected void createEditor() {
        if (editor != null) {
            editor.release();
        }

        editor = FreeTextEditor.forAnnotation(pdfAnnotation);
        if (editor != null) {
            editor.setAnchorView(AnnotationController.getInstance().getRenderView());
            editor.setEditMode(1);
            editor.setEditMode(1);
            position.color = editor.currentTextColor();
            position.fontSize = (int) editor.currentFontSize();

            requestRedraw();
        }
    }

    @Override
    public AnnotationResult<PDFAnnotation> peekResult() {
        // Steps the drag helper back one step, notifies the page and drops the editor; like
        // produce, it returns null.
        dragHelper.undo();
        scrollToAnnotationPage();
        unregisterListener();

        requestRedraw();
        AnnotationUtil.refreshRender();
        return null;
    }

    @Override
    public AnnotationResult<PDFAnnotation> produce() {
        // The counterpart of peekResult: it steps the drag helper forward, then does the same page
        // notice, release and redraw.
        dragHelper.redo();
        scrollToAnnotationPage();

        unregisterListener();
        requestRedraw();
        AnnotationUtil.refreshRender();
        return null;
    }

    @Override
    public void commit() {
        // Only with a live editor is anything deleted or recorded in history; super.commit runs in
        // either case.
        if (editor != null) {
            // The focused box is deleted and the editor released here, then the field is
            // cleared so later calls see no editor.
            disposeEditor(editor);

            editor = null;

            requestRedraw();
            registerListener();
        }

        super.commit();
    }

    @Override
    public void setData(PointInfo data) {
        // Only colour and font size are copied from data; the instance passed in is not kept.
        position.color = data.color;
        position.fontSize = data.fontSize;

        if (editor != null) {
            // The | does not short-circuit: both applyColor and setFontSize are called in this
            // pass.
            if (editor.applyColor(position.color) | editor.setFontSize(position.fontSize)) {
                registerListener();
                requestRedraw();
            }
        }
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        // Re-enables touch handling that onScroll turned off. The event is always consumed, but
        // history is pushed only when the editor says the release changed something.
        setTouchable(true);

        if (editor == null) {
            return true;
        }

        if (editor.dispatchTouchUp(e)) {
            registerListener();
            return true;
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        // The editor draws only while the controller reports no free-text session active.
        if (editor != null && !AnnotationController.getInstance().isFreeTextActive()) {
            editor.draw(canvas);
        }
    }

    @Override
    public void onPageAttached(PDFPage.HitResult rst, ViewBounds bounds) {
        super.onPageAttached(rst, bounds);

        if (editor != null) {
            editor.release();
        }

        // rst.target is cast directly, so this path expects the hit target to be a PDFAnnotation.
        // Setup otherwise matches createEditor.
        editor = FreeTextEditor.forAnnotation((PDFAnnotation) rst.target);
        if (editor != null) {
            editor.setEditMode(1);
            editor.setAnchorView(AnnotationController.getInstance().getRenderView());
            editor.setEditMode(1);
            position.color = editor.currentTextColor();
            position.fontSize = (int) editor.currentFontSize();
            requestRedraw();
        }
    }

    /**
     * Static, so it can tidy up an editor that is not held in this handler's field.
     */
    public static void disposeEditor(FreeTextEditor editor) {
        // The page index is read before the delete and release, because the refresh needs the
        // page the edit belonged to.
        int pageIndex = editor.getPageIndex();
        editor.deleteFocused();
        editor.release();

        AnnotationUtil.refreshPage(pageIndex);

        DocumentSession.getInstance().getDocument().notifyAdded(editor.getPageIndex());
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false leaves the down event unclaimed when no box is being edited.
        if (editor == null) {
            return false;
        }
        return editor.dispatchTouchDown(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Disables touch until onTouchUp re-enables it.
        setTouchable(false);
        return editor.handleScroll(e1, e2, distanceX, distanceY);
    }
}
