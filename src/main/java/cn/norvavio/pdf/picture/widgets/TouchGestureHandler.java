/*
 * Turns a view's raw MotionEvents into drag, fling and pinch-scale calls on a GestureListener.
 * onTouchEvent passes each event first to a ScaleGestureDetector, which forwards finite scale
 * factors with their focus point. It then passes the event to handleTouch, which follows one
 * active pointer. handleTouch reports drag deltas once movement passes the system touch slop, and
 * on release reports a fling if velocity reaches the system minimum. The active pointer, last
 * position and dragging flag persist across events and are reset on each ACTION_DOWN.
 */
package cn.norvavio.pdf.picture.widgets;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import cn.norvavio.pdf.share.ui.widgets.view.listener.GestureListener;
import cn.norvavio.pdf.share.ui.widgets.view.listener.PointerUtils;

class TouchGestureHandler {
    /**
     * INVALID_POINTER_ID between gestures. When invalid, index lookups fall back to pointer id 0.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Refreshed after every event from the stable pointer id, because a pointer's index can change
     * between events.
     */
    private int activePointerIndex = 0;

    private final ScaleGestureDetector scaleDetector;

    private float lastX;
    private float lastY;
    private final float touchSlop;
    private final float minFlingVelocity;
    private boolean isDraggingFlag;
    private VelocityTracker velocityTracker;
    private GestureListener listener;

    TouchGestureHandler(Context context, GestureListener listener) {
        final ViewConfiguration configuration = ViewConfiguration
                .get(context);
        // Both thresholds come from ViewConfiguration scaled for the device's density, so they are
        // in pixels.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();

        this.listener = listener;

        ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // NaN or infinite factors are dropped here, so the listener only ever receives
                // finite scale values.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;

                TouchGestureHandler.this.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets the detector go on to deliver onScale calls for this
                // gesture.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        };
        scaleDetector = new ScaleGestureDetector(context, onScaleGestureListener);
    }

    /**
     * If the stored index is not valid for this event, for example -1, getX(int) throws and the
     * first pointer's X is used instead.
     */
    private float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    /**
     * 处理手势
     */
    private boolean handleTouch(MotionEvent ev) {

        // Masking strips the pointer-index bits, so a secondary finger's ACTION_POINTER_UP matches
        // its case whatever its index.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);

                // A fresh tracker for each gesture, released again on ACTION_UP or ACTION_CANCEL.
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                }

                lastX = getActiveX(ev);
                lastY = getActiveY(ev);
                isDraggingFlag = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - lastX, dy = y - lastY;

                if (!isDraggingFlag) {
                    // Distance is measured from the down point or the last drag point. With a slop
                    // of 8, a move of dx 6 and dy 6 gives about 8.49, so dragging starts and the
                    // whole 6,6 delta is delivered at once.
                    isDraggingFlag = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDraggingFlag) {
                    listener.onDrag(dx, dy);

                    // The last position only advances while dragging, so small moves below the
                    // slop add up from the down point.
                    lastX = x;
                    lastY = y;

                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;

                if (isDraggingFlag) {
                    if (null != velocityTracker) {
                        // The release point becomes the fling start passed to the listener.
                        lastX = getActiveX(ev);
                        lastY = getActiveY(ev);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        // Units of 1000 give pixels per second, matching the scaled minimum fling
                        // velocity.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        // If the velocity is greater than minVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {

                            // Velocities are passed negated, so a finger moving right at 1200 px/s
                            // is reported as -1200.
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }

                // The tracker is released whether or not a fling was reported.
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;

                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = PointerUtils.getPointerIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // When the active finger lifts, tracking switches to the pointer at index 0 or
                    // 1, whichever is not lifting. The last position is reset to that pointer so
                    // the next move does not jump.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
            }
        }

        // If the active id is missing from this event, findPointerIndex returns -1 and
        // getActiveX/getActiveY fall back to the first pointer.
        activePointerIndex = ev.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
        return true;
    }

    public boolean isDragging() {
        return isDraggingFlag;
    }

    /**
     * The scale detector sees each event before drag handling. An IllegalArgumentException from
     * either is swallowed, and the event is still reported as handled.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            scaleDetector.onTouchEvent(ev);

            return this.handleTouch(ev);
        } catch (IllegalArgumentException e) {
        }

        return true;
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }
}
