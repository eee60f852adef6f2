/*
 * Runs a one-time startup: the first call preloads ads, then the package filter, through
 * AdPreloader, and later calls do nothing.
 */
package cn.norvavio.pdf.ads.s2s;

import android.content.Context;

import cn.norvavio.pdf.ads.s2s.core.preload.AdPreloader;

public class S2S {

    private static volatile boolean sInitSdkSuccess = false;

    private static void initSdk(boolean debug, Context context) {
        if (!sInitSdkSuccess) {
            sInitSdkSuccess = true;
            AdPreloader.preloadAds(debug, context);
            AdPreloader.preloadPackageFilter(debug, context);
        }
    }
}
