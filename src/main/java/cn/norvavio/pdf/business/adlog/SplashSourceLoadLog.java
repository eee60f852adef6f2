/*
 * Builds and reports one analytics record for each ad-source load attempt on splash placements,
 * under ads_sourceload_splash. reportSourceLoad marks success or failure from the action code and
 * records the code and the AdUnit's placement details. It adds the load time when a bundle is
 * given, then reports.
 */
package cn.norvavio.pdf.business.adlog;

import android.os.Bundle;
import android.text.TextUtils;

import cn.norvavio.pdf.ads.bridge.AdUnit;
import cn.norvavio.pdf.share.stat.BaseStatAgent;

/**
 * 广告接入层级, 接入数据源事件或错误, 数量
 */
public class SplashSourceLoadLog extends BaseStatAgent {

    @Override
    protected String getTableName() {
        return "ads_sourceload_splash";
    }

    @Override
    protected void buildValues() {
        putInt("act_load", 1);
        putInt("act_load_s", 0);
        putInt("act_load_f", 0);
        setTableName("");
        withLoadTime(0);
        putInt("ad_ver", 1);
    }

    private SplashSourceLoadLog setTableName(String placeid) {
        if (!TextUtils.isEmpty(placeid)) {
            putString("placeid", placeid);
        }
        return this;
    }

    private SplashSourceLoadLog withLoadTime(int time) {
        putInt("load_time", time);
        return this;
    }

    /**
     * A null unit adds nothing. Otherwise placeid is the unit's ad unit id, ad_weight is its
     * priority and loader_name is its network name.
     */
    private SplashSourceLoadLog withAdPlacement(AdUnit ad) {
        if (ad != null) {
            setTableName(ad.getAdUnitId());
            putString("placementid", ad.getPlacementId());
            putInt("ad_weight", ad.getPriority());
            putString("source_name", ad.getSource().getSourceName());
            putString("loader_name", ad.getNetworkName());
        }

        return this;
    }

    public static void reportSourceLoad(Bundle bundle, AdUnit adManager, int action) {
        SplashSourceLoadLog log = new SplashSourceLoadLog();
        // 60000 and 60001 both set act_load_s = 1, and any other code sets act_load_f = 1.
        // act_load stays 1 either way.
        if (action == 60000 || action == 60001) {
            log.markLoadSuccess();
        } else {
            log.markLoadFailed();
        }
        log.withAdCode(action);
        log.withAdPlacement(adManager);
        // The only bundle value read is load_ad_time, which defaults to 0 when absent.
        if (bundle != null) {
            log.withLoadTime(bundle.getInt("load_ad_time", 0));
        }
        log.report();
    }

    private SplashSourceLoadLog markLoadFailed() {
        putInt("act_load", 1);
        putInt("act_load_f", 1);
        return this;
    }

    private SplashSourceLoadLog markLoadSuccess() {
        putInt("act_load", 1);
        putInt("act_load_s", 1);
        return this;
    }

    private SplashSourceLoadLog withAdCode(int adCode) {
        putInt("ad_code", adCode);
        return this;
    }
}
