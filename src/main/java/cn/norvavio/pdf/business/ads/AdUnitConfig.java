/*
 * Supplies fixed identifiers to the ad layer through AdConfigItem, and every getter returns a
 * constant.
 */
package cn.norvavio.pdf.business.ads;

import cn.norvavio.pdf.ads.bridge.loader.AdConfigItem;

public class AdUnitConfig implements AdConfigItem {

    /**
     * This getter, getChannelKey and getTestDeviceId all return null, so any caller must accept an
     * absent value.
     */
    @Override
    public String getAppKey() {
        return null;
    }

    @Override
    public String getProductId() {
        return "109";
    }

    @Override
    public String getChannelKey() {
        return null;
    }

    @Override
    public String getAppCode() {
        return "FB6T4PDF";
    }

    @Override
    public String getPriorityConfigKey() {
        return "ad_priority_config";
    }

    @Override
    public String getAdMobPublisherId() {
        return "pub-XXXXXXXXXXXXXXXX";
    }

    @Override
    public String getTestDeviceId() {
        return null;
    }

    @Override
    public String getAdMobAppId() {
        return "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    }
}
