/*
 * Loads a value through a subclass's loadData from a DatabaseManager held by weak reference. When
 * main-thread delivery is on, it posts the value to a main-looper Handler that calls the optional
 * callback and then the onLoaded hook. An absent or unready database, or a thrown exception,
 * yields null. Afterwards the loader drops its callback and handler and clears the caller's weak
 * reference, so each reference serves one run.
 */
package cn.norvavio.pdf.share.database;

import android.os.Handler;
import android.os.Looper;

import app.util.AppLog;

import cn.norvavio.pdf.share.util.ObjectUtils;

import java.lang.ref.WeakReference;

public abstract class AsyncLoader<V> {
    private static final String TAG = "c";
    private final boolean runOnMainThread;
    private WeakReference<Handler> handlerRef;
    /**
     * Kept only when runOnMainThread is true, since the private constructor discards it otherwise;
     * release nulls it after one delivery.
     */
    private ResultCallback<V> callback;

    public interface ResultCallback<T> {
        void onResult(T result);
    }

    protected AsyncLoader() {
        this(null, true);
    }

    /**
     * The main-looper Handler is only weakly held, so after release clears the reference a later
     * execute builds a fresh Handler here.
     */
    private Handler getHandler() {
        Handler handler = handlerRef == null ? null : handlerRef.get();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            handlerRef = new WeakReference<>(handler);
        }
        return handler;
    }

    protected AsyncLoader(ResultCallback<V> callback) {
        this(callback, true);
    }

    public abstract V loadData(DatabaseManager db);

    public void onLoaded(DatabaseManager db, final V data) {
    }

    private void release() {
        if (callback != null)
            callback = null;
        if (handlerRef != null) {
            if (handlerRef.get() != null)
                handlerRef.get().removeCallbacksAndMessages(null);
            handlerRef.clear();
        }
    }

    protected AsyncLoader(boolean runOnMainThread) {
        this(null, runOnMainThread);
    }

    protected void execute(final WeakReference<DatabaseManager> ref) {
        Object temp = null;

        try {
            DatabaseManager db = ObjectUtils.getReferent(ref);
            if (db != null && db.isDatabaseReady())
                temp = loadData(db);
        } catch (Exception e) {
            AppLog.error(TAG, e.getLocalizedMessage());
        }

        if (runOnMainThread) {
            final Object data = temp;
            // Deliver the result on the main thread, then drop the callback and handler
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A throwing callback skips onLoaded because both share this try, and the
                    // failure is only logged.
                    try {
                        if (callback != null)
                            callback.onResult((V) data);
                        onLoaded(ref.get(), (V) data);
                    } catch (Exception e) {
                        AppLog.warn(getTag(), e.getLocalizedMessage());
                    }
                    release();
                    ref.clear();
                }
            });
        } else {
            // Without main-thread delivery the loaded value is discarded, and only loadData's side
            // effects remain.
            release();
            ref.clear();
        }
    }

    private AsyncLoader(ResultCallback<V> callback, boolean runOnMainThread) {
        this.runOnMainThread = runOnMainThread;

        if (runOnMainThread)
            this.callback = callback;
        else
            this.callback = null;
    }

    static String getTag() {
        return TAG;
    }
}
