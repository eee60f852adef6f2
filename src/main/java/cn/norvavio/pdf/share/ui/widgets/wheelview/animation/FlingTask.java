/*
 * Runs repeatedly as a timer task to animate a fling on the wheel. The first run clamps the fling
 * speed to ±2000. Each run then moves the wheel's total scroll offset by a hundredth of the
 * current velocity and brings the velocity 20 closer to zero. Once the speed is within 20 of zero,
 * it cancels the scroll and posts an idle message so the handler can settle the wheel. On a
 * non-looping wheel it pins the offset at the first or last item and sets a small reverse
 * velocity. Redraws are requested through the wheel's handler, not on the view directly.
 */
package cn.norvavio.pdf.share.ui.widgets.wheelview.animation;

import cn.norvavio.pdf.share.ui.widgets.wheelview.PDFWheelView;

import java.util.TimerTask;

/**
 * Fling Scroll Task
 */
public final class FlingTask extends TimerTask {

    private final PDFWheelView wheelView;
    private final float velocity;
    private float currentVelocity;

    /**
     * @param wheelview       the wheel view
     * @param vel             wheel fling velocity
     */
    public FlingTask(PDFWheelView wheelview, float vel) {
        wheelView = wheelview;
        velocity = vel;
        // Integer.MAX_VALUE marks "not started yet", so the first run knows to derive and clamp
        // the working velocity.
        currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) {

            if (Math.abs(velocity) > 2000f) {
                // Example: a fling of -3500 becomes -2000, so the first step is -20 px.
                currentVelocity = ((velocity > 0) ? 2000f : -2000f);
            } else {
                currentVelocity = velocity;
            }

        }

        // Because each run changes the velocity by 20, a clamped 2000 fling lasts about 99 runs
        // before this stop branch is reached.
        if (Math.abs(currentVelocity) >= 0f && Math.abs(currentVelocity) <= 20f) {
            wheelView.cancelScroll();
            wheelView.getHandler().sendEmptyMessage(WheelHandler.MESSAGE_SCROLL_IDLE);
            return;
        }
        // The step is truncated toward zero, and a positive velocity lowers the offset. Example:
        // 1990 gives a step of 19.
        int step = (int) (currentVelocity / 100);
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - step);

        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            // These are the offsets of item 0 and of the last item, relative to the start
            // position. Example: initPosition 2, itemHeight 40 and 5 items give top -80 and bottom
            // 80.
            float top = (-wheelView.getInitPosition()) * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1
                    - wheelView.getInitPosition()) * itemHeight;

            // Within a quarter item of an end, the limit becomes the offset from before this step,
            // so the check below can snap the wheel back to it.
            if ((double) wheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = wheelView.getTotalScrollY() + step;
            } else if ((double) wheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = wheelView.getTotalScrollY() + step;
            }

            if (wheelView.getTotalScrollY() <= top) {
                // Setting 40 here leaves 20 after the decrement below, so the next run ends the
                // fling and posts the idle message. The same holds for -40.
                currentVelocity = 40f;
                wheelView.setTotalScrollY((int) top);
            } else if (wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY((int) bottom);
                currentVelocity = -40f;
            }
        }

        if (currentVelocity < 0.0F) {
            currentVelocity += 20f;
        } else {
            currentVelocity -= 20f;
        }
        // The redraw is posted through the handler, so it runs on the handler's thread and not on
        // the thread running this task.
        wheelView.getHandler().sendEmptyMessage(WheelHandler.MESSAGE_INVALIDATE);
    }
}
