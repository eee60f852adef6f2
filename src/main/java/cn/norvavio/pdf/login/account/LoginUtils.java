/*
 * Turns a server login answer into saved preferences and a saved UserInfo, reacts to a login
 * outcome on an activity, and sends a signed session request for a session id. login and the
 * success path of checkSession share state through the AccountPrefs and UserLoginManager
 * singletons and UserInfoNotifier. Both tear a login down in the same order: clear preferences,
 * drop the group value, notify null, then clear the user. getCurrentUser reads what login last
 * saved, or what UserLoginManager loaded from its file.
 */
package cn.norvavio.pdf.login.account;

import com.alibaba.android.arouter.launcher.ARouter;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import cn.norvavio.pdf.login.R;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.pay.view.editor.payment.PayHelper;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.database.AsyncLoader;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import cn.norvavio.pdf.share.cloud3.CloudApiConfig;
import cn.norvavio.pdf.share.cloud3.CloudFileApi;
import cn.norvavio.pdf.share.http.HttpClientManager;
import cn.norvavio.pdf.share.net.http.callback.ApiCallback;
import cn.norvavio.pdf.share.net.http.callback.subscriber.DefaultApiSubscriber;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.user.UserInfoManager;
import cn.norvavio.pdf.share.user2.UserInfo;
import cn.norvavio.pdf.share.user2.UserInfoNotifier;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.share.util.ToastUtil;

import okhttp3.Call;

public class LoginUtils {

    /**
     * Returns the in-memory user from UserLoginManager. It is null until login saves a user or a
     * saved file loads one, and null again after clearUser.
     */
    public static UserInfo getCurrentUser() {
        return UserLoginManager.getInstance().getUser();
    }


    /**
     * Receives the outcome of checkSession: onSuccess gets the response body, and onFailure is
     * called both for an HTTP error code and for an exception.
     */
    public interface SessionCallback {

        void onSuccess(String result);

        void onFailure();
    }

    /**
     * Both branches finish the activity. On success the main screen is opened by route first; on
     * failure a credentials toast is shown first.
     */
    public static void navigateAfterLogin(BaseActivity activity, boolean isSuccess) {
        if (isSuccess) {
            ARouter.getInstance().build("/main/MainActivity").navigation();
            activity.finish();
        } else {
            ToastUtil.showShort(
                    activity, activity.getResources()
                            .getString(R.string.login_account_failed_check_account_and_password));
            activity.finish();
        }
    }

    /**
     * Maps the server's result string to an outcome. Only "ok" closes the activity, with
     * RESULT_OK. The three credential errors keep the activity open, show a toast and record the
     * code. Any other value is treated as a network error, including null, since
     * TextUtils.equals(null, "ok") is false.
     */
    public static void handleLoginResult(BaseActivity activity, String msg) {
        if (TextUtils.equals(msg, "ok")) {
            // 登录成功
            FirebaseTracker.trackEvent("Center", "login", R.string.als_wps_pdf_user_login_success);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (TextUtils.equals(msg, "wrongPassword")
                || TextUtils.equals(msg, "InvalidAccount")
                || TextUtils.equals(msg, "UserNotExists")) {
            // 账号密码不匹配
            FirebaseTracker.trackEvent("Center", "login", msg);
            StatisticsReporter.getInstance().recordLoginError(msg);
            ToastUtil.showShort(activity, activity.getResources()
                    .getString(R.string.login_account_failed_check_account_and_password));
        } else {
            // login_failed_by_network_error
            FirebaseTracker.trackEvent("Center", "login", R.string.als_wps_pdf_user_login_login_network_error);
            ToastUtil.showShort(activity, activity.getResources().getString(R.string.public_upload_no_net));
        }
    }

    /**
     * Runs synchronous network calls for groups and the profile, so it must be called off the main
     * thread. Any exception is printed, and a failure before the user is saved clears the stored login
     * and returns false.
     */
    public static boolean login(JsonObject jsonObject, Context context) {
        AccountPrefs preference = AccountPrefs.getInstance();
        String modeEmail;
        try {
            // Gson returns null for a missing key and throws when the value cannot be read as a
            // string, so either case reaches the catch as a RuntimeException.
            modeEmail = jsonObject.get("loginmode").getAsString();
        } catch (RuntimeException e) {
            // An answer without a login mode fails like the other fields below.
            e.printStackTrace();
            preference.clearAccountInfo();
            return false;
        }
        // save login mode
        preference.setAccountMode(modeEmail);
        StatisticsReporter.getInstance().recordLoginMode(modeEmail);
        if (!TextUtils.isEmpty(modeEmail) && modeEmail.contains("email:")) {
            modeEmail = modeEmail.replace("email:", "");
        }

        // 登录的账号与上次不同时清除旧账号数据
        if (!TextUtils.isEmpty(preference.getAccountEmail()) && !TextUtils
                .equals(preference.getAccountEmail(), modeEmail)) {
            preference.clearAccountInfo();
        }

        // Becomes true only after saveUser has run. It decides both the return value and whether
        // the catch rolls back, so a failure in the member, payment or upsert calls still returns
        // true and keeps the login.
        boolean userSaved = false;
        try {
            // A missing or unreadable wps_sid throws here, so the rollback runs before any account
            // data from this answer beyond the mode is kept.
            String sid = jsonObject.get("wps_sid").getAsString();
            // The sid is saved before the calls that use it, and is cleared again if the user
            // cannot be saved.
            preference.setWpsSid(sid);

            // 尝试获取分配的组信息
            String groupInfo = CloudFileApi.listGroups(sid);
            // An empty group answer is not stored, but groupInfo is still passed to buildUserModel
            // unchanged.
            if (!TextUtils.isEmpty(groupInfo)) {
                preference.setCloudGroupInfo(groupInfo);
            }

            // save login email
            preference.setAccountEmail(modeEmail);

            // 用户信息
            UserInfoItem item = UserInfoManager.getInstance().fetchUserInfo(sid);
            // A null item from fetchUserInfo throws here and rolls the login back.
            preference.setAccountName(item.getNickName());
            preference.setWpsRegion(item.getRegregion());
            preference.setUserId(item.getUserid());

            // The model's user id is item.getUserid(), so the member checks below use the same id
            // whether they read it from user or from item.
            UserInfo user = buildUserModel(modeEmail, groupInfo, item);
            // The user is saved before listeners are notified, so a listener that calls
            // getCurrentUser already sees the new user.
            UserLoginManager.getInstance().saveUser(user);
            userSaved = true;
            UserInfoNotifier.getInstance().notifyUserInfoChanged(user);

            // Member and payment setup runs only when AppUtils.isPdf is false, and the free permit
            // query runs only when the app is also the editor.
            if (!AppUtils.isPdf(BaseApplication.getInstance())) {
                // 查询最新会员信息
                MemberUtils.checkMemberPermit(user.getUserId(), null);
                // 获取套餐截止时间
                MemberUtils.checkPermitSync(item.getUserid());

                if (AppUtils.isEditor(BaseApplication.getInstance())) {
                    MemberUtils.queryFreePermitSync();
                }
                PayHelper.openPayMethod(item.getUserid());
            }

            // The result of writing the profile row is ignored through an empty callback.
            UserInfoManager.getInstance().upsertUser(item, new AsyncLoader.ResultCallback<UserInfoItem>() {
                @Override
                public void onResult(UserInfoItem data) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Rolls back only a login that never reached saveUser. The group value key is removed
            // in addition to clearAccountInfo, and clearUser also deletes the saved login file.
            if (!userSaved) {
                preference.clearAccountInfo();
                preference.remove("wps_cloud_group_info_value");
                UserInfoNotifier.getInstance().notifyUserInfoChanged(null);
                UserLoginManager.getInstance().clearUser();
            }
        }
        return userSaved;
    }

    /**
     * Copies the email and the group answer onto a new UserInfo. With a null item, the nickname,
     * region, id and icon stay unset.
     */
    private static UserInfo buildUserModel(final String modeEmail, final String groupInfo, final UserInfoItem userInfoItem) {
        UserInfo user = new UserInfo();
        user.setModelEmail(modeEmail);
        user.setGroupIp(groupInfo);
        if (userInfoItem != null) {
            user.setNickName(userInfoItem.getNickName());
            user.setRegion(userInfoItem.getRegregion());
            user.setUserId(userInfoItem.getUserid());
            user.setUserIcon(userInfoItem.getPic());
        }
        return user;
    }

    /**
     * callback may be null. The clearing on success then happens without anyone being told.
     */
    public static void checkSession(String sid, final @Nullable SessionCallback callback) {
        // 由于 sid 中有一些特殊字符需要进行编码，签名的时候不能对这些字符进行编码，
        // 必须在签名之前对这些特殊字符进行编码的处理
        String uri = String.format("%s%s%s", "https://accounts.example", "/api/session/",
                CloudApiConfig.encodeValue(sid));
        // %s%s%s only joins the host, the path and the encoded sid with nothing in between, and
        // the same string is passed both as the URL and for the signed headers.
        HttpClientManager.newGetBuilder()
                .url(uri)
                .headers(CloudApiConfig.buildSignedHeaders(uri, null))
                .build()
                .execute(new ApiCallback<String>(new DefaultApiSubscriber()) {
            @Override
            public void onSuccess(String data) {
                // The caller gets the body before the login is cleared, so it can still read the
                // current user inside onSuccess.
                if (callback != null) {
                    callback.onSuccess(data);
                }
                // A successful response ends the local login with the same four steps that login
                // uses for its rollback.
                AccountPrefs preference = AccountPrefs.getInstance();
                preference.clearAccountInfo();
                preference.remove("wps_cloud_group_info_value");
                UserInfoNotifier.getInstance().notifyUserInfoChanged(null);
                UserLoginManager.getInstance().clearUser();
            }


            // An HTTP error code only reports failure and leaves the stored login unchanged.
            @Override
            public void onError(Call request, int code) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                // The subscriber's own error handling runs before failure is reported to the
                // caller.
                super.onError(request, e);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }
}
