/*
 * Contract for getting, loading, attaching and clearing banner ads by host id, with the same four
 * methods as BannerAdManager.
 */
package cn.norvavio.pdf.ads.bridge.banner;

import android.view.ViewGroup;

public interface BannerAdContainer {

    BannerAd getAd(final String hostId);

    void clearAds();

    void attachAd(final BannerAd ad, final ViewGroup adContainer, BannerAdEvents bannerAdEvents);

    void loadAd(final String hostId, final BannerAdCallback bannerAdCallback);
}
