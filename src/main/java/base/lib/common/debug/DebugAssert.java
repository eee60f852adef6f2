package base.lib.common.debug;

import base.util.debug.assertion.Assert;

/** Debug-build check, as Assert. */
public final class DebugAssert {
    private DebugAssert() {
    }

    public static void assertTrue(boolean condition) {
        Assert.assertTrue(condition);
    }
}
