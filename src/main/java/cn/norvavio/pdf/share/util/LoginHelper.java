/*
 * Opens the login screen through ARouter, pre-filling the stored account's email address. Also
 * reports whether a session id is stored, which is the only test of being logged in.
 */
package cn.norvavio.pdf.share.util;

import android.app.Activity;
import android.text.TextUtils;

import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;

import com.alibaba.android.arouter.launcher.ARouter;

public class LoginHelper {
    public static void startLogin(Activity activity, int requestCode) {
        // Without a network the method returns and nothing is opened.
        if (!NetworkUtil.checkNetworkAvailable(activity, true)) {
            return;
        }
        String accountMode = AccountPrefs.getInstance().getAccountMode();
        String emailAddress = (!TextUtils.isEmpty(accountMode) && accountMode.contains("email:")) ? accountMode.replace("email:", "") : accountMode;

        boolean isPdf = AppUtils.isPdf(BaseApplication.getInstance());
        ARouter.getInstance().build("/pdfLogin/account/LoginActivity")
                .withString("email_address", emailAddress)
                .withBoolean("_key_login_which_app", isPdf)
                .navigation(activity, requestCode);
    }

    public static boolean isLoggedIn() {
        // True whenever getWpsSid returns a non-empty string; the value is not checked any further
        // here.
        return !TextUtils.isEmpty(AccountPrefs.getInstance().getWpsSid());
    }
}
