/*
 * Resizes an activity's content view to fit the visible window area. attach registers a global
 * layout listener on the first child of android.R.id.content. On each layout pass, the listener
 * compares the visible display frame height with the last height it saw and rewrites the child's
 * height when the value changes. The listener is the only thing holding the helper, so attach
 * returns nothing. The content must already be set, because the child must exist and carry
 * FrameLayout.LayoutParams.
 */
package cn.norvavio.pdf.share.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class WindowResizeHelper {

    private Activity activity;
    private View contentView;

    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    private WindowResizeHelper(Activity activity) {
        this.activity = activity;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        adjustContentHeight();
                    }
                });
        // This same params object is changed on every resize, and requestLayout applies the
        // change.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustContentHeight() {
        int visibleHeight = getVisibleFrameHeight();
        // Acting only on changes matters, because each requestLayout leads to another global
        // layout callback; without this check the view would be resized again on every pass.
        if (visibleHeight != lastVisibleHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int heightDifference = rootHeight - visibleHeight;

            // more than a quarter of the root view hidden: fit the content to the visible area
            if (heightDifference > rootHeight / 4) {
                // Example: root 2000 px and visible 1200 px give a difference of 800, which is
                // more than 500, so the height becomes 1200, exactly the visible height.
                contentLayoutParams.height = rootHeight - heightDifference;
            } else if (DisplayUtils.hasSoftKeys(activity)) {
                // The 130 px is a fixed pixel amount that does not scale with
                // screen density.
                contentLayoutParams.height = rootHeight - 130;
            } else {
                // Nothing is hidden beyond the threshold and there are no soft keys, so the
                // content fills the whole root height.
                contentLayoutParams.height = rootHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    public static void attach(Activity activity) {
        new WindowResizeHelper(activity);
    }

    private int getVisibleFrameHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Height of the visible part of the window; anything above top, such as the status bar, is
        // not counted.
        return r.bottom - r.top;
    }
}
