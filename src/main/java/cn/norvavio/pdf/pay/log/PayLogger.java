/*
 * Wraps android.util.Log under one tag with a global threshold: errors print when logLevel is at
 * least 1, verbose lines when it is at least 3.
 */
package cn.norvavio.pdf.pay.log;

import android.util.Log;

/**
 * 用于支付模块的打印到控制台功能
 */
public class PayLogger {
    public static int ERROR_LEVEL = 1;
    public static int VERBOSE_LEVEL = 3;
    public static int DEFAULT_LEVEL = 4;
    public static String TAG = "PayModule";
    /**
     * Default 4 prints both; 1 or 2 keeps only errors, and 0 silences both.
     */
    public static int logLevel = DEFAULT_LEVEL;

    public static void setLogLevel(int newLogLevel) {
        logLevel = newLogLevel;
    }

    public static void logVerbose(String str) {
        if (logLevel >= VERBOSE_LEVEL) {
            Log.v(TAG, str);
        }
    }

    public static void logError(String str) {
        if (logLevel >= ERROR_LEVEL) {
            Log.e(TAG, str);
        }
    }
}
