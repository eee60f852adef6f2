package cn.norvavio.pdf.share.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.norvavio.pdf.share.net.NetworkClient;

import java.util.UUID;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Install attribution: an id for this install, and the user's switch to stop or restart
 * tracking. The AppsFlyer service is not reachable from this build, so nothing is sent; the
 * state lives in the app's preferences and changes are logged (tag AppsFlyerTracker).
 */
public enum AppsFlyerTracker {
    INSTANCE;

    private static final String TAG = "AppsFlyerTracker";
    private static final String PREFS = "appsflyer";
    private static final String KEY_UID = "uid";
    private static final String KEY_STOPPED = "stopped";
    /** The app's server, which asks for the deletion of this install's data. */
    private static final String DELETE_URL = "https://privacy.example/api/user/delete";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Creates the install id on first start and logs whether tracking runs. */
    public void init2(Context context) {
        Log.d(TAG, "init uid=" + getUid(context) + " tracking=" + !prefs(context).getBoolean(KEY_STOPPED, false));
    }

    public synchronized String getUid(Context context) {
        SharedPreferences prefs = prefs(context);
        String uid = prefs.getString(KEY_UID, null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString(KEY_UID, uid).apply();
        }
        return uid;
    }

    public void startTracking2(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
        Log.d(TAG, "tracking started");
    }

    public void stopTracking2(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
        Log.d(TAG, "tracking stopped");
    }

    /** Asks for the deletion of the data kept for this install; the server's answer goes to callback. */
    public void deleteData(Context context, Callback callback) {
        Request request = new Request.Builder().url(DELETE_URL)
                .post(new FormBody.Builder()
                        .add("uid", getUid(context))
                        .add("package", context.getPackageName())
                        .build())
                .build();
        NetworkClient.getHttpClient().newCall(request).enqueue(callback);
    }
}
