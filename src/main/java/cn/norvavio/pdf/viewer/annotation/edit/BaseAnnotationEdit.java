package cn.norvavio.pdf.viewer.annotation.edit;

import android.graphics.Canvas;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationEditSession;
import cn.norvavio.pdf.viewer.annotation.AnnotationEditor;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.common.AnnotationDirtyRect;
import cn.norvavio.pdf.viewer.annotation.common.AnnotationResult;
import cn.norvavio.pdf.viewer.annotation.common.Producer;
import cn.norvavio.pdf.viewer.annotation.common.UndoStack;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

/**
 * Base of the editors of one selected annotation (markup, note, ink, typewriter).
 * P is the style data the annotation menu reads and sets, D one recorded state of the annotation
 * (kept in the edit stack for undo and redo), A the annotation type.
 */
public abstract class BaseAnnotationEdit<P extends PointInfo, D, A extends PDFAnnotation>
        implements AnnotationEditor<P>, Producer<AnnotationResult> {
    protected static final boolean DEBUG = false;

    protected A pdfAnnotation = null;
    protected ViewBounds pageBounds = null;
    protected AnnotationDirtyRect drawer;
    private final UndoStack<D> editStack = new UndoStack<>();
    private final Panel panel = new Panel();
    private boolean touchable = true;

    public BaseAnnotationEdit() {
        drawer = new AnnotationDirtyRect(getRenderView().getContext());
    }

    /**
     * The recorded states of the edited annotation: setData records a state, dismiss steps back
     * (undo, the editors' peekResult), restore steps forward again (redo, their produce); getData
     * is the current state. The states stay when the annotation is let go, so only a first
     * selection (isVisible) records the state it starts from.
     */
    public class Panel {
        public boolean isVisible() {
            return AnnotationController.getInstance().isModeActive() && editStack.isEmpty();
        }

        public void setData(D data) {
            editStack.push(data);
        }

        public D getData() {
            return editStack.peek();
        }

        public boolean canRestore() {
            return editStack.canRedo();
        }

        public void restore() {
            editStack.redo();
        }

        public boolean canCommit() {
            return editStack.getMainList().size() > 1;
        }

        public void dismiss() {
            editStack.undo();
        }
    }

    protected Panel getPanel() {
        return panel;
    }

    protected UndoStack<D> getEditStack() {
        return editStack;
    }

    protected PDFRenderView getRenderView() {
        return AnnotationController.getInstance().getRenderView();
    }

    @Override
    public PDFAnnotation getAnnotation() {
        return pdfAnnotation;
    }

    public boolean isTouchable() {
        return touchable;
    }

    protected void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    protected boolean isAnnotationValid(PDFAnnotation annotation) {
        return annotation != null && annotation.isValid();
    }

    protected boolean isAnnotationAttached(PDFAnnotation annotation) {
        return isAnnotationValid(annotation);
    }

    protected void addDirtyRect(PDFAnnotation annotation) {
        drawer.expandDirtyRectByAnnotation(annotation);
    }

    protected void clearDirtyRect() {
        drawer.resetDirtyRect();
    }

    /**
     * Makes the dirty rect the annotation's area, for the page refresh that follows.
     */
    protected void refreshAnnotation(PDFAnnotation annotation) {
        clearDirtyRect();
        addDirtyRect(annotation);
    }

    protected void flushPending() {
        AnnotationUtil.refreshRender();
    }

    /**
     * Redraws the annotation view that shows this edit's frame and handles.
     */
    protected void invalidate() {
        AnnotationEditSession session = AnnotationController.getInstance().getActionListener();
        if (session != null) {
            session.invalidate();
        }
    }

    protected void redraw() {
        invalidate();
    }

    protected void requestRedraw() {
        invalidate();
    }

    protected void refresh() {
        invalidate();
    }

    @SuppressWarnings("unchecked")
    public void onPageAttached(PDFPage.HitResult hitResult, ViewBounds viewBounds) {
        pdfAnnotation = (A) hitResult.target;
        pageBounds = viewBounds;
        setTouchable(true);
    }

    public void onExit() {
        clearDirtyRect();
        setTouchable(true);
        invalidate();
    }

    public void reset() {
        editStack.clear();
        clearDirtyRect();
        pageBounds = null;
        setTouchable(true);
    }

    public void release() {
        reset();
        pdfAnnotation = null;
    }

    @Override
    public void dismiss() {
        onExit();
        reset();
    }

    @Override
    public void commit() {
        flushPending();
        invalidate();
    }

    public abstract P createData();

    public boolean hitTest(float x, float y) {
        return getBounds() != null && getBounds().contains(x, y);
    }

    public void draw(Canvas canvas) {
    }

    public boolean onDown(MotionEvent e) {
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public boolean onTouchUp(MotionEvent e) {
        return false;
    }
}
