/*
 * Thin wrappers that prefix each message with "[ImageLoader] " and forward it to AppLog. warn is
 * sent at error level, and debug output is dropped unless DEBUG_ENABLED is set to true at compile
 * time.
 */
package cn.norvavio.pdf.share.image.decode;

import app.util.AppLog;

public class ImageLoaderLog {
    public static final boolean DEBUG_ENABLED = false;

    public static void info(String tag, String info) {
        AppLog.debug(tag, "[ImageLoader] " + info);
    }

    public static void warn(String tag, String warn) {
        AppLog.error(tag, "[ImageLoader] " + warn);
    }

    public static void debug(String tag, String debug) {
        if (DEBUG_ENABLED) {
            AppLog.info(tag, "[ImageLoader] " + debug);
        }
    }

    public static void error(String tag, String error, Throwable e) {
        AppLog.error(tag, "[ImageLoader] " + error, e);
    }

}
