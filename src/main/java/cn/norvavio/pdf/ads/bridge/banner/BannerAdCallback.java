package cn.norvavio.pdf.ads.bridge.banner;

/**
 * Gives a success code (60000 or 60001) after a load, or an error code.
 */
public interface BannerAdCallback {
    void onLoaded(final int code);

    void onLoadFailed(final int errorCode);
}
