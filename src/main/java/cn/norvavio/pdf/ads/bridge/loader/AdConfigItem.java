package cn.norvavio.pdf.ads.bridge.loader;

/**
 * The app's fixed ad settings: product and app codes, the cloud key of the priority config and
 * the AdMob ids.
 */
public interface AdConfigItem {
    String getAppKey();

    String getProductId();

    String getChannelKey();

    String getAppCode();

    String getPriorityConfigKey();

    String getAdMobPublisherId();

    String getTestDeviceId();

    String getAdMobAppId();
}
