/*
 * Decides whether the splash screen shows an ad, using one process-wide instance and counters kept
 * in AppPreferences. shouldShowAd checks, in order: storage permissions, the ad switch, enough
 * hours since install, the interval since the last ad, and the daily count limit. It resets the
 * daily count when the stored date differs from today, but it does not record shown ads itself.
 */
package cn.norvavio.pdf.bootpage.splash;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.util.AppPreferences;
import cn.norvavio.pdf.share.util.DateUtil;

import java.util.concurrent.TimeUnit;

public class SplashAdPolicy {
    /**
     * The holder class creates the instance on first access; the static field only caches it.
     */
    public static SplashAdPolicy getInstance() {
        if (instance == null) {
            instance = InstanceHolder.instance;
        }
        return instance;
    }

    private static SplashAdPolicy instance;

    public static class InstanceHolder {
        private static SplashAdPolicy instance = new SplashAdPolicy();
    }

    private SplashAdPolicy() {
    }

    /**
     * 是否展示广告
     *
     * @param newUserNoAdHours 多少小时内为新用户不开屏广告
     * @param splashAdSwitch 开屏广告总开关
     * @param adShowInterval 广告展示间隔
     * @param adShowMaxCount 广告最大展示次数
     * @return true：展示广告
     */
    public boolean shouldShowAd(long newUserNoAdHours, boolean splashAdSwitch,
                                long adShowInterval, int adShowMaxCount) {
        boolean isShowAd = false;
        // Without every listed permission, no ad is shown even when the switch is on.
        if(!hasPermissions(permissions)){
            return isShowAd;
        }
        long installTime = AppPreferences.getInstance().getLong("install_time", 0L);
        if (splashAdSwitch) {
            String date = AppPreferences.getInstance().getString("date_time", "");
            // On the first check of a new day, the stored date is replaced and ad_count restarts
            // at 0, so the max count acts as a per-day limit.
            if (!DateUtil.formatCurrentDate().equals(date)) {
                AppPreferences.getInstance().putString("date_time", DateUtil.formatCurrentDate());
                AppPreferences.getInstance().putInt("ad_count", 0);
            }

            long distanceHours = TimeUnit.MILLISECONDS.toHours(
                    System.currentTimeMillis() - installTime);
            int adCount = AppPreferences.getInstance().getInt("ad_count", 0);
            long lastAdTimeStamp = AppPreferences.getInstance().getLong("ad_interval", 0L);
            long intervalMilliseconds = TimeUnit.HOURS.toMillis(adShowInterval);
            // Positive only when more than adShowInterval hours have passed since ad_interval. For
            // example, an interval of 2 h with the last ad 3 h ago gives 1 h in ms, so the check
            // passes. A missing timestamp reads 0 and passes.
            long distanceMilliseconds = System.currentTimeMillis() - lastAdTimeStamp - intervalMilliseconds;
            // An adShowMaxCount of 0 means no daily cap; otherwise adCount must be below it, e.g.
            // a max of 3 allows counts 0, 1 and 2. An install_time of 0 makes the hour distance
            // very large, so the new-user check passes.
            isShowAd = distanceHours >= newUserNoAdHours
                    && distanceMilliseconds > 0
                    && ((adShowMaxCount > adCount) || (adShowMaxCount == 0));
        }
        return isShowAd;
    }


    private static String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET
    };

    private boolean hasPermissions(String... permissions) {
        // Below API 23, permissions are granted at install, so the runtime check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(
                    BaseApplication.getInstance(), permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
