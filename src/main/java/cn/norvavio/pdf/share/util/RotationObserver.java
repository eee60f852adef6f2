/*
 * Watches two rotation signals for one Activity: changes to the system auto-rotate setting,
 * through a ContentObserver, and local broadcasts with action "_ORIENTATION", through a
 * BroadcastReceiver. Each signal has its own callback list, and each signal posts every callback
 * in its list to the Activity's main looper. The constructor registers both listeners; release
 * unregisters them and clears the lists, and must be called while the Activity can still be
 * reached through the weak reference.
 */
package cn.norvavio.pdf.share.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides a method to observe changes to screen rotation settings.
 */
public final class RotationObserver {
    /**
     * The weak reference keeps the observer from holding the Activity in memory.
     */
    private final WeakReference<Activity> activityRef;
    private final List<Runnable> observerCallbacks = new ArrayList<Runnable>();
    private final List<Runnable> receiverCallbacks = new ArrayList<Runnable>();
    /**
     * new Handler() binds to the looper of the thread running the constructor, so the object must
     * be built on a Looper thread.
     */
    private ContentObserver rotationObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            runCallbacks(observerCallbacks);
        }
    };

    private BroadcastReceiver rotationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            runCallbacks(receiverCallbacks);
        }
    };

    /**
     * @param activity The Activity observed for orientation changes.
     */
    public RotationObserver(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(rotationReceiver, new IntentFilter("_ORIENTATION"));
        // Passing true also reports changes to descendants of the auto-rotate setting's URI.
        activityRef.get().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, rotationObserver);
    }

    /**
     * Runs each callback sequentially in the main thread.
     */
    private void runCallbacks(final List<Runnable> callbacks) {
        // Once the Activity has been collected, the signal is dropped and no callbacks run.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        // Each callback is posted separately, so callbacks run in list order as distinct
        // main-thread messages.
        Handler mainLoopHandler = new Handler(activityRef.get().getMainLooper());
        for (final Runnable r : callbacks) {
            mainLoopHandler.post(r);
        }
    }

    public static boolean isAutoRotateOn(Activity activity) {
        // A setting of 1 means auto-rotate is on; a missing setting reads as 0, which gives false.
        return (Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
    }

    /**
     * 添加回调
     */
    public void addReceiverCallback(Runnable callback) {
        synchronized (receiverCallbacks) {
            receiverCallbacks.add(callback);
        }
    }

    public void release() {
        observerCallbacks.clear();
        receiverCallbacks.clear();
        if (rotationObserver != null) {
            // The Activity is dereferenced directly, so it must still be alive here.
            activityRef.get().getContentResolver().unregisterContentObserver(rotationObserver);
            // Fields are nulled so that a second release skips unregistering.
            rotationObserver = null;
        }

        if (rotationReceiver != null) {
            LocalBroadcastManager.getInstance(activityRef.get().getApplicationContext()).unregisterReceiver(rotationReceiver);
            rotationReceiver = null;
        }
    }
}
