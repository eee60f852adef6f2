/*
 * Serves splash ads for one place id through a SplashAdAggregationLoader, reporting each step to
 * the provider's log delegate when there is one. loadAd and getAd first require a priority list
 * for the place, then call the loader's load or fetch and report the request with its elapsed time
 * and the loader's ad counts. attachAd checks the ad and its view, wraps its events so each is
 * also reported, then puts the view in the container. Request codes used: 60003 for no priority,
 * 60009 for no ad, 60000 and 60001 when an ad is present.
 */
package cn.norvavio.pdf.ads.splash;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.ads.aggregation.SplashAdAggregationLoader;
import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdLog;
import cn.norvavio.pdf.ads.bridge.AdUnit;
import cn.norvavio.pdf.ads.bridge.ErrorCodes;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.banner.BannerAd;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdCallback;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdConfig;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdContainer;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdEvents;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdRequestHandler;
import cn.norvavio.pdf.ads.config.PriorityConfigManager;

import java.util.List;

public class SplashAdLogic implements BannerAdContainer {
    /**
     * May be null; every report below is guarded, so ads still load and show without it.
     */
    private BannerAdRequestHandler callback;
    private BannerAdConfig config;
    private SplashAdAggregationLoader loader;

    public SplashAdLogic(String placeId, AdBridgeProvider abp) {
        config = abp.getAdSourceProvider().createAdConfig(placeId);
        callback = abp.getAdSourceProvider().getLogDelegate();
        // A null config from the provider is replaced by BannerAdConfig.create, so the loader and
        // every report always receive one.
        if (config == null) {
            config = BannerAdConfig.create();
        }
        loader = new SplashAdAggregationLoader(placeId, config, abp);
        // Per-source results are reported with that source's load time; success and failure both
        // go to reportSourceLoad, told apart only by the code.
        loader.setAdSourceListener(new SplashAdAggregationLoader.IAdSourceLoaderListener() {
            @Override
            public void onSplashLoaded(AdUnit adUnit, int duration, int code) {
                if (null != callback ) {
                    Bundle param = new Bundle();
                    param.putInt("load_ad_time", duration);
                    callback.reportSourceLoad(param, adUnit, code);
                }
            }
            @Override
            public void onSplashFailed(AdUnit adUnit, int duration, int errorCode) {
                if (null != callback ) {
                    Bundle param = new Bundle();
                    param.putInt("load_ad_time", duration);
                    callback.reportSourceLoad(param, adUnit, errorCode);
                }
            }
        });

    }

    /**
     * A null or empty priority list means the place cannot be served, and both loadAd and getAd
     * stop early with 60003.
     */
    private boolean hasPriority(String placeId) {
        List<AdEntry> adEntries = PriorityConfigManager.getPriorityList(placeId);
        return null != adEntries && adEntries.size() > 0;
    }

    @Override
    public void loadAd(final String placeId, final BannerAdCallback listener) {
        // param and time are captured by the callback below, so load_ad_time measured there covers
        // the whole asynchronous load.
        final Bundle param = new Bundle();
        final long time = System.currentTimeMillis();
        // The counts are read by index: 0 valid, 1 invalid, 2 first-load flag. is_preload is 1
        // here and 2 in getAd, so reports can tell a load from a fetch.
        int[] ac =  loader.getAdCounts();
        param.putInt("valid_cnt",ac[0]);
        param.putInt("invalid_cnt",ac[1]);
        param.putInt("isFirstLoad",ac[2]);
        param.putInt("is_preload", 1);
        if (!hasPriority(placeId)) {
            AdLog.error("SplashAd", placeId + " SplashAdLogic [preloadAd] not config priority");
            if (listener != null) {
                // No loader request is made in this case; the listener hears 60003 before the
                // report is sent.
                listener.onLoadFailed(60003);
            }
            if (callback != null) {
                param.putInt("load_ad_time", (int) (System.currentTimeMillis() - time));
                callback.reportRequest(placeId, param, config, null, 60003);
            }
            return;
        }

        loader.loadSplashAd(placeId, new BannerAdCallback() {
            @Override
            public void onLoadFailed(int errorCode) {
                if (listener != null) {
                    listener.onLoadFailed(errorCode);
                }
                if (callback != null) {
                    param.putInt("load_ad_time", (int) (System.currentTimeMillis() - time));
                    callback.reportRequest(placeId, param, config, null, errorCode);
                }
            }

            @Override
            public void onLoaded(int code) {
                if (listener != null) {
                    listener.onLoaded(code);
                }
                // The report uses 60000 when the loader holds an ad after refresh, otherwise
                // 60009, even though the listener has already been told of the load.
                if (callback != null) {
                    param.putInt("load_ad_time", (int) (System.currentTimeMillis() - time));
                    BannerAd ad = null;
                    if ((ad = loader.peekCachedAd()) != null) {
                        callback.reportRequest(placeId, param, config, ad, 60000);
                    } else {
                        callback.reportRequest(placeId, param, config, ad, 60009);
                    }
                }
            }
        });
    }


    @Override
    public BannerAd getAd(final String placeId) {
        Bundle param = new Bundle();
        long time = System.currentTimeMillis();
        int[] ac =  loader.getAdCounts();
        param.putInt("valid_cnt",ac[0]);
        param.putInt("invalid_cnt",ac[1]);
        param.putInt("isFirstLoad",ac[2]);
        param.putInt("is_preload", 2);

        if (!hasPriority(placeId)) {
            AdLog.error("SplashAd", placeId + " SplashAdLogic [fetchAd] not config priority");
            if (callback != null) {
                param.putInt("load_ad_time", (int) (System.currentTimeMillis() - time));
                callback.reportRequest(placeId, param, config, null, 60003);
            }
            return null;
        }

        // The fetch result is passed straight back, null included; a null yields report code
        // 60009, an ad yields 60001.
        BannerAd ad = loader.fetchSplashAd(placeId);
        if (callback != null) {
            param.putInt("load_ad_time", (int) (System.currentTimeMillis() - time));
            int errCode = null == ad ? 60009 : 60001;
            callback.reportRequest(placeId, param, config, ad,  errCode);
        }
        return ad;
    }

    @Override
    public void attachAd(BannerAd ad, ViewGroup view, final BannerAdEvents events) {
        if (callback != null) {
            AdLog.error("SplashAd", "SplashAdLogic [showAd] ACT_SHOW");
            // View codes used here: 1 show attempt, 6 failure with error_code in the bundle. The
            // attempt is reported before any check, so a rejected ad produces both 1 and 6.
            callback.reportView(1, null, ad);
        }
        // ad must be non-null; SplashAdManager.attachAd rejects a null ad before calling here.
        if (!ad.isValid()) {
            AdLog.error("SplashAd", "SplashAdLogic [showAd] onFailure, err code is " + "ERROR_AD_INVALID");
            events.onAdFailed(60010);
            if (callback != null) {
                Bundle param = new Bundle();
                param.putInt("error_code", 60010);
                callback.reportView(6, param, ad);
            }
            return;
        }

        View adView = ad.getView();
        // A valid ad with no view fails with 60012, and the container keeps its current children.
        if (adView == null) {
            AdLog.error("SplashAd", "SplashAdLogic [showAd] onFailure, err code is " + "ERROR_RENDER_VIEW");
            events.onAdFailed(60012);
            if (callback != null) {
                Bundle param = new Bundle();
                param.putInt("error_code", 60012);
                callback.reportView(6, param, ad);
            }
            return;
        }

        // 只加一个广告视图
        view.removeAllViews();
        // Wraps the caller's events so each one is also reported: failure 6, impression 2, close 5,
        // click 3.
        ad.setEventListener(new BannerAdEvents() {
            @Override
            public void onAdFailed(int errCode) {
                AdLog.error("SplashAd", "SplashAdLogic [showAd] onFailure, err code is " + ErrorCodes.describe(errCode));
                events.onAdFailed(errCode);
                if (callback != null) {
                    Bundle param = new Bundle();
                    param.putInt("error_code", errCode);
                    callback.reportView(6, param, ad);
                }
            }

            @Override
            public void onAdImpression() {
                AdLog.error("SplashAd", "SplashAdLogic [showAd] onImpression");
                events.onAdImpression();
                if (callback != null) {
                    callback.reportView(2, null, ad);
                }
            }

            @Override
            public void onAdClosed() {
                AdLog.error("SplashAd", "SplashAdLogic [showAd] onTimeOver");
                events.onAdClosed();
                if (callback != null) {
                    callback.reportView(5, null, ad);
                }
            }

            @Override
            public void onAdClicked() {
                AdLog.error("SplashAd", "SplashAdLogic [showAd] onClick");
                events.onAdClicked();
                if (callback != null) {
                    callback.reportView(3, null, ad);
                }
            }
        });
        view.addView(adView);
    }

    @Override
    public void clearAds() {
        // Clearing is delegated entirely to the loader's notifyAggregationLoaded; the config and
        // callback here are kept.
        loader.notifyAggregationLoaded();
    }

}
