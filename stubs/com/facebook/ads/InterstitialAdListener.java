package com.facebook.ads;

/* Stand-in for Facebook Audience Network (not served by the Maven registry): it answers "no ad". */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
