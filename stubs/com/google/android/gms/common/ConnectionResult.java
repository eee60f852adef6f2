package com.google.android.gms.common;

/** Stand-in for Play services' ConnectionResult (play-services-basement, not served). */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
