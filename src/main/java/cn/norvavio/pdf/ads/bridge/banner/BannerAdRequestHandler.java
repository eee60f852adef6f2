package cn.norvavio.pdf.ads.bridge.banner;

import android.os.Bundle;

import cn.norvavio.pdf.ads.bridge.AdUnit;

/**
 * Restores banner managers and ads from a saved Bundle, by index.
 */
public interface BannerAdRequestHandler {

    void restoreAdManager(final Bundle savedInstanceState, final AdUnit adManager, int index);

    void restoreAdWithConfig(String hostId, Bundle savedInstanceState, BannerAdConfig config, BannerAd templateAd,
                             int index);

    void restoreAd(final int index, final Bundle savedInstanceState, final BannerAd templateAd);
}
