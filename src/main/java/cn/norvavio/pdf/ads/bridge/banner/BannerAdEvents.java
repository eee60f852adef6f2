/*
 * Listener for a banner's click, failure with an error code, impression and close.
 */
package cn.norvavio.pdf.ads.bridge.banner;

public interface BannerAdEvents {
    void onAdClicked();

    void onAdFailed(int errorCode);

    void onAdImpression();


    void onAdClosed();
}
