package cn.norvavio.pdf.share.ui.widgets.view.listener;

import android.view.MotionEvent;

public final class PointerUtils {

    private PointerUtils() {
    }

    /**
     * The index of the pointer an ACTION_POINTER_DOWN/UP action refers to.
     */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
