package cn.norvavio.pdf.ads.bridge.nativead;

/**
 * Notified when a native ad is loaded or removed.
 */
public interface NativeAdListener {
    void onAdLoaded(NativeAd nativeAd);

    void onAdRemoved(final NativeAd adRemoved);
}
