/*
 * Abstracts a Google sign-in source: callers connect, cancel, check availability and forward
 * activity results, and results come back through GoogleSignInCallback.
 */
package cn.norvavio.pdf.login.account.google;

import android.content.Intent;

/**
 * google 登陆 功能实现接口
 */
public interface GoogleSignInContract {
    void setCallback(GoogleSignInCallback callback);

    void connect();

    void cancel();

    boolean isAvailable();

    void handleResult(Intent intent);


    interface GoogleSignInCallback {
        void onTokenReceived(String token);

        void onError(String info);
    }
}
