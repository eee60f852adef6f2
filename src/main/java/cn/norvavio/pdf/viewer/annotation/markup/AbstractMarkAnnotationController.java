/*
 * Base class for the text-markup modes: each subclass's isMultiPointMode picks Highlight,
 * StrikeOut or Underline. onEnter stores the color and creates a MarkSelectController, so it must
 * run before any touch arrives. Touches then reach that controller through handleTouchEvent. When
 * a selection finishes, the controller calls dismissTips, which turns the selection rects into one
 * annotation and pushes an undo record. onTouchCancel acts as a filter that passes scrolls and
 * multi-finger gestures to the render view. peekResult deletes the last markup and produce
 * rebuilds it from the stored record.
 */
package cn.norvavio.pdf.viewer.annotation.markup;

import android.graphics.Point;
import android.view.MotionEvent;

import base.common.core.DebugConfig;
import base.util.debug.assertion.Assert;
import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.common.AnnotationResult;
import cn.norvavio.pdf.viewer.annotation.mode.AnnotationMode;
import cn.norvavio.pdf.viewer.annotation.model.DrawOptions;
import cn.norvavio.pdf.viewer.annotation.model.SlideParam;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.controller.select.BaseSelectController;
import cn.norvavio.pdf.viewer.reader.controller.select.TouchSelectController;

public abstract class AbstractMarkAnnotationController extends AnnotationMode<MarkAnnotationData> {
    protected static final boolean DEBUG = DebugConfig.enabled;
    /**
     * Last annotation added, rebuilt by redo or taken off by undo.
     */
    private PDFAnnotation currentAnnotation;
    /**
     * Color for new markup, set from the slide parameter on enter and from color commands.
     */
    private int color;
    private TouchSelectController selectController;
    /**
     * Latch set once a move passes hitTest against downPoint; cleared on up and cancel.
     */
    private boolean touchHit;
    private Point downPoint;
    /**
     * True when the down landed on an existing annotation of this controller's type; such gestures
     * are not forwarded to the select controller.
     */
    private boolean markTouched;
    /**
     * Set while scroll or multi-finger gestures go to the render view instead of the selection.
     */
    private boolean scrollIntercepted;
    /**
     * Set when the next intercepted move must first end the selection with a synthetic up and
     * start the render view's gesture with a synthetic down.
     */
    private boolean needsRedispatch;

    /**
     * Annotation type this mode creates; also the type that isHitAnnotation matches and the one
     * that picks the analytics label in showMultiPointTips.
     */
    protected abstract PDFAnnotation.AnnotationType isMultiPointMode();
    public AbstractMarkAnnotationController(int callerId) {
        super(callerId);
        this.currentAnnotation = null;
        this.color = 0;
        this.selectController = null;
        this.touchHit = false;
        this.downPoint = new Point();
        this.markTouched = false;
        this.scrollIntercepted = false;
        this.needsRedispatch = false;
    }

    
    /**
     * Forwards only when a select controller exists and the gesture did not start on a same-type
     * annotation.
     */
    private void dispatchToSelectController(MotionEvent event) {
        TouchSelectController touchSelectController = this.selectController;
        if (touchSelectController != null && !this.markTouched) {
            touchSelectController.onTouch(event);
        }
    }

    /**
     * Logs a reading/annotator analytics event labelled with the string for the current type; a
     * type other than the three gives a null label.
     */
    private void showMultiPointTips() {
        FirebaseTracker.logEventPair("reading", "annotator",
                isHighlight() ? getContext().getString(R.string.als_annotation_inserthighlight)
                : isStrikeOut() ? getContext().getString(R.string.als_annotation_insertstrikethrough)
                : isUnderline() ? getContext().getString(R.string.als_annotation_insertunderline) : null);
    }

    
    private boolean isHighlight() {
        return isMultiPointMode() == PDFAnnotation.AnnotationType.Highlight;
    }

    
    private boolean isStrikeOut() {
        return isMultiPointMode() == PDFAnnotation.AnnotationType.StrikeOut;
    }

    
    private boolean isUnderline() {
        return isMultiPointMode() == PDFAnnotation.AnnotationType.Underline;
    }

    
    @Override
    public boolean onTouchMove(MotionEvent event) {
        return handleTouchEvent(event);
    }

    
    @Override
    public boolean onTouchCancel(MotionEvent event) {
        // While a text selection is in progress the event is never intercepted.
        if (this.selectController.isSelecting()) {
            return false;
        }
        // The action is compared unmasked, so pointer-down and pointer-up actions fall to the last
        // branch and just report the current flag.
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            boolean intercepted = true;
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    if (action != MotionEvent.ACTION_CANCEL) {
                        return this.scrollIntercepted;
                    }
                    // Cancel ends the gesture like up: it reports whether the gesture was
                    // intercepted and arms the redispatch for the next one.
                    boolean wasIntercepted = this.scrollIntercepted;
                    this.scrollIntercepted = false;
                    this.needsRedispatch = true;
                    return wasIntercepted;
                } else if (this.scrollIntercepted || event.getPointerCount() > 1) {
                    this.scrollIntercepted = true;
                    // Runs once per gesture: the select controller gets an up to end its
                    // selection, and the render view gets a down from this spot to start its own
                    // gesture. Example: a two-finger move with needsRedispatch set sends both
                    // events, sets the flag and returns true; a later one-finger move sends
                    // nothing and returns false.
                    if (this.needsRedispatch) {
                        this.needsRedispatch = false;
                        MotionEvent up = MotionEvent.obtain(event);
                        up.setAction(1);
                        dispatchToSelectController(up);
                        up.recycle();
                        MotionEvent down = MotionEvent.obtain(event);
                        down.setAction(0);
                        getRenderView().dispatchTouchEvent(down);
                        down.recycle();
                    }
                    // With a single finger the event still flows on, so this returns false even
                    // though the flag stays set.
                    if (event.getPointerCount() == 1) {
                        intercepted = false;
                    }
                    return intercepted;
                } else {
                    return false;
                }
            } else {
                boolean wasIntercepted = this.scrollIntercepted;
                this.scrollIntercepted = false;
                this.needsRedispatch = true;
                return wasIntercepted;
            }
        } else {
            // A new gesture starts unintercepted with the redispatch armed; if the page is still
            // scrolling, the whole gesture goes to the render view and nothing needs
            // redispatching.
            this.scrollIntercepted = false;
            this.needsRedispatch = true;
            if (getRenderView().getScrollMgr().isScrolling()) {
                this.scrollIntercepted = true;
                this.needsRedispatch = false;
            }
            return this.scrollIntercepted;
        }
    }

    /**
     * Shared by move, up and fling; always returns true. Coordinates below zero are clamped to
     * zero before any hit test.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        float x = Math.max(0.0f, event.getX());
        float y = Math.max(0.0f, event.getY());
        int actionMasked = event.getActionMasked();
        // Masked actions are 0 down, 2 move, 1 up and 3 cancel; anything else is consumed without
        // effect.
        if (actionMasked != 0) {
            if (actionMasked != 2) {
                if (actionMasked != 1) {
                    if (actionMasked != 3) {
                        return true;
                    }
                }
                // On up or cancel, the select controller sees the end of the gesture unless the
                // render view took it over; then both per-gesture flags reset.
                if (!this.scrollIntercepted) {
                    dispatchToSelectController(event);
                }
                this.markTouched = false;
                this.touchHit = false;
                return true;
            } else if (this.scrollIntercepted) {
                return true;
            } else {
                // Moves reach the select controller only after checkTouchHit has latched for this
                // gesture; earlier moves are dropped.
                if (checkTouchHit(x, y)) {
                    dispatchToSelectController(event);
                }
                return true;
            }
        }
        // On down, the start point is stored for checkTouchHit and its latch cleared. A hit on a
        // same-type annotation sets markTouched, which blocks forwarding until up or cancel.
        this.downPoint.set((int) x, (int) y);
        this.touchHit = false;
        if (isHitAnnotation(x, y)) {
            this.markTouched = true;
        }
        dispatchToSelectController(event);
        return true;
    }

    
    @Override
    public void onExit() {
        // The select controller is reset and dropped; onEnter builds a new one.
        super.onExit();
        BaseSelectController selectController = this.selectController;
        if (selectController != null) {
            selectController.reset();
            this.selectController = null;
        }
    }

    
    /**
     * Called by MarkSelectController when a selection finishes. It creates the markup from the
     * current selection, then logs the event; the event is logged even when an empty selection
     * adds nothing.
     */
    public void dismissTips() {
        addTextMarkup(isMultiPointMode(), this.color);
        showMultiPointTips();
    }

    
    /**
     * Records the annotation, color, page and quad points so undo can delete the markup and redo
     * can rebuild it, then registers this mode in the shared history.
     */
    private void saveMarkup(TextMarkupAnnotation annotation) {
        MarkAnnotationData data = new MarkAnnotationData();
        data.annotation = annotation;
        annotation.getHandle();
        data.color = annotation.getColor();
        data.pageNo = annotation.getPageIndex();
        annotation.getType();
        data.rects = annotation.getQuadPoints();
        getUndoStack().push(data);
        AnnotationController.getInstance().pushHistory(this);
    }

    
    @Override
    public void onEnter(SlideParam param) {
        super.onEnter(param);
        this.color = param.color;
        this.selectController = new MarkSelectController(3, getRenderView());
    }

    
    @Override
    public void onCommand(DrawOptions options) {
        handleColorEvent(options);
    }

    
    private void handleColorEvent(DrawOptions options) {
        // Command code 4 carries a new color in options.mode; other commands are ignored here.
        if (options.color == 4) {
            this.color = options.mode;
        }
    }

    
    @Override
    public AnnotationResult<PDFAnnotation> produce() {
        // Redo: the stored annotation must already have been deleted by peekResult, which the
        // assertion checks, and createMarkup rebuilds it from the record. Returns null when there
        // is nothing to redo.
        if (getUndoStack().canRedo()) {
            MarkAnnotationData data = getUndoStack().redo();
            Assert.check(!data.annotation.isValid());
            this.currentAnnotation = createMarkup(data);
            return AnnotationResult.of(true, this.currentAnnotation);
        }
        return null;
    }

    
    @Override
    public AnnotationResult<PDFAnnotation> peekResult() {
        if (getUndoStack().canUndo()) {
            // Undo: the dirty rect is taken from the live annotation before delete, and only that
            // region of its page is redrawn. An annotation that is already invalid is returned
            // unchanged.
            MarkAnnotationData data = getUndoStack().undo();
            int pageIndex = data.annotation.getPageIndex();
            if (data.annotation.isValid()) {
                clearDirtyRect();
                expandDirtyRect((PDFAnnotation) data.annotation);
                data.annotation.delete();
                AnnotationUtil.refreshPageRect(pageIndex, dirtyRect.getDirtyRect());
                clearDirtyRect();
            }
            this.currentAnnotation = data.annotation;
            return AnnotationResult.of(true, this.currentAnnotation);
        }
        return null;
    }

    
    @Override
    public boolean onTouchUp(MotionEvent event) {
        return handleTouchEvent(event);
    }

    
    /**
     * Does nothing when the selection has no rects. Otherwise a single annotation of the given
     * type is added on the selection's page. It gets all the selection rects as quad points, the
     * color and a generated appearance before the page is refreshed and the undo record saved.
     */
    private void addTextMarkup(PDFAnnotation.AnnotationType type, int color) {
        if (DEBUG) {
            AppLog.debug("AbstractMarkAnnotationController", "addTextMarkupAnnotation ");
        }
        PDFRenderView_Logic readerView = getRenderView();
        if (readerView.getSelection().getRects().isEmpty()) {
            return;
        }
        int pageIndex = readerView.getSelection().getPageIndex();
        TextMarkupAnnotation annotation = (TextMarkupAnnotation) PDFAnnotation.addNew(pageIndex, type);
        annotation.setQuadPoints(readerView.getSelection().getRects());
        annotation.setColor(color);
        annotation.generateAppearance();
        AnnotationUtil.refreshPages(new int[]{pageIndex});
        saveMarkup(annotation);
        this.currentAnnotation = annotation;
    }

    private boolean isHitAnnotation(float x, float y) {
        PDFPage.HitResult result = getRenderView().getReadMgr().hitTest(x, y);
        // True only for a PDFAnnotation of this controller's type; hitting another markup type
        // still lets a new selection start.
        return (result == null || result.target == null || !(result.target instanceof PDFAnnotation) || ((PDFAnnotation) result.target).getType() != isMultiPointMode()) ? false : true;
    }

    
    /**
     * Reloads the deleted annotation, reapplies the stored quad points and color, and redraws only
     * its area on the stored page. The handle value is written into the record's modifyTime.
     */
    private TextMarkupAnnotation createMarkup(MarkAnnotationData data) {
        data.annotation.reload();
        TextMarkupAnnotation markup = data.annotation;
        data.modifyTime = markup.getHandle();
        int pageNo = data.pageNo;
        markup.setQuadPoints(data.rects);
        markup.setColor(data.color);
        markup.generateAppearance();
        clearDirtyRect();
        expandDirtyRect((PDFAnnotation) markup);
        AnnotationUtil.refreshPageRect(pageNo, dirtyRect.getDirtyRect());
        clearDirtyRect();
        return markup;
    }

    
    /**
     * Once a move passes hitTest from downPoint, the latch stays set, so later moves are forwarded
     * even if they come back near the start.
     */
    private boolean checkTouchHit(float x, float y) {
        if (!this.touchHit && hitTest(this.downPoint, x, y)) {
            this.touchHit = true;
        }
        return this.touchHit;
    }

    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Uses the current event of the fling, not its down event.
        return handleTouchEvent(e2);
    }
}
