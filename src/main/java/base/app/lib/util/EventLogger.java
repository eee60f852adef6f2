package base.app.lib.util;

import android.util.Log;

/** Logs analytics events. */
public final class EventLogger {
    private EventLogger() {
    }

    public static void log(String event, Object value) {
        Log.i("EventLogger", event + ": " + value);
    }
}
