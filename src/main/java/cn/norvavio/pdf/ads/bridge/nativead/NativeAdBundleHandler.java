package cn.norvavio.pdf.ads.bridge.nativead;

import android.os.Bundle;

import cn.norvavio.pdf.ads.bridge.AdUnit;

/**
 * Reports a source's load, a request and an ad's view events to the native stat logs.
 */
public interface NativeAdBundleHandler {

    void reportSourceLoad(final Bundle bundle, final AdUnit adUnit, int action);

    void reportRequest(String placementId, Bundle bundle, NativeAdConfig config, NativeAd ad, int action);

    void reportView(final int action, final Bundle bundle, final NativeAd ad);
}
