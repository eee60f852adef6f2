/*
 * Guards Google Mobile Ads initialization with a static flag that is set before initialize runs,
 * so calls after the first skip it.
 */
package cn.norvavio.pdf.ads.google;

import android.content.Context;

import cn.norvavio.pdf.ads.bridge.AdLog;

import com.google.android.gms.ads.MobileAds;

public class Google {
    private static volatile boolean sInitSdkSuccess;

    private static void initSdk(Context context, String appId) {
        if (!sInitSdkSuccess) {
            sInitSdkSuccess = true;
            AdLog.info("NativeAd", "Google MobileAds init");
            MobileAds.initialize(context, appId);
        }
    }
}
