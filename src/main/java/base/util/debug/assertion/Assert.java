package base.util.debug.assertion;

import base.common.core.DebugConfig;

/** Debug-build checks: they throw AssertionError only while DebugConfig.DEBUG is on. */
public final class Assert {
    private Assert() {
    }

    public static void isTrue(boolean condition) {
        isTrue("", condition);
    }

    public static void isTrue(String message, boolean condition) {
        if (DebugConfig.DEBUG && !condition) {
            throw new AssertionError(message);
        }
    }

    public static void isFalse(boolean condition) {
        isTrue("", !condition);
    }

    public static void notNull(Object object) {
        isTrue("", object != null);
    }

    public static void notNull(String message, Object object) {
        isTrue(message, object != null);
    }

    public static void assertNotNull(Object object) {
        notNull(object);
    }

    public static void assertTrue(boolean condition) {
        isTrue(condition);
    }

    public static void assertTrue(String message, boolean condition) {
        isTrue(message, condition);
    }

    public static void assertWithMessage(String message, boolean condition) {
        isTrue(message, condition);
    }

    public static void check(boolean condition) {
        isTrue(condition);
    }

    public static void check(String message, boolean condition) {
        isTrue(message, condition);
    }

    public static void checkNotNull(Object object) {
        notNull(object);
    }

    public static void checkState(boolean condition) {
        isTrue(condition);
    }

    public static void fail(String message) {
        isTrue(message, false);
    }
}
