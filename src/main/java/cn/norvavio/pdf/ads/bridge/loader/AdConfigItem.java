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

    /** AdMob is Google's ad network, so its app id is the AdMob one. */
    default String getGoogleAppId() {
        return getAdMobAppId();
    }

    /** The in-house (S2S) ads know the app by its app code. */
    default String getS2sAppId() {
        return getAppCode();
    }

    /** The asset holding the built-in ad priority config is named after its cloud key. */
    default String getAssetConfigName() {
        return getPriorityConfigKey();
    }

    /** This app has no Toutiao, Baidu or GDT ads. */
    default String getTtAppId() {
        return null;
    }

    default String getBaiduAppId() {
        return null;
    }

    default String getGdtAppId() {
        return null;
    }
}
