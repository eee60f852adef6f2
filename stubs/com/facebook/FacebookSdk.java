package com.facebook;

/**
 * Stand-in for the Facebook Android SDK's FacebookSdk (facebook-core, not served): only the debug
 * switch, kept in memory.
 */
public final class FacebookSdk {

    private static volatile boolean debugEnabled;

    private FacebookSdk() {
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
