package cn.norvavio.pdf.share.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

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
}
