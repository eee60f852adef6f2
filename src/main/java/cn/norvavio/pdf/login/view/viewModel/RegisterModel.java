/*
 * Runs the web-based sign-up and sign-in page in a WebView and turns its page callbacks into
 * LiveData for the hosting screen. setupWebView must run first. It registers the "qing" and
 * "splash" JavaScript interfaces, stores the WebView, and makes this object the delegate that
 * receives page events. A login code from the page starts a SessionExchangeTask, whose outcome
 * posts to loading, loginError or loginToast. Going back to native login resets the WebView and
 * posts registerSuccess.
 */
package cn.norvavio.pdf.login.view.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.LogUtil;

import com.google.gson.JsonParser;

import cn.norvavio.pdf.login.R;
import cn.norvavio.pdf.login.account2.LoginListener;
import cn.norvavio.pdf.login.session.SessionExchangeTask;
import cn.norvavio.pdf.login.web.LoginCallbackAdapter;
import cn.norvavio.pdf.login.web.bridge.JsRegisterBridge;
import cn.norvavio.pdf.login.web.bridge.LoginViewCallback;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.web.DefaultWebAppCallback;
import cn.norvavio.pdf.share.web.WebAppBridge;
import cn.norvavio.pdf.share.web.WebViewUtils;
import cn.norvavio.pdf.share.util.MainThreadHandler;

public class RegisterModel extends AndroidViewModel implements LoginViewCallback, LoginListener {

    public ObservableField<String> title = new ObservableField<>();
    public MutableLiveData<Boolean> registerSuccess = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<String> loginError = new MutableLiveData<>();
    public MutableLiveData<String> loginToast = new MutableLiveData<>();
    /**
     * Holds the task for the latest login code so releaseLogin can cancel it. Each new code
     * replaces it.
     */
    private SessionExchangeTask loginHelper;
    /**
     * Set at the end of setupWebView. Every method that loads JavaScript or a URL depends on it
     * being set.
     */
    private WebView webView;

    public RegisterModel(Application application) {
        super(application);
    }

    private void loadThirdLoginJs(final String type) {
        // post() queues the JavaScript call on the WebView's own thread. The type is placed
        // between single quotes inside the script text.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:appJs_supportTPLogin('" + type + "')");
            }
        });
    }

    private void loadOauthJs() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:appJs_goWebsiteOauthLogin()");
            }
        });
    }

    @Override
    public void onAgreementRequested(String url) {
        loginToast.postValue(url);
    }

    @Override
    public void onRegistSuccess() {
    }

    @Override
    public void onBackToNativeLogin() {
        // Resetting the WebView and posting success are run through the main-thread handler, since
        // WebView calls belong on that thread.
        MainThreadHandler.getInstance().post(() -> {
            clearWebCache();
            registerSuccess.postValue(true);
        });
    }

    @Override
    public void onAppSupportChecked() {
        // Answers the page's support check by telling it, through appJs_supportTPLogin, that an
        // empty third-party type is supported.
        loadThirdLoginJs("");
    }

    @Override
    public void onLoginFailure(String message) {
        loading.postValue(false);
        // Ends the loading state and reports the failure message to statistics. Nothing is posted
        // for the UI.
        StatisticsReporter.getInstance().reportLoginFailType(message);
    }

    /**
     * Shows loading, then starts the session exchange with the code. The listener is set after
     * start, so the task must not call back before setListener.
     */
    @Override
    public void onLoginResult(String code) {
        loading.postValue(true);
        LogUtil.log("RegisterModel", "callback received");
        loginHelper = new SessionExchangeTask();
        loginHelper.start(code);
        loginHelper.setListener(this);
    }

    @Override
    public void onSignUpChanged() {
        // The title changes straight away, while the sign-up page load is posted to the main
        // thread, where WebView calls must run.
        title.set(getApplication().getString(R.string.login_account_title_register));
        final String url = String.format("%s%s", "https://account.vendor.example",
                "/signup.html?from=android_pdf&android_pdf_signin=2");
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    @Override
    public void onCloseWebView() {
        clearWebCache();
    }

    public void clearWebCache() {
        WebViewUtils.resetWebView(webView);
    }

    public void releaseLogin() {
        if (loginHelper != null) {
            // Cancels the task and then drops it, so a second call does nothing.
            loginHelper.cancelTask();
            loginHelper = null;
        }
    }

    public void setupWebView(WebView webView, WebViewClient webViewClient, DefaultWebAppCallback callback) {
        // Shows the loading state straight away. ProgressChromeClient makes the WebView visible
        // once the page reaches full progress.
        loading.postValue(true);
        LoginCallbackAdapter adapter = new LoginCallbackAdapter();
        WebViewUtils.setupWebView(webView);
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsRegisterBridge(adapter), "qing");
        WebAppBridge bridge = new WebAppBridge();
        bridge.setCallback(callback);
        webView.addJavascriptInterface(bridge, "splash");
        webView.requestFocus();
        webView.clearCache(true);
        // The field and the adapter's delegate are set last. Page callbacks that reach this object
        // need the WebView to be stored before they run.
        this.webView = webView;
        adapter.setDelegate(this);
    }

    @Override
    public void onLoginSuccess(String message) {
        loading.postValue(false);
        // A successful session exchange ends loading and publishes its message on loginError for
        // the host.
        loginError.postValue(message);
    }

    @Override
    public void onOauthLogin(String id) {
        new JsonParser().parse(id).getAsJsonObject();
        loadOauthJs();
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Checks the stored webView field, not the view argument, and reveals it once progress
            // reaches 100 if it is still hidden.
            if (newProgress >= 100 && webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
