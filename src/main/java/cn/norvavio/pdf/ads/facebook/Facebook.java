/*
 * Initializes the Audience Network SDK for the app process. It returns early inside the SDK's own
 * ad process or when the SDK is already initialized. In debug mode it first registers a test
 * device and turns on the SDK debugger, and it logs the SDK's init result message when the SDK
 * reports back.
 */
package cn.norvavio.pdf.ads.facebook;

import android.content.Context;

import cn.norvavio.pdf.ads.bridge.AdLog;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class Facebook {
    private static  void initSdk( boolean isDebug,Context ctx){

        // Returning here keeps the settings and init calls below out of the SDK's own ad process.
        if (AudienceNetworkAds.isInAdsProcess(ctx)) return;

        if (!AudienceNetworkAds.isInitialized(ctx)) {
            AdLog.error("NativeAd", "Facebook AudienceNetworkAds init");
            if (isDebug) {
                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
                AdSettings.turnOnSDKDebugger(ctx);
            }
            AudienceNetworkAds
                    .buildInitSettings(ctx)
                    .withInitListener(new AudienceNetworkAds.InitListener() {
                        @Override
                        public void onInitialized(AudienceNetworkAds.InitResult initResult) {
                            AdLog.info("FBAudienceNetwork", initResult.getMessage());
                        }
                    })
                    .initialize();
        }
    }
}
