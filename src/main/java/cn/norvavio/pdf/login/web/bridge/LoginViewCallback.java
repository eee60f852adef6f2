package cn.norvavio.pdf.login.web.bridge;

/**
 * What the sign-in web page can ask the login screen to do, one method per page event.
 */
public interface LoginViewCallback {
    void onAgreementRequested(String url);

    void onRegistSuccess();

    void onBackToNativeLogin();

    void onAppSupportChecked();

    void onLoginSuccess(String message);

    void onLoginFailure(String message);

    void onLoginResult(String code);

    void onSignUpChanged();

    void onCloseWebView();

    void onOauthLogin(String id);
}
