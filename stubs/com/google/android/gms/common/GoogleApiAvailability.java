package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Play services' GoogleApiAvailability (play-services-base, not served): Google
 * Play services are not present here. Only a test's own call to {@link #setPlayServicesPresent}
 * changes that.
 */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    private static volatile boolean present;

    /** Test hook: a device with (true) or without (false) Play services. */
    public static void setPlayServicesPresent(boolean isPresent) {
        present = isPresent;
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return present ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }
}
