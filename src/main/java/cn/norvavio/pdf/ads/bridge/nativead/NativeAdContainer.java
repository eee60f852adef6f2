package cn.norvavio.pdf.ads.bridge.nativead;

import cn.norvavio.pdf.ads.bridge.AdUnit;

/**
 * Receives a native ad's clicks and impressions, and each source unit's load result: 60000 or
 * 60001 when it loaded, or an error code.
 */
public interface NativeAdContainer {

    void onAdImpression(final NativeAd nativeAd);

    void onAdClicked(final NativeAd nativeAd);

    void onSourceFailed(final AdUnit source, int errorCode);

    void onSourceLoaded(final AdUnit source, int code);
}
