/*
 * Banner manager contract with the same four methods as BannerAdContainer, plus the AdCallback
 * methods typed to AdBridgeProvider. loadAd reports its result through a BannerAdCallback, and
 * attachAd takes an ad, a ViewGroup and a BannerAdEvents listener.
 */
package cn.norvavio.pdf.ads.bridge.banner;

import android.view.ViewGroup;

import cn.norvavio.pdf.ads.bridge.AdCallback;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;

public interface BannerAdManager extends AdCallback<AdBridgeProvider> {

    BannerAd getAd(final String hostId);

    void clearAds();

    void attachAd(final BannerAd ad, final ViewGroup adContainer, BannerAdEvents bannerAdEvents);

    void loadAd(final String hostId, final BannerAdCallback bannerAdCallback);

}
