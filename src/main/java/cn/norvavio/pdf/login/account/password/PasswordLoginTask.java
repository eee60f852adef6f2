/*
 * Signs in with an account and password. start runs the task, and doInBackground posts both values
 * to the sign-in endpoint with signed headers. It then reads the "result" field and, for "ok",
 * stores the login through LoginUtils. onPostExecute reports the outcome to the listener. As an
 * AsyncTask, each instance can run only once.
 */
package cn.norvavio.pdf.login.account.password;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.norvavio.pdf.login.account.LoginUtils;
import cn.norvavio.pdf.login.account2.LoginAction;
import cn.norvavio.pdf.login.account2.LoginListener;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.net.NetworkClient;
import cn.norvavio.pdf.share.cloud3.CloudApiConfig;
import cn.norvavio.pdf.share.cloud3.CloudHttpResult;

/**
 * 常规帐号登陆 AsyncTask
 */
public class PasswordLoginTask extends AsyncTask<String, Void, String> implements LoginAction {
    private final String account;
    private final String password;
    private final LoginListener listener;

    /**
     * 常规Password登陆
     *
     * @param account  String 用户名 String
     * @param password  String 密码 String
     * @param listener LoginListener 回调实例LoginListener
     */
    public PasswordLoginTask(String account, String password, LoginListener listener) {
        this.listener = listener;
        this.account = account;
        this.password = password;
    }

    /**
     * AsyncTask allows one execute per instance, so a second start throws IllegalStateException; a
     * retry needs a new task.
     */
    public void start() {
        execute(account, password);
    }

    @Override
    protected String doInBackground(String... params) {
        // params arrive from start in the order account, then password.
        String retString = requestSignIn(params[0], params[1]);
        if (TextUtils.isEmpty(retString)) {
            return null;
        }
        JsonObject json;
        String resultType;
        try {
            // Malformed JSON, or a body without "result" (get returns null and getAsString
            // throws), is caught below and becomes null.
            json = new JsonParser().parse(retString).getAsJsonObject();
            resultType = json.get("result").getAsString();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        // Only "ok" stores the login; other values such as "fail" are returned and, being
        // non-empty, reach onLoginSuccess.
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

    private static String requestSignIn(String userName, String password) {
        try {
            String string = String.format("%s%s", "https://login.pdfapp.example", "/api/signin");
            JsonObject json = new JsonObject();
            json.addProperty("account", userName);
            json.addProperty("password", password);
            // The signature and the body use the same JSON text, so changing one field changes
            // both.
            String result = NetworkClient.post(string,
                    CloudApiConfig.buildSignedHeaders(string, json.toString()),
                    json.toString());
            return new CloudHttpResult(result).getResult();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
