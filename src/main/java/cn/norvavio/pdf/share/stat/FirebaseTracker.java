package cn.norvavio.pdf.share.stat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics events (event name plus one key/value pair, or a bundle), screens and timed
 * events. Firebase Analytics is not reachable from this build, so the events are written to the
 * Android log (tag FirebaseTracker) once init has turned tracking on.
 */
public final class FirebaseTracker {

    private static final String TAG = "FirebaseTracker";
    private static Context context;
    private static boolean enabled;
    private static final Map<EventInfo, Long> startTimes = new HashMap<>();

    private FirebaseTracker() {
    }

    public static void init(Context ctx, boolean enable) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        enabled = enable;
    }

    public static void logEventBundle(String event, Bundle params) {
        if (enabled) {
            Log.d(TAG, event + " " + params);
        }
    }

    public static void logEventName(String event) {
        logEventBundle(event, new Bundle());
    }

    public static void logEventPair(String event, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        logEventBundle(event, params);
    }

    public static void logEventResource(String event, String key, int resId) {
        if (context != null) {
            logEventPair(event, key, context.getString(resId));
        }
    }

    public static void logEvent(String event, String key, int resId) {
        logEventResource(event, key, resId);
    }

    public static void track(String event, String key, int resId) {
        logEventResource(event, key, resId);
    }

    public static void trackEvent(String event, String key, int resId) {
        logEventResource(event, key, resId);
    }

    public static void trackEvent(String event, String key, String value) {
        logEventPair(event, key, value);
    }

    public static void logScreenName(Activity activity, String screen) {
        logEventPair("screen_view", "screen_name", screen);
    }

    public static void logScreen(Activity activity, String screen) {
        logScreenName(activity, screen);
    }

    public static String formatString(int resId, Object[] args) {
        return context == null ? "" : context.getString(resId, args);
    }

    /** Remembers when a timed event began. */
    public static void markStart(EventInfo info) {
        synchronized (startTimes) {
            startTimes.put(info, SystemClock.elapsedRealtime());
        }
    }

    /** Logs the seconds since markStart of the same event; nothing if it was never started. */
    public static void markEnd(EventInfo info) {
        Long start;
        synchronized (startTimes) {
            start = startTimes.remove(info);
        }
        if (start != null) {
            logEventPair(info.event, info.key,
                    String.valueOf((SystemClock.elapsedRealtime() - start) / 1000));
        }
    }

    /** An event name and key, the identity of a timed event. */
    public static final class EventInfo {
        final String event;
        final String key;

        public EventInfo(String event, String key) {
            this.event = event;
            this.key = key;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof EventInfo && event.equals(((EventInfo) o).event) && key.equals(((EventInfo) o).key);
        }

        @Override
        public int hashCode() {
            return event.hashCode() * 31 + key.hashCode();
        }
    }
}
