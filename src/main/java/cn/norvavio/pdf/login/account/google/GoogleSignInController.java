package cn.norvavio.pdf.login.account.google;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.util.AppUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.f_2;
import com.google.android.gms.common.c_2;

import java.lang.ref.WeakReference;

/**
 * google 帐号登陆
 */
public class GoogleSignInController implements GoogleSignInContract, f_2.b_2, f_2.c_2 {
    private WeakReference<FragmentActivity> activityRef;
    private GoogleSignInCallback callback;
    private f_2 apiClient;
    private GoogleSignInOptions signInOptions;

    public GoogleSignInController(FragmentActivity context) {
        activityRef = new WeakReference<>(context);
    }

    @Override
    public void setCallback(GoogleSignInCallback guest) {
        callback = guest;
    }

    @Override
    public boolean isAvailable() {
        boolean isGooglePlayServicesAvailable = false;
        c_2 googleApi = c_2.a();
        // Availability is checked against the held activity; if it has been collected the
        // reference yields null.
        int result = googleApi.c(activityRef.get());
        if (result == ConnectionResult.SUCCESS) {
            isGooglePlayServicesAvailable = true;
        }
        return isGooglePlayServicesAvailable;
    }

    @Override
    public void connect() {
        String token = AppUtils.getServerWebClientId(BaseApplication.getInstance());
        // Options and client are built once and reused, so repeated connect calls do not register
        // listeners again.
        if (this.signInOptions == null) {
            GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(
                    GoogleSignInOptions.q);
            builder.c();
            builder.b();
            builder.a(token);
            builder.d();
            this.signInOptions = builder.a();
        }
        if (this.apiClient == null) {
            f_2.a_2 builder2 = new f_2.a_2(this.activityRef.get());
            builder2.a((f_2.b_2) this);
            builder2.a((f_2.c_2) this);
            // Passing the activity ties the client's lifecycle to it; this requires the activity
            // still to be alive when connect runs.
            builder2.a(this.activityRef.get(), this);
            builder2.a(com.google.android.gms.auth.api.a_2.e, this.signInOptions);
            apiClient = builder2.a();
        }

    }

    @Override
    public void cancel() {
        if (apiClient != null) {
            if (apiClient.g()) {
                apiClient.a(activityRef.get());
                apiClient.d();
            }
        }
    }

    /**
     * Runs once the client connects; a prior account is signed out first so the chooser appears,
     * and only a successful sign-out opens it.
     */
    @Override
    public void l(Bundle bundle) {
        // 返回数据会放onActivityResult方法里面
        com.google.android.gms.auth.api.a_2.f.c(apiClient).a(status -> {
            if (status.m()) {
                Intent signInIntent = com.google.android.gms.auth.api.a_2.f.a(apiClient);
                // The result arrives in the activity's onActivityResult under request code 65001,
                // which must forward it to handleResult.
                activityRef.get().startActivityForResult(signInIntent, 65001);
            }
        });

    }

    @Override
    public void p(int i) {

    }

    @Override
    public void a(ConnectionResult result) {
        // Connection failures are reported only when a callback has been set; otherwise they are
        // dropped.
        if (callback != null)
            callback.onError("Connected Fail : " + result.toString());
    }

    @Override
    public void handleResult(Intent intent) {
        com.google.android.gms.auth.api.signin.d_2 result = com.google.android.gms.auth.api.a_2.f.a(intent);
        // A token is passed on only when the result succeeded and carries an account; every other
        // case goes to onError with the status text.
        if (result.b() && result.a() != null) {
            if (callback != null) {
                callback.onTokenReceived(result.a().r());
            }
        } else {
            if (callback != null) {
                callback.onError("Login Fail : " + result.getStatus().l());
            }
        }
    }
}
