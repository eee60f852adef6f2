/*
 * Contract that both splash views implement, so S2SSplashAd can bind either one to an ad with a
 * close delay and attach its event listener.
 */
package cn.norvavio.pdf.ads.s2s.splash;

import cn.norvavio.pdf.ads.bridge.banner.BannerAd;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdEvents;

interface SplashAdRenderer {
    void bindAd(BannerAd ad, int delay);

    void setListener(BannerAdEvents listener);
}
