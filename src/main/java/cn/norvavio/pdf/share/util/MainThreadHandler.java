/*
 * A process-wide singleton wrapping one Handler bound to the main Looper, so any thread can post,
 * delay or cancel Runnables that run on the UI thread. All posts share this one queue, so clearAll
 * drops every pending callback and message posted through this handler, not only the caller's.
 */
package cn.norvavio.pdf.share.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {
    private static MainThreadHandler instance;
    private Handler handler = null;

    private MainThreadHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized MainThreadHandler getInstance() {
        if (instance == null) {
            instance = new MainThreadHandler();
        }

        return instance;
    }

    public void postAtFront(Runnable run) {
        // The Runnable runs before anything already queued on the main thread.
        handler.postAtFrontOfQueue(run);
    }

    public void post(Runnable run) {
        handler.post(run);
    }

    public Handler getHandler() {
        return handler;
    }

    public void postDelayed(Runnable run, long delay) {
        handler.postDelayed(run, delay);
    }

    public void cancelAll() {
        // Same effect as clearAll.
        clearAll();
    }

    public void removeCallback(Runnable run) {
        handler.removeCallbacks(run);
    }

    public void clearAll() {
        if (handler != null) {
            // A null token tells Handler to remove every pending callback and message.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void removeCallbackSafely(Runnable run) {
        if (run != null) {
            handler.removeCallbacks(run);
        }
    }
}
