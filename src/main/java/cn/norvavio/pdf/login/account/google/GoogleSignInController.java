/*
 * Drives Google Play services sign-in for one FragmentActivity, which is held weakly. connect
 * builds the sign-in options and a GoogleApiClient once. When the client connects, onConnected
 * signs out and then launches the sign-in intent. The activity must pass the returned Intent to
 * handleResult, which hands the ID token or an error to the callback set by setCallback.
 * Connection failures also reach that callback as errors.
 */
package cn.norvavio.pdf.login.account.google;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.util.AppUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import java.lang.ref.WeakReference;

/**
 * google 帐号登陆
 */
public class GoogleSignInController implements GoogleSignInContract, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * A weak reference, so the controller does not keep the activity alive; get can return null
     * once the activity is gone.
     */
    private WeakReference<FragmentActivity> activityRef;
    /**
     * Receives tokens and errors; every use checks it for null, so events that arrive before
     * setCallback are dropped.
     */
    private GoogleSignInCallback callback;
    private GoogleApiClient apiClient;
    private GoogleSignInOptions signInOptions;

    public GoogleSignInController(FragmentActivity context) {
        activityRef = new WeakReference<>(context);
    }

    @Override
    public void setCallback(GoogleSignInCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isAvailable() {
        boolean isGooglePlayServicesAvailable = false;
        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        int result = googleApi.isGooglePlayServicesAvailable(activityRef.get());
        // Any status other than SUCCESS, such as services missing or needing an update, gives
        // false.
        if (result == ConnectionResult.SUCCESS) {
            isGooglePlayServicesAvailable = true;
        }
        return isGooglePlayServicesAvailable;
    }

    @Override
    public void connect() {
        // The server web client ID is passed to requestIdToken so that Google issues an ID token
        // meant for the backend.
        String token = AppUtils.getServerWebClientId(BaseApplication.getInstance());
        // The options and the client are built only on the first connect and are reused by later
        // calls.
        if (this.signInOptions == null) {
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(
                    GoogleSignInOptions.DEFAULT_SIGN_IN);
            builder.requestId();
            builder.requestEmail();
            builder.requestIdToken(token);
            builder.requestProfile();
            this.signInOptions = builder.build();
        }
        if (this.apiClient == null) {
            GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(this.activityRef.get());
            clientBuilder.addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this);
            clientBuilder.addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this);
            // enableAutoManage ties the connection to the activity lifecycle, so the first connect
            // needs no explicit connect call; onConnected fires once the client connects.
            clientBuilder.enableAutoManage(this.activityRef.get(), this);
            clientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, this.signInOptions);
            apiClient = clientBuilder.build();
        } else if (apiClient.isConnected()) {
            // A client that is already connected raises no new onConnected event, so it is called
            // directly to start sign-in again.
            onConnected(null);
        } else if (!apiClient.isConnecting()) {
            apiClient.connect();
        }

    }

    @Override
    public void cancel() {
        // A client that was never built, or is not connected, is left untouched.
        if (apiClient != null) {
            if (apiClient.isConnected()) {
                // stopAutoManage runs first so the lifecycle manager stops handling this client
                // before it is disconnected.
                apiClient.stopAutoManage(activityRef.get());
                apiClient.disconnect();
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // 返回数据会放onActivityResult方法里面
        Auth.GoogleSignInApi.signOut(apiClient).setResultCallback(status -> {
            // Signing out first clears the account chosen earlier, so the sign-in intent shows the
            // account chooser again instead of reusing that account.
            if (status.isSuccess()) {
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
                // The activity gets the result under request code 65001 and must pass that Intent
                // to handleResult.
                activityRef.get().startActivityForResult(signInIntent, 65001);
            } else if (callback != null) {
                callback.onError("Sign out Fail : " + status.getStatusMessage());
            }
        });

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // The failure is only reported as text; no resolution is attempted here.
        if (callback != null)
            callback.onError("Connected Fail : " + result.toString());
    }

    @Override
    public void handleResult(Intent intent) {
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
        // Success needs both a successful status and a non-null account; anything else reports the
        // status message.
        if (result.isSuccess() && result.getSignInAccount() != null) {
            if (callback != null) {
                // Forwards the ID token that connect requested, not the account ID or the email.
                callback.onTokenReceived(result.getSignInAccount().getIdToken());
            }
        } else {
            if (callback != null) {
                callback.onError("Login Fail : " + result.getStatus().getStatusMessage());
            }
        }
    }
}
