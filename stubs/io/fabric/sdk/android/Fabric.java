package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric (legacy Fabric 2.x, not served): it only records that it was started; no
 * report leaves the device.
 */
public final class Fabric {

    private static volatile boolean initialized;

    private Fabric() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void with(Context context, Kit... kits) {
        initialized = true;
    }
}
