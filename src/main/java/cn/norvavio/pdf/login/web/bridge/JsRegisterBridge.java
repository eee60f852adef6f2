package cn.norvavio.pdf.login.web.bridge;

import android.webkit.JavascriptInterface;

/**
 * JavaScript interface ("qing") of the sign-in page: each page call is passed on to the callback.
 */
public class JsRegisterBridge {
    private final LoginViewCallback callback;

    public JsRegisterBridge(LoginViewCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void openAgreement(String url) {
        callback.onAgreementRequested(url);
    }

    @JavascriptInterface
    public void registSuccess() {
        callback.onRegistSuccess();
    }

    @JavascriptInterface
    public void backToNativeLogin() {
        callback.onBackToNativeLogin();
    }

    @JavascriptInterface
    public void checkAppSupport() {
        callback.onAppSupportChecked();
    }

    @JavascriptInterface
    public void loginSuccess(String message) {
        callback.onLoginSuccess(message);
    }

    @JavascriptInterface
    public void loginFailure(String message) {
        callback.onLoginFailure(message);
    }

    @JavascriptInterface
    public void loginResult(String code) {
        callback.onLoginResult(code);
    }

    @JavascriptInterface
    public void signUp() {
        callback.onSignUpChanged();
    }

    @JavascriptInterface
    public void closeWebView() {
        callback.onCloseWebView();
    }

    @JavascriptInterface
    public void oauthLogin(String id) {
        callback.onOauthLogin(id);
    }
}
