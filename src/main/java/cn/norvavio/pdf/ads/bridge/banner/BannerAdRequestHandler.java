package cn.norvavio.pdf.ads.bridge.banner;

import android.os.Bundle;

import cn.norvavio.pdf.ads.bridge.AdUnit;

/**
 * Reports a source's load, a request and an ad's view events to the splash stat logs.
 */
public interface BannerAdRequestHandler {

    void reportSourceLoad(final Bundle bundle, final AdUnit adUnit, int action);

    void reportRequest(String placementId, Bundle bundle, BannerAdConfig config, BannerAd ad,
                       int action);

    void reportView(final int action, final Bundle bundle, final BannerAd ad);
}
