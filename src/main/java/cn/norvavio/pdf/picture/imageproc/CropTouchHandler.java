/*
 * Turns touches on the crop view into moves of the points held in the view's CropData, and draws a
 * magnifier around the point being dragged. Down hit-tests the touch in image coordinates and
 * keeps the hit point in selectedPoint and a copy in anchorPoint. Each move clamps the touch,
 * derives this event's offset from lastPoint, advances the anchor, and writes it into the data
 * (corner codes) or shifts two points (codes 6 to 9). Up recomputes the quadrangle flag and clears
 * the selection. CoordinateMapper converts between view and image coordinates, and its image rect,
 * in view coordinates, bounds every move.
 */
package cn.norvavio.pdf.picture.imageproc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.data.CropData;
import cn.norvavio.pdf.picture.data.CropPoint;
import cn.norvavio.pdf.picture.ui.ImageCropView;
import cn.norvavio.pdf.picture.widgets.CoordinateMapper;
import cn.norvavio.pdf.share.util.DisplayUtils;

public class CropTouchHandler {
    /**
     * Touch tolerance in view pixels; handleDown divides it by the mapper's scale before
     * hit-testing.
     */
    private final float hitRadius;
    private ImageCropView cropView;
    /**
     * Point returned by the hit test on down; it stays non-null until up or cancel, and drives
     * both moving and the magnifier.
     */
    private CropPoint selectedPoint = null;
    private CoordinateMapper coordinateMapper;
    /**
     * Set only by handleMove, from moveCropPoint's result; handleDown and any move without a
     * selection reset it to false.
     */
    private boolean dragging = false;
    private ImageCropView.CropListener cropListener;
    private ImageCropView.CropStateListener stateListener;
    private CropPoint anchorPoint = new CropPoint(); // 按下时， 记录原始坐标点（不进行坐标系变换）
    /**
     * Reused buffer for the current touch position in view pixels.
     */
    private float[] touchPoint = new float[2];
    /**
     * x_offset and y_offset hold the last move's delta in image units; moveAnchor sets them and
     * moveCropPoint reads them for the edge codes, so moveAnchor must run first.
     */
    private float x_offset = 0;
    private float y_offset = 0;
    /**
     * Last clamped touch in image coordinates; each move's delta is measured from it.
     */
    private CropPoint lastPoint = new CropPoint();

    /**
     * Lens radius in pixels (50 dp).
     */
    private int circleRadius;
    /**
     * Lens displacement from the touched point, starting 100 dp to the right and 50 dp up;
     * drawMagnifierAt flips the signs near edges, and the new side persists across draws.
     */
    private int x_offset_relative;
    private int y_offset_relative;
    /**
     * Drawing objects reused on every draw instead of being allocated per frame.
     */
    private Rect tempRect;
    private RectF tempRectF;
    private Path clipPath;
    private Paint fillPaint;
    private Paint strokePaint;

    /**
     * Reads the view's mapper once, so the view must already have its CoordinateMapper when this
     * handler is built.
     */
    public CropTouchHandler(ImageCropView cropView, float hitRadius) {
        Context context = cropView.getContext();
        this.cropView = cropView;
        DisplayUtils.dipToPx(context, 10);
        this.hitRadius = hitRadius;
        coordinateMapper = this.cropView.getCoordinateMapper();
        circleRadius = DisplayUtils.dipToPx(context, 50);
        x_offset_relative = DisplayUtils.dipToPx(context, 100);
        y_offset_relative = -DisplayUtils.dipToPx(context, 50);

        tempRect = new Rect();
        tempRectF = new RectF();
        clipPath = new Path();
        fillPaint = new Paint();
        fillPaint.setColor(context.getResources().getColor(R.color.pdf_picture_edit_default_bg));
        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(4);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setFilterBitmap(true);
    }

    public void setStateListener(ImageCropView.CropStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public boolean isDragging() {
        return dragging;
    }

    private void handleDown(MotionEvent event) {
        if (cropView == null) {
            return;
        }
        dragging = false;
        // lastPoint is seeded with the down position, so the first move's delta is measured from
        // where the finger landed.
        touchPoint[0] = event.getX();
        touchPoint[1] = event.getY();
        lastPoint.setPoint(coordinateMapper.toImageX(touchPoint[0]), coordinateMapper.toImageY(touchPoint[1]));

        // hit radius is given in view pixels, converted to image units
        float constraint = hitRadius / coordinateMapper.getScale();
        // The tolerance is scaled into image units: for example, hitRadius 48 at scale 2 gives 24
        // image units. A miss stores null, which then blocks moving and hides the magnifier.
        selectedPoint = cropView.getCropData().hitTest(
                coordinateMapper.toImageX(touchPoint[0]),
                coordinateMapper.toImageY(touchPoint[1]), constraint);
        if (selectedPoint != null) {
            // Only the anchor is copied here; later moves change the anchor, and the stored point
            // is left to CropData's setters.
            anchorPoint.setPoint(selectedPoint.getX(), selectedPoint.getY(), selectedPoint.getDirect());
        }
        if (stateListener != null) {
            stateListener.onSelectChanged(selectedPoint != null);
        }
        cropView.invalidate();

        // The listener is called even when nothing was hit, with a null point.
        if (cropListener != null)
            cropListener.onPointTouched(selectedPoint, event);
    }

    private void handleMove(MotionEvent event) {
        dragging = false;
        if (cropView == null) {
            return;
        }
        // A move that started off every point does nothing and leaves dragging false.
        if (selectedPoint == null) {
            return;
        }

        int dir = selectedPoint.getDirect();
        touchPoint[0] = event.getX();
        touchPoint[1] = event.getY();
        // Order matters: clampPoint restricts the raw touch, moveAnchor turns it into the offsets
        // and new anchor, and moveCropPoint applies them to the data.
        moveAnchor(clampPoint(dir, touchPoint[0], touchPoint[1]));
        dragging = moveCropPoint();
        cropView.invalidate();
        if (cropListener != null) {
            cropListener.onPointTouched(selectedPoint, event);
        }
    }


    /**
     * ACTION_CANCEL also ends here, so a cancelled gesture still recomputes the quadrangle flag.
     */
    private void handleUp(MotionEvent event) {
        if (stateListener != null) {
            stateListener.onTouchFinished();
        }
        if (cropListener != null)
            cropListener.onPointTouched(selectedPoint, event);

        CropData data = cropView.getCropData();
        boolean quadrangle = data.judgeQuadrangle();
        data.setIsQuadrangle(quadrangle);
        cropView.invalidate();
        // Cleared last, so the listeners above still receive the released point.
        selectedPoint = null;
    }

    public void setCropListener(ImageCropView.CropListener cropListener) {
        this.cropListener = cropListener;
    }

    /**
     * Draws nothing when no point is selected, when no bitmap is given, or when the selection's
     * code has no matching point. It reads the live point from the data, so the lens follows the
     * dragged position.
     */
    public void drawMagnifier(Canvas canvas, Bitmap bitmap, Paint paint) {
        if (selectedPoint == null || bitmap == null) {
            return;
        }
        CropData data = cropView.getCropData();
        CropPoint point = getPointForSelection(data);
        if (point == null) {
            return;
        }
        int x = (int) coordinateMapper.toViewX(point.getX());
        int y = (int) coordinateMapper.toViewY(point.getY());
        drawMagnifierAt(canvas, bitmap, x, y);
    }

    private void drawMagnifierAt(Canvas canvas, Bitmap bitmap, int x, int y) {
        // save and restore scope the translate and the circular clip to this lens only.
        canvas.save();
        RectF rectF = coordinateMapper.getImageRect();
        // Each check flips the lens to the side that has room. For example, with radius 150,
        // offset 300, x 600 and image right 1000: 300 + 600 + 150 = 1050 ≥ 1000, so the offset
        // becomes -300 and the lens is centred at 300.
        if (rectF.right <= Math.abs(x_offset_relative) + x + circleRadius) {
            x_offset_relative = -Math.abs(x_offset_relative);
        }
        if (rectF.left >= x - Math.abs(x_offset_relative) - circleRadius) {
            x_offset_relative = Math.abs(x_offset_relative);
        }

        // The vertical checks use the view's own top and bottom, not the image rect.
        if (cropView.getBottom() <= Math.abs(y_offset_relative) + y + circleRadius) {
            y_offset_relative = -Math.abs(y_offset_relative);
        }
        if (cropView.getTop() >= y - Math.abs(y_offset_relative) - circleRadius) {
            y_offset_relative = Math.abs(y_offset_relative);
        }

        // The circle is built around (x, y) and then shifted by the translate, so the lens appears
        // offset from the finger.
        canvas.translate(x_offset_relative, y_offset_relative);
        clipPath.reset();
        clipPath.addCircle(x, y, circleRadius, Path.Direction.CCW);
        canvas.clipPath(clipPath);
        canvas.drawPath(clipPath, fillPaint);

        // The source is a square of side circleRadius centred on the point, and it is drawn into a
        // square of side 2 × circleRadius, so the content is enlarged two times.
        tempRect.set(x - circleRadius / 2, y - circleRadius / 2, x
                + circleRadius / 2, y + circleRadius / 2);
        tempRectF.set(x - circleRadius, y - circleRadius, x + circleRadius, y
                + circleRadius);

        canvas.drawBitmap(bitmap, tempRect, tempRectF, fillPaint);
        // Drawn one pixel inside the clip circle to outline the lens edge.
        canvas.drawCircle(x, y, circleRadius - 1, strokePaint);
        canvas.restore();
    }

    // 移动的是图片上的点
    private boolean moveCropPoint() {
        // Applies the current drag to the data and returns whether anything could change. Corner
        // codes 1 to 4 pass the anchor to a setter and return its result. Codes 6 to 9 shift a
        // fixed pair of points by x_offset and y_offset and always return true. Any other code
        // returns false.
        CropData data = cropView.getCropData();
        RectF rectF = coordinateMapper.getImageRect();
        // The centre of the image rect is used as the fixed coordinate for the other axis, so each
        // check below tests one axis only.
        float centerOfX = rectF.left + (rectF.right - rectF.left) / 2;
        float centerOfY = rectF.top + (rectF.bottom - rectF.top) / 2;
        switch (anchorPoint.getDirect()) {
            case 1:
                return data.setpLT(anchorPoint);
            case 2:
                return data.setpLB(anchorPoint);
            case 3:
                return data.setpRT(anchorPoint);
            case 4:
                return data.setpRB(anchorPoint);
            case 6:
                // Each axis moves only if both points of the pair would stay inside the image
                // rect; otherwise that axis is skipped and the pair keeps its shape.
                if (isInsideRect(rectF, centerOfX, coordinateMapper.toViewY(data.getpRT().getY()
                        + y_offset)) &&
                        isInsideRect(rectF, centerOfX, coordinateMapper.toViewY(data.getpLT().getY() + y_offset))) {
                    data.getpRT().setY(data.getpRT().getY() + y_offset);
                    data.getpLT().setY(data.getpLT().getY() + y_offset);
                }

                if (isInsideRect(rectF, coordinateMapper.toViewX(data.getpRT().getX()
                        + x_offset), centerOfY) &&
                        isInsideRect(rectF, coordinateMapper.toViewX(data.getpLT().getX() + x_offset), centerOfY)) {
                    data.getpRT().setX(data.getpRT().getX() + x_offset);
                    data.getpLT().setX(data.getpLT().getX() + x_offset);
                }

                // Called after shifting so the derived centre points match the moved points.
                data.updateCenterPoint();
                return true;
            case 7:
                if (isInsideRect(rectF, centerOfX, coordinateMapper.toViewY(data.getpRB().getY()
                        + y_offset)) &&
                        isInsideRect(rectF, centerOfX, coordinateMapper.toViewY(data.getpLB().getY() + y_offset))) {
                    data.getpRB().setY(data.getpRB().getY() + y_offset);
                    data.getpLB().setY(data.getpLB().getY() + y_offset);
                }

                if (isInsideRect(rectF, coordinateMapper.toViewX(data.getpRB().getX()
                        + x_offset), centerOfY) &&
                        isInsideRect(rectF, coordinateMapper.toViewX(data.getpLB().getX() + x_offset), centerOfY)) {
                    data.getpRB().setX(data.getpRB().getX() + x_offset);
                    data.getpLB().setX(data.getpLB().getX() + x_offset);
                }

                data.updateCenterPoint();
                return true;
            case 8:
                if (isInsideRect(rectF, centerOfX, coordinateMapper.toViewY(data.getpLT().getY()
                        + y_offset)) &&
                        isInsideRect(rectF, centerOfX, coordinateMapper.toViewY(data.getpLB().getY() + y_offset))) {
                    data.getpLT().setY(data.getpLT().getY() + y_offset);
                    data.getpLB().setY(data.getpLB().getY() + y_offset);
                }

                if (isInsideRect(rectF, coordinateMapper.toViewX(data.getpLT().getX()
                        + x_offset), centerOfY) &&
                        isInsideRect(rectF, coordinateMapper.toViewX(data.getpLB().getX() + x_offset), centerOfY)) {
                    data.getpLT().setX(data.getpLT().getX() + x_offset);
                    data.getpLB().setX(data.getpLB().getX() + x_offset);
                }

                data.updateCenterPoint();
                return true;
            case 9:
                if (isInsideRect(rectF, centerOfX, coordinateMapper.toViewY(data.getpRT().getY()
                        + y_offset)) &&
                        isInsideRect(rectF, centerOfX, coordinateMapper.toViewY(data.getpRB().getY() + y_offset))) {
                    data.getpRT().setY(data.getpRT().getY() + y_offset);
                    data.getpRB().setY(data.getpRB().getY() + y_offset);
                }

                if (isInsideRect(rectF, coordinateMapper.toViewX(data.getpRT().getX()
                        + x_offset), centerOfY) &&
                        isInsideRect(rectF, coordinateMapper.toViewX(data.getpRB().getX() + x_offset), centerOfY)) {
                    data.getpRT().setX(data.getpRT().getX() + x_offset);
                    data.getpRB().setX(data.getpRB().getX() + x_offset);
                }

                data.updateCenterPoint();
                return true;
        }
        return false;
    }

    public CropPoint getSelectedPoint() {
        return selectedPoint;
    }

    /**
     * Consumes down, move, up and cancel; it returns false for any other action, such as a second
     * pointer, which it ignores.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleUp(event);
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * 记录选择点的位置最新坐标位置
     */
    private void moveAnchor(CropPoint point) {
        // Example: lastPoint (100, 100) and a new point (110, 95) give offsets (10, -5), so an
        // anchor at (200, 300) moves to (210, 295). The anchor is clamped to the image rect while
        // lastPoint keeps following the finger.
        RectF rectF = coordinateMapper.getImageRect();
        x_offset = point.getX() - lastPoint.getX();
        y_offset = point.getY() - lastPoint.getY();
        lastPoint.setPoint(point.getX(), point.getY());
        float x = anchorPoint.getX() + x_offset;
        float y = anchorPoint.getY() + y_offset;

        // The bounds are compared in view coordinates and converted back to image units when a
        // coordinate is clamped.
        if (coordinateMapper.toViewX(x) >= rectF.right)
            x = coordinateMapper.toImageX(rectF.right);
        if (coordinateMapper.toViewX(x) <= rectF.left)
            x = coordinateMapper.toImageX(rectF.left);
        if (coordinateMapper.toViewY(y) <= rectF.top)
            y = coordinateMapper.toImageY(rectF.top);
        if (coordinateMapper.toViewY(y) >= rectF.bottom)
            y = coordinateMapper.toImageY(rectF.bottom);
        anchorPoint.setPoint(x, y);
    }

    /**
     * Returns the touch converted to image coordinates, unchanged while the anchor lies inside the
     * image rect. If the anchor is outside, each axis on which it is out is snapped: to right or
     * bottom when the touch is at or past that bound, otherwise to left or top.
     */
    private CropPoint clampPoint(int dir, float x, float y) {
        RectF rectF = coordinateMapper.getImageRect();
        float anchorX = coordinateMapper.toViewX(anchorPoint.getX());
        float anchorY = coordinateMapper.toViewY(anchorPoint.getY());
        float right = rectF.right;
        float left = rectF.left;
        float bottom = rectF.bottom;
        float top = rectF.top;

        if (!isInsideRect(rectF, anchorX, anchorY)) {
            // Testing the anchor's y at the rect centre's x finds whether the anchor is out only
            // horizontally; the next branch finds the vertical-only case, and the last handles
            // both.
            if (isInsideRect(rectF, rectF.centerX(), anchorY)) {
                x = x >= right ? right
                        : left;
            } else if (isInsideRect(
                    rectF, anchorX, rectF.centerY())) {
                y = y >= bottom ? bottom : top;
            } else {
                x = x >= right ? right
                        : left;
                y = y >= bottom ? bottom : top;
            }
        }

        return new CropPoint(coordinateMapper.toImageX(x), coordinateMapper.toImageY(y), dir);
    }

    private boolean isInsideRect(RectF rectF, float x, float y) {
        // Rounds outward so points a fraction of a pixel outside still count. For example, with
        // left 10.4, x 9.6 gives ceil 10 ≥ floor 10, so it counts as inside.
        return Math.ceil(x) >= Math.floor(rectF.left)
                && Math.floor(x) <= Math.ceil(rectF.right)
                && Math.ceil(y) >= Math.floor(rectF.top)
                && Math.floor(y) <= Math.ceil(rectF.bottom);
    }

    /**
     * Maps the selection's direction code to the live point in the given data; codes outside 1 to
     * 4 and 6 to 9 give null.
     */
    public CropPoint getPointForSelection(CropData data) {
        if (selectedPoint == null) {
            return null;
        }
        CropPoint point = null;
        switch (selectedPoint.direct) {
            case 1:
                point = data.getpLT();
                break;
            case 2:
                point = data.getpLB();
                break;
            case 3:
                point = data.getpRT();
                break;
            case 4:
                point = data.getpRB();
                break;
            case 6:
                point = data.getpTC();
                break;
            case 7:
                point = data.getpBC();
                break;
            case 8:
                point = data.getpLC();
                break;
            case 9:
                point = data.getpRC();
                break;
        }
        return point;
    }
}
