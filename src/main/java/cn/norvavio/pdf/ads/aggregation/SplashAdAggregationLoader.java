/*
 * Pools splash ads, held as BannerAd objects, from TT and server-to-server sources for one
 * placement into a SortedAdQueue. The base class loads sources in groups. Each source's result
 * comes in through onSourceLoaded or onSourceFailed, which also report how long that source took,
 * measured from the time recorded in onAdLoadFinished. When a group completes, ads from the loaded
 * sources move into splashCache and the single waiting BannerAdCallback is answered. fetchSplashAd
 * returns an ad right away and then starts a background preload, while loadSplashAd only preloads
 * and reports through its callback.
 */
package cn.norvavio.pdf.ads.aggregation;

import android.text.TextUtils;

import cn.norvavio.pdf.ads.AdSdk;
import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdLog;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.AdUnit;
import cn.norvavio.pdf.ads.bridge.ErrorCodes;
import cn.norvavio.pdf.ads.bridge.gdpr.GdprConsent;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.loader.AdConfigItem;
import cn.norvavio.pdf.ads.bridge.banner.BannerAd;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdCallback;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdConfig;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdListener;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdQueue;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;
import cn.norvavio.pdf.ads.config.PriorityConfigManager;
import cn.norvavio.pdf.ads.splash.SortedAdQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class SplashAdAggregationLoader extends BaseAggregationLoader<BannerAdQueue> implements BannerAdListener {
    private IAdSourceLoaderListener adSourceListener;
    private BannerAdCallback splashCallback;
    private SortedAdQueue splashCache;
    /**
     * Start time of each source's request, keyed weakly by queue. A queue with no entry reports a
     * duration of 0.
     */
    private WeakHashMap<BannerAdQueue, Long> loadStartTimes = new WeakHashMap<>();
    private String placementId;
    private AdBridgeProvider provider;
    private BannerAdConfig splashConfig;
    private boolean needsRefresh;

    /**
     * Drains every source into splashCache but keeps the sources and leaves needsRefresh
     * untouched; it runs before each fetch or load.
     */
    private void allAdsLoaded() {
        List<BannerAd> ads = collectSplashAds(getSources());
        if (ads.size() > 0) {
            splashCache.addAll(ads);
            AdLog.info(getTag(), placementId + " SplashAdAggregationLoader [loadSplashAdFromAdLoaderCache] success, ads is " + splashCache.toString());
        }
    }

    /**
     * Same drain as allAdsLoaded, but it also clears needsRefresh and drops the sources.
     */
    private void resetState() {
        needsRefresh = false;
        List<BannerAd> ads = collectSplashAds(getSources());
        if (ads.size() > 0) {
            splashCache.addAll(ads);
            AdLog.info(getTag(), placementId + " SplashAdAggregationLoader [updateAggregationSplashAdLoaderInner] getSplashAdList success, ads is " + splashCache.toString());
        }
        clearSources();
    }

    public SplashAdAggregationLoader(String placementId, BannerAdConfig splashConfig, AdBridgeProvider provider) {
        this.placementId = placementId;
        this.provider = provider;
        this.splashConfig = splashConfig;
        splashCache = new SortedAdQueue();
    }

    /**
     * For each priority entry, TT is chosen first when it is enabled, its app id is set and the
     * name matches. Otherwise any name AdUtils knows goes to the server-to-server factory, as long
     * as the s2s app id is set. The result may be an empty list, never null.
     */
    @Override
    protected List<BannerAdQueue> createAdSources() {
        List<BannerAdQueue> list = new ArrayList<>();
        List<AdEntry> adEntries = PriorityConfigManager.getPriorityList(placementId);
        for (AdEntry adPriority : adEntries) {
            String name = adPriority.getName();
            String factory = null;
            AdConfigItem item = provider.getAdProvider();
            if (splashConfig.isEnabledFor(AdSource.TT) && !TextUtils.isEmpty(item.getTtAppId()) && name.startsWith(AdSource.TT.getSourceName())) {
                factory = "cn.norvavio.pdf.ads.bytedance.splash.TTSplashAdFactory";
            } else if (!TextUtils.isEmpty(item.getS2sAppId()) && AdUtils.isKnownAdSource(name)) {
                factory = "cn.norvavio.pdf.ads.s2s.splash.S2SSplashAdFactory";
            }
            if (!TextUtils.isEmpty(factory)) {
                BannerAdQueue loader = AdUtils.newSplashAdLoader(factory, placementId, adPriority, splashConfig, provider, this);
                if (loader != null) {
                    // Whether each loader is enabled follows GDPR personalization for that
                    // loader's source.
                    loader.setEnabled(GdprConsent.isPersonalized(AdSdk.getContext(), loader.getSource()));
                    list.add(loader);
                }
            }
        }
        return list;
    }

    @Override
    protected int getGroupSize() {
        return splashConfig.getRetryLimit();
    }

    @Override
    protected long getFirstPriorityDelay() {
        // The first-priority delay comes from the cache timeout, not from a separate interval
        // setting.
        return splashConfig.getCacheTimeout();
    }

    @Override
    protected long getTimeoutDelay() {
        return splashConfig.getTimeoutMillis();
    }

    @Override
    protected String getTag() {
        return "SplashAd";
    }

    @Override
    protected String getPlacementId() {
        return placementId;
    }

    /**
     * Same layout as the native counts: sizeChecked(true), sizeChecked(false) minus it, and the
     * first-priority flag.
     */
    public int[] getAdCounts() {
        int all = splashCache.sizeChecked(false);
        int el = splashCache.sizeChecked(true);
        return new int[]{el, all - el, isFirstPriorityEnabled() ? 1 : 0};
    }

    public BannerAd peekCachedAd() {
        return splashCache.peek();
    }

    /**
     * When idle, drains and clears the sources right away; during a load it only sets
     * needsRefresh, and the completion handlers then call resetState.
     */
    public void notifyAggregationLoaded() {
        if (isLoading()) {
            needsRefresh = true;
        } else {
            resetState();
        }
    }

    @Override
    public void onSourceLoaded(BannerAdQueue source, int code) {
        // The base class is notified before the listener. Duration is the elapsed milliseconds
        // since onAdLoadFinished, cast to int.
        notifyLoadSuccess(source, code);
        if (adSourceListener != null) {
            int duration = 0;
            if (loadStartTimes.containsKey(source)) {
                duration = (int) (System.currentTimeMillis() - loadStartTimes.get(source));
            }
            adSourceListener.onSplashLoaded(source, duration, code);
        }
    }

    @Override
    protected void onAdLoadFinished(BannerAdQueue loadQueue, int timeout) {
        loadStartTimes.put(loadQueue, System.currentTimeMillis());
    }

    @Override
    protected void onAggregationLoadedSuccess(boolean isFirst, boolean isLimit, List<BannerAdQueue> loaded) {
        List<BannerAd> ads = collectSplashAds(loaded);
        if (ads.size() > 0) {
            splashCache.addAll(ads);
        }
        if (splashCallback != null) {
            if (splashCache.isEmpty()) {
                splashCallback.onLoadFailed(60002);
            } else {
                splashCallback.onLoaded(60000);
            }
            splashCallback = null;
        }
        // Runs a reset that was postponed during this load, before the final cache state is
        // logged.
        if (needsRefresh) resetState();
        AdLog.info(getTag(), placementId + " is preloadAd " + isFirst + " SplashAdAggregationLoader [onAggregationLoadedSuccess] " + splashCache.toString());
    }

    @Override
    protected void onAggregationLoadedFailure(boolean isFirst, boolean isLimit, int error) {
        AdLog.error(getTag(), placementId + " SplashAdAggregationLoader [onAggregationLoadedFailure] errCode is " + ErrorCodes.describe(error));
        if (splashCallback != null) {
            splashCallback.onLoadFailed(error);
            splashCallback = null;
        }
        if (needsRefresh) resetState();
    }

    @Override
    public void onSourceFailed(BannerAdQueue source, int errorCode) {
        notifyLoadFailure(source, errorCode);
        if (adSourceListener != null) {
            int duration = 0;
            if (loadStartTimes.containsKey(source)) {
                duration = (int) (System.currentTimeMillis() - (long) loadStartTimes.get(source));
            }
            adSourceListener.onSplashFailed(source, duration, errorCode);
        }
    }

    public void setAdSourceListener(IAdSourceLoaderListener listener) {
        adSourceListener = listener;
    }

    /**
     * May return null when nothing is cached. The preload runs after the poll, so the ad just
     * taken can be replaced if the cache has dropped to the threshold.
     */
    public BannerAd fetchSplashAd(String prefix) {
        allAdsLoaded();
        BannerAd ads = splashCache.poll();
        if (ads != null) {
            AdLog.info(getTag(), prefix + " SplashAdAggregationLoader [fetchAd] success from memory cache, ads is " + splashCache.toString());
        } else {
            AdLog.error(getTag(), prefix + " SplashAdAggregationLoader [fetchAd] failure");
        }
        preloadSplashInner(prefix, null, false);

        return ads;
    }

    public void loadSplashAd(String prefix, BannerAdCallback callback) {
        allAdsLoaded();
        preloadSplashInner(prefix, callback, true);
    }

    /**
     * If the cache is above the threshold, a user callback gets 60001 at once. During a load, a
     * user callback either becomes the single waiting callback or fails with 60006. Otherwise a
     * load starts, passing 1 where the native loader passes getMaxAds().
     */
    private void preloadSplashInner(String prefix, BannerAdCallback callback, boolean isFromCall) {
        if (!startNextGroup(isFromCall)) {
            if (isFromCall && callback != null) callback.onLoaded(60001);
            return;
        }
        if (isLoading()) {
            AdLog.error(getTag(), prefix + " SplashAdAggregationLoader [preloadAdInner] is loading , ignore this quest");
            if (isFromCall && callback != null) {
                if (splashCallback == null) {
                    splashCallback = callback;
                } else {
                    callback.onLoadFailed(60006);
                }
            }
        } else {
            AdLog.info(getTag(), prefix + " SplashAdAggregationLoader [preloadAdInner] start preload, is from user call " + isFromCall);
            this.splashCallback = callback;
            startLoader(null, false, true, isFromCall, 1);
        }
    }

    /**
     * Gathers all ads from every queue in list order; queues that return null or an empty list are
     * skipped.
     */
    private List<BannerAd> collectSplashAds(List<BannerAdQueue> loaded) {
        List<BannerAd> ads = new ArrayList<>();
        for (BannerAdQueue queue : loaded) {
            List<BannerAd> list = queue.pollAds();
            if (list != null && !list.isEmpty())
                ads.addAll(list);
        }
        return ads;
    }

    /**
     * Returns true when splashCache.size() is at most getPriority(). With priority 0, an empty
     * cache loads and one cached ad stops loading. A user call raises a negative priority to 0.
     */
    private boolean startNextGroup(boolean isFromCall) {
        int priority = splashConfig.getPriority();
        if (isFromCall && priority < 0) priority = 0;
        if (splashCache.size() > priority) {
            return false;
        }
        return true;
    }

    /**
     * Durations are milliseconds since the source's request started, or 0 when no start time was
     * recorded.
     */
    public interface IAdSourceLoaderListener {
        void onSplashLoaded(AdUnit source, int duration, int code);

        void onSplashFailed(AdUnit source, int duration, int errorCode);
    }
}
