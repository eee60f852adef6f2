package cn.norvavio.pdf.ads.bridge.nativead;

/**
 * Notified when a native ad is clicked or records an impression.
 */
public interface NativeAdListener {
    void onAdClicked(NativeAd nativeAd);

    void onAdImpression(final NativeAd nativeAd);
}
