/*
 * Bridges a Google sign-in source to a LoginListener. The constructor registers the presenter as
 * the contract's callback. After that, start, cancel, isAvailable and handleResult are forwarded
 * to the contract, and the contract reports back through onTokenReceived or onError. A received ID
 * token is posted to the server on a background task. A non-empty result string from that task
 * reaches onLoginSuccess, and a null or empty one reaches onLoginFailure.
 */
package cn.norvavio.pdf.login.account.google;

import cn.norvavio.pdf.share.net.http.request.ApiRequestImpl;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.norvavio.pdf.login.account.LoginUtils;
import cn.norvavio.pdf.login.account.model.LoginRequest;
import cn.norvavio.pdf.login.account2.LoginAction;
import cn.norvavio.pdf.login.account2.LoginListener;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.cloud3.CloudApiConfig;
import cn.norvavio.pdf.share.http.HttpClientManager;
import cn.norvavio.pdf.share.net.http.request.HttpRequestBuilder;
import cn.norvavio.pdf.share.util.GsonUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * google 登陆回调控制
 */
public class GoogleLoginPresenter implements LoginAction, GoogleSignInContract,
        GoogleSignInContract.GoogleSignInCallback {
    /**
     * The sign-in source that start, cancel, isAvailable and handleResult delegate to; it is set
     * once in the constructor.
     */
    private GoogleSignInContract contract;
    private LoginListener loginListener;


    public GoogleLoginPresenter(GoogleSignInContract contract, LoginListener loginListener) {
        this.contract = contract;
        this.loginListener = loginListener;
        // This registration routes the contract's token and error reports into the login flow that
        // ends at loginListener.
        this.contract.setCallback(this);
    }

    @Override
    public void setCallback(GoogleSignInCallback callback) {

    }

    @Override
    public void onTokenReceived(String token) {
        // Pairs the provider name "google" with the ID token; requestToken sends this object,
        // serialized to JSON, as the POST body.
        LoginRequest request = new LoginRequest("google",token);
        // A new single-thread executor for each token runs this task apart from AsyncTask's
        // default serial queue.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        new GoogleTokenTask(this.loginListener).executeOnExecutor(executor,
                new LoginRequest[]{request});
        // Calling shutdown right after submitting still lets the queued task finish, and the
        // thread ends once it does.
        executor.shutdown();
    }

    @Override
    public void onError(String info) {
        // Contract errors reach the listener unchanged, for example the "Login Fail : ..." text
        // built by the controller.
        loginListener.onLoginFailure(info);
    }


    public void start(){
        contract.connect();
    }

    @Override
    public void cancel() {
        contract.cancel();
    }

    @Override
    public void connect() {
    }

    @Override
    public boolean isAvailable() {
        return contract.isAvailable();
    }

    @Override
    public void handleResult(Intent intent) {
        contract.handleResult(intent);
    }

    /**
     * Static, so the task keeps no reference to the presenter, only to the listener that gets the
     * outcome.
     */
    private static class GoogleTokenTask extends AsyncTask<LoginRequest, Void, String> {
        private LoginListener loginListener;

        private GoogleTokenTask(LoginListener listener) {
            loginListener = listener;
        }

        @Override
        protected void onPostExecute(String resultType) {
            super.onPostExecute(resultType);
            // Null or empty means one of the failure paths in doInBackground; the listener gets a
            // single message whichever step failed.
            if (!TextUtils.isEmpty(resultType)) {
                loginListener.onLoginSuccess(resultType);
            } else {
                loginListener.onLoginFailure("Login Fail : result is empty");
            }
        }

        @Override
        protected String doInBackground(LoginRequest... params) {
            // params[0] is the single LoginRequest handed over by onTokenReceived.
            String json = GsonUtils.toJson(params[0]);
            String retString = requestToken(json);
            // A null or empty response ends the task with null, which onPostExecute reports as a
            // failure.
            if (TextUtils.isEmpty(retString)) {
                return null;
            }
            JsonObject resultBody;
            String resultType;
            try {
                resultBody = new JsonParser().parse(retString).getAsJsonObject();
                // Malformed JSON throws from parse, and a body without "result" makes get return
                // null so getAsString throws; both are RuntimeExceptions and map to null.
                resultType = resultBody.get("result").getAsString();
            } catch (RuntimeException e) {
                return null;
            }
            // Only "ok" calls LoginUtils.login with the parsed body, and false from it fails the
            // login. Any other value is returned as is: {"result":"fail"} yields "fail", which
            // onPostExecute passes to onLoginSuccess because it is non-empty.
            if (resultType.equals("ok") && !LoginUtils.login(resultBody, BaseApplication.getInstance())) {
                return null;
            }
            return resultType;
        }

        private String requestToken(String params) {
            String string = String.format("%s%s", "https://login.pdfapp.example", "/api/v3/oauth/mobile");
            HttpRequestBuilder builder = HttpClientManager.newFormBuilder();
            builder.url(string);
            // The cast assumes the form builder is an ApiRequestImpl; otherwise it throws
            // ClassCastException in the background thread.
            ApiRequestImpl request = (ApiRequestImpl) builder;
            request.mediaType(HttpClientManager.JSON_MEDIA_TYPE);
            request.body(params);
            // The headers are signed over the same URL and JSON text that are sent, so both must
            // be final before this call.
            request.headers(CloudApiConfig.buildSignedHeaders(string, params));
            // execute blocks until the response text is available; here it runs on the task's
            // background thread.
            return request.build().execute();
        }
    }
}
