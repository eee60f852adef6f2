/*
 * Application entry point that publishes itself as a static instance and starts the app's services
 * in a fixed order in onCreate. The order is the leak watcher, crash reporting, storage
 * directories and file logging, then routing, Firebase, the app initializers and storage paths,
 * then cloud control. Other classes reach a context through getInstance(), which is null until
 * onCreate runs. The install channel is resolved lazily and cached in memory and in a private
 * preferences file named after this class. Version name, version code and build flavour are
 * returned as constants.
 */
package cn.norvavio.pdf.share;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.v4.app.FragmentActivity;

import app.util.AppLog;
import app.util.SizeFormatter;

import com.meituan.android.walle.WalleChannelReader;

import cn.norvavio.pdf.share.cloudcontrol.CloudControlManager;
import cn.norvavio.pdf.share.storage.StoragePathManager;
import cn.norvavio.pdf.share.util.AppDirs;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.LogFileConfigurer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import io.fabric.sdk.android.Fabric;

import java.io.File;

public class BaseApplication extends Application {

    private static final String RELEASE = "release";
    private static final String RELEASE_TEST = "release_test";

    private AppDirs mSdcardManager;

    private static BaseApplication sInstance;
    //内存泄漏监测工具
    private RefWatcher refWatcher;
    private boolean isMainDestroy;

    private String mChannel;
    private String mChannelFromPackage;


    public static BaseApplication getInstance() {
        return sInstance;
    }

    /**
     * Casts the application context, so it needs this class to be the app's Application; in the
     * leak analysis process the watcher is the disabled one.
     */
    public static RefWatcher getRefWatcher(Context context) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    public int getVersionCode() {
        // Fixed at 1; version-keyed preference entries built from getVersionCode() all use this
        // value.
        return 1;
    }

    public String getVersionName() {
        return "1.0";
    }

    public boolean isRelease() {
        return true;
    }

    public boolean isReleaseTest() {
        return false;
    }

    public boolean isDebug() {
        return false;
    }

    /**
     * 设置内存检测
     *
     * @return 返回内存监听对象
     */
    private RefWatcher setupLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return RefWatcher.DISABLED;
        }
        return LeakCanary.install(this);
    }


    /**
     * 统一WPS_PDF目录
     */
    private void unifiedRootDir() {
        // rename through a temporary directory before moving to the final path
        File externalDir = android.os.Environment.getExternalStorageDirectory();
        if (externalDir == null || !externalDir.canRead()) {
            return;
        }
        String[] dirs = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath()).list();
        for (String dirName : dirs) {
            if ("wps pdf".equals(dirName)) {
                File file = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wps pdf");
                if (file.exists()) {
                    File wpspdf_tmp = new File(file.getParentFile().getAbsolutePath().concat(File.separator).concat("wps_pdf_tmp"));
                    // Renamed to a temporary sibling first; if that first rename fails, nothing is
                    // moved.
                    if (file.renameTo(wpspdf_tmp)) {
                        wpspdf_tmp.renameTo(new File(StoragePathManager.getWpsPdfDir()));
                    }
                }
                break;
            }
        }
    }

    /**
     * 支持分包
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Has to run before any class from a secondary dex is loaded, which is why it sits in
        // attachBaseContext ahead of onCreate.
        MultiDex.install(base);
    }

    /**
     * 获取渠道号
     *
     * @return String
     */
    public String getChannel() {
        // Resolution order: memory cache, then saved preferences, then the APK channel; the last result is
        // saved so later starts skip the lookup.
        if (mChannel == null) {
            SharedPreferences preferences = getPreferences();
            mChannel = preferences.getString("channel", null);
            if (mChannel == null) {
                mChannel = WalleChannelReader.getChannel(getApplicationContext());
                if (mChannel != null) {
                    preferences.edit().putString("channel", mChannel).apply();
                } else {
                    // The fallback is not saved, so the next process start asks the channel reader
                    // again.
                    mChannel = "Undefine";
                }
            }
        }
        return mChannel;
    }

    /**
     * 获取渠道号；通过包名获取
     *
     * @return 渠道号
     */
    public String getChannelFromPackage() {
        try {
            if (mChannelFromPackage == null || SizeFormatter.isEmpty(mChannelFromPackage)) {
                // Reads a meta-data entry. A missing entry becomes the string "null" and is
                // cached, while a missing meta-data bundle throws, lands in the catch and returns
                // "" without caching anything.
                mChannelFromPackage = String.valueOf(getPackageManager().getApplicationInfo(BaseApplication.this.getPackageName(), PackageManager.GET_META_DATA).metaData.get("UMENG_CHANNEL"));
            }
            return mChannelFromPackage;
        } catch (Exception e) {
            AppLog.debug("Constraints", "getChannelFromPackage error " + e.getMessage());
            return "";
        }
    }

    /**
     * 是否是国内版本, 通过包名获取
     *
     * @return true-国内版，false-国外版
     */
    public boolean isCNVersionFromPackage() {
        // An empty or failed lookup gives false.
        return getChannelFromPackage().startsWith("cn");
    }


    public SharedPreferences getPreferences() {
        // The same file that caches the resolved channel in getChannel.
        return getSharedPreferences(BaseApplication.class.getName(), Context.MODE_PRIVATE);
    }

    public AppDirs getSDCardManager() {
        return mSdcardManager;
    }

    public void initialize() {
        //init ARouter
        ARouter.init(getInstance());
        //init FireBase
        FirebaseApp.initializeApp(this);
        AppInitializer.init(this);
        StoragePathManager.getInstance(this).initPaths();

        if (DeviceUtil.needsDisplayInit()) {
            DisplayUtils.disableHiddenApiWarning();
        }
    }


    public boolean isMainDestroy() {
        return isMainDestroy;
    }

    public void setMainDestroy(boolean mainDestroy) {
        isMainDestroy = mainDestroy;
    }

    public boolean isNormalLauncher(FragmentActivity activity) {
        // When the activity is not the task root but was started by a launcher MAIN intent, it
        // finishes itself and returns false so the caller can stop its setup; every other case
        // returns true.
        if (activity.isTaskRoot()) return true;
        Intent intent = activity.getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                activity.finish();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published first so that everything started below, AccountPrefs included, can reach the
        // context.
        sInstance = this;
        refWatcher = setupLeakCanary();
        // Guards against initializing crash reporting twice in the same process.
        if (!Fabric.isInitialized()) {
            Fabric.with(this, new Crashlytics());
        }
        // The directory manager is created before logging because the log directory comes from it.
        mSdcardManager = AppDirs.getInstance(this);
        LogFileConfigurer.setupFileLogging(mSdcardManager.getLogDir(), "log", 1);
        initialize();
        CloudControlManager.getInstance().initialize(this);
    }

    protected void setStrictMode() {
        // The thread policy allows all disk and network access on any thread; the VM policy
        // detects every violation and only logs it.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build());

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
    }
}
