/*
 * Click and impression callbacks passed to a provider's bindViewHolder.
 */
package cn.norvavio.pdf.ads.bridge.nativead;

public interface NativeAdLifecycle {
    void onAdClicked();

    void onAdImpression();
}
