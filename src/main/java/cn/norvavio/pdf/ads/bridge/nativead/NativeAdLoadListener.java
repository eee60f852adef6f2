package cn.norvavio.pdf.ads.bridge.nativead;

/**
 * Gives the ad and a success code (60000 or 60001) on success, or an error code on failure.
 */
public interface NativeAdLoadListener {
    void onLoaded(NativeAd nativeAd, int code);

    void onLoadFailed(int errorCode);
}
