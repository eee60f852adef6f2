/*
 * Supplies splash (banner) ad settings and logging hooks to the ad layer. createAdConfig fills a
 * BannerAdConfig from the cloud-controlled JuheAdConfig, and the log delegate forwards events to
 * the splash adlog reporters.
 */
package cn.norvavio.pdf.business.ads;

import android.os.Bundle;

import cn.norvavio.pdf.ads.bridge.AdUnit;
import cn.norvavio.pdf.ads.bridge.loader.AdSourceProvider;
import cn.norvavio.pdf.ads.bridge.banner.BannerAd;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdConfig;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdRequestHandler;
import cn.norvavio.pdf.business.adlog.SplashRequestLog;
import cn.norvavio.pdf.business.adlog.SplashSourceLoadLog;
import cn.norvavio.pdf.business.adlog.SplashViewLog;
import cn.norvavio.pdf.business.config.ConfigManager;
import cn.norvavio.pdf.business.config.JuheAdConfig;

public class SplashAdBridge implements AdSourceProvider {

    private SplashAdLogDelegate logDelegate;

    /**
     * placementId is never read, so every placement gets the same values. With the field defaults
     * these are priority 0, cache timeout 2500 and timeout 3000.
     */
    @Override
    public BannerAdConfig createAdConfig(String placementId) {
        BannerAdConfig adFetcher = BannerAdConfig.create();
        JuheAdConfig juheAdConfig = ConfigManager.getInstance().getJuheAdConfig();
        adFetcher.setPriority(juheAdConfig.getSplashJuheMinCache());
        // The first-priority wait time is stored as the cache timeout, which SplashRequestLog
        // later reports as protect_time_mill.
        adFetcher.setCacheTimeout(juheAdConfig.getJuheFirstPriorityWaitTime());
        adFetcher.setTimeoutMillis(juheAdConfig.getJuheRequestWaitTime());
        return adFetcher;
    }

    /**
     * The delegate is created on the first call, and the same instance is returned on every later
     * call.
     */
    @Override
    public BannerAdRequestHandler getLogDelegate() {
        if (logDelegate == null){
            logDelegate = new SplashAdLogDelegate();
        }
        return logDelegate;
    }

    /**
     * Returns false for every ad unit.
     */
    @Override
    public boolean canShow(AdUnit adUnit) {
        return false;
    }

    private static class SplashAdLogDelegate implements BannerAdRequestHandler {

        @Override
        public void reportSourceLoad(Bundle bundle, AdUnit adUnit, int action) {
            SplashSourceLoadLog.reportSourceLoad(bundle, adUnit, action);
        }

        @Override
        public void reportRequest(String placeid, Bundle bundle, BannerAdConfig adConfig, BannerAd bannerAd, int action) {
            SplashRequestLog.reportSplashRequest(placeid, bundle, adConfig, bannerAd, action);
        }

        @Override
        public void reportView(int action, Bundle bundle, BannerAd ad) {
            SplashViewLog.reportSplashView(action, bundle, ad);
        }
    }
}
