package cn.norvavio.pdf.share.stat;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;

import cn.norvavio.pdf.share.BaseApplication;

/**
 * The app's statistics agent: every event is an event id with parameters, plus the session's
 * resume and pause. No statistics server is reachable from this build, so events are written to
 * the Android log (tag StatAgent), where they can be read.
 */
public final class StatAgentWrapper {

    private static final String TAG = "StatAgent";
    private static int activeScreens;

    private StatAgentWrapper() {
    }

    public static synchronized void resume() {
        activeScreens++;
        if (activeScreens == 1) {
            Log.d(TAG, "session resume");
        }
    }

    public static synchronized void pause() {
        if (activeScreens > 0) {
            activeScreens--;
        }
        if (activeScreens == 0) {
            Log.d(TAG, "session pause");
        }
    }

    public static void logEvent(String eventId, String key, String value) {
        Log.d(TAG, eventId + " {" + key + "=" + value + "}");
    }

    public static void logEventValue(String eventId, String key, int value) {
        logEvent(eventId, key, String.valueOf(value));
    }

    public static void logEventResource(String eventId, String key, int resId) {
        logEvent(eventId, key, BaseApplication.getInstance().getString(resId));
    }

    public static void logEventPath(String eventId, String source, String path) {
        Log.d(TAG, eventId + " {source=" + source + ", path=" + path + "}");
    }

    public static void logEventBundle(String eventId, Bundle bundle) {
        Log.d(TAG, eventId + " " + bundle);
    }

    @SafeVarargs
    public static void logEventEntries(String eventId, Map.Entry<String, String>... entries) {
        StringBuilder sb = new StringBuilder(eventId).append(" {");
        for (int i = 0; i < entries.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(entries[i].getKey()).append('=').append(entries[i].getValue());
        }
        Log.d(TAG, sb.append('}').toString());
    }
}
