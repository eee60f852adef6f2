package com.google.android.gms.common.api;

/** Stand-in for Play services' ResultCallback (play-services-basement, not served). */
public interface ResultCallback<R> {
    void onResult(R result);
}
