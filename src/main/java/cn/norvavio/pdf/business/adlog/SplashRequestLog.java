/*
 * Builds and reports one analytics record for each splash-ad aggregation request, under
 * ads_aggrerequest_splash. It follows the same steps as the native request log but takes banner
 * types. The outcome counter comes from the action code, then bundle, config and ad fields are
 * added, and then the record is reported.
 */
package cn.norvavio.pdf.business.adlog;

import android.os.Bundle;
import android.text.TextUtils;

import cn.norvavio.pdf.ads.bridge.banner.BannerAd;
import cn.norvavio.pdf.ads.bridge.banner.BannerAdConfig;
import cn.norvavio.pdf.share.stat.BaseStatAgent;

/**
 * 广告聚合层级， 广告请求计数
 */
public class SplashRequestLog extends BaseStatAgent {

    @Override
    protected String getTableName() {
        return "ads_aggrerequest_splash";
    }

    @Override
    protected void buildValues() {
        putInt("act_fetch", 1); // 广告请求
        putInt("act_fetch_m", 0);
        putInt("act_fetch_n", 0);
        putInt("act_fetch_f", 0);
        setTableName("");
        withLoadTime(0);
        putInt("ad_ver", 1);
    }

    /**
     * Puts the given id under placeid only when it is non-empty, so the empty-string call in
     * buildValues adds nothing.
     */
    private SplashRequestLog setTableName(String placeid) {
        if (!TextUtils.isEmpty(placeid)) {
            putString("placeid", placeid);
        }
        return this;
    }

    private SplashRequestLog withAdCode(int adCode) {
        putInt("ad_code", adCode);
        return this;
    }

    private SplashRequestLog withLoadTime(int time) {
        putInt("load_time", time);
        return this;
    }

    public static void reportSplashRequest(String placementId, Bundle bundle, BannerAdConfig adConfig, BannerAd ad, int action) {
        SplashRequestLog log = new SplashRequestLog();
        // 60000 sets act_fetch_n, 60001 sets act_fetch_m and every other code sets act_fetch_f,
        // each to 1. For action 70000 the record holds act_fetch_f = 1 and ad_code = 70000.
        if (action == 60000) {
            log.putInt("act_fetch", 1);
            log.putInt("act_fetch_n", 1);
        } else if (action == 60001) {
            log.putInt("act_fetch", 1);
            log.putInt("act_fetch_m", 1);
        } else {
            log.putInt("act_fetch", 1);
            log.putInt("act_fetch_f", 1);
        }
        log.setTableName(placementId);
        log.withAdCode(action);
        // Missing bundle keys read as 0, and load_ad_time overrides the zero load_time default.
        if (bundle != null) {
            int validCount = bundle.getInt("valid_cnt", 0);
            int invalidCount = bundle.getInt("invalid_cnt", 0);
            int isFirstLoad = bundle.getInt("isFirstLoad", 0);
            int isPreload = bundle.getInt("is_preload", 0);
            int loadAdTime = bundle.getInt("load_ad_time", 0);
            log.putInt("is_preload", isPreload); //是否预加载，1:是  0:否
            log.putInt("is_firstload", isFirstLoad); //是否首次加载，1:是  0:否
            log.putInt("valid_adnum", validCount);//有效广告数目
            log.putInt("invalid_adnum", invalidCount);//无效广告数目
            log.putInt("load_time", loadAdTime);
        }
        // Unlike the native log, no req_num is written. protect_time_mill comes from the config's
        // cache timeout, which SplashAdBridge fills from the first-priority wait time.
        if (adConfig != null) {
            log.putInt("min_cache", adConfig.getPriority());//最小填充数
            log.putInt("timeout_mill", (int) adConfig.getTimeoutMillis());//最大等待时间
            log.putInt("protect_time_mill", (int) adConfig.getCacheTimeout());//最小等待时间
        }

        if (ad != null) {
            log.putString("placementid", ad.getPlacementId());
            log.putInt("ad_weight", ad.getWeight());
            log.putString("source_name", ad.getSource().getSourceName());
            log.putString("loader_name", ad.getAdType());
        }

        log.report();
    }


}
