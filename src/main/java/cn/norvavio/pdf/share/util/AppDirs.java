/*
 * Lazily builds one process-wide AppDirs that keeps the absolute paths of the app's cache and
 * files directories, both taken from a Context. It then hands out subdirectory paths under them
 * and creates each directory on demand before returning it. getInstance must receive a Context
 * before any path is needed.
 */
package cn.norvavio.pdf.share.util;

import android.content.Context;

import app.util.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * APP内目录管理类
 */

public class AppDirs {

    private final String cachePath;
    private final String filesPath;

    private static Map<String, List<String>> base = new HashMap<String, List<String>>();

    private static AppDirs instance;

    private AppDirs(String cachePath, String filesPath) {
        this.cachePath = cachePath;
        this.filesPath = filesPath;
    }

    /**
     * The first call resolves both paths from the given Context; every later call returns the same
     * object and ignores its argument.
     */
    public static AppDirs getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (AppDirs.class) {
            if (instance == null) {
                initPaths(context);
            }
        }
        return instance;
    }

    private static void initPaths(Context context) {
        // 手机SD卡路径
        File cacheDirParent = FileUtils.getCacheDirectory(context);

        // 手机内部存储卡路径
        File filesDirs = FileUtils.getFilesDirectory(context);
        String cachePath = cacheDirParent.getAbsolutePath();
        String filesPath = filesDirs.getAbsolutePath();

        instance = new AppDirs(cachePath, filesPath);
    }

    public String getLogDir() {
        // The directory is created if absent, and the path is returned with a trailing slash, for
        // example filesPath + "/log/".
        ensureDir(filesPath + "/log/");
        return filesPath + "/log/";
    }

    public String getBmpDir() {
        ensureDir(cachePath + "/bmp/");
        return cachePath + "/bmp/";
    }

    public String getCachePath() {
        return cachePath;
    }

    /**
     * The result of mkdirs is not checked, so callers still get the path if creation fails.
     */
    private void ensureDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
