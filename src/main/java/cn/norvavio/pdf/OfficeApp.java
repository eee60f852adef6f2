/*
 * Application subclass that starts Firebase, analytics, cloud drive helpers and the ad SDK, and
 * exposes a static instance. onCreate disables app logging, stores the instance, starts the link
 * and attribution trackers and asks Firebase for the instance ID. initialize sets up the database,
 * preferences, trackers, drive helpers and ads. The version code and name are fixed values
 * returned to the base class.
 */
package cn.norvavio.pdf;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import app.util.AppLog;
import app.util.task.BackgroundTask;

import cn.norvavio.pdf.business.AdSdkInitializer;
import cn.norvavio.pdf.toolbar.ComponentLoader;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.auth.GoogleDriveHelper;
import cn.norvavio.pdf.share.auth.OneDriveHelper;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.appsflyer.AppsFlyerTracker;
import cn.norvavio.pdf.share.analytics.events.EventTracker;
import cn.norvavio.pdf.share.analytics.facebook.FacebookTracker;
import cn.norvavio.pdf.share.user.UserConfigStore;
import cn.norvavio.pdf.share.user.UserInfo;
import cn.norvavio.pdf.share.util.AppPreferences;
import cn.norvavio.pdf.share.util.WindowFlagUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class OfficeApp extends BaseApplication {

    private static final String TAG = "FirebaseInstanceId";

    /**
     * Set by onCreate; null until then, or until getInstance(Application) builds one.
     */
    private static OfficeApp sInstance;

    /**
     * When no instance exists yet, builds one by hand: it attaches the given application as the
     * base context and runs onCreate, which stores it. Being synchronized, concurrent callers
     * create at most one instance. A null argument with no existing instance returns null.
     */
    public synchronized static OfficeApp getInstance(Application application) {
        if (sInstance == null && application != null) {
            sInstance = new OfficeApp();
            sInstance.attachBaseContext(application);
            sInstance.onCreate();
        }
        return sInstance;
    }

    /**
     * Initializes Firebase before asking for the instance ID, which arrives asynchronously. The ID
     * is logged on success, and a failure reaches both listeners, so it is logged twice.
     */
    private void getToken() {
        FirebaseApp.initializeApp(this);
        Task<InstanceIdResult> task = FirebaseInstanceId.getInstance().getInstanceId();
        task.addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                } else {
                    Log.d(TAG, " FirebaseInstanceId " + task.getResult().getId());
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.w(TAG, "getInstanceId failed", e.getCause());
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super, so the base context is already attached when the component loader is
        // notified.
        ComponentLoader.onAttach();
    }

    public static OfficeApp getInstance() {
        return sInstance;
    }

    @Override
    public int getVersionCode() {
        // MainActivity also passes this value as the rating-prompt threshold.
        return 360;
    }

    @Override
    public String getVersionName() {
        return "1.9.0";
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        BackgroundTask.shutdown();
    }

    @Override
    public void onCreate() {
        // Logging is switched off before super.onCreate runs.
        AppLog.setEnabled(false);
        super.onCreate();
        sInstance = this;

        FacebookTracker.INSTANCE.initAppLinks(this);
        //initialize appsflyer sdk.
        AppsFlyerTracker.INSTANCE.init2(this);

        getToken();
    }

    @Override
    public void initialize() {
        super.initialize();
        SettingsReporter.getInstance().onStartup(this);
        ComponentLoader.onInitialize();
        DatabaseManager.getInstance(this);
        WindowFlagUtil.init(this);
        AppPreferences.init(this);

        EventTracker.getInstance();
        EventTracker.createInstance();
        FirebaseTracker.init(this, true);

        GoogleDriveHelper.init(this);
        OneDriveHelper.init(this);

        UserInfo info = UserConfigStore.getInstance().getConfig();
        // When no user config is stored, an empty user id is passed.
        AdSdkInitializer.initAdSdk(false, getApplicationContext(), info == null ? "" : info.getUserid());
    }

}
