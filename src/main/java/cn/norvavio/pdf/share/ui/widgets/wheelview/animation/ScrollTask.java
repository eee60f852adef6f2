/*
 * Animates a wheel scroll over a fixed pixel distance and eases out as it goes. Each run moves the
 * offset by a tenth of what remains, but by at least one pixel, until one pixel or less is left.
 * At that point it cancels the scroll and posts a notify message. A non-looping wheel stops early
 * when a step reaches the first or last item's offset, and that step is undone. Redraws and the
 * finish notice go through the wheel's handler.
 */
package cn.norvavio.pdf.share.ui.widgets.wheelview.animation;

import cn.norvavio.pdf.share.ui.widgets.wheelview.PDFWheelView;

import java.util.TimerTask;

/**
 * Scroll wheel task
 */
public final class ScrollTask extends TimerTask {

    private final PDFWheelView wheelView;
    private int remaining;
    private int distance;
    private int step;

    public ScrollTask(PDFWheelView wheelview, int distance) {
        wheelView = wheelview;
        this.distance = distance;
        // MAX_VALUE is a sentinel, so the distance is loaded into remaining only on the first run.
        remaining = Integer.MAX_VALUE;
        step = 0;
    }

    @Override
    public final void run() {
        if (remaining == Integer.MAX_VALUE) {
            remaining = distance;
        }
        // Example: remaining 50 gives a step of 5, then 45 gives 4, and so on. At 9 the step
        // truncates to 0 and is forced to 1 below.
        step = (int) (remaining * 0.1f);

        if (step == 0) {
            if (remaining < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }

        // A remaining value of -1, 0 or 1 ends the scroll, and that last pixel is never applied.
        if (Math.abs(remaining) <= 1) {
            wheelView.cancelScroll();
            wheelView.getHandler().sendEmptyMessage(WheelHandler.MESSAGE_NOTIFY);
        } else {
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + step);
            if (wheelView.isLoop()) {
                wheelView.getHandler().sendEmptyMessage(WheelHandler.MESSAGE_INVALIDATE);
                remaining -= step;
            } else {
                float itemHeight = wheelView.getItemHeight();
                float top = (-wheelView.getInitPosition()) * itemHeight;
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
                // Touching or passing an end takes the step back, so the offset stays strictly
                // between top and bottom.
                if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - step);
                    wheelView.cancelScroll();
                    wheelView.getHandler().sendEmptyMessage(WheelHandler.MESSAGE_NOTIFY);
                } else {
                    wheelView.getHandler().sendEmptyMessage(WheelHandler.MESSAGE_INVALIDATE);
                    remaining -= step;
                }
            }

        }
    }
}
