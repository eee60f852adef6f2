/*
 * Lets the user move or resize a selected ink annotation on a PDF page, either by dragging inside
 * its screen bounds or by dragging one of four corner handles, and then writes the new geometry
 * back into the annotation's ink traces. onDown, onScroll and onTouchUp all route through
 * handleTouchEvent. A down hit-tests the handles and the bounds, and moves past the touch slop
 * shift or resize screenRect. Up or cancel adjusts the rect, removes the old traces and rewrites
 * them by mapping penDataList through a matrix from pageRect to the new bounds; the rewrite
 * happens either after the next render pass or straight away. penDataList, pageRect, screenRect
 * and pageCache are shared state; pageCache must be set before a drag, because moveRect, scaleRect
 * and isOutOfBounds read its bounds. Edits push copies of the stroke list onto the edit stack,
 * which peekResult undoes and produce redoes.
 */
package cn.norvavio.pdf.viewer.annotation.freetext.layout;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import base.util.debug.assertion.Assert;
import app.util.AppLog;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.annotation.AnnotationConfig;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.edit.BaseAnnotationEdit;
import cn.norvavio.pdf.viewer.annotation.edit.PointInfo;
import cn.norvavio.pdf.viewer.annotation.eraser.PenData;
import cn.norvavio.pdf.viewer.annotation.common.AnnotationResult;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.render2.OverlayDrawer;
import cn.norvavio.pdf.viewer.support.GeometryUtils;
import cn.norvavio.pdf.viewer.support.MatrixUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit mode for ink annotations: the selected annotation can be moved or scaled with its corner handles.
 */
public class InkAnnotationEdit
        extends BaseAnnotationEdit<PointInfo, AnnotationState, PDFAnnotation> {
    private static final boolean DEBUG = false;

    /**
     * Extra radius added around each drawn handle circle, so a corner's touch target is larger
     * than what is painted.
     */
    private static final float TOUCH_PADDING = AnnotationConfig.HANDLE_RADIUS;
    /**
     * Smallest width or height in screen pixels that scaleRect accepts; at a dp unit of 2 this is
     * 100 px.
     */
    private static final float MIN_RECT_SIZE = ScreenInfo.getDpUnit() * 50;
    private PDFRenderView renderView = null;
    private Path path = null;
    private Paint borderPaint = null;
    /**
     * Annotation bounds in view coordinates; drags replace it with new rects, and it is the
     * destination of the trace-mapping matrix.
     */
    private RectF screenRect = null;
    /**
     * Annotation rect in page coordinates as copied by updateScreenRect; it is the source rect of
     * the matrix in getAnnotationMatrix.
     */
    private RectF pageRect = null;
    /**
     * Working list of the annotation's strokes; loadHitData rebuilds it from the annotation, and
     * pushStack copies it on every push.
     */
    private List<PenData> penDataList = null;
    private List<InkHitData> hitDataList = null;
    private Paint handlePaint = null;
    /**
     * Touch areas of the corner handles, rebuilt on every draw; they stay null until the first
     * draw, so hitTest cannot enter scale mode before then.
     */
    private RectF topLeftHandle = null;
    private RectF topRightHandle = null;
    private RectF bottomLeftHandle = null;
    private RectF bottomRightHandle = null;
    /**
     * Reference point for drag deltas; it advances only when dragRect applies a new rect.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;
    /**
     * Set by a second pointer or by a down that misses; while set, moves are ignored until up or
     * cancel clears it.
     */
    private boolean multiTouch = false;
    /**
     * Bounds of the page under edit; its rotation field is what gets passed as the page number to
     * screen mapping and bounds checks.
     */
    private ViewBounds pageCache = null;
    /**
     * True when the down landed on a corner handle, so moves resize rather than translate;
     * endTouch clears it.
     */
    private boolean scaleMode = false;
    /**
     * Zero until first needed; isMoving then reads it from the view configuration and caches it.
     */
    private int touchSlop = 0;
    private Point downPoint = new Point();
    private boolean moved = false;
    /**
     * Set when a page is attached; the next finished drag then removes the old traces with a page
     * repaint and defers the rewrite to a render callback.
     */
    private boolean needRefresh = false;
    /**
     * Becomes true once the render callback has written traces; after that, later drags rewrite
     * them directly on touch up.
     */
    private boolean inkUpdated = false;
    /**
     * Pending one-shot overlay callback; non-null means a trace rewrite is still waiting for a
     * render pass.
     */
    private OverlayDrawer renderListener = null;
    private BoundsAdjuster scaleHelper = null;

    public InkAnnotationEdit() {
        initFields();
    }

    /**
     * Unregisters the pending overlay callback, if one is set, so it runs at most once.
     */
    private void clearRenderListener() {
        if (renderListener != null) {
            renderView.getRender().onPageRemoved(renderListener);
            renderListener = null;
        }
    }

    /**
     * Rewrites the annotation's traces to fit the current screenRect. The old area and the new
     * area both go into the dirty rect, so a single repaint covers where the ink was and where it
     * is now; the result is then pushed as a published edit.
     */
    private void updateInkData() {
        if (DEBUG) {
            AppLog.debug("InkAnnotationEdit", "updateInkAndUpdateAnnotationData ");
        }
        // Without strokes there is nothing to map, and the dirty rect is left as it is.
        if (penDataList == null || penDataList.isEmpty()) {
            return;
        }
        PDFAnnotation pdfAnnotation = this.pdfAnnotation;
        clearDirtyRect();
        addDirtyRect(pdfAnnotation);
        boolean updated = updateInkTrace(penDataList, pdfAnnotation);
        if (updated) {
            // Reloads bounds after the traces change, so the second addDirtyRect covers the new
            // area.
            updateAnnotationData(pdfAnnotation, this.pageCache);
            addDirtyRect(pdfAnnotation);
            refreshPageRect(pdfAnnotation.getPageIndex(), this.drawer.getDirtyRect());
            pushEdit(penDataList, false);
        }
        clearDirtyRect();
    }

    /**
     * Works on a copy of screenRect, so a refused move leaves the current bounds and reference
     * point unchanged.
     */
    private void dragRect(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        RectF outRect = getTargetRect(x, y, new RectF(this.screenRect));
        // Null means the move or resize was refused, for example for leaving the page or falling
        // below the minimum size. An equal rect means nothing changed. In both cases lastTouch
        // stays put, so the next delta accumulates from the last applied point.
        if (outRect == null || outRect.isEmpty() || this.screenRect.equals(outRect)) {
            AppLog.error("InkAnnotationEdit", "onTouchMove outRect Ignore outRect = " + outRect);
            return;
        }
        this.lastTouchX = x;
        this.lastTouchY = y;
        setScreenRect(outRect);
    }

    protected boolean isAnnotationValid(PDFAnnotation annotation) {
        return annotation != null && annotation.getHandle() != 0;
    }

    /**
     * Single touch state machine behind onDown, onScroll and onTouchUp; returning false leaves the
     * event for other handlers.
     */
    private boolean handleTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        final int action = e.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downPoint.set((int) x, (int) y);
                // hitTest may also set scaleMode here. A miss is treated like multi-touch, so the
                // moves of that gesture are skipped.
                if (hitTest(x, y)) {
                    beginTouch(e);
                } else {
                    multiTouch = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                return false;
            case MotionEvent.ACTION_POINTER_UP:
                return false;
            case MotionEvent.ACTION_MOVE:
                if (multiTouch) {
                    break;
                }
                // Distance is measured from the down point; until the touch leaves the slop
                // square, no drag happens.
                if (!isMoving(x, y)) {
                    break;
                }
                setTouchable(false);
                dragRect(e);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setTouchable(true);
                multiTouch = false;
                // endTouch runs first, so the trace rewrite maps to the adjusted screenRect.
                endTouch(e);
                // Only a gesture that passed the slop rewrites traces; a tap leaves the annotation
                // untouched.
                if (moved) {
                    moved = false;
                    // With needRefresh set, removing the old traces also repaints the page, so the
                    // stale ink disappears before the new traces exist.
                    removeInkTrace(this.needRefresh);
                    if (this.needRefresh) {
                        this.needRefresh = false;
                        // The rewrite then happens in the overlay callback after the next render
                        // pass, which also sets inkUpdated.
                        registerRenderListener();
                    }
                    // Once traces have been written by the callback, later drags rewrite them
                    // right away.
                    if (this.inkUpdated) {
                        updateInkData();
                    }
                }
                break;
            default:
                if (DEBUG) {
                    AppLog.debug("InkAnnotationEdit", "Ignoring " + e);
                }
                return false;
        }
        return true;
    }

    /**
     * Maps pageRect onto screenRect converted back to page space, using FILL so x and y scale
     * independently. Example: pageRect 100,100-200,150 and a new page rect 100,100-300,150 give an
     * x scale of 2 and a y scale of 1, so a stroke point at 150,120 maps to 200,120.
     */
    private Matrix getAnnotationMatrix() {
        Matrix outMatrix = new Matrix();
        PointF pageLeftTop = convertToPage(this.screenRect.left, this.screenRect
                .top);
        PointF pageRightBottom = convertToPage(this.screenRect.right, this.screenRect
                .bottom);
        // If either corner fails to convert, no matrix is built and updateInkTrace writes nothing.
        if (pageLeftTop == null || pageRightBottom == null) {
            AppLog.error("InkAnnotationEdit", "error, getAnnotationTransformMatrix failed mScreenValidRectF = " + this.screenRect);
            return null;
        }
        RectF destRect = new RectF(pageLeftTop.x, pageLeftTop.y, pageRightBottom.x, pageRightBottom.y);
        outMatrix.setRectToRect(this.pageRect, destRect, Matrix.ScaleToFit.FILL);
        return outMatrix;
    }

    private int getPageCount() {
        return DocumentSession.getInstance().getDocument().getPageCount();
    }

    /**
     * Creates the path, paints and empty stroke list; the render view is fetched here once and
     * reused by every later call.
     */
    private void initFields() {
        this.penDataList = new ArrayList<>();
        renderView = AnnotationController.getInstance().getRenderView();
        scaleHelper = new BoundsAdjuster(this);
        path = new Path();
        handlePaint = new Paint();
        handlePaint.setAntiAlias(true);
        handlePaint.setColor(-14511623);
        handlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        handlePaint.setDither(true);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(-14511623);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(AnnotationConfig.MIN_STROKE_WIDTH);
        this.screenRect = new RectF();
    }

    /**
     * Records the state at entry as the base of the edit stack, without a history event, so undo
     * has a state to return to; this only happens when the stack is empty.
     */
    private void pushUndoIfNeeded() {
        if (getEditStack().isEmpty()) {
            pushStack(penDataList, false, false);
        }
    }

    /**
     * One-shot callback: on the first overlay draw after the old traces were removed, it
     * unregisters itself and writes the new traces unless inkUpdated is already set.
     */
    private void registerRenderListener() {
        this.renderListener = new OverlayDrawer() {
            @Override
            public void drawOverlay(Canvas canvas) {
                if (DEBUG) {
                    AppLog.debug("InkAnnotationEdit", "onRenderFinish ");
                }
                clearRenderListener();
                if (!inkUpdated) {
                    updateInkData();
                    inkUpdated = true;
                }
            }
        };
        this.renderView.getRender().onPageAdded(this.renderListener);
    }

    /**
     * Empties the working state but keeps the objects, unlike reset, which nulls them; pageRect
     * must already be non-null, which holds once updateScreenRect has run.
     */
    private void resetState() {
        clearDirtyRect();
        pageCache = null;
        this.penDataList.clear();
        this.screenRect.set(0, 0, 0, 0);
        this.pageRect.set(0, 0, 0, 0);
        invalidate();
    }

    @Override
    public PDFAnnotation.AnnotationType getType() {
        return PDFAnnotation.AnnotationType.Ink;
    }

    /**
     * Releases everything; afterwards the instance cannot edit again, because only the constructor
     * calls initFields to recreate the paints, path and lists.
     */
    @Override
    public void reset() {
        super.reset();
        if (penDataList != null) {
            penDataList.clear();
            penDataList = null;
        }
        if (scaleHelper != null) {
            scaleHelper.reset();
            scaleHelper = null;
        }
        this.renderView = null;
        this.path = null;
        this.handlePaint = null;
        this.borderPaint = null;
        this.screenRect = null;
        this.topLeftHandle = null;
        this.topRightHandle = null;
        this.bottomLeftHandle = null;
        this.bottomRightHandle = null;
        pdfAnnotation = null;
    }

    /**
     * Reports the first stroke's color and width as the style of the whole annotation; penDataList
     * must not be empty.
     */
    @Override
    public PointInfo createData() {
        PointInfo data = new PointInfo();
        data.color = penDataList.get(0).color;
        data.strokeWidth = penDataList.get(0).strokeWidth;
        return data;
    }

    /**
     * If the render callback is still pending, the rewrite runs here directly so the last drag is
     * kept. The page is then refreshed without adding the annotation's area, and the working state
     * is cleared.
     */
    @Override
    public void onExit() {
        super.onExit();
        this.needRefresh = false;
        this.inkUpdated = false;
        if (renderListener != null) {
            clearRenderListener();
            updateInkData();
        }
        refreshAnnotation(false);
        resetState();
    }

    @Override
    protected void refresh() {
        updateAnnotationData(this.pdfAnnotation, this.pageCache);
        invalidate();
    }

    public ViewBounds getPageCache() {
        return this.pageCache;
    }

    /**
     * Lets BoundsAdjuster adjust screenRect in place, then resets the reference point and scale
     * mode for the next gesture.
     */
    private void endTouch(MotionEvent e) {
        this.scaleHelper.adjustRect(this.screenRect);
        lastTouchX = 0;
        lastTouchY = 0;
        scaleMode = false;
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        return handleTouchEvent(e);
    }

    /**
     * Handles are tested before the bounds, so a touch on a corner circle that also lies inside
     * the rect resizes instead of moving. A handle hit sets scaleMode as a side effect.
     */
    @Override
    public boolean hitTest(float x, float y) {
        if (containsPoint(this.topLeftHandle, x, y) || containsPoint(this.topRightHandle, x, y) ||
                containsPoint(this.bottomLeftHandle, x, y) || containsPoint(this.bottomRightHandle,
                x, y)) {
            scaleMode = true;
            if (DEBUG) {
                AppLog.debug("InkAnnotationEdit", "isInbound mIsScaleMode = true");
            }
            return true;
        }
        if (containsPoint(this.screenRect, x, y)) {
            return true;
        }
        return super.hitTest(x, y);
    }

    /**
     * Steps the edit stack back one state and applies that state to the annotation; returns null
     * when there is nothing to undo.
     */
    @Override
    public AnnotationResult peekResult() {
        if (getEditStack().canUndo()) {
            getEditStack().undo();
            applyInkInfo(getEditStack().peek());
            return AnnotationResult.of(true, this.pdfAnnotation);
        }
        return null;
    }

    /**
     * Drawing the handles also rebuilds the handle touch rects that hitTest and scaleRect read,
     * keeping them in step with the last drawn screenRect.
     */
    @Override
    public void draw(Canvas canvas) {
        drawHandles(canvas, Path.Direction.CW);
        drawBorder(canvas, Path.Direction.CW);
    }

    /**
     * Once the slop is passed, moved stays true until touch up, even if the finger returns near
     * the down point.
     */
    private boolean isMoving(float toX, float toY) {
        if (touchSlop <= 0) {
            touchSlop = ViewConfiguration.get(this.renderView.getContext()).getScaledTouchSlop();
        }

        float deltaX = downPoint.x - toX;
        float deltaY = downPoint.y - toY;
        if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
            moved = true;
            return true;
        }
        if (DEBUG) {
            AppLog.debug("InkAnnotationEdit", "is not Moving because of too small slop");
        }
        return false;
    }

    /**
     * Also proposes the page under the touch as pageCache; setPageCache replaces the cache only
     * when isPageChanged says so.
     */
    private void beginTouch(MotionEvent e) {
        lastTouchX = e.getX();
        lastTouchY = e.getY();
        updatePageCacheAt(lastTouchX, lastTouchY);
    }

    /**
     * Entry point for a newly selected annotation. It caches the page and loads bounds and
     * strokes, marks that the first drag must repaint, and records the base undo state.
     */
    @Override
    public void onPageAttached(PDFPage.HitResult hitResult, ViewBounds pageBounds) {
        super.onPageAttached(hitResult, pageBounds);
        applyHitResult(hitResult, pageBounds);
        invalidate();
        pushUndoIfNeeded();
    }

    private RectF getTargetRect(float x, float y, RectF rect) {
        if (scaleMode) {
            return scaleRect(x, y, rect);
        }
        return moveRect(x, y, rect);
    }

    /**
     * Square touch area centred on a corner; its half-size is the drawn circle radius plus
     * TOUCH_PADDING.
     */
    private RectF createHandleRect(float x, float y) {
        float radiusRect = AnnotationConfig.MEDIUM_STROKE_WIDTH;
        float radius = radiusRect + TOUCH_PADDING;
        return new RectF(x - radius, y - radius, x + radius, y + radius);
    }

    /**
     * With needRefresh, the annotation's area is captured before the traces go, so the repaint
     * clears where the ink was drawn.
     */
    private void removeInkTrace(boolean needRefresh) {
        PDFAnnotation annotation = this.pdfAnnotation;
        if (annotation != null) {
            if (DEBUG) {
                AppLog.debug("InkAnnotationEdit", "removeInkTraceAndUpdateAnnotation needRefresh = " + needRefresh);
            }
            if (needRefresh) {
                int pageIdx = annotation.getPageIndex();
                clearDirtyRect();
                addDirtyRect(annotation);
                annotation.removeAllInkTrace();
                refreshPageRect(pageIdx, this.drawer.getDirtyRect());
                clearDirtyRect();
            } else {
                annotation.removeAllInkTrace();
            }
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return handleTouchEvent(e);
    }

    /**
     * Pushes the current strokes as a deleted state and publishes it, then removes the annotation
     * with a page repaint and clears the working state before the base commit runs.
     */
    @Override
    public void commit() {
        pushEdit(penDataList, true);
        deleteAnnotation(true);
        resetState();
        super.commit();
    }

    /**
     * Builds one PenData per ink trace; returns null rather than an empty list when the annotation
     * has no traces.
     */
    private List<PenData> createPenDataList(PDFAnnotation annotation) {
        Assert.notNull(annotation);
        Assert.checkState(annotation.isValid());
        int inkTraceCount = annotation.getInkTraceCount();
        List<PenData> outPenDataList = new ArrayList<>(inkTraceCount);
        for (int i = 0; i < inkTraceCount; i++) {
            outPenDataList.add(PenData.createPenData(annotation, i, annotation.getPageIndex()));
        }
        if (outPenDataList.isEmpty()) {
            AppLog.error("InkAnnotationEdit", "getPenDataList error, mPenDataList is empty ");
            return null;
        }
        return outPenDataList;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return handleTouchEvent(e2);
    }

    /**
     * Applies the new color and width to every stroke and to the annotation. The screen rect is
     * recomputed only when the width differs from the old border width; the change is always
     * pushed as an edit.
     */
    @Override
    public void setData(PointInfo data) {
        PDFAnnotation pdfAnnotation = this.pdfAnnotation;
        float oldBorderWidth = pdfAnnotation.getBorderWidth();
        syncPointInfo(data);
        if (!GeometryUtils.nearlyEqual(oldBorderWidth, data.strokeWidth)) {
            updateScreenRect(pdfAnnotation, pdfAnnotation.getPageIndex());
            invalidate();
        }
        pushEdit(penDataList, false);
    }

    /**
     * Marks the next finished drag as needing a repaint when it removes the old traces.
     */
    private void applyHitResult(PDFPage.HitResult hitResult, ViewBounds pageBounds) {
        setPageCache(pageBounds);
        updateAnnotationData(this.pdfAnnotation, pageBounds);
        this.needRefresh = true;
    }

    /**
     * Steps the edit stack forward one state and applies it; returns null when there is nothing to
     * redo.
     */
    @Override
    public AnnotationResult produce() {
        if (getEditStack().canRedo()) {
            getEditStack().redo();
            applyInkInfo(getEditStack().peek());
            return AnnotationResult.of(true, this.pdfAnnotation);
        }
        return null;
    }

    private PointF convertToPage(float screenX, float screenY) {
        return renderView.getReadMgrExpand().getPageOriginalPoint(screenX, screenY);
    }

    /**
     * The annotation's area is added before the page refresh only when updateRendered is true and
     * the handle and page are live.
     */
    private void refreshAnnotation(boolean updateRendered) {
        PDFAnnotation annotation = this.pdfAnnotation;
        if (!isAnnotationValid(annotation)) {
            AppLog.error("InkAnnotationEdit", "refreshAnnotation error mAnnotation is null");
            return;
        }
        int pageIdx = annotation.getPageIndex();
        clearDirtyRect();
        if (updateRendered && annotation.getHandle() != 0 && annotation.getPage().isValid()) {
            addDirtyRect(annotation);
        }
        refreshPageRect(pageIdx, this.drawer.getDirtyRect());
        clearDirtyRect();
    }

    /**
     * Reloads penDataList from the annotation and builds one screen-space point list per stroke,
     * keeping both lists the same length.
     */
    private void loadHitData(PDFAnnotation annotation) {
        int pageNum = annotation.getPageIndex();
        this.penDataList.clear();
        this.penDataList = createPenDataList(annotation);
        if (this.penDataList == null || this.penDataList.isEmpty()) {
            AppLog.error("InkAnnotationEdit", "hitInk error, mPenDataList is empty ");
            return;
        }
        List<InkHitData> outHitData = new ArrayList<>(this.penDataList.size());
        for (PenData data : this.penDataList) {
            List<PointF> hitBound = toScreenPoints(pageNum, data.points);
            outHitData.add(new InkHitData(hitBound, data));
        }
        this.hitDataList = outHitData;
    }

    /**
     * Stores copies of the strokes, so later edits to penDataList do not alter saved states.
     * Nothing is pushed while the annotation mode is inactive or there are no strokes;
     * publishEvent also has the controller record history.
     */
    private void pushStack(List<PenData> penDataList, boolean isDeleted, boolean publishEvent) {
        if (!AnnotationController.getInstance().isModeActive()) {
            return;
        }

        if (penDataList == null || penDataList.isEmpty()) {
            AppLog.debug("InkAnnotationEdit", "pushStack Ignore , Illegal Argument");
            return;
        }
        List<PenData> data = copyPenData(penDataList);
        AnnotationState info = new AnnotationState(data, isDeleted);
        getEditStack().push(info);
        if (publishEvent) {
            AnnotationController.getInstance().pushHistory(this);
        }
    }

    @Override
    public RectF getBounds() {
        return this.screenRect;
    }

    /**
     * A point with no page under it keeps the existing cache.
     */
    private void updatePageCacheAt(float x, float y) {
        ViewBounds pageBounds = this.renderView.getReadMgrExpand().getPageAt(x, y);
        if (pageBounds != null) {
            setPageCache(pageBounds);
        }
    }

    private void pushEdit(List<PenData> penDataList, boolean isDeleted) {
        pushStack(penDataList, isDeleted, true);
    }

    /**
     * Applies a saved state. If the annotation is no longer attached, it is reloaded and refilled
     * from a copy of the saved strokes. Otherwise the page cache and bounds are reloaded first, so
     * the matrix is built from the annotation's current rect, and the saved strokes are mapped
     * into new traces. Both paths repaint the changed area.
     */
    private void modifyAnnotation(AnnotationState info, PDFAnnotation annotation) {
        if (DEBUG) {
            AppLog.debug("InkAnnotationEdit", "execute modify op");
        }
        if (!isAnnotationAttached(annotation)) {
            recreateAnnotation(info, annotation);
            if (annotation != null) {
                refreshPage(annotation.getPageIndex());
                updateAnnotationData(annotation, this.pageCache);
                clearDirtyRect();
                addDirtyRect(annotation);
                refreshPageRect(annotation.getPageIndex(), this.drawer.getDirtyRect());
                clearDirtyRect();
            }
            return;
        }
        clearDirtyRect();
        addDirtyRect(annotation);
        List<PenData> newPenDataList = info.items;
        // An empty saved stroke list leaves the attached annotation unchanged.
        if (!newPenDataList.isEmpty()) {
            refreshPage(annotation.getPageIndex());
            updateAnnotationData(annotation, this.pageCache);
            boolean updated = updateInkTrace(newPenDataList, annotation);
            if (updated) {
                updateAnnotationData(annotation, this.pageCache);
                addDirtyRect(this.pdfAnnotation);
                refreshPageRect(this.pdfAnnotation.getPageIndex(), this.drawer.getDirtyRect());
            }
        }
        clearDirtyRect();
    }

    /**
     * Clears working state first. A state whose enabled flag is set deletes the annotation; any
     * other state restores its strokes.
     */
    private void applyInkInfo(AnnotationState info) {
        resetState();
        if (!isValidInkInfo(info)) {
            AppLog.error("InkAnnotationEdit", "execute Ignore, because of IllegalArgument");
            return;
        }

        if (info.enabled) {
            deleteAnnotation(true);
        } else {
            modifyAnnotation(info, this.pdfAnnotation);
        }
    }

    /**
     * Expects a non-empty stroke list and a valid annotation; reload runs before the strokes are
     * written back from a copy.
     */
    private PDFAnnotation recreateAnnotation(AnnotationState info, PDFAnnotation
            annotation) {
        Assert.isTrue(!info.items.isEmpty());
        Assert.isTrue(annotation.isValid());
        if (DEBUG) {
            AppLog.debug("InkAnnotationEdit", "recreateAnnotationAndAddInkTrace inkAnnotationInfo");
        }
        List<PenData> data = copyPenData(info.items);
        annotation.reload();
        AnnotationUtil.updateInkAnnotation(data, annotation);
        return annotation;
    }

    /**
     * Draws four separate edge segments, each shortened at both ends by half the border width plus
     * the handle radius, so the lines stop at the handle circles. Example: with width 2 and radius
     * 6, each end is trimmed by 7.
     */
    private void drawBorder(Canvas canvas, Path.Direction direction) {
        this.path.reset();
        float borderWidth = AnnotationConfig.MIN_STROKE_WIDTH;
        float expandDy = borderWidth / 2 + AnnotationConfig.MEDIUM_STROKE_WIDTH;
        this.path.moveTo(this.screenRect.left + expandDy, this.screenRect.top);
        this.path.lineTo(this.screenRect.right - expandDy, this.screenRect.top);
        this.path.moveTo(this.screenRect.left + expandDy, this.screenRect.bottom);
        this.path.lineTo(this.screenRect.right - expandDy, this.screenRect.bottom);

        this.path.moveTo(this.screenRect.left, this.screenRect.top + expandDy);
        this.path.lineTo(this.screenRect.left, this.screenRect.bottom - expandDy);
        this.path.moveTo(this.screenRect.right, this.screenRect.top + expandDy);
        this.path.lineTo(this.screenRect.right, this.screenRect.bottom - expandDy);
        canvas.drawPath(this.path, this.borderPaint);
    }

    /**
     * Goes through setPageCache, so the looked-up page only replaces the cache when isPageChanged
     * reports a change.
     */
    private void refreshPage(int pageIdx) {
        setPageCache(renderView.getReadMgrExpand().getPage(pageIdx));
    }

    /**
     * Builds new PenData objects filled by copyFrom, so the returned list holds no element of the
     * input list.
     */
    private List<PenData> copyPenData(List<PenData> penDataList) {
        Assert.notNull(penDataList);
        List<PenData> outPenDataList = new ArrayList<>(penDataList.size());
        outPenDataList.clear();
        for (PenData data : penDataList) {
            PenData newData = new PenData();
            newData.copyFrom(data);
            outPenDataList.add(newData);
        }
        return outPenDataList;
    }

    /**
     * Each axis is frozen on its own when its move would cross the page bounds, so a diagonal drag
     * into an edge still slides along it. Example: bounds left 0, rect left 5 and dx -10 give dx
     * 0, while dy still applies.
     */
    private RectF moveRect(float touchX, float
            touchY, RectF rect) {
        float dx = touchX - lastTouchX;
        float dy = touchY - lastTouchY;
        RectF bounds = this.pageCache.getBounds();
        if (rect.left + dx < bounds.left) {
            dx = 0;
        }
        if (rect.right + dx > bounds.right) {
            dx = 0;
        }
        if (rect.top + dy < bounds.top) {
            dy = 0;
        }
        if (rect.bottom + dy > bounds.bottom) {
            dy = 0;
        }
        rect.offset(dx, dy);
        // isOutOfBounds adds the fullscreen and first or last page limits; a refused move returns
        // null.
        if (isOutOfBounds(rect)) {
            return null;
        }
        return rect;
    }

    private boolean containsPoint(RectF rect, float x, float y) {
        return rect != null && rect.contains(x, y);
    }

    /**
     * Each corner gets a filled circle of the medium stroke width radius plus a larger touch rect
     * for hitTest.
     */
    private void drawHandles(Canvas canvas, Path.Direction direction) {
        this.path.reset();
        float lastHandleRadius = AnnotationConfig.MEDIUM_STROKE_WIDTH;
        float x = this.screenRect.left;
        float y = this.screenRect.top;
        this.topLeftHandle = createHandleRect(x, y);
        this.path.addCircle(x, y, lastHandleRadius, direction);

        x = this.screenRect.right;
        y = this.screenRect.top;
        this.topRightHandle = createHandleRect(x, y);
        this.path.addCircle(x, y, lastHandleRadius, direction);

        x = this.screenRect.left;
        y = this.screenRect.bottom;
        this.bottomLeftHandle = createHandleRect(x, y);
        this.path.addCircle(x, y, lastHandleRadius, direction);

        x = this.screenRect.right;
        y = this.screenRect.bottom;
        this.bottomRightHandle = createHandleRect(x, y);
        this.path.addCircle(x, y, lastHandleRadius, direction);

        canvas.drawPath(this.path, this.handlePaint);
    }

    /**
     * Reports a change when nothing is cached yet or the rotation fields differ; a null argument
     * never replaces the cache.
     */
    private boolean isPageChanged(ViewBounds pageBounds) {
        if (this.pageCache == null && pageBounds != null) {
            return true;
        } else if (pageBounds != null && this.pageCache != null &&
                pageBounds.rotation != this.pageCache.rotation) {
            return true;
        }
        return false;
    }

    /**
     * A single-page document keeps the rect inside the page; otherwise only the top edge of the
     * first page and the bottom edge of the last page limit it.
     */
    private boolean isOutOfBounds(RectF rect) {
        if (this.pageCache == null || rect == null) {
            return false;
        }
        RectF bounds = this.pageCache.getBounds();
        // In fullscreen the whole rect must stay inside the cached page bounds, whatever the page
        // count.
        if (ViewStateController.getInstance().isFullscreenState()) {
            return !bounds.contains(rect);
        }
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;
        // The cached bounds' rotation field is the value compared with the page count here.
        int pageNum = this.pageCache.rotation;
        int pageCount = getPageCount();
        if (pageCount == 1) {
            return !bounds.contains(left, top, right, bottom);
        }
        // On the first page only reaching the top edge is refused, and on the last page only
        // reaching the bottom edge; other pages add no limit here.
        if (pageNum == 1) {
            if (bounds.top >= top) {
                return true;
            }
        } else if (pageNum == pageCount) {
            if (bounds.bottom <= bottom) {
                return true;
            }
        }
        return false;
    }

    /**
     * The previous touch point picks the corner, and only the two edges meeting there move; the
     * edges are then clamped to the page, and a result below MIN_RECT_SIZE on either side is
     * refused. Example at dp unit 1: bottom-right handle, rect 100,100-300,300, delta -160,-20
     * gives right 140 and width 40, so null is returned.
     */
    private RectF scaleRect(float touchX, float
            touchY, RectF rect) {
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;
        float dx = touchX - lastTouchX;
        float dy = touchY - lastTouchY;
        if (containsPoint(topLeftHandle, lastTouchX, lastTouchY)) {
            left = rect.left + dx;
            top = rect.top + dy;
        } else if (containsPoint(topRightHandle, lastTouchX, lastTouchY)) {
            top = rect.top + dy;
            right = rect.right + dx;
        } else if (containsPoint(bottomLeftHandle, lastTouchX, lastTouchY)) {
            bottom = rect.bottom + dy;
            left = rect.left + dx;
        } else if (containsPoint(bottomRightHandle, lastTouchX, lastTouchY)) {
            bottom = rect.bottom + dy;
            right = rect.right + dx;
        }
        RectF bounds = this.pageCache.getBounds();
        left = left < bounds.left ? bounds.left : left;
        top = top < bounds.top ? bounds.top : top;
        right = right > bounds.right ? bounds.right : right;
        bottom = bottom > bounds.bottom ? bounds.bottom : bottom;
        rect.set(left, top, right, bottom);
        if (rect.width() < MIN_RECT_SIZE ||
                rect.height() < MIN_RECT_SIZE) {
            return null;
        }
        return rect;
    }

    /**
     * With isUpdatePage, the area is captured before delete, so the repaint clears the
     * annotation's former ink.
     */
    private void deleteAnnotation(boolean isUpdatePage) {
        PDFAnnotation annotation = this.pdfAnnotation;
        if (annotation != null) {
            if (DEBUG) {
                AppLog.debug("InkAnnotationEdit", "deleteAnnotation needRefresh = " + isUpdatePage);
            }
            if (isUpdatePage) {
                int pageNum = annotation.getPageIndex();
                clearDirtyRect();
                addDirtyRect(annotation);
                annotation.delete();
                refreshPageRect(pageNum, this.drawer.getDirtyRect());
                clearDirtyRect();
            } else {
                annotation.delete();
            }
        }
    }

    /**
     * Keeps the passed rect itself rather than copying it; the drag path passes a fresh copy.
     */
    public boolean setScreenRect(RectF rect) {
        if (rect != null && !rect.equals(this.screenRect)) {
            this.screenRect = rect;
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Maps copies of the strokes through the page-to-new-bounds matrix, so penDataList keeps its
     * points. It then removes the traces of this.pdfAnnotation and writes the mapped strokes into
     * the given annotation; returns false without strokes or a matrix.
     */
    private boolean updateInkTrace(List<PenData> penDataList, PDFAnnotation
            annotation) {
        if (penDataList != null && !penDataList.isEmpty()) {
            Matrix annotationMatrix = getAnnotationMatrix();
            if (annotationMatrix == null) {
                AppLog.error("InkAnnotationEdit", "updateInkTrace error,  annotMatrix is null ");
                return false;
            }
            List<PenData> outPenDataList = copyPenData(penDataList);
            for (PenData penData : outPenDataList) {
                for (PointF point : penData.points) {
                    MatrixUtils.mapPoint(annotationMatrix, point);
                }
                if (this.pageCache != null && this.pageCache.rotation != penData.pointCount) {
                    penData.pointCount = this.pageCache.rotation;
                }
            }
            if (DEBUG) {
                AppLog.debug("InkAnnotationEdit", "updateInkTrace ");
            }
            this.pdfAnnotation.removeAllInkTrace();
            return AnnotationUtil.updateInkAnnotation(outPenDataList, annotation);
        }

        return false;
    }

    /**
     * Always adopts the given annotation and drops the old hit data; bounds and strokes are
     * reloaded only when both arguments are present and the screen rect could be computed.
     */
    private void updateAnnotationData(PDFAnnotation annotation, ViewBounds pageBounds) {
        this.pdfAnnotation = annotation;
        if (this.hitDataList != null) {
            hitDataList.clear();
            this.hitDataList = null;
        }
        if (annotation == null || pageBounds == null) {
            AppLog.error("InkAnnotationEdit", "updatePDFAnnotationData: annotation or pageCache is null");
            return;
        }
        if (updateScreenRect(annotation, pageBounds.rotation)) {
            loadHitData(annotation);
        }
    }

    /**
     * Copies the annotation's page-space rect into a new pageRect and maps it to the screen.
     * Returns false when there is no page, the rect is empty or mapping fails; the last case also
     * empties screenRect.
     */
    private boolean updateScreenRect(PDFAnnotation annotation, int pageNum) {
        Assert.notNull("annotation is null", annotation);
        Assert.checkState(annotation.isValid());
        Assert.isTrue("pageNum < 1", pageNum > 0);

        PDFPage page = annotation.getPage();
        if (page == null) {
            return false;
        }
        this.pageRect = new RectF();
        annotation.copyRect(this.pageRect);
        if (this.pageRect.isEmpty()) {
            return false;
        }
        RectF screenRect = this.renderView.getReadMgrExpand().mapToScreen(pageNum, this.pageRect);
        if (screenRect == null) {
            AppLog.error("InkAnnotationEdit", "error , reason : screen rect is null");
            this.screenRect.setEmpty();
            return false;
        } else {
            this.screenRect.set(screenRect);
            return true;
        }
    }

    private List<PointF> toScreenPoints(int pageNum, List<PointF> srcPoints) {
        return AnnotationUtil.getScreenMappingPoints(pageNum, srcPoints, this.renderView);
    }

    /**
     * Indexes below 1 are refused, so page indexes are 1-based here; a null rect repaints the
     * whole page instead of a region.
     */
    private void refreshPageRect(int pageIndex, RectF rect) {
        if (pageIndex <= 0) {
            AppLog.error("InkAnnotationEdit", "refreshAnnotation error mPageCache is null");
            return;
        }
        if (DEBUG) {
            AppLog.debug("InkAnnotationEdit", "refreshAnnotation ");
        }
        if (rect != null) {
            AnnotationUtil.refreshPageRect(pageIndex, rect);
        } else {
            AnnotationUtil.refreshPages(new int[]{pageIndex});
        }
    }

    public void setPageCache(ViewBounds bounds) {
        if (isPageChanged(bounds)) {
            this.pageCache = bounds;
            if (DEBUG) {
                AppLog.debug("InkAnnotationEdit", "updateAnnotationPageCache mPageCache = " + this.pageCache);
            }
        }
    }

    /**
     * Any non-null state is accepted.
     */
    private boolean isValidInkInfo(AnnotationState info) {
        return info != null ? true : false;
    }

    /**
     * Updates every working stroke and, for a live annotation, its color, width and appearance.
     * The dirty rect is taken before and after the change, so the repaint covers both widths, and
     * the document is then marked edited.
     */
    private void syncPointInfo(PointInfo newData) {
        for (PenData data : penDataList) {
            data.color = newData.color;
            data.strokeWidth = newData.strokeWidth;
        }
        if (isAnnotationValid(this.pdfAnnotation)) {
            PDFAnnotation annotation = this.pdfAnnotation;
            clearDirtyRect();
            addDirtyRect(annotation);
            annotation.setColor(newData.color);
            annotation.setBorderWidth(newData.strokeWidth);
            annotation.generateAppearance();
            addDirtyRect(annotation);
            refreshPageRect(annotation.getPageIndex(), this.drawer.getDirtyRect());
            clearDirtyRect();
            annotation.getPage().getDocument().markEdited();
        }
    }

    private class InkHitData {
        public InkHitData(List<PointF> hitBound, PenData penData) {
        }
    }
}
