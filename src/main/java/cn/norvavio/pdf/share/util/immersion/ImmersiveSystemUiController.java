/*
 * Adds the 4096 bit to the inherited immersive flags on KitKat and later, where ObserverRegistry
 * picks this class. Everything else behaves as in LegacySystemUiController.
 */
package cn.norvavio.pdf.share.util.immersion;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.KITKAT)
class ImmersiveSystemUiController extends LegacySystemUiController {
    ImmersiveSystemUiController(Activity activity, int options, int duration, ObserverRegistry.VisibilityListener listener) {
        super(activity, options, duration, listener);
    }

    @Override
    protected int getImmersiveFlags() {
        return super.getImmersiveFlags() | 4096;
    }
}
