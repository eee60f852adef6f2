/*
 * Creates a GuideOverlay for the given activity, with no further setup.
 */
package cn.norvavio.pdf.share.widget.guide;

import android.app.Activity;

import cn.norvavio.pdf.share.ui.guide.core.GuideOverlay;

public class GuideFactory {
    public static GuideOverlay create(Activity activity) {
        return new GuideOverlay(activity);
    }
}
