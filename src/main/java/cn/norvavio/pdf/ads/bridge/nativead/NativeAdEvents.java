/*
 * Listener that a NativeAd's registerViews receives for click and impression events.
 */
package cn.norvavio.pdf.ads.bridge.nativead;

public interface NativeAdEvents {

    void onAdClicked();

    void onAdImpression();
}
