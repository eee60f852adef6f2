/*
 * Watches storage folders named by the radar config and reacts when a PDF appears in one of them.
 * load() stops any running watchers, reads the configured folders and tips type, and builds one
 * watcher per folder under the external storage root. It starts them all only after building them,
 * with itself as the listener. Each new file reaches onPathAdded, which drops non-PDF, paused and
 * ignored paths, may launch a floating tips activity in a separate package, and saves the file as
 * a recent radar record. The watcher map and tipType are the state that load() and the callbacks
 * share.
 */
package cn.norvavio.pdf.document.hint;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import app.util.SizeFormatter;

import cn.norvavio.pdf.document.entites.FileEntity;
import cn.norvavio.pdf.document.entites.FileRadarRecord;
import cn.norvavio.pdf.document.fileparse.FileRadarHelper;
import cn.norvavio.pdf.document.fileparse.RadarConfigLoader;
import cn.norvavio.pdf.document.filewatch.BaseFileWatcher;
import cn.norvavio.pdf.document.filewatch.ChildFileWatcher;
import cn.norvavio.pdf.document.filewatch.PathFileWatcher;
import cn.norvavio.pdf.document.radar.RadarSettings;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.util.SystemUtils;

import java.util.Date;
import java.util.HashMap;

public class FloatTipsController implements TipsTask, BaseFileWatcher.Listener {
    private Context context;
    /**
     * Running watchers keyed by the folder path from the config; a later config entry with the
     * same path replaces the earlier one before any watcher is started.
     */
    private HashMap<String, BaseFileWatcher> loaders;
    private Handler handler;
    /**
     * Read once when the class loads; config paths are appended to it as plain strings, so a root
     * of /storage/emulated/0 and a path of /Download give a watched folder of
     * /storage/emulated/0/Download.
     */
    private static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Tips type from the last config read that returned a config; it stays unchanged when the read
     * fails or returns null, and is forwarded to the tips activity.
     */
    private String tipType;
    private PowerManager powerManager;

    /**
     * cancel() removes any queued run of this task from the main-thread handler.
     */
    private Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            load();
        }
    };

    public FloatTipsController(Context context) {
        this.context = context;
        loaders = new HashMap<>();
        handler = new Handler(Looper.getMainLooper());
        powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
    }

    private boolean hasLoaders() {
        return loaders != null && !loaders.isEmpty();
    }

    /**
     * Stops every watcher before clearing, so the next load() starts from an empty map.
     */
    private void releaseLoaders() {
        if (loaders != null && !loaders.isEmpty()) {
            for (String key : loaders.keySet()) {
                loaders.get(key).stop();
            }
            loaders.clear();
        }
    }

    @Override
    public void cancel() {
        if (hasLoaders()) {
            releaseLoaders();
        }
        handler.removeCallbacks(loadTask);
    }

    @Override
    public void restart() {
        load();
    }

    @Override
    public void load() {
        // Cancelling first means a repeat call or restart() replaces the watchers rather than
        // running new ones beside the old ones.
        cancel();
        FileEntity[] paths = null;
        // Any failure while reading the config is swallowed; with no paths the method returns
        // after cancel(), leaving nothing watched.
        try {
            RadarConfigLoader.RadarConfig config = RadarConfigLoader.getRadarConfig();
            if (config != null) {
                paths = config.paths;
                tipType = config.tipsType;
            }
        } catch (Exception e) {
        }
        if (paths == null || paths.length < 1) {
            return;
        }

        for (FileEntity path : paths) {
            // Only API 23 gets PathFileWatcher; every other level uses ChildFileWatcher.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                loaders.put(path.path, new PathFileWatcher(storageRoot + path.path, this));
            } else {
                loaders.put(path.path, new ChildFileWatcher(storageRoot + path.path, this));
            }
            loaders.get(path.path).setLabels(path.name, path.type);
        }


        // Watchers are started only after all of them are built and labelled.
        for (String key : loaders.keySet()) {
            loaders.get(key).start();
        }
    }


    /**
     * Launches an activity of another package by explicit class name; NEW_TASK is needed because
     * the context here need not be an activity, and NO_ANIMATION suppresses the transition.
     */
    private void showFloatTips(String path, String fromEn, String type) {
        Intent startIntent = new Intent();
        startIntent.setClassName("com.kmo.pdf.editor", "com.kmo.pdf.editor.ui.hometips.FloatTipsActivity");
        startIntent.putExtra("path", path);
        startIntent.putExtra("fromEn", fromEn);
        startIntent.putExtra("type", type);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        context.startActivity(startIntent);
    }

    @Override
    public void onPathAdded(String name, String fromEn, String path) {

        try {
            if (!TextUtils.isEmpty(path)) {
                SizeFormatter.getExtension(path);
            }
        } catch (Throwable t) {
        }
        // Case-insensitive suffix test on the whole path, so a.PDF passes, and so does any name
        // ending in the letters pdf.
        if (!path.toLowerCase().endsWith("pdf")) {
            return;
        }
        // A paused radar or an ignored path returns before anything is recorded.
        boolean isPause = FileRadarHelper.isRadarPaused();
        if (isPause) {
            return;
        }
        boolean isIgnore = FileRadarHelper.isIgnoredPath(path);
        if (isIgnore) {
            return;
        }
        // A tip is considered only while the screen is on and this app's own process is not in the
        // foreground.
        if (powerManager.isScreenOn() && !SystemUtils.isProcessForeground(context, context.getPackageName())) {
            boolean moExists = false;
            PackageInfo moInfo = null;
            // Looks up two fixed package names in turn; a missing package is only logged, and if
            // either is installed no tip is shown.
            try {
                moInfo = context.getPackageManager().getPackageInfo("cn.norvavio.moffice_eng", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            try {
                if (null == moInfo) {
                    moInfo = context.getPackageManager().getPackageInfo("cn.norvavio.moffice_i18n", 0);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (null != moInfo) {
                moExists = true;
            }
            if (!moExists) {
                StatisticsReporter.getInstance().reportFileRadarShow();
                showFloatTips(path, fromEn, tipType);
            }

        }
        // The record is saved whenever the earlier filters pass, whether or not a tip was shown,
        // stamped with the current time in milliseconds.
        FileRadarRecord newRecord = new FileRadarRecord(name, fromEn, SizeFormatter.getFileSize(path), true,
                path, new Date().getTime());
        RadarSettings.saveRecentRecord(context, newRecord, true);
    }

    @Override
    public void onPathDeleted(String path) {

    }
}
