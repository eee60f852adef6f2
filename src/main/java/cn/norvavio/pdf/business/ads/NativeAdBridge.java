/*
 * Supplies native-ad request settings and logging hooks to the ad layer. createAdConfig turns the
 * cloud-controlled JuheAdConfig into a NativeAdConfig for a placement id. The log delegate
 * forwards source-load, request and view events to the matching adlog reporters, which record
 * those same config values.
 */
package cn.norvavio.pdf.business.ads;

import android.content.Context;
import android.os.Bundle;

import cn.norvavio.pdf.ads.bridge.AdUnit;
import cn.norvavio.pdf.ads.bridge.loader.AdSourceFactory;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAd;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdBundleHandler;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdConfig;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdViewHolder;
import cn.norvavio.pdf.business.adlog.NativeRequestLog;
import cn.norvavio.pdf.business.adlog.NativeSourceLoadLog;
import cn.norvavio.pdf.business.adlog.NativeViewLog;
import cn.norvavio.pdf.business.config.ConfigManager;
import cn.norvavio.pdf.business.config.JuheAdConfig;

public class NativeAdBridge implements AdSourceFactory {

    /**
     * placementId must be non-null, because a switch on a null String throws NullPointerException.
     * Ids other than the three listed get the config exactly as NativeAdConfig.create returns it.
     */
    @Override
    public NativeAdConfig createAdConfig(String placementId) {
        NativeAdConfig nativeAdConfig = NativeAdConfig.create();
        JuheAdConfig juheAdConfig = ConfigManager.getInstance().getJuheAdConfig();
        switch (placementId) {
            // With the JuheAdConfig field defaults, these ids get maxAds 2, priority 1,
            // intervalMillis 2500 and timeoutMillis 3000.
            case "109102":
            case "109103":
                nativeAdConfig.setMaxAds(juheAdConfig.getJuheRequestCount());
                nativeAdConfig.setPriority(juheAdConfig.getHomeStreamJuheMinCache());
                nativeAdConfig.setIntervalMillis(juheAdConfig.getJuheFirstPriorityWaitTime());
                nativeAdConfig.setTimeoutMillis(juheAdConfig.getJuheRequestWaitTime());
                break;
            // Same settings as above, except that the priority comes from the splash minimum
            // cache, which defaults to 0.
            case "109101": {
                nativeAdConfig.setMaxAds(juheAdConfig.getJuheRequestCount());
                nativeAdConfig.setPriority(juheAdConfig.getSplashJuheMinCache());
                nativeAdConfig.setIntervalMillis(juheAdConfig.getJuheFirstPriorityWaitTime());
                nativeAdConfig.setTimeoutMillis(juheAdConfig.getJuheRequestWaitTime());
            }
            break;
        }
        return nativeAdConfig;
    }

    /**
     * A new delegate is created on every call; it holds no state, so separate instances behave
     * alike.
     */
    @Override
    public NativeAdBundleHandler getLogDelegate() {
        return new NativeAdLogDelegate();
    }

    @Override
    public NativeAdViewHolder createViewHolder(Context context, int index, NativeAd item) {
        return null;
    }

    /**
     * Each method passes its arguments unchanged to the static report method of the matching
     * native log class.
     */
    static class NativeAdLogDelegate implements NativeAdBundleHandler {

        @Override
        public void reportSourceLoad(Bundle bundle, AdUnit adUnit, int action) {
            NativeSourceLoadLog.reportSourceLoad(bundle, adUnit, action);
        }

        @Override
        public void reportRequest(String placeid, Bundle bundle, NativeAdConfig adConfig, NativeAd ad, int action) {
            NativeRequestLog.reportNativeRequest(placeid, bundle, adConfig, ad, action);
        }

        @Override
        public void reportView(int action, Bundle bundle, NativeAd ad) {
            NativeViewLog.reportNativeView(action, bundle, ad);
        }
    }

}
