/*
 * Extends ScanViewPager with an optional rubber-band effect when the user drags past the first or
 * last page, and with a switch that turns all touch handling off. onTouchEvent first offers each
 * event to handleSpringBack; while a pull at an end is under way it scrolls the pager itself at
 * half the finger's speed and consumes the event, otherwise the event goes to the base class. The
 * pull state in lastX, activePointerId, dragStarted, pullingStart and edgeThreshold persists
 * between calls, is set on a down and is cleared by endPull on up or cancel. Exceptions from the
 * base touch handlers are swallowed and reported as unhandled.
 */
package cn.norvavio.pdf.picture.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.norvavio.pdf.share.ScreenInfo;

public class ZoomViewPager extends ScanViewPager {

    private float lastX = 0;
    private boolean scrollable = true;
    private boolean springBackEnabled = true;
    private boolean pullingStart = false;
    private boolean dragStarted = false;
    /**
     * Pointer whose x position drives the pull; handed to another pointer when it lifts.
     */
    private int activePointerId;
    /**
     * Largest scroll offset up to which an outward pull keeps moving; recalculated on each down.
     */
    private int edgeThreshold;
    private int screenWidth;

    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomViewPager(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        screenWidth = ScreenInfo.getWidthPx();
    }

    /**
     * Falls back to the first pointer's x when the tracked id is gone, since findPointerIndex then
     * returns -1 and getX throws.
     */
    private float getPointerX(MotionEvent event) {
        try {
            return event.getX(event.findPointerIndex(activePointerId));
        } catch (Exception e) {
            return event.getX();
        }
    }

    private void onActionDown(MotionEvent event) {
        activePointerId = event.getPointerId(0);
        lastX = event.getX(event.findPointerIndex(activePointerId));
        // Half the screen width plus the current scroll magnitude. Example: a 1080 px screen at
        // scroll 0 gives 540, so outward pulls stop once the offset passes 540 px.
        edgeThreshold = screenWidth / 2 + Math.abs(getScrollX());
    }

    /**
     * setIsBeingDragged(true) is called only for a pull that both started and ran outward; both
     * flags are cleared either way so the next gesture starts fresh.
     */
    private void endPull() {
        if (dragStarted && pullingStart) {
            setIsBeingDragged(true);
        }

        dragStarted = false;
        pullingStart = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!scrollable) {
            return false;
        }

        // Recording the down here sets the pull state even when a child handles the down and
        // onTouchEvent never receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onActionDown(event);
        }

        boolean ret = false;

        try {
            ret = super.onInterceptTouchEvent(event);
        } catch (Exception e) {
        }

        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollable) {
            return false;
        }

        // A consumed pull event never reaches the base class, so the pager does not also page
        // while pulling.
        boolean hasTouched = handleSpringBack(event);
        if (hasTouched) {
            return true;
        }

        boolean ret = false;
        try {
            ret = super.onTouchEvent(event);
        } catch (Exception e) {
        }

        return ret;
    }

    public void setEnableSpringBack(boolean enable) {
        springBackEnabled = enable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean handleSpringBack(MotionEvent ev) {
        if (!springBackEnabled) {
            return false;
        }

        if (getAdapter() == null) {
            return false;
        }

        boolean handled = true;
        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(ev);
                handled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = getPointerX(ev);
                final float xDiff = x - lastX;
                lastX = x;

                // Only pagers with more than one page pull. On the first page the first move
                // decides: moving right (xDiff > 0) starts a pull, while moving left lets the base
                // class page normally for the rest of the gesture, since dragStarted stays set.
                if (getCurrentItem() == 0 && getAdapter().getCount() > 1) {

                    if (!dragStarted) {
                        dragStarted = true;
                        if (xDiff > 0) {
                            pullingStart = true;
                        }
                    }

                    if (pullingStart) {

                        // Outward movement applies only while the offset is within edgeThreshold;
                        // inward movement always applies so the user can drag back. Example: xDiff
                        // = 20 scrolls by -10, half the finger's movement.
                        if (Math.abs(getScrollX()) <= edgeThreshold || xDiff < 0) {
                            scrollBy((int) -(xDiff * 0.5f), 0);
                            invalidate();
                        }
                        return true;
                    }
                }

                // Mirror case on the last page, where moving left (xDiff < 0) starts the pull.
                if (getCurrentItem() == getAdapter().getCount() - 1 && getAdapter().getCount() > 1) {

                    if (!dragStarted) {
                        dragStarted = true;
                        if (xDiff < 0) {
                            pullingStart = true;
                        }
                    }

                    if (pullingStart) {

                        if (Math.abs(getScrollX()) <= edgeThreshold || xDiff > 0) {
                            scrollBy((int) -(xDiff * 0.5f), 0);
                            invalidate();
                        }

                        return true;
                    }
                }

                handled = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                endPull();
                handled = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);
                if (activePointerId == pointerId) {
                    // When the tracked pointer lifts, tracking moves to whichever of index 0 or 1
                    // is not lifting, and lastX is reset so the next move does not jump.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                }
                handled = false;
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }
}
