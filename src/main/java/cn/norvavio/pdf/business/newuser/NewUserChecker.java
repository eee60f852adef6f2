/*
 * Decides whether native ads may be shown, based on how long ago the app was installed and on how
 * many native ads are loaded. It also records the result of the install-age check in the
 * preference under newUserKey. It returns true only once the no-ad window has passed and the list
 * holds enough ads.
 */
package cn.norvavio.pdf.business.newuser;

import cn.norvavio.pdf.business.config.ConfigManager;
import cn.norvavio.pdf.business.config.HomeStreamAdConfigBase;
import cn.norvavio.pdf.business.config.JuheAdConfig;
import cn.norvavio.pdf.document.stream.AdHelper;
import cn.norvavio.pdf.share.util.AppPreferences;
import cn.norvavio.pdf.share.util.PreferenceUtils;

import java.util.List;

public class NewUserChecker extends AdHelper {
    public static String newUserKey = "new_user";

    public static boolean isNewUser(List nativeAdList) {
        HomeStreamAdConfigBase homeStreamAdConfig = ConfigManager.getInstance().getHomeStreamAdConfig();
        JuheAdConfig juheAdConfig = ConfigManager.getInstance().getJuheAdConfig();
        // The no-ad window ends at the stored install time plus the configured hours in
        // milliseconds. For example, 24 hours adds 86,400,000 ms. The 60L keeps the product in
        // long arithmetic.
        long realInstallTime = AppPreferences.getInstance().getLong("install_time", 0L)
                + juheAdConfig.getNewUserNoAdHours() * 60L * 60 * 1000;
        long currentTime = System.currentTimeMillis();
        boolean isNewUser=true;
        // While the window is still open, the preference is stored as true and false is returned
        // before the ad count is checked.
        if (realInstallTime > currentTime) {
            PreferenceUtils.putPreference(newUserKey, true);
            return false;
        } else {
            PreferenceUtils.putPreference(newUserKey, false);
        }

        int firstNativeAdCount = homeStreamAdConfig.getFirstNativeAdCount();

        // A list counts as too short when its size plus one is below the configured count. For
        // example, with a count of 3, a size of 1 gives 2 < 3 and returns false, while a size of 2
        // gives 3 and returns true.
        if (nativeAdList == null || (nativeAdList.size() + 1) < firstNativeAdCount) {
            isNewUser=false;
        }
        return isNewUser;
    }
}
