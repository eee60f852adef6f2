/*
 * Base for one ad network's banner source: subclasses load ads and store them with addAd, and
 * callers take them out with pollAds. The constructor reads the app context, the image loader and
 * the ad config from the AdBridgeProvider once. It takes the enabled flag from the source
 * provider's canShow check on this queue. isExpired, getSortedAds and pollAds all pass the live
 * list through AdUtils.retainEnabledSplashAds first.
 */
package cn.norvavio.pdf.ads.bridge.banner;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdUnit;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.loader.AdConfig;
import cn.norvavio.pdf.ads.bridge.loader.ImageLoader;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;

public abstract class BannerAdQueue implements AdUnit {

    private List<BannerAd> ads;
    private AdEntry config;
    private AdConfig adConfig;
    private boolean enabled;
    private BannerAdConfig viewConfig;
    private String unitId;
    private Context context;
    private ImageLoader imageLoader;
    private AdBridgeProvider provider;

    public BannerAdQueue(String unitId, AdEntry config, BannerAdConfig viewConfig,
                         final AdBridgeProvider provider) {
        this.unitId = unitId;
        this.config = config;
        ads = new ArrayList<>();
        this.provider = provider;
        this.viewConfig = viewConfig;
        adConfig = provider.getAdInfo();
        provider.getAdInfo().isTestMode();
        context = provider.getAdInfo().getContext();
        imageLoader = provider.getImageLoader();
        // canShow receives this queue while the superclass constructor is still running, so
        // subclass fields are not yet set at that point.
        enabled = provider.getAdSourceProvider().canShow(this);
    }

    @Override
    public String getNetworkName() {
        return config.getName();
    }

    @Override
    public boolean isExpired() {
        // True when nothing remains after the AdUtils filter in getSortedAds.
        return getSortedAds().isEmpty();
    }

    @Override
    public int getPriority() {
        return config.getPriority();
    }

    protected void addAd(final BannerAd newAd) {
        // A null from a subclass's load is dropped rather than stored.
        if (newAd != null) {
            getAds().add(newAd);
        }
    }

    protected ImageLoader getImageLoader() {
        return imageLoader;
    }

    protected Context getAppContext() {
        return context;
    }

    protected AdConfig getAdConfig() {
        return adConfig;
    }

    protected AdEntry getConfig() {
        return config;
    }

    protected BannerAdConfig getViewConfig() {
        return viewConfig;
    }

    @Override
    public String getPlacementId() {
        return config.getUrl();
    }

    protected List<BannerAd> getAds() {
        return ads;
    }

    /**
     * Returns the field itself, not a copy, after the AdUtils call; no ordering is applied here.
     */
    protected List<BannerAd> getSortedAds() {
        List<BannerAd> ads = getAds();
        AdUtils.retainEnabledSplashAds(ads);
        return ads;
    }

    protected boolean isEnabled() {
        return enabled;
    }

    protected BannerAdQueue asQueue() {
        return this;
    }

    public List<BannerAd> pollAds() {

        // Copies the filtered list and then clears the stored one, so each stored ad is handed out
        // by one poll only; an empty queue gives a new empty list.
        List<BannerAd> ads = getSortedAds();
        List<BannerAd> result = new ArrayList<>(ads.size());

        if (!ads.isEmpty()) {
            result.addAll(ads);
            ads.clear();
        }

        return result;
    }

    public void setEnabled(boolean enabled) {
    }

    @Override
    public String toString() {
        return getAds().toString();
    }

    @Override
    public String getAdUnitId() {
        return unitId;
    }

    protected AdBridgeProvider getProvider() {
        return provider;
    }
}
