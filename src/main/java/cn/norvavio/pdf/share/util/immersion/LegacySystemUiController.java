/*
 * Drives system UI visibility through the activity's decor view and mirrors the result into the
 * action bar and window flags. hideSystemUi and showSystemUi only request flag sets. The actual
 * change arrives later in onSystemUiVisibilityChange, which flips the action bar, FLAG_FULLSCREEN
 * and the shared visible state. Subclasses can widen the hide flags through getImmersiveFlags.
 */
package cn.norvavio.pdf.share.util.immersion;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

class LegacySystemUiController extends ObserverRegistry.SystemUiController implements View.OnSystemUiVisibilityChangeListener {
    private final View decorView;

    LegacySystemUiController(Activity activity, int options, int duration, ObserverRegistry.VisibilityListener listener) {
        super(activity, options, duration, listener);
        this.decorView = activity.getWindow().getDecorView();
        // Because the listener is registered here, every visibility change the system reports
        // toggles fullscreen, including changes this class did not request.
        this.decorView.setOnSystemUiVisibilityChangeListener(this);
    }

    private int getVisibleFlags() {
        // Marshmallow and later get a different flag set from older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return 9984;
        }
        return 1792;
    }

    private void enterFullScreen() {
        ActionBar bar = this.activity.getActionBar();
        if (bar != null) {
            bar.hide();
        }
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        updateVisible(false);
    }

    private void exitFullScreen() {
        ActionBar bar = this.activity.getActionBar();
        if (bar != null) {
            bar.show();
        }
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        updateVisible(true);
    }

    @Override
    void hideSystemUi() {
        this.decorView.setSystemUiVisibility(getImmersiveFlags());
        this.decorView.requestLayout();
    }

    @Override
    void showSystemUi() {
        this.decorView.setSystemUiVisibility(getVisibleFlags());
        this.decorView.requestLayout();
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // This is exact equality, not a bit test. Example: visibility 7 enters fullscreen, while
        // 0, or 7 with any extra bit set, exits it.
        if (visibility == getFullScreenMask()) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    protected int getImmersiveFlags() {
        return 775;
    }

    private int getFullScreenMask() {
        return 7;
    }
}
