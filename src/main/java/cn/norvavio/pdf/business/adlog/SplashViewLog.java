/*
 * Reports one splash-ad view event under ads_aggreview_splash with the action code. When an ad is
 * supplied, it also records the ad's details, the elapsed time and an error code taken from the
 * bundle.
 */
package cn.norvavio.pdf.business.adlog;

import android.os.Bundle;

import cn.norvavio.pdf.ads.bridge.banner.BannerAd;
import cn.norvavio.pdf.share.stat.BaseStatAgent;

/**
 * 广告展示数
 */
public class SplashViewLog extends BaseStatAgent {

    @Override
    protected String getTableName() {
        return "ads_aggreview_splash";
    }

    @Override
    protected void buildValues() {
        putInt("act", 0);
        putString("placeid", "");
        putInt("cost_time", 0);
        putInt("media_type", 0);
        putInt("ad_ver", 1);
        putInt("err_code", 0);
    }

    public static void reportSplashView(int action, Bundle bundle, BannerAd ad) {
        BaseStatAgent log = new SplashViewLog();
        log.putInt("act", action);
        if (ad != null) {
            log.putString("placeid", ad.getAdUnitId());
            log.putString("placementid", ad.getPlacementId());
            log.putInt("ad_weight", ad.getWeight());
            log.putString("source_name", ad.getSource().getSourceName());
            log.putString("loader_name", ad.getAdType());
            log.putInt("media_type", ad.getMediaType());
            // err_code is taken from the bundle only when both an ad and a bundle are given, and
            // an absent error_code key reads as 0.
            if (bundle != null) {
                int error = bundle.getInt("error_code", 0);
                log.putInt("err_code", error);
            }

            // Elapsed time is the current clock minus the ad's getExpireTime value, narrowed to
            // int. For example, a value of 2000 read at 5000 yields 3000.
            log.putInt("cost_time", (int) (System.currentTimeMillis() - ad.getExpireTime()));
        }
        log.report();
    }


}
