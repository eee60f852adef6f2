package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/* Stand-in for Google Mobile Ads (play-services-ads, not served by the Maven registry): it answers "no ad". */
final class NoFill {
    private NoFill() {
    }

    /** Reports "no fill" to the listener on the main thread, as the SDK reports load results. */
    static void report(final AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        }
    }
}
