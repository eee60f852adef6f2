/*
 * Turns touch events into moving, scaling or rotating the focused free-text box. Touch up or long
 * press hit-tests against the editor's current box: a handle sets hitKind (1 scale, 2 rotate), a
 * point inside the box sets draggable, and the editor's transform is copied into a working
 * transform. Scroll events then change that working copy, and the next touch down commits it
 * through the listener, which FreeTextEditor sets to itself.
 */
package cn.norvavio.pdf.viewer.annotation.freetext.editing;

import android.graphics.RectF;
import android.view.MotionEvent;

import base.util.debug.assertion.Assert;
import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.support.GeometryUtils;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.gesture2.GestureHandler;
import cn.norvavio.pdf.viewer.gesture2.PageTransform;
import cn.norvavio.pdf.viewer.gesture2.PdfViewUtils;
import cn.norvavio.pdf.viewer.gesture2.Quad;

public class FreeTextGestureHandler implements GestureHandler {

    /**
     * Distance in view pixels, 10 dp, within which a touch counts as on a handle.
     */
    private static final float HIT_RADIUS = 10.0f * ScreenInfo.getDpUnit();

    /**
     * Working copy changed during a gesture; reset after each commit or when a touch starts
     * neither mode.
     */
    private final PageTransform transform;

    private FreeTextEditor editor;

    private Listener listener;

    /**
     * 0 for none, 1 for the scale handle, 2 for the rotate handle, as returned by hitTest.
     */
    private int hitKind;

    private boolean draggable;

    public FreeTextGestureHandler(FreeTextEditor editor) {
        this.editor = editor;
        this.transform = new PageTransform();
    }

    /**
     * Reports the resized quad and clears hitKind, which ends scaling.
     */
    private void finishTransform() {
        if (listener != null) {
            listener.onTransformEnded(transform.getOriginQuad());
        }
        hitKind = 0;
        transform.reset();
    }

    private boolean commitTransform() {
        // A gesture that left the box where it was commits nothing and ends the drag.
        if (editor.currentTransform().equals(transform)) {
            draggable = false;
            transform.reset();
            return false;
        }
        if (listener != null) {
            listener.onTransformChanged(transform.getOriginQuad());
        }
        draggable = false;

        transform.reset();
        return true;
    }

    @Override
    public boolean onTouchDown(MotionEvent down) {
        // A pending resize is checked before a drag; true stops the down event here, false means
        // nothing was committed.
        if (isScaling() && transform.hasContent()) {
            finishTransform();
            return true;
        } else if (draggable) {
            if (commitTransform()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent up) {
        // A drag can only start here in edit mode 1; with neither mode the working copy is
        // discarded and false tells the caller the touch was not used.
        transform.copyFrom(editor.currentTransform());
        hitKind = hitTest(up.getX(), up.getY());
        if (!isScaling() && editor.getEditMode() == 1) {
            draggable = canDrag(up.getX(), up.getY());
        }
        if (!isScaling() && !isDragging()) {
            transform.reset();
        }
        return isScaling() || isDragging();
    }

    @Override
    public boolean isScaling() {
        return hitKind != 0;
    }

    @Override
    public boolean isDragging() {
        return draggable;
    }

    @Override
    public void onLongPress(MotionEvent move) {
        // Unlike onTouchUp this does not check the edit mode, and a handle hit takes priority over
        // a drag.
        transform.copyFrom(editor.currentTransform());
        hitKind = hitTest(move.getX(), move.getY());
        if (isScaling()) {
            return;
        }
        draggable = canDrag(move.getX(), move.getY());
        if (isDragging()) {
            return;
        }
        if (!isScaling() && !isDragging()) {
            transform.reset();
        }
    }

    @Override
    public boolean onScroll(MotionEvent down, MotionEvent current, float dx, float dy) {
        if (isScaling()) {
            applyScroll(current);
            return true;
        } else if (draggable) {
            scrollDrag(down, current, dx, dy);
            return true;
        }
        return false;
    }

    private void applyScroll(MotionEvent current) {
        // step is the render view's scale times 50, so at scale 2 it is 100; only hitKind 1 and 2
        // change the transform.
        float step = AnnotationController.getInstance().getRenderView().getScrollMgr().getScale() * 50;
        switch (hitKind) {
            case 1:
                transform.scaleCurrent(current.getX(), current.getY(), step);
                break;
            case 2:
                transform.rotateCurrent(current.getX(), current.getY(), step);
                break;
            default:
                break;
        }
        if (listener != null) {
            listener.onPointerMove(transform.getOriginQuad(), hitKind, current);
        }
    }

    public int hitTest(float x, float y) {
        final Quad quad = editor.currentTransform().getCurrentQuad();
        if (quad.isNearScaleHandle(x, y, HIT_RADIUS)) {
            return 1;
        } else if (quad.isNearRotateHandle(x, y, HIT_RADIUS)) {
            return 2;
        }
        return 0;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public PageTransform getTransform() {
        return transform;
    }

    /**
     * In edit mode 1 only the current quad's area counts; in other modes the transform's own
     * containsPoint decides.
     */
    public boolean canDrag(float x, float y) {
        PageTransform current = editor.currentTransform();
        if (editor.getEditMode() == 1) {
            return current.getCurrentQuad().contains(x, y);
        } else {
            return current.containsPoint(x, y);
        }

    }

    private void scrollDrag(MotionEvent down, MotionEvent current, float dx, float dy) {
        // Scroll distances run opposite to finger motion, so they are negated before clamping; a
        // clamped delta of about zero leaves the box and listener untouched.
        float[] delta = clampDelta(-dx, -dy);
        if (GeometryUtils.nearlyEqual(delta[0], 0.0f) && GeometryUtils.nearlyEqual(delta[1], 0.0f)) {
            return;
        }
        draggable = true;
        transform.translateBy(delta[0], delta[1]);
        if (listener != null) {
            listener.onDragMove(transform.getOriginQuad(), current);
        }
    }

    /**
     * Limits the move so the box stays inside the page bounds. Example: box left at 20, page left
     * at 0, dx of -30 gives 20 - 30 < 0, so dx becomes 0 - 20 = -20 and the box stops at the edge.
     * Near-zero motion or a missing page item gives (0, 0).
     */
    private float[] clampDelta(float dx, float dy) {
        Assert.assertNotNull(transform);
        if (GeometryUtils.nearlyEqual(dx, 0.0f) && GeometryUtils.nearlyEqual(dy, 0.0f)) {
            return new float[2];
        }
        ViewBounds pageItem = PdfViewUtils.getPageItem(AnnotationController.getInstance().getRenderView(), editor.getPageIndex());
        if (pageItem == null) {
            return new float[2];
        }
        RectF quadRect = transform.getOriginQuad().toRect();
        RectF pageRect = pageItem.getBounds();
        if (quadRect.left + dx < pageRect.left) {
            dx = pageRect.left - quadRect.left;
        } else if (quadRect.right + dx > pageRect.right) {
            dx = pageRect.right - quadRect.right;
        }
        if (quadRect.top + dy < pageRect.top) {
            dy = pageRect.top - quadRect.top;
        } else if (quadRect.bottom + dy > pageRect.bottom) {
            dy = pageRect.bottom - quadRect.bottom;
        }
        return new float[]{ dx, dy };
    }

}
