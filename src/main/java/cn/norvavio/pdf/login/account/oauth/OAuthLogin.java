/*
 * Base class for web-based OAuth logins, where each subclass supplies only a provider name.
 * startOAuth asks the login server for that provider's authorization URL with a signed GET
 * request. OAuthCallback then opens the URL in the register screen on success, or shows a failure
 * toast. The hosting activity is held weakly and checked in each callback.
 */
package cn.norvavio.pdf.login.account.oauth;

import okhttp3.Call;
import android.app.Activity;

import cn.norvavio.pdf.login.R;
import cn.norvavio.pdf.login.account.model.LoginRequest;
import cn.norvavio.pdf.login.account.model.LoginResponse;
import cn.norvavio.pdf.login.account2.LoginAction;
import com.alibaba.android.arouter.launcher.ARouter;
import cn.norvavio.pdf.share.cloud3.CloudApiConfig;
import cn.norvavio.pdf.share.http.HttpClientManager;
import cn.norvavio.pdf.share.net.http.callback.ApiCallback;
import cn.norvavio.pdf.share.net.http.callback.subscriber.ApiSubscriber;
import cn.norvavio.pdf.share.net.http.callback.subscriber.DefaultApiSubscriber;
import cn.norvavio.pdf.share.net.http.request.ApiRequestImpl;
import cn.norvavio.pdf.share.net.http.request.HttpRequestBuilder;
import cn.norvavio.pdf.share.util.GsonUtils;
import cn.norvavio.pdf.share.util.ToastUtil;

import request.PayErrorInfo;

import java.lang.ref.WeakReference;

public abstract class OAuthLogin implements LoginAction {
    /**
     * A weak reference, so a pending request does not keep the activity alive; the callbacks do
     * nothing once it is gone.
     */
    private WeakReference<Activity> activityRef;

    public OAuthLogin(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    protected abstract String getProviderName();

    public final void startOAuth() {
        // This JSON of the provider name and "1" is used only to compute the signed headers; the
        // GET request is given no body.
        String  json = GsonUtils.toJson(new LoginRequest(getProviderName(), "1"));
        String url =String.format("%s/api/v3/oauth/url?utype=%s&keeponline=1&lt=android_pdf_signin",
                "https://login.pdfapp.example", getProviderName());
        HttpRequestBuilder builder = HttpClientManager.newGetBuilder();
        builder.url(url);
        builder.headers(CloudApiConfig.buildSignedHeaders(url, json));
        ((ApiRequestImpl) builder).build()
                .enqueue(new OAuthCallback(new DefaultApiSubscriber()));
    }

    /**
     * A non-static inner class, so it can read activityRef of the OAuthLogin that started the
     * request.
     */
    private class OAuthCallback extends ApiCallback<LoginResponse> {
        OAuthCallback(ApiSubscriber subscriber) {
            super(subscriber);
        }


        @Override
        public void onError(Call info, int code) {
            // The activity is read through a weak reference; if it has been collected nothing is
            // shown.
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ToastUtil.showShort(activity,
                    activity.getString(R.string.login_account_failed_check_account_and_password));
        }

        @Override
        public void onSuccess(LoginResponse loginResponse) {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Passes the authorization URL from the response as html_url, with a sign-in title;
            // the result comes back to the activity under request code 10008.
            ARouter.getInstance().build("/login/RegisterActivity").withString("html_url", loginResponse.getUrl())
                .withString("title", activity.getString(R.string.login_account_sign)).navigation(activity, 10008);
        }
    }
}
