/*
 * Chooses Facebook native loaders and template views from a loader name and a view id. Names that
 * match the Facebook source get the full native loader. Names that end in "fbb" or start with
 * "fbb_" get the native banner loader. The view switch makes the same split: the small card goes
 * only to banner names, and the other templates go only to Facebook-source names. Any other
 * combination yields null.
 */
package cn.norvavio.pdf.ads.facebook.nativead;

import android.content.Context;
import android.text.TextUtils;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdConfig;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdContainer;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdQueue;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdViewHolder;
import cn.norvavio.pdf.ads.bridge.util.AdUtils;

public class FacebookNativeAdFactory {
    private  static boolean isFacebookNativeBannerAdLoaderNameValid(String adNameLoader) {
        // For example "x_fbb" and "fbb_list" pass, while "fbbx" fails, and null or empty names
        // fail.
        if (!TextUtils.isEmpty(adNameLoader) && (adNameLoader.endsWith("fbb") || adNameLoader.startsWith("fbb_"))) {
            return true;
        } else {
            return false;
        }
    }

    private static NativeAdViewHolder createNativeAdView(Context context, int nativeViewID, String adNameLoader) {
        NativeAdViewHolder nativeAdViewHolder = null;
        // An unknown view id, or a name that fails the check for its id, leaves the holder null.
        switch(nativeViewID) {
            case -6668:
                if (isFacebookNativeBannerAdLoaderNameValid(adNameLoader)) {
                    nativeAdViewHolder = new SmallCardNativeAdView(context);
                }
                break;
            case -6667:
                if (AdUtils.isSourceMatch(adNameLoader, AdSource.FACEBOOK)) {
                    nativeAdViewHolder = new BigCardNativeAdView(context);
                }
                break;
            case -6666:
                if (AdUtils.isSourceMatch(adNameLoader, AdSource.FACEBOOK)) {
                    nativeAdViewHolder = new KpNativeAdView(context);
                }
                break;

            case -6669:
                if (AdUtils.isSourceMatch(adNameLoader, AdSource.FACEBOOK)) {
                    nativeAdViewHolder = new BigCardStreamNativeAdView(context);
                }
        }

        return nativeAdViewHolder;
    }

    private static NativeAdQueue createNativeAdLoader(final String pid, AdEntry adEntry, NativeAdConfig config,
                                                        AdBridgeProvider provider,NativeAdContainer listener) {

        NativeAdQueue loader = null;
        String sourceName = adEntry.getName();
        // The source check runs first, so a name that matches the Facebook source and also the
        // banner pattern gets the full native loader.
        if (AdUtils.isSourceMatch(sourceName, AdSource.FACEBOOK)){
            loader = new FacebookNativeAdLoader( pid,  adEntry,  config, provider,listener);

        } else if (isFacebookNativeBannerAdLoaderNameValid(sourceName)) {
            loader = new FacebookNativeBannerAdLoader( pid,  adEntry,  config, provider,listener);
        }

        return loader;

    }
}
