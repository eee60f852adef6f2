package cn.norvavio.pdf.ads.bridge.banner;

/**
 * A source reports 60000 when it loaded, or an error code when it failed.
 */
public interface BannerAdListener {

    void onSourceLoaded(BannerAdQueue queue, int code);

    void onSourceFailed(BannerAdQueue queue, int errorCode);
}
