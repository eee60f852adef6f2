package cn.norvavio.pdf.ads.bridge.banner;

/**
 * Lifecycle and click events for one attached banner.
 */
public interface BannerAdEvents {
    void onAdShown();

    void onAdFailed(int errorCode);

    void onAdClicked();


    void onAdClosed();
}
