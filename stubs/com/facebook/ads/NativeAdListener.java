package com.facebook.ads;

/* Stand-in for Facebook Audience Network (not served by the Maven registry): it answers "no ad". */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
