package cn.norvavio.pdf.share.util;

import android.app.Activity;

import cn.norvavio.pdf.share.AccountPrefs;

/**
 * Signs the user out on this device: the session id, account fields, cloud space, picture and
 * cloud group info are cleared, so the screens show the signed-out state when they next refresh.
 */
public final class LogoutUtil {

    private LogoutUtil() {
    }

    public static void logout(Activity activity) {
        AccountPrefs prefs = AccountPrefs.getInstance();
        prefs.clearAccountInfo();
        prefs.remove("wps_cloud_group_info_value");
        prefs.setHeaderUrl("");
    }
}
