/*
 * Carries the skip tap for the ad splash page and builds the two analytics bundles it sends: one
 * about the splash itself and one about a shown ad. Flags are written as the strings "1" or "2"
 * and times as decimal millisecond strings, and each bundle then goes to StatisticsReporter.
 */
package cn.norvavio.pdf.bootpage.splash.ad;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.ads.bridge.banner.BannerAd;
import cn.norvavio.pdf.pay.config2.LoginGuard;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.util.AppPreferences;

import java.util.concurrent.TimeUnit;

public class AdSplashVM extends AndroidViewModel {

    /**
     * Works as a plain signal; onSkipClick posts null and the observer ignores the value.
     */
    private MutableLiveData<Boolean> skipEvent = new MutableLiveData<>();

    public AdSplashVM(Application application) {
        super(application);
    }

    public void onSkipClick(View view) {
        // postValue hands the value to the main thread, so this may be called from any thread.
        skipEvent.postValue(null);
    }

    MutableLiveData<Boolean> getSkipEvent() {
        return skipEvent;
    }

    /**
     * totalTime is a start timestamp, not a duration, and last_time is the current time minus it.
     * Example for if_new_user: installed 30 hours ago with noAdHours 48 gives "1", and installed
     * 50 hours ago gives "2".
     */
    void reportSplashStats(boolean isColdStart, String path, boolean isAdSwitch, boolean isAdShow, long waitTime, long totalTime, boolean quit, long noAdHours) {
        // 时间戳转化为小时
        long installTime = AppPreferences.getInstance().getLong("install_time", 0L);
        long interval = System.currentTimeMillis() - installTime;
        long hours = TimeUnit.MILLISECONDS.toHours(interval);

        Bundle bundle = new Bundle();
        bundle.putString("style", isColdStart ? "1" : "2");
        bundle.putString("from", path);
        bundle.putString("ad_switch", isAdSwitch ? "1" : "2");
        bundle.putString("if_ad", isAdShow ? "1" : "2");
        bundle.putString("wait_time", String.valueOf(waitTime));
        bundle.putString("last_time", String.valueOf(System.currentTimeMillis() - totalTime));
        bundle.putString("end_type", quit ? "1" : "2");
        bundle.putString("if_new_user", hours < noAdHours ? "1" : "2");
        // Reversed compared with the other flags: "2" means logged in and "1" means not.
        bundle.putString("if_login", LoginGuard.isLoggedIn() ? "2" : "1");

        StatisticsReporter.getInstance().reportSplashLogo(bundle);
    }

    void reportAdEvent(String evt, BannerAd bannerAd, long showMaxTime, long startTime) {
        // With no ad there is nothing to describe, so events before an ad was fetched are dropped.
        if (bannerAd == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("action", evt);
        bundle.putString("placeid", bannerAd.getAdUnitId());
        bundle.putString("loader_name", bannerAd.getAdType());
        bundle.putString("weight", String.valueOf(bannerAd.getWeight()));
        bundle.putString("placementid", bannerAd.getPlacementId());
        // last_time is the configured maximum show time, and real_time is the time since
        // startTime; a show that began 3 s ago gives "3000".
        bundle.putString("last_time", String.valueOf(showMaxTime));
        bundle.putString("real_time", String.valueOf(System.currentTimeMillis() - startTime));
        StatisticsReporter.getInstance().reportSplashAd(bundle);
    }

}
