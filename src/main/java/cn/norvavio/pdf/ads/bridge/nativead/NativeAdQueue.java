/*
 * Base for one ad network's native source: subclasses load ads and keep them with addAd, and
 * callers take a chosen number with pollAds. getAdList passes the live list through
 * AdUtils.retainEnabledNativeAds, and both isExpired and pollAds go through it. getAds and
 * toString use the list directly. The enabled flag comes from the provider's test-mode setting,
 * read once at construction.
 */
package cn.norvavio.pdf.ads.bridge.nativead;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdUnit;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;

public abstract class NativeAdQueue implements AdUnit {

    private List<NativeAd> ads;
    private boolean personalized;
    private AdEntry adConfig;
    private boolean enabled;
    private String unitId;

    private NativeAdConfig nativeConfig;
    private Context context;

    public NativeAdQueue(String unitId, AdEntry adEntry, NativeAdConfig nativeConfig,
                         final AdBridgeProvider provider) {
        this.unitId = unitId;
        adConfig = adEntry;
        ads = new ArrayList<>();
        this.nativeConfig = nativeConfig;
        enabled = provider.getAdInfo().isTestMode();
        context = provider.getAdInfo().getContext();
        provider.getImageLoader();
    }

    @Override
    public String getNetworkName() {
        return adConfig.getName();
    }

    @Override
    public boolean isExpired() {
        // True when nothing is left after the AdUtils filter in getAdList.
        return getAdList().isEmpty();
    }

    @Override
    public int getPriority() {
        return adConfig.getPriority();
    }

    public void setPersonalized(boolean personalized) {
        this.personalized = personalized;
    }

    public List<NativeAd> pollAds(int count) {
        // Example: with [a, b, c] and a count of 2, a and then b are added, the size check stops
        // the loop, and removeAll leaves [c].
        List<NativeAd> ads = getAdList();
        List<NativeAd> result = new ArrayList<>(ads.size());

        for (int i = 0; i < ads.size(); i++) {
            NativeAd tmp = ads.get(i);
            result.add(tmp);
            // The check runs after adding, so a count of 0 or less still takes one ad whenever any
            // are stored.
            if (result.size() >= count) {
                break;
            }
        }

        // removeAll matches by equals, so the taken ads leave the stored list and no later poll
        // returns them again.
        ads.removeAll(result);

        return result;
    }

    protected NativeAdConfig getNativeConfig() {
        return nativeConfig;
    }

    protected List<NativeAd> getAds() {
        return ads;
    }

    protected AdEntry getAdConfig() {
        return adConfig;
    }

    protected List<NativeAd> getAdList() {
        // Returns the field itself, not a copy, so callers see and change the stored list.
        List<NativeAd> ads = this.ads;
        AdUtils.retainEnabledNativeAds(ads);
        return ads;
    }

    protected boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getPlacementId() {
        return adConfig.getUrl();
    }

    /** Whether the user allowed personalized ads from this network (GDPR). */
    protected boolean isPersonalizedAdsEnabled() {
        return personalized;
    }

    @Override
    public String toString() {
        return getAds().toString();
    }

    @Override
    public String getAdUnitId() {
        return unitId;
    }

    protected void addAd(final NativeAd newAd) {
        if (newAd != null) {
            getAds().add(newAd);
        }
    }

    protected Context getAppContext() {
        return context;
    }

    // Caps the count at 5 and treats 0 as 1.
    protected int clampCount(int count) {
        // Negative counts pass through unchanged: 7 gives 5, 0 gives 1, and -2 stays -2.
        if (count > 5) {
            count = 5;
        }
        if (count == 0) {
            count = 1;
        }
        return count;
    }

    protected AdUnit getAdManager() {
        return this;
    }

}
