/*
 * Public entry point for hiding and showing system UI. The constructor picks
 * ImmersiveSystemUiController on KitKat and later and LegacySystemUiController before that,
 * passing the listener through. hideSystemUi and showSystemUi first cancel any pending hideTask on
 * the main-thread handler, then delegate to the chosen controller. isSystemUiVisible reports the
 * state the controller last recorded.
 */
package cn.norvavio.pdf.share.util.immersion;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class ObserverRegistry {
    private final SystemUiController controller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideTask = new HideRunnable();

    abstract static class SystemUiController {
        final Activity activity;
        final VisibilityListener listener;
        /**
         * Starts true and changes only through updateVisible, which also notifies the listener if
         * one is set.
         */
        boolean visible = true;

        abstract void hideSystemUi();

        abstract void showSystemUi();

        SystemUiController(Activity activity, int options, int duration, VisibilityListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        void updateVisible(boolean visible) {
            this.visible = visible;
            if (this.listener != null) {
                this.listener.onVisibilityChanged(this.visible);
            }
        }

        boolean isVisible() {
            return this.visible;
        }
    }

    private class HideRunnable implements Runnable {
        private HideRunnable() {
        }

        @Override
        public void run() {
            // Calls the outer hideSystemUi, which also removes this task from the handler.
            hideSystemUi();
        }
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public ObserverRegistry(Activity activity, int statusBarColor, int navigationBarColor, VisibilityListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.controller = new ImmersiveSystemUiController(activity, statusBarColor, navigationBarColor, listener);
        } else {
            this.controller = new LegacySystemUiController(activity, statusBarColor, navigationBarColor, listener);
        }
    }

    private void cancelHide() {
        this.handler.removeCallbacks(this.hideTask);
    }

    public void hideSystemUi() {
        cancelHide();
        this.controller.hideSystemUi();
    }

    public boolean isSystemUiVisible() {
        return this.controller.isVisible();
    }

    public void showSystemUi() {
        cancelHide();
        this.controller.showSystemUi();
    }
}
