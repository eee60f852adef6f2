/*
 * Reports one native-ad view event under ads_aggreview_native, with the action code in act and the
 * ad's details when an ad is supplied.
 */
package cn.norvavio.pdf.business.adlog;

import android.os.Bundle;

import cn.norvavio.pdf.ads.bridge.nativead.NativeAd;
import cn.norvavio.pdf.share.stat.BaseStatAgent;

/**
 * 广告展示数
 */
public class NativeViewLog extends BaseStatAgent {

    @Override
    protected String getTableName() {
        return "ads_aggreview_native";
    }

    @Override
    protected void buildValues() {
        putInt("act", 0);
        putString("placeid", "");
        putInt("cost_time", 0);
        putInt("media_type", 0);
        putInt("ad_ver", 1);
    }

    public static void reportNativeView(int action, Bundle bundle, NativeAd ad) {
        BaseStatAgent log = new NativeViewLog();
        log.putInt("act", action);
        // Without an ad, only act is written here.
        if (ad != null) {
            log.putString("placeid", ad.getAdUnitId());
            log.putString("placementid", ad.getPlacementId());
            log.putInt("ad_weight", ad.getWeight());
            log.putString("source_name", ad.getSource().getSourceName());
            log.putString("loader_name", ad.getAdType());
            log.putInt("media_type", ad.getMediaType());
            // Elapsed time is the current clock minus the ad's getExpireTime value, narrowed to
            // int. For example, a value of 7000 read at 10000 gives cost_time 3000.
            log.putInt("cost_time", (int) (System.currentTimeMillis() - ad.getExpireTime()));
        }
        log.report();
    }

}
