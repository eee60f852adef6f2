/*
 * Turns message codes from the wheel's animation tasks into calls on the wheel view. The three
 * codes mean a redraw, a settling smooth scroll in fling mode once a fling goes idle, or the
 * scroll-finished callback. Since the tasks post here instead of calling the view, these calls run
 * on this handler's thread. Unknown codes are ignored.
 */
package cn.norvavio.pdf.share.ui.widgets.wheelview.animation;

import android.os.Handler;
import android.os.Message;

import cn.norvavio.pdf.share.ui.widgets.wheelview.PDFWheelView;

/**
 * WheelView Update Handler
 */
public final class WheelHandler extends Handler {

    private final PDFWheelView wheelView;

    /**
     * This uses the no-argument Handler constructor, so it must be built on a thread that has a
     * Looper, and messages are handled on that thread.
     */
    public WheelHandler(PDFWheelView wheelview) {
        wheelView = wheelview;
    }

    /**
     * WheelView Message
     */
    public static final int MESSAGE_INVALIDATE = 1000;
    /**
     * Sent by the fling and scroll tasks.
     */
    public static final int MESSAGE_SCROLL_IDLE = 2000;
    public static final int MESSAGE_NOTIFY = 3000;

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_INVALIDATE:
                wheelView.invalidate();
                break;
            case MESSAGE_SCROLL_IDLE:
                wheelView.smoothScroll(PDFWheelView.ScrollMode.FLING);
                break;
            case MESSAGE_NOTIFY:
                wheelView.onScrollFinished();
                break;
            default:
                break;
        }
    }
}
