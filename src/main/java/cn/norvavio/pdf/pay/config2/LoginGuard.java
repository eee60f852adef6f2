/*
 * Checks login through LoginHelper and, when the caller requires login and the user is not logged
 * in, opens the login screen with the caller's request code.
 */
package cn.norvavio.pdf.pay.config2;

import android.app.Activity;

import cn.norvavio.pdf.share.util.LoginHelper;

public class LoginGuard {
    /**
     * 校验是否登陆了
     */
    public static boolean isLoggedIn() {
        return LoginHelper.isLoggedIn();
    }

    /**
     * needLogin 为 true 且未登录时跳转登陆窗
     */

    public static boolean requireLogin(boolean needLogin,
                                       Activity activity, int requestCode) {
        boolean isLogin = LoginGuard.isLoggedIn();
        if (!isLogin && needLogin) {
            LoginHelper.startLogin(activity, requestCode);
        }
        // This is the state read before any login screen opened, so true means the caller can go
        // on now.
        return isLogin;
    }
}
