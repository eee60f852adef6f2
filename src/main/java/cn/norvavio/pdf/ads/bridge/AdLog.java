/*
 * Wraps android.util.Log behind one static switch shared by the whole process. While the switch is
 * false, which is the default, info and both error methods write nothing.
 */
package cn.norvavio.pdf.ads.bridge;

import android.util.Log;

public class AdLog {

    private static boolean enabled = false;

    public static void info(String tag, String msg) {
        if (isEnabled()) {
            Log.i(tag, msg);
        }

    }

    public static void setEnabled(boolean enabled) {
        AdLog.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void error(String tag, String msg) {
        if (isEnabled()) {
            Log.e(tag, msg);
        }
    }

    /**
     * Logs under the fixed tag "error", with the throwable's message and stack trace.
     */
    public static void error(Throwable e) {
        if (isEnabled()) {
            Log.e("error", e.getMessage(), e);
        }
    }
}
