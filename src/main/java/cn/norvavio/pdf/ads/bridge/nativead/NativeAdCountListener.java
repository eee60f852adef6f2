package cn.norvavio.pdf.ads.bridge.nativead;

/**
 * Reports the outcome of a preload: a success code (60000 or 60001) or an error code.
 */
public interface NativeAdCountListener {

    void onPreloadFailed(final int errorCode);

    void onPreloaded(final int code);
}
