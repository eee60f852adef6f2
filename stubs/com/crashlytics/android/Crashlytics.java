package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics (Fabric, not served): crash-report breadcrumbs go to the Android log
 * only.
 */
public class Crashlytics extends Kit {

    public static void log(String message) {
        Log.i("Crashlytics", String.valueOf(message));
    }
}
