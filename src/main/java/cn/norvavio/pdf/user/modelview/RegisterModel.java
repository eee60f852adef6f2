/*
 * Drives a register page inside a WebView. initWebView installs chrome and page clients and two
 * JavaScript bridges, "qing" handled by RegisterJsCallback and "splash" by SplashJsCallback. The
 * page calls back through "qing": onShowRegister loads the signup page, and onSessionExchange
 * starts SessionExchangeTask. That task exchanges the token over HTTP off the main thread, saves
 * the login and opens the main screen or shows a failure toast, finishing the activity either way.
 * Other callbacks run JavaScript in the page through webView.post, so initWebView must run before
 * any callback can use the stored webView field.
 */
package cn.norvavio.pdf.user.modelview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.norvavio.pdf.share.network.webview.SplashJsCallback;
import cn.norvavio.pdf.share.network.webview.SplashJsInterface;
import cn.norvavio.pdf.share.network.webview.WebViewUtils;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.AccountUtil;
import cn.norvavio.pdf.share.util.ThreadHelper;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.js.QingJsCallback;
import cn.norvavio.pdf.user.js.QingJsInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class RegisterModel extends BaseViewModel<BaseActivity> {

    public ObservableField<String> titleField = new ObservableField<>();

    private WebView webView;
    /**
     * Becomes true when the page reports onRegisterSuccess.
     */
    boolean         registerDone;

    public RegisterModel(BaseActivity activity) {
        super(activity);
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    public void initWebView(WebView webView) {
        // The shared setup runs first, so the clients and JavaScript flag set below are applied
        // after whatever it configures.
        WebViewUtils.init(webView);

        webView.setWebChromeClient(new RegisterChromeClient());
        webView.setWebViewClient(new RegisterWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);

        QingJsInterface qingJsBridge = new QingJsInterface(new RegisterJsCallback());
        // Page scripts reach RegisterJsCallback through the global object "qing" and reach
        // SplashJsCallback through "splash".
        webView.addJavascriptInterface(qingJsBridge, "qing");

        SplashJsInterface jsInterface = new SplashJsInterface();
        jsInterface.setCallback(new SplashJsCallback(getActivity(), webView));
        webView.addJavascriptInterface(jsInterface, "splash");

        webView.requestFocus();
        // Passing true also deletes cached disk files, so the page is fetched fresh.
        webView.clearCache(true);

        // releaseWebView, notifyThirdPartyLogin, startOauthLogin and onShowRegister all read this
        // field, so they depend on initWebView having run.
        this.webView = webView;
    }

    public void releaseWebView() {
        WebViewUtils.release(webView);
    }

    /**
     * JavaScript interface methods are called on a WebView background thread, not the UI thread.
     * That is why the methods below that touch views or the activity go through runOnUiThread,
     * post or ThreadHelper.
     */
    private class RegisterJsCallback implements QingJsCallback {
        @Override
        public void onSessionExchange(String token) {
            // The HTTP exchange runs in AsyncTask's background thread, and its result comes back
            // on the UI thread.
            new SessionExchangeTask(token).execute();
        }

        @Override
        public void onOauthLogin(String json) {
            // If json is not a JSON object, parsing throws here and startOauthLogin is never
            // reached.
            new JsonParser().parse(json).getAsJsonObject();
            startOauthLogin();
        }

        @Override
        public void onClose() {
            // Releasing the WebView and finishing the activity must happen on the UI thread, not
            // on the bridge thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    releaseWebView();
                    getActivity().finish();
                }
            });
        }

        @Override
        public void onSwitch() {
        }

        @Override
        public void onRegisterSuccess() {
            registerDone = true;
        }

        @Override
        public void onThirdPartyLogin(String url) {
            new JsonParser().parse(url).getAsJsonObject();
        }

        @Override
        public void onJsMessage(String url) {
        }

        @Override
        public void onRelease() {
            releaseWebView();
        }

        @Override
        public Context getContext() {
            return null;
        }

        @Override
        public void openUrl(String url) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            getActivity().startActivity(intent);
        }

        @Override
        public void onSupportTPLogin() {
            // Sends an empty string, so the page receives appJs_supportTPLogin('').
            notifyThirdPartyLogin("");
        }

        @Override
        public void onPlusRegister() {
        }

        @Override
        public void onShowRegister() {
            titleField.set(getActivity().getString(R.string.home_account_title_register));
            // Joins the account host and the signup path with its query into one address.
            final String registerUrl = String.format("%s%s", "https://account.pdfsuite.example",
                    "/signup.html?from=android_pdf&android_pdf_signin=2");
            // The load is handed to ThreadHelper instead of being called here on the bridge
            // thread.
            ThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(registerUrl);
                }
            });
        }
    }

    private class RegisterChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // A half-loaded page stays hidden until progress reaches 100, and the visibility check
            // avoids setting VISIBLE again on later updates.
            if (progress >= 100 && webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, progress);
        }
    }

    /**
     * Decides which links the WebView loads itself. Returning true consumes the link, and
     * returning false lets the WebView load it.
     */
    public class RegisterWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrlLoading(view, url);
        }

        private boolean handleUrlLoading(WebView view, String url) {
            // A mailto link goes to a mail app through ACTION_SENDTO. If no app handles it,
            // startActivity throws, the exception is caught, and the link is still consumed.
            if (url.startsWith("mailto:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(url));
                    view.getContext().startActivity(intent);
                } catch (Exception e) {

                }
                return true;
            } else if (url.equals("http://pdfsuite.example/pc.install/")
                || url.equals("https://pdfsuite.example/pc.install/")
                // Other sites open outside too, so their pages never reach the "qing" and
                // "splash" objects.
                || !"account.pdfsuite.example".equals(Uri.parse(url).getHost())) {
                // Install pages, and any URL whose host is not the account host, open in an
                // external viewer. Only account-host pages stay in this WebView.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ((BaseActivity) getActivity()).startActivity(intent);
                return true;
            }

            return false;
        }

        /**
         * The loading progress is shown at each page start and dismissed in onPageFinished.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            ((BaseActivity) getActivity()).showLoadProgress(true, true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("Register", "finish page: " + url);
            ((BaseActivity) getActivity()).dismissLoadProgress();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * loginUrl is placed between single quotes in the JavaScript call, so it must not contain a
     * single quote.
     */
    private void notifyThirdPartyLogin(final String loginUrl) {
        webView.post(new Runnable() {
            @Override public void run() {
                webView.loadUrl("javascript:appJs_supportTPLogin('" +loginUrl+ "')");
            }
        });
    }

    //会话交换,ok认证成功,其他失败.注意空判断
    class SessionExchangeTask extends AsyncTask<Void, Void, Boolean> {

        private String token;

        public SessionExchangeTask(String token) {
            this.token = token;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // A null or empty response counts as failure, as does one that is not a JSON object
            // holding "result".
            String result = requestSessionToken(token);
            // Stays false unless the response parses as an object whose "result" equals "ok".
            boolean isSignin = false;
            if (!TextUtils.isEmpty(result)) {
                try {
                    JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                    if (jsonObject.get("result").getAsString().equals("ok")) {
                        // Login info is saved before the prefs switch from guest login to account
                        // login.
                        AccountUtil.saveLoginInfo(jsonObject);
                        isSignin = true;
                        cn.norvavio.pdf.share.database.prefs.LoginPrefs.setGuestLogin(getActivity(), false);
                        cn.norvavio.pdf.share.database.prefs.LoginPrefs.setAccountLogin(getActivity(), true);
                    }
                } catch (RuntimeException e) {
                    Log.w("Register", "unexpected session exchange response", e);
                }
            }

            return isSignin;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // onPostExecute runs on the UI thread, so onLoginResult can navigate, toast and
            // finish.
            onLoginResult(success);
        }

        /**
         * Both branches finish the activity; success first routes to the main screen, failure
         * first shows a toast.
         */
        protected void onLoginResult(boolean success) {
            if (success) {
                ARouter.getInstance().build("/main/MainActivity").navigation();
                getActivity().finish();
            } else {
                ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.home_account_failed_check_account_and_password));
                getActivity().finish();
            }
        }
    }

    private String requestSessionToken(String token) {
        // The token is appended unencoded as the last path segment, so token abc gives a path
        // ending in /api/session/exchange/abc.
        String url = String.format("%s%s%s", "https://account.pdfsuite.example", "/api/session/exchange/", token);

        // A blocking call, made here only from doInBackground. The auth headers are built from the
        // same url with a null body.
        return cn.norvavio.pdf.share.network.http.HttpClient.get()
                .url(url)
                .headers(cn.norvavio.pdf.share.network.auth.AuthHeaders.create(url, null))
                .build()
                .executeString();
    }

    private void startOauthLogin() {
        // Called from the bridge thread, so the JavaScript call that starts the website OAuth
        // login is posted to the WebView.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:appJs_goWebsiteOauthLogin()");
            }
        });
    }
}
