/*
 * PopupWindow subclass whose measureSpec helper turns a layout size into a MeasureSpec for
 * measuring popup content.
 */
package cn.norvavio.pdf.share.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class MeasuredPopupWindow extends PopupWindow {

    public MeasuredPopupWindow(Context context) {
        super(context);
    }

    /**
     * WRAP_CONTENT becomes UNSPECIFIED, while MATCH_PARENT and any explicit size become EXACTLY;
     * for example, 300 yields an exact spec of 300.
     */
    protected static int measureSpec(int size) {
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), modeFor(size));
    }

    private static int modeFor(int size) {
        switch (size) {
            case ViewGroup.LayoutParams.MATCH_PARENT:
                return View.MeasureSpec.EXACTLY;
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                return View.MeasureSpec.UNSPECIFIED;
            default:
                return View.MeasureSpec.EXACTLY;
        }
    }
}
