package cn.norvavio.pdf.login.web;

import cn.norvavio.pdf.login.web.bridge.LoginViewCallback;

/**
 * Forwards the page's events to a delegate that can be attached after the bridge is installed;
 * events that arrive before a delegate is set are dropped.
 */
public class LoginCallbackAdapter implements LoginViewCallback {
    private LoginViewCallback delegate;

    public void setDelegate(LoginViewCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAgreementRequested(String url) {
        if (delegate != null) delegate.onAgreementRequested(url);
    }

    @Override
    public void onRegistSuccess() {
        if (delegate != null) delegate.onRegistSuccess();
    }

    @Override
    public void onBackToNativeLogin() {
        if (delegate != null) delegate.onBackToNativeLogin();
    }

    @Override
    public void onAppSupportChecked() {
        if (delegate != null) delegate.onAppSupportChecked();
    }

    @Override
    public void onLoginSuccess(String message) {
        if (delegate != null) delegate.onLoginSuccess(message);
    }

    @Override
    public void onLoginFailure(String message) {
        if (delegate != null) delegate.onLoginFailure(message);
    }

    @Override
    public void onLoginResult(String code) {
        if (delegate != null) delegate.onLoginResult(code);
    }

    @Override
    public void onSignUpChanged() {
        if (delegate != null) delegate.onSignUpChanged();
    }

    @Override
    public void onCloseWebView() {
        if (delegate != null) delegate.onCloseWebView();
    }

    @Override
    public void onOauthLogin(String id) {
        if (delegate != null) delegate.onOauthLogin(id);
    }
}
