package cn.norvavio.pdf.share.util.immersion;

import android.annotation.TargetApi;
import android.app.Activity;

@TargetApi(19)
class ImmersiveSystemUiController extends LegacySystemUiController {
    ImmersiveSystemUiController(Activity activity, int options, int duration, ObserverRegistry.VisibilityListener listener) {
        super(activity, options, duration, listener);
    }

    @Override
    protected int getImmersiveFlags() {
        // 775 | 4096 = 4871. The full-screen check still compares against the mask of 7.
        return super.getImmersiveFlags() | 4096;
    }
}
