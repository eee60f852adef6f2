package com.facebook.ads;

/* Stand-in for Facebook Audience Network (not served by the Maven registry): it answers "no ad". */
public interface Ad {
    String getPlacementId();

    void loadAd();

    void destroy();

    boolean isAdInvalidated();
}
