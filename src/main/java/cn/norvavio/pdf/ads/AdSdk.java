package cn.norvavio.pdf.ads;

import android.content.Context;

import cn.norvavio.pdf.ads.bridge.banner.BannerAdManager;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;
import cn.norvavio.pdf.ads.bridge.loader.AdConfig;
import cn.norvavio.pdf.ads.bridge.loader.AdConfigItem;
import cn.norvavio.pdf.ads.bridge.loader.AdSourceFactory;
import cn.norvavio.pdf.ads.bridge.util.DeviceInfo;
import cn.norvavio.pdf.ads.bridge.loader.AdSourceProvider;
import cn.norvavio.pdf.ads.bridge.loader.ImageLoader;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdProvider;
import cn.norvavio.pdf.ads.config.PriorityConfigManager;
import cn.norvavio.pdf.ads.nativead.NativeAdManager;
import cn.norvavio.pdf.ads.splash.SplashAdManager;

/**
 * Entry of the ad SDK: the app registers its native and splash ad logic, image loader, host
 * information and settings; the managers read them through this object. Registering the host
 * information hands the SDK to the managers and loads the ad priority config, which is also
 * refreshed from the ad server unless auto init was disabled.
 */
public class AdSdk implements AdBridgeProvider {

    private static final AdSdk instance = new AdSdk();

    private boolean autoInit = true;
    private ImageLoader imageLoader;
    private AdConfig adInfo;
    private AdConfigItem adProvider;
    private AdSourceFactory adSourceFactory;
    private AdSourceProvider adSourceProvider;

    private AdSdk() {
    }

    public static AdSdk getInstance() {
        return instance;
    }

    public void disableAutoInit() {
        autoInit = false;
    }

    public AdSdk register(AdSourceFactory factory) {
        adSourceFactory = factory;
        return this;
    }

    public AdSdk register(AdSourceProvider provider) {
        adSourceProvider = provider;
        return this;
    }

    public AdSdk register(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public AdSdk register(AdConfig info, AdConfigItem settings) {
        adInfo = info;
        adProvider = settings;
        // The device information that ad requests and the config download carry.
        DeviceInfo.init(info.getContext());
        NativeAdManager.getInstance().setConfig(this);
        SplashAdManager.getInstance().setConfig(this);
        PriorityConfigManager.initAdConfig(this, autoInit);
        return this;
    }

    public static NativeAdProvider getNativeAdManager() {
        return NativeAdManager.getInstance();
    }

    public static BannerAdManager getSplashAdManager() {
        return SplashAdManager.getInstance();
    }

    /** The host's context; null before the host information is registered. */
    public static Context getContext() {
        return instance.adInfo == null ? null : instance.adInfo.getContext();
    }

    public static Context getContext2() {
        return getContext();
    }

    public static Context getAppContext() {
        Context context = getContext();
        return context == null ? null : context.getApplicationContext();
    }

    public static boolean isTestMode() {
        return instance.adInfo != null && instance.adInfo.isTestMode();
    }

    /** Drops the managers' loaded ads and logic, so they start over with the current config. */
    public static void destroy() {
        NativeAdManager.getInstance().releaseInstance();
        SplashAdManager.getInstance().releaseInstance();
        NativeAdManager.getInstance().setConfig(instance);
        SplashAdManager.getInstance().setConfig(instance);
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public AdConfigItem getAdProvider() {
        return adProvider;
    }

    @Override
    public AdConfig getAdInfo() {
        return adInfo;
    }

    @Override
    public AdSourceFactory getAdSourceFactory() {
        return adSourceFactory;
    }

    @Override
    public AdSourceProvider getAdSourceProvider() {
        return adSourceProvider;
    }
}
