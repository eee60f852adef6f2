/*
 * Builds and sends the splash statistics bundle. Booleans become "1" for true and "2" for false,
 * and elapsed times are measured against the current clock.
 */
package cn.norvavio.pdf.bootpage.splash;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.os.Bundle;

import cn.norvavio.pdf.pay.config2.LoginGuard;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.util.AppPreferences;

import java.util.concurrent.TimeUnit;

public class NormalSplashVM extends AndroidViewModel {
    public NormalSplashVM(Application application) {
        super(application);
    }
    /**
     * last_time is now minus startTime in ms. if_new_user is "1" while the whole hours since
     * install_time are below newUserHours, e.g. installed 5 h ago with a limit of 24 gives "1". A
     * missing install_time reads 0, which gives a huge hour count and "2". if_login is "1" when
     * LoginGuard reports no login.
     */
    void reportSplashStats(boolean style, String from, boolean adSwitch, boolean ifAd, long waitTime,
                                  long startTime, boolean endType, long newUserHours){
        long installTime = AppPreferences.getInstance().getLong("install_time", 0L);
        long distanceHours = TimeUnit.MILLISECONDS.toHours(
                System.currentTimeMillis() - installTime);

        Bundle bundle = new Bundle();
        bundle.putString("style", style ? "1" : "2");
        bundle.putString("from", from);
        bundle.putString("ad_switch", adSwitch ? "1" : "2");
        bundle.putString("if_ad", ifAd ? "1" : "2");
        bundle.putString("wait_time", String.valueOf(waitTime));
        long showTime = System.currentTimeMillis() - startTime;
        bundle.putString("last_time", String.valueOf(showTime));
        bundle.putString("end_type", endType ? "1" : "2");
        bundle.putString("if_new_user", distanceHours < newUserHours ? "1" : "2");
        bundle.putString("if_login", !LoginGuard.isLoggedIn() ? "1" : "2");
        StatisticsReporter.getInstance().reportSplashLogo(bundle);
    }
}
