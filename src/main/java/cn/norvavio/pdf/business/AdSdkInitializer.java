/*
 * Sets up the ad SDK by registering the native, splash, image-loading and request/config
 * implementations on the AdSdk singleton and applying debug settings from one flag.
 */
package cn.norvavio.pdf.business;

import android.content.Context;

import cn.norvavio.pdf.ads.AdSdk;
import cn.norvavio.pdf.business.ads.AdRequestContext;
import cn.norvavio.pdf.business.ads.AdUnitConfig;
import cn.norvavio.pdf.business.ads.GlideAdImageLoader;
import cn.norvavio.pdf.business.ads.NativeAdBridge;
import cn.norvavio.pdf.business.ads.SplashAdBridge;
import cn.norvavio.pdf.share.stat.BaseStatAgent;

import com.facebook.ads.AdSettings;

import java.util.ArrayList;
import java.util.List;

public class AdSdkInitializer {

    /**
     * In debug mode, auto-loading is turned off before registration and a test-device list is
     * passed to the Facebook AdSettings. Stat debug logging always follows isDebugMode, so a later
     * call with false turns it off again.
     */
    public static void initAdSdk(boolean isDebugMode, Context context, String uniqueId) {
        AdSdk adSdk = AdSdk.getInstance();
        if (isDebugMode) {
            adSdk.disableAutoInit(); // -- 未启动自动载入广告
        }
        adSdk.register(new NativeAdBridge()) // -- 注册原生广告逻辑实现类
                .register(new SplashAdBridge()) // -- 注册开屏广告逻辑实现类
                .register(new GlideAdImageLoader()) // -- 注册图片载入实现类
                // -- 注册广告等基本信息数据请求逻辑实现类以及配置信息类
                .register(new AdRequestContext(isDebugMode, context, uniqueId), new AdUnitConfig());
        BaseStatAgent.setDebugLogging(isDebugMode);
        if (isDebugMode) {
            List<String> testDevices = new ArrayList<>();
            testDevices.add("");
            AdSettings.addTestDevices(testDevices);
        }
    }
}
