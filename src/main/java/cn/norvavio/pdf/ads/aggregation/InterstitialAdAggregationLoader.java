/*
 * Builds the interstitial ad sources for one placement and receives their load results, plugging
 * both into the grouped loading of BaseAggregationLoader. createAdSources turns each configured
 * priority entry into a network-specific source, using a factory class chosen by the entry's name
 * prefix, so the list keeps priority order. Per-source callbacks first notify an optional listener
 * and then feed notifyLoadSuccess or notifyLoadFailure. Group size and both delays come from
 * aggregationConfig. Overall failures go to a one-shot result handler, and when needsDispatch is
 * set, dispatchAndClearSources runs once and can clear the source list so the next start rebuilds
 * it.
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
import cn.norvavio.pdf.ads.bridge.interstitial.AdLoadResultHandler;
import cn.norvavio.pdf.ads.bridge.interstitial.AdPlacement;
import cn.norvavio.pdf.ads.bridge.interstitial.AggregationConfig;
import cn.norvavio.pdf.ads.bridge.interstitial.InterstitialAdSource;
import cn.norvavio.pdf.ads.bridge.interstitial.InterstitialAggregationCallback;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.loader.AdConfigItem;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;
import cn.norvavio.pdf.ads.config.PriorityConfigManager;
import cn.norvavio.pdf.ads.config2.AdConfigList;

import com.google.ads.consent.ConsentStatus;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdAggregationLoader extends BaseAggregationLoader<InterstitialAdSource> implements InterstitialAggregationCallback {
    private AdBridgeProvider adConfig;
    private AggregationConfig aggregationConfig;
    /**
     * Optional; every call to it is guarded by a null check.
     */
    private IAdSourceLoaderListener sourceListener;
    private String placementId;
    private boolean needsDispatch, checkCache;
    private AdLoadResultHandler loadResultHandler;
    private AdConfigList eventHandler;

    @Override
    protected List<InterstitialAdSource> createAdSources() {
        List<InterstitialAdSource> adSources = new ArrayList<>();
        List<AdEntry> sources = PriorityConfigManager.getPriorityList(placementId);
        // Entries are matched against the networks in a fixed order. An entry that matches none,
        // or whose factory returns null, adds nothing, so the list can be shorter than the
        // priority list, and the base class's index lookups refer to this list.
        for (AdEntry source : sources) {
            InterstitialAdSource adSource = null;
            String className = null;
            String networkName = source.getName();
            AdConfigItem adCfg = adConfig.getAdProvider();
            // Google, TT, BD and GDT also need a non-empty app id from the provider config;
            // Facebook needs personalized consent instead, and MoPub only needs to be enabled.
            if (aggregationConfig.isSourceEnabled(AdSource.GOOGLE) && !TextUtils.isEmpty(adCfg.getGoogleAppId()) && networkName.startsWith(AdSource.GOOGLE.getSourceName())) {
                className = "cn.norvavio.pdf.ads.google.interstitial.GoogleInterstitialAdFactory";
            } else if (GdprConsent.getConsentStatus(AdSdk.getAppContext(), AdSource.FACEBOOK) == ConsentStatus.PERSONALIZED && aggregationConfig.isSourceEnabled(AdSource.FACEBOOK) && networkName.startsWith(AdSource.FACEBOOK.getSourceName())) {
                className = "cn.norvavio.pdf.ads.facebook.interstitial.FacebookInterstitialAdFactory";
            } else if (aggregationConfig.isSourceEnabled(AdSource.TT) && !TextUtils.isEmpty(adCfg.getTtAppId()) && networkName.startsWith(AdSource.TT.getSourceName())) {
                className = "cn.norvavio.pdf.ads.bytedance.interstitial.TTInterstitialAdFactory";
            } else if (aggregationConfig.isSourceEnabled(AdSource.BD) && !TextUtils.isEmpty(adCfg.getBaiduAppId()) && networkName.startsWith(AdSource.BD.getSourceName())) {
                className = "cn.norvavio.pdf.ads.baidu.interstitial.BaiduInterstitialAdFactory";
            } else if (aggregationConfig.isSourceEnabled(AdSource.GDT) && !TextUtils.isEmpty(adCfg.getGdtAppId()) && networkName.startsWith(AdSource.GDT.getSourceName())) {
                className = "cn.norvavio.pdf.ads.gdt.interstitial.GdtInterstitialAdFactory";
            } else if (aggregationConfig.isSourceEnabled(AdSource.MoPub) && networkName.startsWith(AdSource.MoPub.getSourceName())) {
                className = "cn.norvavio.pdf.ads.mopub.interstitial.MoPubInterstitialAdFactory";
            }
            if (!TextUtils.isEmpty(className)) {
                // This loader is passed as the callback, so the source reports back through
                // onAdSourceLoaded and onAdSourceLoadFailed.
                adSource = AdUtils.newInterstitialAdLoader(className, placementId, source, aggregationConfig, adConfig, this);
                if (adSource != null) {
                    // The personalization flag comes from the consent state for the source's own
                    // network.
                    adSource.setPersonalized(GdprConsent.isPersonalized(AdSdk.getAppContext(), adSource.getSource()));
                    adSources.add(adSource);
                }
            }
        }
        return adSources;
    }

    @Override
    protected void onAggregationLoadedSuccess(boolean cacheOnly, boolean preload, List<InterstitialAdSource> loadedAds) {
        // The base class passes its whole source list here, so placements are gathered from every
        // source and not only from those that succeeded.
        List<AdPlacement> adsList = toConsentList(loadedAds);
        if (adsList.size() > 0) {
            eventHandler.setConfigs(adsList);
            throw null;
        }

        if (loadResultHandler != null) {
            eventHandler.isEnabled();
            throw null;
        }

        if (needsDispatch) dispatchAndClearSources();

        AdLog.info(getTag(), placementId + " is preloadAd " + cacheOnly + " InterstitialAdAggregationLoader [onAggregationLoadedSuccess] " + eventHandler.toString());
        throw null;
    }


    /**
     * Flattens each source's placements in list order, skipping sources whose list is null or
     * empty.
     */
    private List<AdPlacement> toConsentList(List<InterstitialAdSource> loadedAds) {
        List<AdPlacement> adsList = new ArrayList<>();
        for (InterstitialAdSource source : loadedAds) {
            List<AdPlacement> temp = source.getPlacements();
            if (temp != null && !temp.isEmpty()) adsList.addAll(temp);
        }
        return adsList;
    }

    private void dispatchAndClearSources() {
        // Cleared before anything else, so a second result in the same round does not dispatch
        // again.
        needsDispatch = false;
        List<AdPlacement> adsList = toConsentList(getSources());
        if (adsList.size() > 0) {
            eventHandler.setConfigs(adsList);
            throw null;
        }
        // clearSources does nothing while a load is running; otherwise the next startLoader calls
        // createAdSources again.
        clearSources();
    }

    @Override
    protected void onAggregationLoadedFailure(boolean cacheOnly, boolean preload, int errorCode) {
        AdLog.error(getTag(), placementId + " InterstitialAdAggregationLoader [onAggregationLoadedFailure] errCode is " + ErrorCodes.describe(errorCode));
        if (loadResultHandler != null) {
            // Only the first failure reaches the handler; setting it to null keeps later rounds
            // from reaching it.
            loadResultHandler.onLoadFailed(errorCode);
            loadResultHandler = null;
        }

        if (needsDispatch) dispatchAndClearSources();
    }

    /**
     * Parallel count sets how many sources the base class starts at once.
     */
    @Override
    protected int getGroupSize() {
        return aggregationConfig.getParallelCount();
    }

    /**
     * Delay before the base class stops waiting for the first-priority source.
     */
    @Override
    protected long getFirstPriorityDelay() {
        return aggregationConfig.getFirstPriorityTimeout();
    }

    /**
     * Delay before the base class checks the round for a timeout.
     */
    @Override
    protected long getTimeoutDelay() {
        return aggregationConfig.getRequestTimeout();
    }

    @Override
    protected String getTag() {
        return "InterstitialAd";
    }

    @Override
    protected String getPlacementId() {
        return placementId;
    }

    @Override
    public void onAdSourceLoadFailed(InterstitialAdSource source, int errorCode) {
        // The listener hears each result before the base class updates its lists, including
        // results the base class ignores because no load is running.
        if (sourceListener != null) sourceListener.onAdFailed(source, errorCode);
        notifyLoadFailure(source, errorCode);
        if (checkCache) {
            source.refreshState();
            if (!source.isExpired()) {
                eventHandler.setConfigs(source.getPlacements());
                throw null;
            }
        }
    }

    @Override
    public void onAdSourceLoaded(InterstitialAdSource source, int basePrice) {
        if (sourceListener != null) sourceListener.onAdLoaded(source, basePrice);
        // basePrice is passed on as the second argument of notifyLoadSuccess.
        notifyLoadSuccess(source, basePrice);
        if (checkCache) {
            source.refreshState();
            if (!source.isExpired()) {
                eventHandler.setConfigs(source.getPlacements());
                throw null;
            }
        }
    }


    @Override
    protected void onAdLoadFinished(InterstitialAdSource source, int errCode) {
        // Called on the AdExecutor thread after show returns; the listener receives a fixed 1
        // instead of the value passed in.
        if (sourceListener != null) sourceListener.onInterstitialLoaded(source, 1);
    }

    /**
     * Optional observer of single-source results, separate from the overall success and failure
     * callbacks.
     */
    public interface IAdSourceLoaderListener {
        void onInterstitialLoaded(InterstitialAdSource loader, int ecpm);

        void onAdLoaded(AdUnit loader, int ecpm);

        void onAdFailed(AdUnit loader, int errorCode);
    }
}
