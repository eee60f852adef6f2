/*
 * Drags the two handles at the ends of a text selection. onRefresh places the start and end points
 * from the handle drawer's rects. A touch-down near a handle starts a drag: moves store the finger
 * in that handle's point, and the 30 ms repeat timer maps the point back to a character position
 * and moves the matching end of the selection. A magnifier appears once 500 ms have passed since
 * the touch-down. Lifting or cancelling shows the menu again, stops the timer and refreshes the
 * handles to the final selection.
 */
package cn.norvavio.pdf.viewer.reader.controller.select;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.select.CharPosition;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.controller.select.handle.PlainSelectionHandle;
import cn.norvavio.pdf.viewer.reader.controller.select.handle.ReadModeSelectionHandle;
import cn.norvavio.pdf.viewer.reader.controller.select.handle.ScaledSelectionHandle;
import cn.norvavio.pdf.viewer.reader.controller.select.handle.SelectionHandle;
import cn.norvavio.pdf.viewer.reader.highlight.AbstractHighlight;

public class InsertionSelectController extends BaseSelectController {

    /**
     * Screen points of the two handles, set by onRefresh from the selection rects and overwritten
     * with the finger position while dragging.
     */
    protected final Point startPoint = new Point();
    protected final Point endPoint = new Point();
    /**
     * True for the length of a drag; it makes onRefresh skip updates, so a refresh cannot snap the
     * handle away from the finger.
     */
    protected boolean touchingHandle;
    /**
     * Wall-clock time in ms before which the magnifier stays hidden during a drag; set to -1 once
     * the magnifier has been shown.
     */
    protected long magnifierShowTime = -1;
    private final Point tempPoint = new Point();
    private int handleRadius;
    /**
     * Offset from the finger to the handle point at touch-down; onRepeat adds it back so the grab
     * point stays where the finger first touched the handle.
     */
    private int handleOffsetX;
    private int handleOffsetY;
    private InsertionMagnifier magnifier;
    private SelectionHandle handleDrawer;
    /**
     * Any change reported by the handle drawer triggers an immediate, throttled refresh of both
     * handle positions.
     */
    private SelectionHandle.HandleListener listener = new SelectionHandle.HandleListener() {

        @Override
        public void onChanged() {
            refreshNow();
        }

    };

    private boolean drawEnabled = true;
    protected boolean draggingStart;

    public InsertionSelectController(int nodeId, PDFRenderView_Logic logic) {
        super(nodeId, logic);
        // The handle hit area is a square reaching half of this radius on each side of the handle
        // point.
        final int radius = ScreenInfo.isPhone() ? 32 : 40;
        this.handleRadius = (int) (radius * ScreenInfo.getDpUnit());

        // No drawer is created for states other than 1, 2 and 4. In that case draw() and
        // updateHandlePosition return early.
        if (ViewStateController.getInstance().getState() == ViewStateController.RENDER_MODE_SINGLE) {
            handleDrawer = new ReadModeSelectionHandle(renderLogic, listener);
        } else if (ViewStateController.getInstance().getState() == ViewStateController.RENDER_MODE_DOUBLE) {
            handleDrawer = new PlainSelectionHandle(renderLogic, listener);
        } else if (ViewStateController.getInstance().getState() == ViewStateController.RENDER_MODE_FULLSCREEN) {
            handleDrawer = new ScaledSelectionHandle(renderLogic, listener);
        }

    }


    /**
     * Clears the drag offsets and places one handle. The start handle goes at the rect's left
     * edge, and the end handle at its right edge plus the handle width. Both sit below the rect
     * bottom by half the radius plus the drawer offset, minus 2. For example, with a 64 px radius,
     * a drawer offset of 0 and a rect bottom of 500, y = 32 + 500 - 2 = 530.
     */
    private void updateHandlePosition(boolean start) {
        if (renderLogic.getSelection() == null || handleDrawer == null) {
            return;
        }
        handleOffsetX = 0;
        handleOffsetY = 0;
        RectF rect = handleDrawer.getRect(start);
        int[] offset = computeHandleOffset(start);
        final int x = start ? (int) rect.left : (int) (offset[0] + rect.right);
        final int y = (int) (offset[1] + rect.bottom - 2);
        setHandlePosition(x, y, start);
    }

    /**
     * Returns {x, y} from the text edge to the handle point; x is 0 for the start handle.
     */
    private int[] computeHandleOffset(boolean start) {
        int halfRadiusY = handleRadius / 2;
        halfRadiusY += handleDrawer.getHandleOffset();
        int halfRadiusX = 0;
        if (!start) {
            halfRadiusX = handleDrawer.getHandleWidth();
        }
        return new int[] {halfRadiusX, halfRadiusY};
    }

    @Override
    public void draw(Canvas canvas, Rect clip) {
        if (!drawEnabled || handleDrawer == null) {
            return;
        }
        handleDrawer.draw(canvas, clip);
    }

    @Override
    public void reset() {
        hideMagnifier();
        magnifier = null;
        if (null != handleDrawer) {
            handleDrawer.detach();
            handleDrawer = null;
        }

        super.reset();
    }

    @Override
    protected void onRefresh() {
        if (touchingHandle) {
            return;
        }

        updateHandlePosition(true);
        updateHandlePosition(false);
    }

    @Override
    protected void onRepeat() {
        // Undoes the offsets applied when the handle was placed, so the hit test lands on the text
        // again. For example, if a start handle at (104, 530) is grabbed at (100, 530),
        // handleOffsetX is 4. After a move to (150, 600), the tested point is (154, 600 -
        // offset[1]).
        Point point = draggingStart ? startPoint : endPoint;

        // restore to original position
        int[] offset = computeHandleOffset(draggingStart);
        int x = point.x + handleOffsetX - offset[0];
        int y = point.y + handleOffsetY - offset[1];

        tempPoint.set(x, y);
        updateSelectionAt(tempPoint);
    }

    protected void hideMagnifier() {
        if (null != magnifier && magnifier.isShowing()) {
            magnifier.dismiss();
        }
    }

    protected void hideMenu() {
        renderLogic.getMenuUtil().clearSelection();
    }

    protected void showMenu() {
        renderLogic.getMenuUtil().refresh();
    }

    protected void setHandlePosition(int x, int y, boolean start) {
        if (start) {
            startPoint.set(x, y);
        } else {
            endPoint.set(x, y);
        }
    }

    public void setDrawEnabled(boolean enable) {
        this.drawEnabled = enable;
    }

    /**
     * A square test on each axis, not a circle, using half the handle radius.
     */
    public boolean isTouchOnHandle(int x, int y) {
        return isWithinRadius(x, y, startPoint, true)
                || isWithinRadius(x, y, endPoint, false);
    }

    /**
     * If only one handle is in reach, it returns whether that is the start handle; if neither is,
     * it returns false and the end handle is chosen. When both overlap, the nearer one by
     * straight-line distance wins, and ties go to the end handle.
     */
    protected boolean isNearerHandle(int x, int y, Point start, Point end) {
        int dx0 = x - start.x;
        int dy0 = y - start.y;
        int dx1 = x - end.x;
        int dy1 = y - end.y;

        boolean withinStart = Math.abs(dx0) <= handleRadius / 2
                && Math.abs(dy0) <= handleRadius / 2;
        boolean withinEnd = Math.abs(dx1) <= handleRadius / 2
                && Math.abs(dy1) <= handleRadius / 2;

        if (!withinStart || !withinEnd) {
            return withinStart;
        }
        double ds = Math.sqrt(dx0 * dx0 + dy0 * dy0);
        double de = Math.sqrt(dx1 * dx1 + dy1 * dy1);
        return ds < de;
    }

    @Override
    protected void onSelectingChanged(boolean val) {
        super.onSelectingChanged(val);

        // Leaving selection resets the view and removes the magnifier and menu. The invalidate
        // below runs either way, so the handles are drawn or cleared.
        if (!val) {
            renderLogic.initView();
            hideMagnifier();
            hideMenu();
        }

        renderLogic.invalidate();
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A touch-down off both handles returns false and is left unconsumed; the gesture
                // detector does not see it.
                touchingHandle = isTouchOnHandle(x, y);
                if (!touchingHandle) {
                    return false;
                }
                hideMenu();
                // Remember which handle is being dragged
                draggingStart = isNearerHandle(x, y, startPoint, endPoint);
                // The offset has to be recorded before the handle point is overwritten with the
                // finger position, because setHandleOffset reads the current point.
                setHandleOffset(x, y);
                setHandlePosition(x, y, draggingStart);
                magnifierShowTime = System.currentTimeMillis() + 500;
                break;

            case MotionEvent.ACTION_MOVE:
                // A move feeds the detector itself and returns, so it skips the shared feed at the
                // end of the method and is not passed to the detector twice.
                autoScrollNearEdge(x, y);
                setHandlePosition(x, y, draggingStart);
                scheduleRepeat();
                gestureDetector.onTouchEvent(event);
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showMenu();
                // touchingHandle is cleared before refreshNow; otherwise onRefresh would skip the
                // update and the handles would not snap to the final selection rects.
                touchingHandle = false;
                hideMagnifier();
                cancelRepeat();
                refreshNow();
                break;

            default:
                break;
        }

        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void cancelAll() {
        cancelRepeat();
        cancelRefresh();
        hideMagnifier();
    }

    private boolean isWithinRadius(int x, int y, Point point, boolean start) {
        int dx = x - point.x;
        int dy = y - point.y;

        boolean within = Math.abs(dx) <= handleRadius / 2
                && Math.abs(dy) <= handleRadius / 2;
        if (!within) {
            return false;
        }

        return true;
    }

    /**
     * Shows the magnifier once the delay has passed, or when the time is -1, and otherwise
     * dismisses it. It then hit-tests with reverse set to true. The dragged end moves only when
     * matchesRange accepts the new pair. If the dragged handle would cross the other end, the
     * selection collapses onto that end, so start never ends up after end.
     */
    private void updateSelectionAt(Point point) {
        // Modify current selection
        boolean showingMagnifier = magnifierShowTime >= 0
                && magnifierShowTime > System.currentTimeMillis();
        if (!showingMagnifier) {
            if (null == magnifier) {
                magnifier = new InsertionMagnifier(renderLogic);
            }
            magnifier.show(point.x, point.y, draggingStart);
            magnifierShowTime = -1;
        } else if (null != magnifier) {
            magnifier.dismiss();
        }

        AbstractHighlight selection = renderLogic.getSelection();
        if (null == selection) {
            return;
        }

        CharPosition position = hitTestSelection(point.x, point.y, true);
        if (null == position) {
            return;
        }

        if (draggingStart) {
            if (selection.matchesRange(position, selection.getEndPoint())) {
                if (selection.isBefore(position, selection.getEndPoint())) {
                    selection.setStartPoint(position);
                } else {
                    selection.setStartPoint(selection.getEndPoint());
                }
            }
        } else {
            if (selection.matchesRange(selection.getStartPoint(), position)) {
                if (selection.isAfter(position, selection.getStartPoint())) {
                    selection.setEndPoint(position);
                } else {
                    selection.setEndPoint(selection.getStartPoint());
                }
            }
        }
    }

    /**
     * Called on touch-down, before the handle point is overwritten, to record the grab offset used
     * by onRepeat.
     */
    protected void setHandleOffset(int x, int y) {
        Point point = draggingStart ? startPoint : endPoint;

        this.handleOffsetX = point.x - x;
        this.handleOffsetY = point.y - y;
    }

    @Override
    public boolean isEnabled() {
        // Does not consult the inherited check, so the read-only state does not disable handle
        // dragging here.
        boolean inEditingMode = AnnotationController.getInstance().isBusy();
        boolean inCropMode = ViewStateController.getInstance().isCropState();
        return !inEditingMode && !inCropMode;
    }


}
