/*
 * Single entry point for splash ads, built lazily through Singleton and given its provider by
 * setConfig. Each call checks its arguments first: missing listener or container throws, while an
 * empty place id (60004), no network (60007) or a null ad (60010) is reported as a failure. Valid
 * calls go to a SplashAdLogic cached per place id. setConfig has to come before the first call for
 * a place, because that place's logic is built from the config of that moment and then reused.
 */
package cn.norvavio.pdf.ads.splash;

import android.text.TextUtils;
import android.view.ViewGroup;

import cn.norvavio.pdf.ads.AdSdk;
import cn.norvavio.pdf.ads.bridge.AdLog;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.banner.BannerAd;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdCallback;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdContainer;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdEvents;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdManager;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;
import cn.norvavio.pdf.ads.lazy.Singleton;

import java.util.HashMap;
import java.util.Map;

/**
 * 开屏广告管理类
 */
public class SplashAdManager implements BannerAdManager {
    // 单例模式
    private static Singleton<SplashAdManager> factory = new Singleton<SplashAdManager>() {
        @Override
        protected SplashAdManager create() {
            return new SplashAdManager();
        }
    };

    public static BannerAdManager getInstance() {
        return factory.getInstance();
    }

    /**
     * Releasing drops the singleton, so the next getInstance() builds a new manager with no config
     * and no cached logic objects.
     */
    @Override
    public void releaseInstance() {
        factory.release();
    }

    private AdBridgeProvider config;
    /**
     * One container per place id, created on first use under getLogic's lock and never replaced.
     */
    private HashMap<String, BannerAdContainer> logics = new HashMap<>();

    private SplashAdManager() {}

    private synchronized BannerAdContainer getLogic(String placeId) {
        BannerAdContainer sa = logics.get(placeId);
        if (sa == null) {
            // Built from the config as it is now; a later setConfig does not reach logic already
            // cached.
            sa = new SplashAdLogic(placeId, config);
            logics.put(placeId, sa);
        }

        return sa;
    }

    @Override
    public void loadAd(String placeId, BannerAdCallback listener) {
        // A null listener throws rather than returning, since failures can only be reported
        // through it.
        if (listener == null) {
            throw new RuntimeException("SplashAdManager [OnSplashAdPreloadListener] is null");
        }

        if (TextUtils.isEmpty(placeId)) {
            AdLog.error("SplashAd", "SplashAdManager [preloadAd] placeId is empty");
            listener.onLoadFailed(60004);
            return;
        }

        // The network check comes before getLogic, so a call made offline creates no logic for the
        // place.
        if (!AdUtils.isNetworkAvailable(AdSdk.getContext2())) {
            AdLog.error("SplashAd", placeId + " SplashAdManager [preloadAd] isNetworkConnected is false");
            listener.onLoadFailed(60007);
            return;
        }

        getLogic(placeId).loadAd(placeId, listener);
    }

    @Override
    public BannerAd getAd(String placeId) {
        if (TextUtils.isEmpty(placeId)) {
            AdLog.error("SplashAd", "SplashAdManager [fetchAd] placeId is empty");

            // getAd has no listener, so an empty place id just yields null with a log line.
            return null;
        }

        return getLogic(placeId).getAd(placeId);
    }

    @Override
    public void attachAd(BannerAd adUnit, ViewGroup view, BannerAdEvents listener) {
        if (view == null) {
            throw new RuntimeException("SplashAdManager [showAd] placeHolder is null");
        }

        if (listener == null) {
            throw new RuntimeException("SplashAdManager [showAd] OnSplashAdInteractionListener is null");
        }

        if (adUnit == null) {
            AdLog.error("SplashAd", "SplashAdManager [showAd] splashAd is null");
            listener.onAdFailed(60010);
            return;
        }

        // The logic is looked up by the ad's own unit id, so the container for that id shows it,
        // created first if absent.
        getLogic(adUnit.getAdUnitId()).attachAd(adUnit, view, listener);
    }

    @Override
    public void clearAds() {
        // Calls clearAds on every cached logic; the map entries themselves stay in place.
        for (Map.Entry<String, BannerAdContainer> item : logics.entrySet()) {
            BannerAdContainer ba = item.getValue();
            ba.clearAds();
        }
    }

    @Override
    public void setConfig(AdBridgeProvider config) {
        // Only stored; it takes effect for logic objects created after this call.
        this.config = config;
    }
}
