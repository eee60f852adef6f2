/*
 * FrameLayout that lets an optional KeyEventHandler observe every key event dispatched to it
 * before normal dispatch continues.
 */
package cn.norvavio.pdf.hometips.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class ViewContainer extends FrameLayout {

    private KeyEventHandler keyEventHandler;

    public ViewContainer(Context context) {
        super(context);
    }

    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface KeyEventHandler {

        void onKeyEvent(KeyEvent keyEvent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The handler only observes: it cannot consume the event, and the result always comes from
        // the normal FrameLayout dispatch.
        if (keyEventHandler != null) {
            keyEventHandler.onKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Replaces any earlier handler; passing null stops observation.
     */
    public void setKeyEventHandler(KeyEventHandler keyEventHandler) {
        this.keyEventHandler = keyEventHandler;
    }
}
