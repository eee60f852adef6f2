/*
 * Captures freehand ink on an overlay view above the PDF render view: touch points are smoothed
 * into cubic Bézier segments drawn on screen, while a parallel list of page-space points is
 * recorded for each stroke. Touch events arrive through a listener adapter picked by the view
 * state and pass through handleInkTouch, which either draws or, when mode2 is nonzero, drives the
 * eraser helpers. Each finished stroke is pushed as a cumulative snapshot onto the undo stack and
 * baked into a cache bitmap that onDraw blits. Scroll and zoom callbacks transform every stored
 * path and redraw the cache. On exit, the top snapshot's strokes become an ink annotation;
 * attachView must run before onEnter because initOnEnter reads the view's size.
 */
package cn.norvavio.pdf.viewer.annotation.eraser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import base.util.debug.assertion.Assert;
import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationConfig;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.common.AnnotationResult;
import cn.norvavio.pdf.viewer.annotation.common.DrawListener;
import cn.norvavio.pdf.viewer.annotation.common.GestureLifecycleAdapter;
import cn.norvavio.pdf.viewer.annotation.common.TouchLifecycleAdapter;
import cn.norvavio.pdf.viewer.annotation.mode.AnnotationMode;
import cn.norvavio.pdf.viewer.annotation.model.DrawOptions;
import cn.norvavio.pdf.viewer.annotation.model.SlideParam;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

import java.util.ArrayList;
import java.util.List;

public class InkLogic extends AnnotationMode<InkData> implements DrawListener {
    private static final String TAG = "InkLogic";

    private static final boolean DEBUG2 = AnnotationConfig.DEBUG_ENABLED;
    /**
     * Margin added on every side of a path's bounds when getPathBounds is called with
     * needSetPadding set.
     */
    private static final float boundsPadding = ScreenInfo.getDpUnit() * 8.0F;
    private Paint debugPaint = null;
    private float debugX = 0;
    private float debugY = 0;
    private View view = null;
    /**
     * Holds every committed stroke; onDraw blits it first and draws the in-progress stroke on top.
     * Created at the view's size by initCanvas and wiped by clearCache.
     */
    private Bitmap cacheBitmap = null;
    private Paint bitmapPaint = null;
    private Canvas cacheCanvas = null;
    /**
     * Stroke being drawn: its path is in overlay-view coordinates, its points list in page
     * coordinates from toPagePoint. It is null between strokes.
     */
    private PenData currentStroke = null;
    /**
     * 限制绘制的矩形区域
     */
    private RectF activeRect = null;
    private int penColor = 0;
    private float penWidth = 0;
    private GestureHelper gestureHelper = null;
    private InkEraser inkEventHandler = null;
    /**
     * 0 means drawing; any other value (set by onKeyEvent) routes touches to the eraser. 1 sends
     * them to the gesture helper, 2 to handleTouch, which then draws a grey trace.
     */
    private int mode2 = 0;
    /**
     * Stays -1 until onEnter calls setEraserRadius.
     */
    private int eraserRadius = -1;
    /**
     * Set by onTouchCancel: multiTouch marks a gesture handed to the render view; pendingTap marks
     * a down not yet replayed to it.
     */
    private boolean multiTouch = false;
    private boolean pendingTap = false;
    /**
     * Minimum per-axis move, 3 dp, before a touch extends a stroke; set in initOnEnter.
     */
    private float moveThreshold = 0;
    private float lastX;
    private float lastY;
    /**
     * Scratch arrays that updateViewOffset fills on every coordinate conversion.
     */
    private int[] pageLocation = null;
    private int[] viewOffset = null;

    private BezierCurve curve = new BezierCurve();
    private ControlPoints controlPoints = new ControlPoints();
    /**
     * Sliding window of view-space points used by smoothPoint; it holds at most three between
     * calls.
     */
    private List<PointF> points = new ArrayList<PointF>();

    private Lifecycle listener = null;
    private PDFRenderView renderView2 = null;
    private RectF pathBounds = new RectF();
    private AnnotationController annotationManager2 = null;
    /**
     * Reused matrix for the scroll and zoom callbacks; reset before each use.
     */
    private Matrix scrollMatrix = new Matrix();
    private int strokeCap;

    public InkLogic() {
        super(1);
    }

    @Override
    public void onEnter(SlideParam slideParam) {
        // The base class is set up first, then pen colour, width and eraser radius are taken from
        // the slide parameters, before the listener and canvas are created.
        super.onEnter(slideParam);

        penColor = slideParam.color;
        penWidth = slideParam.weight;
        setEraserRadius(slideParam.width);

        initOnEnter();
    }

    /**
     * The single state gets touch callbacks and the fullscreen state gets gesture callbacks; the
     * chosen adapter is registered right away.
     */
    private void registerListener() {
        if (ViewStateController.getInstance().isSingleState()) {
            listener = new TouchLifecycleAdapter(this);
        } else if (ViewStateController.getInstance().isFullscreenState()) {
            listener = new GestureLifecycleAdapter(this);
        }
        listener.register();
    }

    private void unregisterListener() {
        if (listener != null) {
            listener.unregister();
            listener = null;
        }
    }

    /**
     * Decides whether a gesture belongs to the render view rather than the pen. A down during an
     * active scroll is given over at once. A move with a second pointer marks the gesture as
     * multi-touch and, the first time, replays a synthetic down to the render view so it can start
     * its own gesture from this point.
     */
    @Override
    public boolean onTouchCancel(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                multiTouch = false;
                pendingTap = true;
                if (getRenderView().getScrollMgr().isScrolling()) {
                    multiTouch = true;
                    pendingTap = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE: {
                if (multiTouch || event.getPointerCount() > 1) {
                    multiTouch = true;
                    if (pendingTap) {
                        pendingTap = false;
                        // A copy is obtained so the live event is left unchanged; the copy is
                        // recycled after dispatch because obtain allocates it from a pool.
                        MotionEvent motionEvent = MotionEvent.obtain(event);
                        motionEvent.setAction(MotionEvent.ACTION_DOWN);
                        getRenderView().dispatchTouchEvent(motionEvent);
                        motionEvent.recycle();
                    }
                }
                // Single-pointer moves return false even when multiTouch is set, so the caller
                // keeps feeding them to handleInkTouch.
                if (event.getPointerCount() == 1) {
                    return false;
                }
            }
            break;
            default:
                break;
        }
        return multiTouch;
    }

    public boolean handleInkTouch(MotionEvent event) {
        if (isInkMode()) {
            return handleEraser(event);
        }
        return handleTouch(event);
    }

    private boolean handleTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Negative coordinates are clamped to 0; the page rectangle later clamps the other edges.
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // activeRect is non-null only when the touch lies inside a page's inset rectangle,
                // so a down in a margin or gap starts no stroke.
                updateActiveRect(x, y);
                if (activeRect != null) {
                    initPenData(x, y);
                    clearDirtyRect();
                    startStroke(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                // Once a second finger joined, the next move ends the stroke at that point instead
                // of extending it.
                if (multiTouch) {
                    if (activeRect != null) {
                        moveStroke(x, y);
                        invalidateView();
                    }
                } else {
                    // A stroke whose down landed outside a page starts on the first move that
                    // enters one.
                    if (activeRect == null) {
                        updateActiveRect(x, y);
                        if (activeRect != null) {
                            initPenData(x, y);
                            clearDirtyRect();
                            startStroke(x, y);
                        }
                    } else {
                        // Keeps the stroke on its starting page even if the finger slides off.
                        x = Math.min(Math.max(x, activeRect.left), activeRect.right);
                        y = Math.min(Math.max(y, activeRect.top), activeRect.bottom);
                        extendStroke(x, y);
                    }
                    addDirtyPoint(x, y);
                    invalidateView();
                }
            }
            // Moves return here, so the shared invalidate below runs only for the other actions.
            return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a hand-off the up is left to the render view and the stroke is not
                // finished here.
                if (multiTouch) {
                    return false;
                }
                if (activeRect != null) {
                    moveStroke(x, y);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                return false;
            case MotionEvent.ACTION_POINTER_UP:
            default:
                break;
        }
        invalidateView();
        return true;
    }

    /**
     * Whatever mode2 selects, the event also goes to the InkEraser handler, and its result is what
     * the caller receives.
     */
    private boolean handleEraser(MotionEvent event) {
        if (DEBUG2) {
            debugX = event.getX();
            debugY = event.getY();
            invalidateView();
        }
        // In mode 2 handleTouch builds a grey stroke sized to the eraser radius; finishStroke
        // never commits it because isInkMode is true.
        if (mode2 == 1) {
            handleGesture(event);
        } else if (mode2 == 2) {
            handleTouch(event);
        }

        return getStrokeHandler().dispatchEvent(event, mode2, multiTouch);
    }

    private void handleGesture(MotionEvent event) {
        if (multiTouch) {
            return;
        }
        getGestureHelper().onTouch(event);
    }

    @Override
    public void onDraw(Canvas canvas, RectF rectF) {
        if (DEBUG) {
            AppLog.debug(TAG, "onDraw ");
        }

        // Draw order matters: committed strokes first, then the live stroke, then the eraser
        // overlay on top.
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
        }
        if (currentStroke != null && currentStroke.path != null) {
            canvas.drawPath(currentStroke.path, currentStroke.paint);
        }
        if (isInkMode()) {
            getGestureHelper().draw(canvas);
            if (DEBUG2) {
                // Uses half the eraser radius as the circle's radius.
                canvas.drawCircle(debugX, debugY, dismissTips() / 2, debugPaint);
            }
        }
    }

    /**
     * 开始绘制
     */
    private void startStroke(float x, float y) {
        // Marks the document edited as soon as a stroke begins, even if it is later dropped for
        // having fewer than two points.
        DocumentSession.getInstance().getDocument().markEdited();

        currentStroke.path.moveTo(x, y);

        lastX = x;
        lastY = y;
        points.clear();

        PointF pointF = toPagePoint(lastX, lastY);
        if (pointF != null) {
            currentStroke.points.add(pointF);
            // The start point is stored twice so that, once two more points arrive, the window
            // reaches four and the first smoothed segment begins at the touch-down point.
            points.add(new PointF(lastX, lastY));

            PointF start = points.get(0);
            points.add(new PointF(start.x, start.y));
        }
    }

    /**
     * A move is accepted if it passes moveThreshold on either axis, or once the stroke already
     * holds two page points; after that every move counts. For example, with a 6 px threshold a 4
     * px by 2 px wiggle is ignored while the stroke is short. An accepted page point is stored
     * only if it is more than 10 page units from the last one kept.
     */
    private void extendStroke(float x, float y) {
        float dx = Math.abs(lastX - x);
        float dy = Math.abs(lastY - y);
        if (dx >= moveThreshold || dy >= moveThreshold || isValidStroke(currentStroke)) {
            PointF pointF = smoothPoint(x, y);

            if (pointF != null) {
                if (!currentStroke.points.isEmpty()) {
                    List<PointF> pointFList = currentStroke.points;
                    double distance = distance(pointFList.get(pointFList.size() - 1), pointF);
                    if (distance > 10.0) {
                        currentStroke.points.add(pointF);
                    } else {
                        if (DEBUG) {
                            AppLog.debug(TAG, "handleTouchMove Ignore less than INK_TRACE_TOLERANCE_MIN");
                        }
                    }
                } else {
                    currentStroke.points.add(pointF);
                }
            }

            lastX = x;
            lastY = y;
        }
    }

    /**
     * Needs four window points: the segment from points[1] to points[2] uses control2 from the
     * triple 0,1,2 and control1 from the triple 1,2,3. The page point returned is for points[2],
     * so output lags one input behind. With fewer points it returns the raw input's page point and
     * draws nothing.
     */
    private PointF smoothPoint(float x, float y) {
        points.add(new PointF(x, y));

        PointF result;
        if (points.size() > 3) {
            PointF c2 = computeControlPoints(points.get(0),
                    points.get(1), points.get(2)).control2;
            PointF c1 = computeControlPoints(points.get(1),
                    points.get(2), points.get(3)).control1;

            curve.setPoints(points.get(1), c2, c1, points.get(2));
            double distance = distance(points.get(1), points.get(2));

            // Long segments, over 20 view px, are also sampled by drawCurve so the stored page
            // points follow the curve, not just its ends.
            if (distance > 20.0) {
                drawCurve(curve);
            }

            if (DEBUG2) {
                if (!isInkMode()) {
                    currentStroke.path.addCircle(points.get(2).x, points.get(2).y,
                            currentStroke.paint.getStrokeWidth() / 2, Path.Direction.CW);
                } else {
                    currentStroke.path.cubicTo(c2.x, c2.y, c1.x, c1.y,
                            points.get(2).x, points.get(2).y);
                }
            } else {
                currentStroke.path.cubicTo(c2.x, c2.y, c1.x, c1.y,
                        points.get(2).x, points.get(2).y);
            }

            result = toPagePoint(points.get(2).x, points.get(2).y);

            // Dropping the oldest point returns the window to three, ready for the next input.
            points.remove(0);
        } else {
            result = toPagePoint(x, y);
        }
        return result;
    }

    /**
     * Plain Euclidean distance, e.g. (0,0) to (3,4) gives 5.
     */
    private double distance(PointF point1, PointF point2) {
        double a = Math.abs(point1.x - point2.x);
        double b = Math.abs(point1.y - point2.y);
        //就是距离
        return Math.sqrt(a * a + b * b);
    }

    /**
     * 更新当前页的矩形
     */
    private void updateActiveRect(float x, float y) {
        activeRect = getPageRect(x, y);
    }

    /**
     * 为绘制做准备
     */
    private void initPenData(float x, float y) {
        // Works out which page the clamped point is on. If none is found it returns before making
        // a new stroke, leaving currentStroke as it was.
        if (activeRect != null) {
            x = Math.min(Math.max(x, activeRect.left), activeRect.right);
            y = Math.min(Math.max(y, activeRect.top), activeRect.bottom);
        }
        ViewBounds pageCache = getPageCache(x, y);
        if (pageCache == null) {
            return;
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);

        // The cap style is stored on the stroke as the enum ordinal, alongside the paint.
        strokeCap = Paint.Cap.ROUND.ordinal();
        currentStroke = new PenData();
        currentStroke.path = new Path();
        currentStroke.paint = paint;
        currentStroke.style = strokeCap;
        currentStroke.points = new ArrayList<PointF>();
        // pointCount takes the page's rotation field; computeStrokeWidth later passes it as
        // mapToScreen's first argument.
        currentStroke.pointCount = pageCache.rotation;

        if (DEBUG) {
            AppLog.debug(TAG, "initPenData pageCache pageNum = " + pageCache.rotation);
        }

        if (isInkMode()) {
            // Eraser-mode traces use a fixed translucent grey at the eraser radius instead of the
            // user's pen settings.
            currentStroke.color = 0xBBDBDBDB;
            currentStroke.strokeWidth = dismissTips();
        } else {
            currentStroke.color = penColor;
            currentStroke.strokeWidth = penWidth;

        }
        // Stroke widths are kept in page units and turned into screen pixels for the current zoom
        // before painting.
        float scaleFactor = computeStrokeWidth(currentStroke.strokeWidth, currentStroke.pointCount);

        currentStroke.paint.setColor(currentStroke.color);
        currentStroke.paint.setStrokeWidth(scaleFactor);
    }

    /**
     * 结束绘制
     */
    private void finishStroke(float x, float y) {
        // Only a drawing-mode stroke with at least two page points is kept. It is extended to the
        // final point, baked into the cache, and appended to a copy of the top snapshot, which is
        // then pushed. Each stack entry therefore holds all strokes so far, and undo simply
        // reverts to the previous entry. State is reset whether or not the stroke was kept.
        if (isValidStroke(currentStroke) && !isInkMode()) {
            extendStroke(x, y);
            cacheCanvas.drawPath(currentStroke.path, currentStroke.paint);
            recordPath(currentStroke.path);

            InkData additions = isMultiPointMode();
            additions.setSelectedIndex(1);
            additions.addStroke(currentStroke);

            getUndoStack().push(additions);
            annotationManager2.pushHistory(this);
        }
        currentStroke = null;
        activeRect = null;
        points.clear();
    }

    private boolean isValidStroke(PenData currentStroke) {
        return currentStroke != null && currentStroke.points != null
                && currentStroke.points.size() > 1;
    }

    /**
     * Expects activeRect to be set; every caller checks it first. The end point is clamped to the
     * page before finishing.
     */
    private void moveStroke(float x, float y) {
        x = Math.min(Math.max(x, activeRect.left), activeRect.right);
        y = Math.min(Math.max(y, activeRect.top), activeRect.bottom);
        finishStroke(x, y);

        clearDirtyRect();
    }

    /**
     * True for every nonzero mode2, meaning the eraser modes.
     */
    private boolean isInkMode() {
        return mode2 != 0;
    }

    /**
     * Turns the strokes of the top snapshot into an ink annotation before tearing down. It then
     * resets to drawing mode, frees the bitmap and helper, and invalidates so the overlay is
     * cleared.
     */
    @Override
    public void onExit() {
        List<PenData> strokes = getStrokes();
        if (!strokes.isEmpty()) {
            AnnotationUtil.createInkAnnotation(strokes, getContext());
            if (DEBUG) {
                AppLog.error(TAG, "onExit: addInkTrace");
            }
        }
        unregisterListener();
        releaseBitmap();
        mode2 = 0;
        if (gestureHelper != null) {
            gestureHelper.release();
            gestureHelper = null;
        }
        currentStroke = null;
        points.clear();
        activeRect = null;
        invalidateView();
        super.onExit();
    }

    private void initOnEnter() {
        if (DEBUG) {
            AppLog.debug(TAG, "initOnEnter ");
        }
        annotationManager2 = AnnotationController.getInstance();
        viewOffset = new int[2];
        pageLocation = new int[2];
        renderView2 = annotationManager2.getRenderView();
        moveThreshold = ScreenInfo.getDpUnit() * 3.0F;

        registerListener();

        // The view may not be laid out yet. In that case the cache is created later by the layout
        // listener from attachView.
        int width = view.getWidth();
        int height = view.getHeight();
        if (width > 0 && height > 0) {
            initCanvas(width, height);
        } else if (DEBUG) {
            AppLog.debug(TAG, "initOnEnter width = " + width + " , height = " + height);
        }
        if (DEBUG2) {
            initDebugPaint();
        }
    }

    private void initDebugPaint() {
        debugPaint = new Paint();
        debugPaint.setStyle(Paint.Style.STROKE);
        debugPaint.setStrokeJoin(Paint.Join.ROUND);
        debugPaint.setStrokeCap(Paint.Cap.ROUND);
        debugPaint.setColor(Color.YELLOW);
        debugPaint.setAntiAlias(true);
        debugPaint.setDither(true);

        // Dashed yellow outline (20 on, 10 off) for the debug touch circle and path bounds.
        PathEffect pathEffect = new DashPathEffect(new float[]{20, 10}, 0);
        debugPaint.setPathEffect(pathEffect);
        debugPaint.setStrokeWidth(5);
    }

    @Override
    public void onCommand(DrawOptions options) {
        applyAttribute(options);
    }

    @Override
    public AnnotationResult peekResult() {
        // Undo only reverts the stack; the cache is then rebuilt from the new top snapshot.
        // Returns null when there is nothing to undo.
        if (getUndoStack().canUndo()) {
            getUndoStack().undo();
            redrawAll();
            return AnnotationResult.of(true, null);
        }
        return null;
    }

    @Override
    public AnnotationResult produce() {
        // Redo mirrors peekResult: it advances the stack and rebuilds the cache, returning null
        // when nothing can be redone.
        if (getUndoStack().canRedo()) {
            getUndoStack().redo();
            redrawAll();
            return AnnotationResult.of(true, null);
        }
        return null;
    }

    @Override
    public boolean onKeyEvent(int key) {
        // The eraser mode is only entered when there are strokes to erase; otherwise it falls back
        // to drawing and reports false.
        if (!getStrokes().isEmpty()) {
            mode2 = key;
            return true;
        } else {
            mode2 = 0;
            return false;
        }
    }

    @Override
    public void onPoint(float dx, float dy) {
        if (DEBUG) {
            AppLog.debug(TAG, "onScroll dx = " + dx + " , dy = " + dy);
        }
        // Moves every stored path in every snapshot by the scroll delta, then rebuilds the cache.
        scrollMatrix.reset();
        scrollMatrix.postTranslate(dx, dy);
        transformStrokes(scrollMatrix);
        redrawAll();
    }

    @Override
    public void onRect(float dx, float dy, float sx, float sy) {
        if (DEBUG) {
            AppLog.debug(TAG, "onScroll zoomX = " + dx + " , zoomY = " + dy
                    + " , px = " + sx + " , py = " + sy);
        }
        // Scales all stored paths about (sx, sy); transformStrokes also recomputes pixel widths
        // for the new zoom.
        scrollMatrix.reset();
        scrollMatrix.postScale(dx, dy, sx, sy);
        transformStrokes(scrollMatrix);
        redrawAll();
    }

    @Override
    public void onReset() {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent endEvent, float velocityx, float velocityY) {
        // Only the final event of the fling is handled, as a normal touch.
        return handleInkTouch(endEvent);
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        return handleInkTouch(event);
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        return handleInkTouch(event);
    }

    private void applyAttribute(DrawOptions options) {

        // options.color works as a selector: 4 sets the pen colour from options.mode, 5 the width,
        // and 3 the eraser radius. Colour and width changes are also logged as analytics events.
        if (options.color == 4) {
            penColor = options.mode;
            reportAttribute(R.string.als_annotation_inkcolor, Integer.toHexString(penColor));
        }
        if (options.color == 5) {
            penWidth = options.weight;
            reportAttribute(R.string.als_annotation_inkthickness, penWidth);
        }

        if (options.color == 3) {
            setEraserRadius(options.width);
        }
    }

    /**
     * Returns an empty list when the undo stack has nothing to undo, since getInkData then
     * supplies a new InkData.
     */
    private List<PenData> getStrokes() {
        return getInkData().getStrokes();
    }

    private InkEraser getStrokeHandler() {
        if (inkEventHandler == null) {
            inkEventHandler = new InkEraser(this);
        }
        return inkEventHandler;
    }

    /**
     * After the assertion, any non-positive radius falls back to 30; for example, 0 becomes 30.
     */
    private void setEraserRadius(int radius) {
        eraserRadius = radius;
        Assert.isTrue(radius > 0);
        if (eraserRadius < 1) {
            eraserRadius = 30;
        }
    }

    public void attachView(View view) {
        this.view = view;
        // Software layer for the overlay view, which draws the cache bitmap and paths.
        this.view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v,
                                       int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // On every layout change the cache bitmap is recreated at the new size and all
                // strokes are redrawn into it.
                int width = InkLogic.this.view.getWidth();
                int height = InkLogic.this.view.getHeight();
                if (DEBUG) {
                    AppLog.debug(TAG, "setSketchPad width = " + width
                            + " , heigth = " + height);
                }
                initCanvas(width, height);

                redrawAll();
            }
        });
    }

    /**
     * Offset of the overlay relative to the render view in window coordinates. For example,
     * overlay at (0,200) and render view at (0,150) give (0,50), which is added to overlay
     * coordinates before querying pages.
     */
    private void updateViewOffset() {
        renderView2.getLocationInWindow(pageLocation);
        view.getLocationInWindow(viewOffset);
        viewOffset[0] = viewOffset[0] - pageLocation[0];
        viewOffset[1] = viewOffset[1] - pageLocation[1];
    }

    private GestureHelper getGestureHelper() {
        if (gestureHelper == null) {
            gestureHelper = new GestureHelper(view);
        }
        return gestureHelper;
    }

    /**
     * Only draws the path's bounds as a debug rectangle; it records nothing otherwise.
     */
    void recordPath(Path path) {
        if (DEBUG2) {
            Assert.notNull(path);
            RectF rectF = getPathBounds(path, false);
            debugDrawRect(rectF);
        }
    }

    float dismissTips() {
        return eraserRadius;
    }

    /**
     * Formats the resource label and value into one string for the reading/annotator event.
     */
    private void reportAttribute(int als_annotation_hyperlink, Object value) {
        FirebaseTracker.logEventPair("reading", "annotator",
                FirebaseTracker.formatString(R.string.als_annotation_format,
                        new Object[]{getContext().getResources().getString(als_annotation_hyperlink),
                                String.valueOf(value)}));
    }

    /**
     * Returns the top snapshot itself, not a copy, when one exists.
     */
    private InkData getInkData() {
        InkData ink = new InkData();
        if (getUndoStack().canUndo()) {
            ink = getUndoStack().peek();
        }
        return ink;
    }

    private void releaseBitmap() {
        if (cacheBitmap != null) {
            cacheBitmap.recycle();
        }
        cacheBitmap = null;
        cacheCanvas = null;
        bitmapPaint = null;
    }

    private void redrawAll() {
        redrawWithMatrix(null);
    }

    /**
     * A non-null matrix changes the stored paths permanently, not just this drawing.
     */
    private void redrawWithMatrix(Matrix matrix) {
        List<PenData> strokes = getStrokes();
        drawStrokes(matrix, strokes);
    }

    void drawStrokeList(List<PenData> penMap) {
        drawStrokes(null, penMap);
    }

    /**
     * Clears the cache and redraws the given strokes, first recomputing each pixel width for the
     * current zoom. Needs cacheCanvas to exist.
     */
    private void drawStrokes(Matrix matrix, List<PenData> penMap) {
        List<PenData> list = penMap;
        Assert.notNull(list);
        clearCache();
        for (PenData stroke : list) {
            float scaleFactor = computeStrokeWidth(stroke.strokeWidth, stroke.pointCount);
            stroke.paint.setStrokeWidth(scaleFactor);
            if (matrix != null) {
                stroke.path.transform(matrix);
            }
            cacheCanvas.drawPath(stroke.path, stroke.paint);
            recordPath(stroke.path);
        }
        invalidateView();
    }

    /**
     * Maps a strokeWidth-sized square from page space to the screen and uses the mapped width. If
     * the page is shown at 1.5×, a width of 2 becomes 3 px. Falls back to the unscaled width when
     * mapping fails.
     */
    private float computeStrokeWidth(float strokeWidth, int pointCount) {
        RectF rectF = new RectF(0, 0, strokeWidth, strokeWidth);
        RectF screenRectF = renderView2.getReadMgrExpand().mapToScreen(pointCount, rectF);
        if (screenRectF != null) {
            return screenRectF.width();
        } else {
            AppLog.error(TAG, "setPaintStrokeWidth error, screenRectF is null ");
        }
        return strokeWidth;
    }

    /**
     * Converts to render-view coordinates, finds the page there, maps its bounds back to overlay
     * coordinates and insets them by LARGE_STROKE_WIDTH. For example, bounds 0..1000 with an inset
     * of 10 become 10..990, so a touch at x=5 returns null.
     */
    RectF getPageRect(float x, float y) {
        updateViewOffset();
        x += viewOffset[0];
        y += viewOffset[1];
        ViewBounds viewBounds = renderView2.getReadMgrExpand().getPageAt(x, y);
        if (viewBounds != null) {
            float scale = AnnotationConfig.LARGE_STROKE_WIDTH;
            RectF rectF = new RectF(viewBounds.getBounds());
            rectF.offset(-viewOffset[0], -viewOffset[1]);
            rectF.set(rectF.left + scale, rectF.top + scale,
                    rectF.right - scale, rectF.bottom - scale);
            if (!rectF.contains(x - viewOffset[0], y - viewOffset[1])) {
                return null;
            }
            return rectF;
        }
        return null;
    }

    /**
     * Same page lookup as getPageRect but returns the page record itself, with no inset or
     * containment test.
     */
    ViewBounds getPageCache(float x, float y) {
        updateViewOffset();
        x += viewOffset[0];
        y += viewOffset[1];
        ViewBounds viewBounds = renderView2.getReadMgrExpand().getPageAt(x, y);
        if (viewBounds != null) {
            return viewBounds;
        }

        AppLog.error(TAG, "getPageCache failed");
        return null;
    }

    /**
     * Computes the two Bezier control points around point2 from its neighbours.
     */
    private ControlPoints computeControlPoints(PointF point1,
                                               PointF point2, PointF point3) {
        // 相邻两段线的分量
        float a1 = point1.x - point2.x;
        // a,b and e,f are the midpoints of p1–p2 and p2–p3, and c,d the segment lengths. For
        // p1=(0,0), p2=(10,0), p3=(10,10): midpoints (5,0) and (10,5), c=d=10, g=0.5,
        // h,i=(7.5,2.5), offset (2.5,-2.5), so control1=(7.5,-2.5) and control2=(12.5,2.5).
        float b1 = point1.y - point2.y;
        float a2 = point2.x - point3.x;
        float b2 = point2.y - point3.y;

        float a = (point1.x + point2.x) / 2.0f;
        float b = (point1.y + point2.y) / 2.0f;
        float e = (point2.x + point3.x) / 2.0f;
        float f = (point2.y + point3.y) / 2.0f;

        // 相邻两段线的长度
        float c = (float) Math.sqrt(a1 * a1 + b1 * b1);
        float d = (float) Math.sqrt(a2 * a2 + b2 * b2);

        // The scaling factor for point1 point2.
        float g = d / (c + d);
        // 0/0 gives NaN when all three points coincide; g=0 then places both controls on point2.
        if (Float.isNaN(g)) {
            g = 0;
        }
        // Point between the two midpoints, split by the length ratio.
        float h = e + (a - e) * g;
        float i = f + (b - f) * g;

        // Offset that moves that point onto point2.
        float px = point2.x - h;
        float py = point2.y - i;

        // The shared controlPoints instance is overwritten on each call.
        controlPoints.set(new PointF(a + px, b + py), new PointF(e + px, f + py));
        return controlPoints;
    }

    private void drawCurve(BezierCurve curve) {
        // Samples at t = i/count for count = floor of computeLength. t never reaches 1, so the end
        // point is left to smoothPoint's return value.
        int count = (int) Math.floor(curve.computeLength());
        PointF lastPoint = new PointF();
        PointF currentPoint = new PointF();
        for (int i = 0; i < count; i++) {
            float t = (float) i / count;
            float tPow3 = t * t * t;
            float tPow2 = t * t;
            float invT = 1 - t;

            // Point of the cubic Bezier curve at t.
            float currentX = invT * invT * invT * curve.startPoint.x
                    + 3 * invT * invT * t * curve.controlPoint1.x
                    + 3 * invT * tPow2 * curve.controlPoint2.x + tPow3 * curve.endPoint.x;
            float currentY = invT * invT * invT * curve.startPoint.y
                    + 3 * invT * invT * t * curve.controlPoint1.y
                    + 3 * invT * tPow2 * curve.controlPoint2.y + tPow3 * curve.endPoint.y;

            currentPoint.set(currentX, currentY);
            // lastPoint starts at the origin, so the first sample is usually kept as well; the i
            // == 0 branch then anchors the 10 px spacing to it either way.
            if (distance(lastPoint, currentPoint) > 10.0) {

                currentX = Math.min(Math.max(currentX, activeRect.left), activeRect.right);
                currentY = Math.min(Math.max(currentY, activeRect.top), activeRect.bottom);

                PointF pointTmp = toPagePoint(currentX, currentY);
                if (pointTmp != null) {
                    currentStroke.points.add(pointTmp);
                }

                lastPoint.set(currentPoint.x, currentPoint.y);
            }

            if (i == 0) {
                lastPoint.set(currentPoint.x, currentPoint.y);
            }
        }
    }

    /**
     * May return null when the point maps to no page; callers skip the point then.
     */
    PointF toPagePoint(float x, float y) {
        updateViewOffset();

        x += viewOffset[0];
        y += viewOffset[1];

        return renderView2.getReadMgrExpand().getPageOriginalPoint(x, y);
    }

    /**
     * Fills one shared RectF, so a caller must copy it before the next call.
     */
    RectF getPathBounds(Path path, boolean needSetPadding) {
        pathBounds.setEmpty();
        path.computeBounds(pathBounds, true);
        if (needSetPadding) {
            pathBounds.left -= boundsPadding;
            pathBounds.top -= boundsPadding;
            pathBounds.right += boundsPadding;
            pathBounds.bottom += boundsPadding;
        }
        return pathBounds;
    }

    /**
     * Pushes a prepared snapshot and redraws only its strokes, which assumes it holds the full
     * stroke set.
     */
    void addInk(InkData additions) {
        Assert.notNull(additions);
        getUndoStack().push(additions);
        annotationManager2.pushHistory(this);
        drawStrokeList(additions.getStrokes());
    }

    void debugDrawPath(Path path) {
        if (DEBUG2) {
            Assert.notNull(path);
            cacheCanvas.drawPath(path, debugPaint);
        }
    }

    void debugDrawRect(RectF rect) {
        if (DEBUG2) {
            Assert.notNull(rect);
            Assert.notNull(debugPaint);
            Assert.notNull(debugPaint);
            cacheCanvas.drawRect(rect, debugPaint);
        }
    }

    /**
     * Walks every snapshot on the stack, not just the top one, so undo and redo still line up with
     * the moved view.
     */
    private void transformStrokes(Matrix matrix) {
        synchronized (this) {
            for (InkData inkData : getUndoStack().getAllElements()) {
                List<PenData> strokes = inkData.getStrokes();
                if (strokes == null) {
                    continue;
                }
                for (PenData penData : strokes) {
                    float scaleFactor = computeStrokeWidth(penData.strokeWidth, penData.pointCount);
                    penData.paint.setStrokeWidth(scaleFactor);
                    if (matrix != null) {
                        penData.path.transform(matrix);
                    }
                }
            }
        }
    }

    private void clearCache() {
        // The bitmap is erased and a CLEAR draw is issued through the canvas.
        cacheBitmap.eraseColor(Color.TRANSPARENT);
        cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /**
     * Returns a fresh InkData copied from the top snapshot, or an empty one when the stack is
     * empty; finishStroke appends to it.
     */
    InkData isMultiPointMode() {
        InkData result = new InkData();

        if (!getUndoStack().isEmpty()) {
            InkData additions = getUndoStack().peek();
            if (additions != null) {
                result.copyFrom(additions);
            }
        }
        return result;
    }

    private void invalidateView() {
        if (view == null) {
            AppLog.error(TAG, "invalidate: error");
        } else {
            view.invalidate();
        }
    }

    /**
     * Allocates a new ARGB_8888 bitmap matching the view and a canvas drawing into it.
     */
    private void initCanvas(int width, int height) {
        if (DEBUG) {
            AppLog.debug(TAG, "initCanvas ");
        }
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
        clearCache();
    }

    /**
     * Result holder for computeControlPoints: control1 lies on the side of point1, control2 on the
     * side of point3.
     */
    public class ControlPoints {
        public PointF control1;
        public PointF control2;

        public ControlPoints set(PointF part1, PointF part2) {
            control1 = part1;
            control2 = part2;
            return this;
        }
    }
}
