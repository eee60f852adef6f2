/*
 * Provides a baseline implementation of the bridge callback for one context and WebView, in which
 * most methods do nothing or return false or null. The session methods build a javascript: URL
 * around the session token and load it into the WebView, so a callback function in the page
 * receives the token. handleBackPressed either moves the WebView back one page or finishes the
 * hosting Activity.
 */
package cn.norvavio.pdf.share.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

public class DefaultWebAppCallback implements WebAppBridge.WebAppCallback{
    private Context context;
    private WebView webView;

    public DefaultWebAppCallback(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @Override
    public void hideTitlebar() {

    }

    @Override
    public void jumpUri(String url, String packageName, String hint) {

    }

    @Override
    public void loginCallback() {

    }

    @Override
    public void refreshByUrl(String url) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void navigateToLogin() {

    }

    @Override
    public void loginAndCallBack() {
        String session = getSessionToken();
        // Without this guard, string concatenation would put the literal text null into the script
        // argument.
        if (session == null) {
            session = "";
        }
        // The token sits between single quotes, so the page function receives it as a string
        // argument.
        String js = "javascript:appJs_loginCallback('" + session + "')";
        webView.loadUrl(js);
    }

    @Override
    public void loginAndCallBackUserInfo() {
        String session = getSessionToken();
        if (session == null) {
            session = "";
        }

        // Calls the same page function as loginAndCallBack, but with a second string argument,
        // which here is always empty.
        String js = "javascript:appJs_loginCallback('" + session + "', '" + "".replace("\\", "\\\\") + "')";
        webView.loadUrl(js);
    }

    @Override
    public void requestSession2() {
        String session = getSessionToken();
        if (session == null) {
            session = "";
        }
        // Follows the same pattern as loginAndCallBack, but targets the page's
        // appJs_sessionCallback function.
        String js = "javascript:appJs_sessionCallback('" + session + "')";
        webView.loadUrl(js);
    }

    @Override
    public void requestSessionUserInfo2() {

    }

    @Override
    public void getPcHome(String url) {

    }

    @Override
    public void finishIdentity() {

    }

    @Override
    public void loadHyperlink2(String link, String text) {

    }

    @Override
    public void startActivity(String action, String categroy) {

    }

    @Override
    public void handleBackPressed(boolean finish) {
        try {
            if (context != null) {
                // The context is cast to Activity. If it is not one, the ClassCastException is
                // caught below and only printed.
                Activity activity = (Activity)context;
                // When finish is true the Activity closes at once. Otherwise one step of WebView
                // history is used first, and the Activity finishes only when there is nothing left
                // to go back to.
                if (finish) {
                    activity.finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        activity.finish();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setRequestedOrientation(int orientation) {

    }

    @Override
    public void openDefinedInterface(String url, String type) {

    }

    @Override
    public boolean isAppInstalled(String packageName) {
        return false;
    }

    @Override
    public void emailDelivered(boolean result) {

    }

    @Override
    public void showExperience(String type) {

    }

    @Override
    public void openAppFunction(int position) {

    }

    @Override
    public String getUserMail() {
        return null;
    }

    @Override
    public String getDeviceInfo() {
        return null;
    }

    @Override
    public boolean supportsDeeplink(String url, String packageName) {
        return false;
    }

    @Override
    public void setSwipeRefreshEnabled(boolean enabled) {

    }

    /**
     * Returns an empty string, so every session callback above passes an empty token to the page.
     */
    private String getSessionToken() {
        return "";
    }
}
