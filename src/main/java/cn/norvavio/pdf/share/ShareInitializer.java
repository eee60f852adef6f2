package cn.norvavio.pdf.share;

import cn.norvavio.pdf.share.util.DisplayUtils;

/**
 * One-time setup for share helpers that reach hidden framework members by reflection: the
 * hidden-API warning is turned off first, once per process.
 */
public final class ShareInitializer {

    private static boolean initialized;

    private ShareInitializer() {
    }

    public static synchronized void init() {
        if (!initialized) {
            initialized = true;
            DisplayUtils.disableHiddenApiWarning();
        }
    }
}
