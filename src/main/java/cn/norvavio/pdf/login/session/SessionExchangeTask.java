/*
 * Exchanges a session token for a login. start sends a signed GET request with the token in the
 * path. doInBackground reads the "result" field and stores the login through LoginUtils when it is
 * "ok". onPostExecute then reports to the listener, so setListener must be called before start.
 */
package cn.norvavio.pdf.login.session;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.norvavio.pdf.login.account.LoginUtils;
import cn.norvavio.pdf.login.account2.LoginListener;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.cloud3.CloudApiConfig;
import cn.norvavio.pdf.share.http.HttpClientManager;
import cn.norvavio.pdf.share.net.http.request.ApiRequestImpl;
import cn.norvavio.pdf.share.net.http.request.HttpRequestBuilder;

public class SessionExchangeTask extends AsyncTask<String, Void, String> implements SessionExchange {
    private LoginListener listener;

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    /**
     * AsyncTask allows one execute per instance, so each exchange needs a new task.
     */
    public void start(String token) {
        execute(token);
    }

    public void cancelTask() {
        // cancel(false) does not interrupt a running request; once the task is cancelled,
        // onPostExecute is skipped, so the listener gets no callback.
        cancel(false);
    }

    @Override
    protected String doInBackground(String... param) {
        String retString = exchangeToken(param[0]);
        if (TextUtils.isEmpty(retString)) {
            return null;
        }
        JsonObject json;
        String resultType;
        try {
            json = new JsonParser().parse(retString).getAsJsonObject();
            resultType = json.get("result").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
        // Only "ok" stores the login; any other non-empty value, such as "fail", is returned and
        // reported to onLoginSuccess.
        if (resultType.equals("ok") && !LoginUtils.login(json, BaseApplication.getInstance())) {
            return null;
        }
        return resultType;
    }

    @Override
    protected void onPostExecute(String result) {
        if (TextUtils.isEmpty(result)) {
            listener.onLoginFailure("Login Fail : result is empty");
        } else {
            listener.onLoginSuccess(result);
        }
    }

    private String exchangeToken(String token) {
        String string = String.format("%s%s%s", "https://login.pdfapp.example",
                "/api/session/exchange/", token);
        HttpRequestBuilder builder = HttpClientManager.newGetBuilder();
        builder.url(string);
        builder.headers(CloudApiConfig.buildSignedHeaders(string, null));
        return ((ApiRequestImpl) builder).build().execute();
    }
}
