/*
 * Records each started splash flow: a per-version open count and first-open time, the launch
 * source from the intent, and the install time on first use. isNormalLaunch delegates to OfficeApp
 * to decide whether SplashActivity runs its splash flow.
 */
package cn.norvavio.pdf.bootpage.splash;

import android.text.TextUtils;

import cn.norvavio.pdf.OfficeApp;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.util.AppPreferences;

public class SplashLauncher {
    void recordLaunch(SplashActivity activity) {
        int versionCode = BaseApplication.getInstance().getVersionCode();
        AccountPrefs prefs = AccountPrefs.getInstance();
        int openCount = prefs.getOpenAppCount(versionCode);
        long firstOpenTime = prefs.getFirstOpenTime(versionCode);
        // Counting stops once 20 opens are stored for this version, or once the first-comment
        // prompt was dismissed for it. The first-open time is written only while counting, and
        // only if it is still 0.
        if (openCount < 20 && !prefs.isFirstCommentDismissed(versionCode)) {
            openCount++;
            prefs.setOpenAppCount(versionCode, openCount);
            if (firstOpenTime == 0l) {
                prefs.setFirstOpenTime(versionCode, System.currentTimeMillis());
            }
        }
        String startSource = activity.getIntent().getStringExtra("source");
        if (!TextUtils.isEmpty(startSource)) {
            StatisticsReporter.getInstance().reportLaunchSource(startSource);
        }
        // Written once. SplashAdPolicy and NormalSplashVM measure the hours since install from
        // this value.
        long installTime = AppPreferences.getInstance().getLong("install_time", 0L);
        if (installTime == 0) {
            AppPreferences.getInstance().putLong("install_time", System.currentTimeMillis());
        }
    }

    public boolean isNormalLaunch(SplashActivity activity) {
        return OfficeApp.getInstance().isNormalLauncher(activity);
    }

}
