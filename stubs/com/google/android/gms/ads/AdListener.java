package com.google.android.gms.ads;

/* Stand-in for Google Mobile Ads (play-services-ads, not served by the Maven registry): it answers "no ad". */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
