package cn.norvavio.pdf.ads.bridge.banner;

/**
 * Gives the ad count after a refresh, or an error code.
 */
public interface BannerAdCallback {
    void onAdRefreshed(final int adCount);

    void onLoadFailed(final int errorCode);
}
