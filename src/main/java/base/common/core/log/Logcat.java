package base.common.core.log;

import android.util.Log;

/** Tagged log lines. */
public final class Logcat {
    private Logcat() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
