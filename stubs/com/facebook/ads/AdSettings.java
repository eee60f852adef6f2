package com.facebook.ads;

import android.content.Context;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/* Stand-in for Facebook Audience Network (not served by the Maven registry): it answers "no ad". */
public final class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();
    private static boolean debugger;

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    public static void addTestDevices(Collection<String> deviceIdHashes) {
        testDevices.addAll(deviceIdHashes);
    }

    public static void turnOnSDKDebugger(Context context) {
        debugger = true;
    }
}
