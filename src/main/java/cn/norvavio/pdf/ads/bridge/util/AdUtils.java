/*
 * Static helpers for the ad bridge: a density conversion, screen and connectivity checks, in-place
 * filters that drop invalid or disabled ads from the caller's list, and reflection entry points
 * that reach per-network SDK classes by class name. Each reflective helper looks up a static
 * method with an exact parameter list and invokes it with a null receiver. On any failure it
 * prints the stack trace and either does nothing or returns null, so callers of the loader
 * factories must handle null. Two name-matching helpers compare loader names against AdSource and
 * S2sNetwork values.
 */
package cn.norvavio.pdf.ads.bridge.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.norvavio.pdf.ads.bridge.AdEntry;
import cn.norvavio.pdf.ads.bridge.AdSource;
import cn.norvavio.pdf.ads.bridge.S2sNetwork;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.interstitial.AdPlacement;
import cn.norvavio.pdf.ads.bridge.interstitial.AggregationConfig;
import cn.norvavio.pdf.ads.bridge.interstitial.InterstitialAdSource;
import cn.norvavio.pdf.ads.bridge.interstitial.InterstitialAggregationCallback;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAd;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdConfig;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdContainer;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdQueue;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdViewHolder;
import cn.norvavio.pdf.ads.bridge.banner.BannerAd;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdConfig;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdListener;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdQueue;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class AdUtils {

    /**
     * Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 10 dp at
     * density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it reports
     * the active network's availability flag.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (null != context) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (null != networkInfo) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Removes each ad whose isValid is false through the iterator, so the passed list is mutated
     * and returned as the same object; the list must support removal.
     */
    public static List<NativeAd> retainEnabledNativeAds(List<NativeAd> ads) {
        for (Iterator<NativeAd> iterator = ads.iterator(); iterator.hasNext();) {
            NativeAd ad = iterator.next();
            if (!ad.isValid()) {
                iterator.remove();
            }
        }
        return ads;
    }

    /**
     * Same in-place filtering for banner ads, keyed on BannerAd.isValid.
     */
    public static List<BannerAd> retainEnabledSplashAds(List<BannerAd> ads) {
        for (Iterator<BannerAd> iterator = ads.iterator(); iterator.hasNext();) {
            BannerAd ad = iterator.next();
            if (!ad.isValid()) {
                iterator.remove();
            }
        }
        return ads;
    }

    /**
     * Reflectively calls a static initSdk(boolean, Context) on the Facebook adapter class; if the
     * class or method is absent, or the call throws, the exception is only printed.
     */
    public static void initFacebookSdk(boolean isShaOpen, Context context) {
        try {
            Class<?> clazz = Class.forName("cn.norvavio.pdf.ads.facebook.Facebook");
            Method method = clazz.getDeclaredMethod("initSdk", boolean.class, Context.class);
            method.setAccessible(true);
            method.invoke(null, isShaOpen, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops placements whose isEnabled is false, in place, and returns the same list.
     */
    public static List<AdPlacement> retainEnabledInterstitialAds(List<AdPlacement> placements) {
        for (Iterator<AdPlacement> iterator = placements.iterator(); iterator.hasNext();) {
            AdPlacement placement = iterator.next();
            if (!placement.isEnabled()) {
                iterator.remove();
            }
        }
        return placements;
    }

    /**
     * Same reflective pattern using initSdk(Context, String) on the Google adapter, with remoteId
     * passed through unchanged.
     */
    public static void initGoogleSdk(Context context, String remoteId) {
        try {
            Class<?> clazz = Class.forName("cn.norvavio.pdf.ads.google.Google");
            Method method = clazz.getDeclaredMethod("initSdk", Context.class, String.class);
            method.setAccessible(true);
            method.invoke(null, context, remoteId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reflective initSdk(boolean, Context) on the S2S adapter; failures are printed and otherwise
     * ignored.
     */
    public static void initS2sSdk(boolean isShaOpen, Context context) {
        try {
            Class<?> clazz = Class.forName("cn.norvavio.pdf.ads.s2s.S2S");
            Method method = clazz.getDeclaredMethod("initSdk", boolean.class, Context.class);
            method.setAccessible(true);
            method.invoke(null, isShaOpen, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves className at runtime and calls its static createNativeAdLoader with exactly these
     * five parameter types. It returns null if the class, the method or the cast fails, or if the
     * factory itself throws.
     */
    public static NativeAdQueue newNativeAdLoader(String className, String posName, AdEntry entry, NativeAdConfig config, AdBridgeProvider provider, NativeAdContainer adContainer) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getDeclaredMethod("createNativeAdLoader", String.class, AdEntry.class, NativeAdConfig.class, AdBridgeProvider.class, NativeAdContainer.class);
            method.setAccessible(true);
            return (NativeAdQueue) method.invoke(null, posName, entry, config, provider, adContainer);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same lookup for a static createSplashAdLoader; any failure gives null.
     */
    public static BannerAdQueue newSplashAdLoader(String className, String placementId, AdEntry adEntry, BannerAdConfig config, AdBridgeProvider provider, BannerAdListener listener) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getDeclaredMethod("createSplashAdLoader", String.class, AdEntry.class, BannerAdConfig.class, AdBridgeProvider.class, BannerAdListener.class);
            method.setAccessible(true);
            return (BannerAdQueue) method.invoke(null, placementId, adEntry, config, provider, listener);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same lookup for a static createInterstitialAdLoader taking an aggregation config and
     * callback; any failure gives null.
     */
    public static InterstitialAdSource newInterstitialAdLoader(String className, String posName, AdEntry entry, AggregationConfig config, AdBridgeProvider provider, InterstitialAggregationCallback aggregationCallback) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getDeclaredMethod("createInterstitialAdLoader", String.class, AdEntry.class, AggregationConfig.class, AdBridgeProvider.class, InterstitialAggregationCallback.class);
            method.setAccessible(true);
            return (InterstitialAdSource) method.invoke(null, posName, entry, config, provider, aggregationCallback);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Invokes whatever static method methodName names on className, which must take (Context, int,
     * String) and return a NativeAdViewHolder; it returns null on any failure.
     */
    public static NativeAdViewHolder invokeAdFactory(String className, String methodName, Context context, int layoutId, String sourceName) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getDeclaredMethod(methodName, Context.class, int.class, String.class);
            method.setAccessible(true);
            return (NativeAdViewHolder) method.invoke(null, context, layoutId, sourceName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns {width, height} of the default display in pixels, or {0, 0} when no window manager
     * is available.
     */
    public static int[] getScreenSize(Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null != wm) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            return new int[]{metrics.widthPixels, metrics.heightPixels};
        } else {
            return new int[]{0, 0};
        }
    }

    /**
     * True when sourceName ends with the source's name or starts with that name followed by "_".
     * With a source named "abc", both "main_abc" and "abc_main" match. A null or empty sourceName
     * never matches.
     */
    public static boolean isSourceMatch(String sourceName, AdSource source) {
        return !TextUtils.isEmpty(sourceName)
                && (sourceName.endsWith(source.getSourceName()) || sourceName.startsWith(source.getSourceName() + "_"));
    }

    /**
     * Accepts any name containing "s2s_all", or containing the loader name of any S2sNetwork
     * except WPS; null or empty names are rejected.
     */
    public static boolean isKnownAdSource(String sourceName) {
        if (TextUtils.isEmpty(sourceName)) {
            return false;
        } else if (sourceName.contains("s2s_all")) {
            return true;
        } else {
            for (S2sNetwork network : S2sNetwork.values()) {
                if (network != S2sNetwork.WPS && sourceName.contains(network.getAdLoaderName())) {
                    return true;
                }
            }
            return false;
        }
    }

    public static void releaseUnsupportedAds(List<AdPlacement> adPlacements) {
        // Disabled placements are removed here without being released, unlike the placements
        // removed in the loop below.
        retainEnabledInterstitialAds(adPlacements);
        Iterator<AdPlacement> iterator = adPlacements.iterator();
        while (iterator.hasNext()) {
            AdPlacement adPlacement = iterator.next();
            // 目前只有facebook和google接入聚合广告
            if (adPlacement.getSource() != AdSource.FACEBOOK
                    && adPlacement.getSource() != AdSource.GOOGLE) {
                // Each placement dropped by the source check is released before it leaves the
                // list.
                adPlacement.release();
                iterator.remove();
            }
        }
    }

}
