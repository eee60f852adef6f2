/*
 * Loads server-to-server splash ads into a banner queue. show starts a request that is created
 * once and reused; on success it filters the beans by the entry's allowed loader names and wraps
 * each non-null bean in an S2SSplashAd. The ads are added all at once, or one by one through
 * SequentialAdLoader when auto refresh is on. Each outcome clears the loading flag and calls
 * asQueue before reporting to the load listener, so the flag is already false when the listener
 * runs.
 */
package cn.norvavio.pdf.ads.s2s.splash;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdLog;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.ErrorCodes;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdConfig;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdListener;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdQueue;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;
import cn.norvavio.pdf.ads.bridge.util.SequentialAdLoader;
import cn.norvavio.pdf.ads.s2s.core.model.AdBean;
import cn.norvavio.pdf.ads.s2s.core.model.AdCallback;
import cn.norvavio.pdf.ads.s2s.core.model.AdRequest;

class S2SSplashAdLoader extends BannerAdQueue {

    private BannerAdListener loadListener;
    /**
     * Volatile so that a write from a request callback is seen by readers on other threads.
     */
    private volatile boolean loading;
    /**
     * Created on the first show and reused by every later call.
     */
    private AdRequest s2sLoader;
    /**
     * The provider's S2S app id, passed as the request's third argument and distinct from
     * getPlacementId(), which is passed first.
     */
    private String placementId;

    public S2SSplashAdLoader(String adUnitId, AdEntry entry,
                             BannerAdConfig adConfig,
                             AdBridgeProvider provider,
                             BannerAdListener loadListener) {
        super(adUnitId, entry, adConfig, provider);
        this.loadListener = loadListener;
        placementId = provider.getAdProvider().getS2sAppId();

        // Called during construction, so the SDK setup happens before any show can issue a
        // request.
        AdUtils.initS2sSdk(isEnabled(), getAppContext());
    }

    @Override
    public AdSource getSource() {
        return AdSource.S2S;
    }

    @Override
    public boolean isLoaded() {
        return loading;
    }

    @Override
    public void show(Activity context, int delay) {
        if (s2sLoader == null) {
            s2sLoader = new AdRequest(getPlacementId(), 1, placementId, isEnabled(), getAdConfig());
        }
        loading = true;
        s2sLoader.load(new AdCallback() {
            @Override
            public void onError(int errorCode) {
                AdLog.error("SplashAd", "S2SLoader [onAdFailure] is " + ErrorCodes.describe(errorCode));
                loading = false;
                loadListener.onSourceFailed(S2SSplashAdLoader.this, errorCode);
            }

            @Override
            public void onSuccess(List<AdBean> adData) {
                List<S2SSplashAd> queue = new ArrayList<>();
                // A null or empty result is reported as code 60002 and adds nothing to the queue.
                if (adData == null || adData.size() <= 0) {
                    loading = false;
                    S2SSplashAdLoader.this.asQueue();
                    loadListener.onSourceFailed(S2SSplashAdLoader.this, 60002);
                } else {
                    // Filtering removes beans from the received list in place, so the size check
                    // below sees only the allowed beans; code 60017 is reported when every bean
                    // was removed.
                    filterByAllowedLoaders(adData);
                    if (adData.size() == 0) {
                        loading = false;
                        S2SSplashAdLoader.this.asQueue();
                        loadListener.onSourceFailed(S2SSplashAdLoader.this, 60017);
                    } else {
                        for (AdBean data : adData) {
                            // Null beans are skipped, so the queue can be shorter than the list.
                            if (data != null) {
                                queue.add(new S2SSplashAd(getAdUnitId(), getConfig(),
                                        getViewConfig().getRefreshInterval(),
                                        getProvider(), data));
                            }
                        }
                        // With auto refresh on, ads are added one at a time as each loads. Success
                        // (60000) is reported through onSourceLoaded on the first load, and 60014
                        // through onSourceFailed once all have loaded.
                        if (getViewConfig().isAutoRefresh()) {
                            new SequentialAdLoader<S2SSplashAd>() {
                                @Override
                                protected void onAdStart(S2SSplashAd ad) {
                                }

                                @Override
                                protected void onAdLoaded(S2SSplashAd ad) {
                                    addAd(ad);
                                }

                                @Override
                                protected void onAllAdsLoaded() {
                                    loading = false;
                                    S2SSplashAdLoader.this.asQueue();
                                    loadListener.onSourceFailed(S2SSplashAdLoader.this, 60014);
                                }

                                @Override
                                protected void onFirstAdLoaded() {
                                    loading = false;
                                    S2SSplashAdLoader.this.asQueue();
                                    loadListener.onSourceLoaded(S2SSplashAdLoader.this, 60000);
                                }

                                @Override
                                protected void onAdFailed(S2SSplashAd ad, int error) {
                                }
                            }.loadAds(getAppContext(), queue, getImageLoader());
                        } else {
                            // All wrapped ads are added before asQueue, and success is reported
                            // once.
                            loading = false;
                            for (S2SSplashAd item : queue) {
                                addAd(item);
                            }
                            S2SSplashAdLoader.this.asQueue();
                            loadListener.onSourceLoaded(S2SSplashAdLoader.this, 60000);
                        }
                    }
                }
            }
        });
    }

    /**
     * Keeps a bean only when the entry name contains its origin's loader name. For example, an
     * entry name that contains SMAATO's loader name but not WPS's keeps SMAATO beans and drops WPS
     * beans.
     */
    private void filterByAllowedLoaders(List<AdBean> adData) {
        // "s2s_all" allows every ad source
        if (getConfig().getName().contains("s2s_all")) {
            return;
        }
        Iterator<AdBean> iterator = adData.iterator();
        while (iterator.hasNext()) {
            AdBean bean = iterator.next();
            if (!getConfig().getName().contains(bean.getAdFrom().getAdLoaderName())) {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                iterator.remove();
            }
        }
    }
}
