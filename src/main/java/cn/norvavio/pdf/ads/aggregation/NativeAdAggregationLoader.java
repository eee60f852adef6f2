/*
 * Pools native ads from several ad networks for one placement into one in-memory queue and hands
 * them out to callers. The base class loads sources in groups. Each source's result comes in
 * through onSourceLoaded or onSourceFailed and is passed on through notifyLoadSuccess or
 * notifyLoadFailure. The base class then calls onAggregationLoadedSuccess or
 * onAggregationLoadedFailure, which move loaded ads into adCache and answer the waiting fetch or
 * preload callback. While a load runs, only the first waiting fetch callback and the first waiting
 * preload callback are kept; later requests fail at once with 60006. The needsRefresh flag
 * postpones draining and clearing the sources until a running load has ended.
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
import cn.norvavio.pdf.ads.bridge.nativead.NativeAd;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdConfig;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdContainer;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdCountListener;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdListener;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdLoadListener;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdQueue;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;
import cn.norvavio.pdf.ads.config.PriorityConfigManager;
import cn.norvavio.pdf.ads.nativead.AdQueue;

import com.google.ads.consent.ConsentStatus;

import java.util.ArrayList;
import java.util.List;

public class NativeAdAggregationLoader extends BaseAggregationLoader<NativeAdQueue> implements NativeAdContainer {
    private IAdSourceLoaderListener adSourceListener;
    private NativeAdListener adLoaderListener;
    private NativeAdLoadListener fetchCallback;
    private NativeAdCountListener preloadCallback;

    /**
     * Ads already taken out of their sources; fetchAd serves from here with poll before it starts
     * any network load.
     */
    private AdQueue adCache;
    private String placementId;
    private AdBridgeProvider provider;
    private NativeAdConfig adConfig;
    /**
     * Set when cancelTimeoutCheck runs during a load; both completion handlers then call
     * allAdsLoaded, which resets it.
     */
    private boolean needsRefresh;


    /**
     * Moves up to getMaxAds() ads from every current source into adCache, whatever the cache
     * already holds, then drops the sources through clearSources.
     */
    private void allAdsLoaded() {
        needsRefresh = false;
        List<NativeAd> ads = collectAds(getSources(), adConfig.getMaxAds());
        if (ads.size() > 0) {
            adCache.addAll(ads);
            AdLog.info(getTag(), placementId + " NativeAdAggregationLoader [updateAggregationNativeAdLoader] getNativeAdList success, ads is " + adCache.toString());
        }
        clearSources();
    }

    /**
     * Tops up the cache from sources that already hold ads, only when the cache is at or below the
     * priority threshold, and asks only for the room left. For example, with maxAds 4 and 1 ad
     * cached, it requests 3.
     */
    private void notifyAggregationLoaded() {
        if (startNextGroup(false)) {
            int size = adConfig.getMaxAds() - adCache.size();
            List<NativeAd> ads = collectAds(getSources(), size);
            if (ads.size() > 0) {
                adCache.addAll(ads);
                AdLog.info(getTag(), placementId + " NativeAdAggregationLoader [loadNativeAdFromAdLoaderCache] success, ads is " + adCache.toString());
            }
        }
    }

    public NativeAdAggregationLoader(String placementId, NativeAdConfig adConfig, AdBridgeProvider provider) {
        this.placementId = placementId;
        this.provider = provider;
        this.adConfig = adConfig;
        adCache = new AdQueue();
    }

    /**
     * Builds one loader per priority entry, in priority-list order. For most networks, the entry
     * name must start with that network's source name, the network must be enabled and its app id
     * must be set. Facebook instead needs personalized GDPR consent. The first matching branch
     * wins, and entries that match no branch are skipped. Returns null rather than an empty list
     * when nothing matched.
     */
    @Override
    protected List<NativeAdQueue> createAdSources() {
        List<NativeAdQueue> list = new ArrayList<>();
        List<AdEntry> adEntries = PriorityConfigManager.getPriorityList(placementId);
        for (AdEntry adPriority : adEntries) {
            String name = adPriority.getName();
            String factory = null;
            AdConfigItem item = provider.getAdProvider();
            if (adConfig.isEnabledFor(AdSource.GOOGLE) && !TextUtils.isEmpty(item.getGoogleAppId()) && name.startsWith(AdSource.GOOGLE.getSourceName())) {
                factory = "cn.norvavio.pdf.ads.google.nativead.GoogleNativeAdFactory";
            } else if (GdprConsent.getConsentStatus(AdSdk.getContext(), AdSource.FACEBOOK) == ConsentStatus.PERSONALIZED && adConfig.isEnabledFor(AdSource.FACEBOOK) && name.startsWith(AdSource.FACEBOOK.getSourceName())) {
                factory = "cn.norvavio.pdf.ads.facebook.nativead.FacebookNativeAdFactory";
            } else if (adConfig.isEnabledFor(AdSource.TT) && !TextUtils.isEmpty(item.getTtAppId()) && name.startsWith(AdSource.TT.getSourceName())) {
                factory = "cn.norvavio.pdf.ads.bytedance.nativead.TTNativeAdFactory";
            } else if (adConfig.isEnabledFor(AdSource.BD) && !TextUtils.isEmpty(item.getBaiduAppId()) && name.startsWith(AdSource.BD.getSourceName())) {
                factory = "cn.norvavio.pdf.ads.baidu.nativead.BaiduNativeAdFactory";
            } else if (adConfig.isEnabledFor(AdSource.GDT) && !TextUtils.isEmpty(item.getGdtAppId()) && name.startsWith(AdSource.GDT.getSourceName())) {
                factory = "cn.norvavio.pdf.ads.gdt.nativead.GdtNativeAdFactory";
            } else if (adConfig.isEnabledFor(AdSource.MoPub) && !TextUtils.isEmpty(item.getGdtAppId()) && name.startsWith(AdSource.MoPub.getSourceName())) {
                factory = "cn.norvavio.pdf.ads.mopub.nativead.MoPubAdFactory";
            }

            if (!TextUtils.isEmpty(factory)) {
                NativeAdQueue loader = AdUtils.newNativeAdLoader(factory, placementId, adPriority, adConfig, provider, this);
                if (loader != null) {
                    // Each loader gets its own personalization flag, looked up from GDPR consent
                    // for that loader's source.
                    loader.setPersonalized(GdprConsent.isPersonalized(AdSdk.getContext(), loader.getSource()));
                    list.add(loader);
                }
            }
        }
        return list.isEmpty() ? null : list;
    }

    @Override
    protected int getGroupSize() {
        // The grouping and timing values the base loader asks for come straight from adConfig.
        return adConfig.getRetryLimit();
    }

    @Override
    protected long getFirstPriorityDelay() {
        return adConfig.getIntervalMillis();
    }

    @Override
    protected long getTimeoutDelay() {
        return adConfig.getTimeoutMillis();
    }

    @Override
    protected String getTag() {
        return "NativeAd";
    }

    @Override
    protected String getPlacementId() {
        return placementId;
    }

    /**
     * Returns three ints: count(true); count(false) minus count(true); and 1 or 0 for
     * isFirstPriorityEnabled().
     */
    public int[] getAdCounts() {
        int all = adCache.count(false);
        int el = adCache.count(true);
        return new int[]{el, all - el, isFirstPriorityEnabled() ? 1 : 0};
    }

    /**
     * When idle, drains all sources into adCache and clears them right away. While a load runs, it
     * only sets needsRefresh, so the drain happens after that load reports success or failure.
     */
    public void cancelTimeoutCheck() {
        if (isLoading()) {
            needsRefresh = true;
        } else {
            allAdsLoaded();
        }
    }

    @Override
    public void onSourceLoaded(AdUnit adSource, int code) {
        if (adSourceListener != null) adSourceListener.onSourceLoaded(adSource, code);
        // This reports a source finishing its load to the base class as a success.
        notifyLoadSuccess((NativeAdQueue) adSource, code);

    }

    @Override
    public void onAdClicked(NativeAd ads) {
        if (adLoaderListener != null) adLoaderListener.onAdClicked(ads);
    }

    /**
     * Fills the cache only up to the room left under getMaxAds(). Each waiting callback is
     * answered once and then cleared: the preload callback gets 60002 if the cache is still empty,
     * otherwise 60000.
     */
    @Override
    protected void onAggregationLoadedSuccess(boolean isFirst, boolean isLimit, List<NativeAdQueue> loaded) {
        List<NativeAd> ads = collectAds(loaded, adConfig.getMaxAds() - adCache.size());
        if (ads.size() > 0) adCache.addAll(ads);
        if (adCache.isEmpty()) {
            AdLog.info(getTag(), placementId + " is preloadAd " + isFirst + " NativeAdAggregationLoader [onAggregationLoadedSuccess] onFailure, code is ERROR_AD_EMPTY");
        } else if (fetchCallback == null) {
            AdLog.info(getTag(), placementId + " is preloadAd " + isFirst + " NativeAdAggregationLoader [onAggregationLoadedSuccess] " + adCache.toString());
        }
        if (preloadCallback != null) {
            if (adCache.isEmpty()) {
                preloadCallback.onPreloadFailed(60002);
            } else {
                preloadCallback.onPreloaded(60000);
            }
            preloadCallback = null;
        }
        if (fetchCallback != null) {
            // The fetch polls only after the preload callback has been answered. With one ad
            // cached, the preload is told 60000, and this fetch then takes that ad and leaves the
            // cache empty.
            NativeAd cachedAd = adCache.poll();
            if (cachedAd == null) {
                fetchCallback.onLoadFailed(60002);
            } else {
                AdLog.info(getTag(), placementId + " is preloadAd " + isFirst + " NativeAdAggregationLoader [onAggregationLoadedSuccess] " + adCache.toString());
                fetchCallback.onLoaded(cachedAd, 60000);
            }
            fetchCallback = null;
        }
        // Runs the drain that cancelTimeoutCheck postponed during the load that has just ended.
        if (needsRefresh) allAdsLoaded();

    }

    @Override
    protected void onAggregationLoadedFailure(boolean isFirst, boolean isLimit, int error) {
        AdLog.error(getTag(), placementId + " NativeAdAggregationLoader [onAggregationLoadedFailure] errCode is " + ErrorCodes.describe(error));
        if (fetchCallback != null) {
            fetchCallback.onLoadFailed(error);
            fetchCallback = null;
        }
        if (preloadCallback != null) {
            preloadCallback.onPreloadFailed(error);
            preloadCallback = null;
        }
        if (needsRefresh) allAdsLoaded();
    }

    @Override
    protected void onAdLoadFinished(NativeAdQueue loadQueue, int timeout) {
        if (adSourceListener != null) {
            adSourceListener.onSourceRequested(loadQueue, timeout);
        }
    }

    @Override
    public void onSourceFailed(AdUnit adSource, int errorCode) {
        if (adSourceListener != null) adSourceListener.onSourceFailed(adSource, errorCode);
        notifyLoadFailure((NativeAdQueue) adSource, errorCode);
    }

    @Override
    public void onAdImpression(NativeAd ads) {
        if (adLoaderListener != null) adLoaderListener.onAdImpression(ads);
    }

    /**
     * Tops up the cache from finished sources, then serves one ad from memory with code 60001 if
     * it can. Otherwise it waits on, or starts, a network load whose result reaches the listener
     * through onAggregationLoadedSuccess or onAggregationLoadedFailure.
     */
    public void fetchAd(String prefix, NativeAdLoadListener listener) {
        AdLog.info(getTag(), prefix + " NativeAdAggregationLoader [fetchAd] start");
        notifyAggregationLoaded();
        NativeAd ads = adCache.poll();
        if (ads != null) {
            AdLog.info(getTag(), prefix + " NativeAdAggregationLoader [fetchAd] success from memory cache, ads is " + adCache.toString());
            listener.onLoaded(ads, 60001);
            // Serving an ad may drop the cache to the threshold, so a background preload with no
            // callback is tried to refill it.
            preloadAdInner(prefix, null, false);
        } else {
            if (isLoading()) {
                // Only one fetch listener can wait on a running load; a second concurrent fetch
                // fails at once with 60006.
                if (fetchCallback == null) {
                    fetchCallback = listener;
                    AdLog.error(getTag(), prefix + " NativeAdAggregationLoader [fetchAd] wait preload ad complete, ignore this quest");
                } else {
                    AdLog.error(getTag(), prefix + " NativeAdAggregationLoader [fetchAd] current is loading, ignore this request");
                    listener.onLoadFailed(60006);
                }
            } else {
                // Not loading and nothing cached, so a new load is started for up to getMaxAds()
                // ads and this listener waits for its result.
                fetchCallback = listener;
                startLoader(null, false, false, true, adConfig.getMaxAds());
            }
        }
    }

    public void setAdSourceListener(IAdSourceLoaderListener listener) {
        // A null argument is ignored, so any listener already set stays in place.
        if (listener != null) {
            adSourceListener = listener;
        }
    }


    /**
     * When the cache is already above the threshold, no load starts, and only a user call
     * (isFromCall) reports 60001. During a running load, a user callback either becomes the single
     * waiting preload callback or fails with 60006. Internal calls pass no callback and report
     * nothing.
     */
    private void preloadAdInner(String prefix, NativeAdCountListener callback, boolean isFromCall) {
        notifyAggregationLoaded();
        if (!startNextGroup(isFromCall)) {
            if (isFromCall && callback != null) callback.onPreloaded(60001);
            return;
        }

        if (isLoading()) {
            AdLog.error(getTag(), prefix + " NativeAdAggregationLoader [preloadAdInner] is loading , ignore this quest");
            if (isFromCall && callback != null) {
                if (preloadCallback == null) {
                    preloadCallback = callback;
                } else {
                    callback.onPreloadFailed(60006);
                }
            }
        } else {
            AdLog.info(getTag(), prefix + " NativeAdAggregationLoader [preloadAdInner] start preload, is from user call " + isFromCall);
            this.preloadCallback = callback;
            startLoader(null, false, true, isFromCall, adConfig.getMaxAds());
        }

    }

    /**
     * Tells whether the cache is small enough to load more: it returns true when size is at most
     * getPriority(). With priority 2, a size of 3 returns false and a size of 2 returns true. A
     * user call raises a negative priority to 0; otherwise a negative priority makes this false
     * for any size of zero or more.
     */
    private boolean startNextGroup(boolean isFromCall) {
        int priority = adConfig.getPriority();
        if (isFromCall && priority < 0) priority = 0;
        if (adCache.size() > priority) {
            return false;
        }
        return true;
    }

    /**
     * Takes ads from the sources in list order until count is used up. For example, with count 3,
     * a first source yielding 2 leaves 1 to request from the next source, and the loop stops once
     * count reaches 0.
     */
    private List<NativeAd> collectAds(List<NativeAdQueue> loaded, int count) {
        List<NativeAd> ads = new ArrayList<>();
        for (NativeAdQueue ad : loaded) {
            List<NativeAd> list = ad.pollAds(count);
            ads.addAll(list);
            count -= list.size();
            if (count <= 0) break;
        }
        return ads;
    }

    public void setAdLoaderListener(NativeAdListener listener) {
        adLoaderListener = listener;
    }

    public interface IAdSourceLoaderListener {
        void onSourceFailed(AdUnit adSource, int errorCode);

        void onSourceRequested(NativeAdQueue loadQueue, int timeout);

        void onSourceLoaded(AdUnit adSource, int code);
    }

}
