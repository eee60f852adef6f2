package cn.norvavio.pdf.ads.bridge.nativead;

/**
 * Gives the ad and a count on success, or an error code on failure.
 */
public interface NativeAdLoadListener {
    void onLoaded(NativeAd nativeAd, int count);

    void onLoadFailed(int errorCode);
}
