package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/* Stand-in for Facebook Audience Network (not served by the Maven registry): it answers "no ad". */
final class NoFill {
    private NoFill() {
    }

    /** Reports "no fill" to the listener on the main thread, as the SDK reports load results. */
    static void report(final Ad ad, final AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, AdError.NO_FILL));
        }
    }
}
