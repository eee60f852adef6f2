/*
 * Runs the account sign-up and sign-in web pages inside a WebView and turns what those pages
 * report into a native login. bindWebView sets up the WebView and exposes two JavaScript objects,
 * "qing" and "splash". Pages call back through JsCallback. A reported ticket is exchanged in
 * LoginTask, which stores the login and opens the main screen, or shows an error and closes.
 * RegisterWebViewClient keeps only the account hosts inside the WebView and sends other links to
 * outside apps. bindWebView must run before any method that uses the webView field.
 */
package cn.norvavio.pdf.homemore.login.ModelView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.norvavio.pdf.R;
import cn.norvavio.pdf.share.database.preference.LoginPreferences;
import cn.norvavio.pdf.share.network.api.AccountApi;
import cn.norvavio.pdf.share.network.api.ApiResponse;
import cn.norvavio.pdf.share.network.web.H5JsHandler;
import cn.norvavio.pdf.share.network.web.H5JsInterface;
import cn.norvavio.pdf.share.network.web.WebViewHelper;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.AccountUtil;
import cn.norvavio.pdf.share.util.TaskExecutor;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class RegisterModel extends BaseViewModel<BaseActivity> {

    public ObservableField<Boolean> loading = new ObservableField<>();
    private WebView webView;
    private boolean loadError;
    private int passwordMaxLength = 32;
    /**
     * Set when the page reports through the bridge that third-party login is available.
     */
    boolean tpLoginReady;

    public ObservableField<String> title = new ObservableField<>();

    public RegisterModel(BaseActivity activity) {
        super(activity);
    }

    /**
     * The pages reach native code through the "qing" object (JsCallback) and the "splash" object
     * (H5JsHandler).
     */
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    public void bindWebView(WebView webView) {
        WebViewHelper.setup(webView);
        webView.setWebChromeClient(new RegisterChromeClient());
        webView.setWebViewClient(new RegisterWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new QingJsInterface(new JsCallback()), "qing");
        H5JsInterface h5TDLibInterface = new H5JsInterface();
        h5TDLibInterface.setHandler(new H5JsHandler(getActivity(), webView));
        webView.addJavascriptInterface(h5TDLibInterface, "splash");
        webView.requestFocus();
        // The cache is cleared when binding, so pages load fresh each time the screen opens.
        webView.clearCache(true);

        this.webView = webView;
    }

    public void clearWebView() {
        WebViewHelper.release(webView);
    }

    public void loginWithWebsite() {
        // The script is posted to the WebView's own queue because these calls can come from a
        // JavaScript bridge thread, and loadUrl must run on the WebView's thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:appJs_goWebsiteOauthLogin()");
            }
        });
    }

    private void loginWithThirdParty(final String provider) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The provider name is put inside single quotes in the script.
                // requestThirdPartyLogin passes an empty string, which gives
                // appJs_supportTPLogin('').
                String format = "javascript:appJs_supportTPLogin('" + provider + "')";
                webView.loadUrl(format);
            }
        });
    }

    /**
     * Exchanges the ticket the page sends after a successful sign-in for a stored native login,
     * off the main thread.
     */
    class LoginTask extends AsyncTask<Void, Void, Boolean> {
        private String ticket;

        public LoginTask(String ticket) {
            this.ticket = ticket;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return checkLogin(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onLoginResult(result);
        }

        protected Boolean checkLogin(Void... params) {
            boolean result;
            ApiResponse response = AccountApi.loginByTicket(ticket);
            // A null response, such as when the request could not be made, counts as a failed
            // login without showing any response.
            if (response == null) {
                result = false;
            } else {
                // A body that is not JSON, or that has no "result" field, counts as a failed
                // login.
                JsonObject json;
                try {
                    json = new JsonParser().parse(response.getBody()).getAsJsonObject();
                    result = json.get("result").getAsString().equals("ok");
                } catch (RuntimeException e) {
                    return false;
                }
                // The logout flag is cleared before the login flag is set, so both preferences
                // agree after a success.
                if (result) {
                    AccountUtil.saveLoginInfo(json);
                    LoginPreferences.setLogoutFlag(getActivity(), false);
                    LoginPreferences.setLoginFlag(getActivity(), true);
                }
            }
            return result;
        }

        protected void onLoginResult(Boolean result) {
            // The activity closes whatever the result; only a success opens the main screen first.
            if (result) {
                ARouter.getInstance().build("/main/MainActivity").navigation();
                getActivity().finish();
            } else {
                ToastUtil.show(getActivity(), getActivity().getResources()
                        .getString(R.string.home_account_failed_check_account_and_password));
                getActivity().finish();
            }
        }
    }

    public class RegisterWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(view, url);
        }

        private boolean handleUrl(WebView view, String url) {
            boolean result;
            if (url.startsWith("mailto:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(url));
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    // no-op
                } finally {
                    // Set in finally, so a mailto link is never loaded in the WebView even when no
                    // app can take it.
                    result = true;
                }
            } else if (url.equals("http://office.example/pc.install/")
                    || url.equals("https://office.example/pc.install/")
                    // Other sites open outside too, so their pages never reach the "qing" and
                    // "splash" objects.
                    || (!"account.example".equals(Uri.parse(url).getHost())
                    && !"account.office.example".equals(Uri.parse(url).getHost()))) {
                // The install page is checked before the host test because its host is not one of
                // the account hosts.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getActivity().startActivity(intent);
                result = true;
            } else {
                // The account site's pages load inside the WebView.
                result = false;
            }
            return result;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The progress shown here is dismissed in onPageFinished.
            getActivity().showLoadProgress(true, true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("Register", "finish page: " + url);
            getActivity().dismissLoadProgress();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            loadError = true;
        }

        @Override
        public void onReceivedSslError(final WebView view, SslErrorHandler handler, SslError error) {
            // Defers to the default handling, which cancels the load on an SSL error.
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * Receives the calls that pages make on the "qing" object. Work that touches the UI is posted
     * to the right thread, because bridge calls do not arrive on it.
     */
    private class JsCallback implements JsBridge {
        @Override
        public Context getContext() {
            return null;
        }

        @Override
        public void closePage() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    clearWebView();
                    getActivity().finish();
                }
            });
        }

        @Override
        public void onLoginSuccess(String ticket) {
            // AsyncTask.execute must be called from the main thread.
            new LoginTask(ticket).execute();
        }

        @Override
        public void onShare() {
            // no-op
        }

        @Override
        public void onWebsiteLogin(String ue) {
            // The parsed object is discarded. If the text is not a JSON object, parsing throws and
            // loginWithWebsite is never reached.
            new JsonParser().parse(ue).getAsJsonObject();
            loginWithWebsite();
        }

        @Override
        public void onThirdPartyLoginReady() {
            tpLoginReady = true;
        }

        @Override
        public void onPageData(String ue) {
            // Only checks that the data parses as a JSON object; nothing is kept.
            new JsonParser().parse(ue).getAsJsonObject();
        }

        @Override
        public void clearWebView() {
            RegisterModel.this.clearWebView();
        }

        @Override
        public void onMessage(String ue) {
            // no-op
        }

        @Override
        public void requestThirdPartyLogin() {
            loginWithThirdParty("");
        }

        @Override
        public void onTrackEvent() {
            // no-op
        }

        @Override
        public void openRegisterPage() {
            title.set(getActivity().getString(R.string.home_account_title_register));
            // The register page URL is built from the account host plus a path whose query marks
            // the request as coming from this app.
            final String url = String.format("%s%s", "https://account.office.example",
                    "/signup.html?from=android_pdf&android_pdf_signin=2");
            // loadUrl is handed to TaskExecutor rather than run on the bridge's calling thread.
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        }

        @Override
        public void openUrl(String url) {
            // Any URL the page asks for goes to the system as a view intent.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            getActivity().startActivity(intent);
        }
    }

    private class RegisterChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The WebView is made visible only when a page reaches 100 percent progress and the
            // view is not already showing.
            if (newProgress >= 100 && webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
