/*
 * Works out where the app keeps its files and records the results in a PathConfig. A single
 * instance, created by the first getInstance call with a non-null application, runs initPaths.
 * That method gathers mounted storage roots and picks an external root and cache folders, which it
 * may move to the largest usable volume. It then derives download, setting and user folders from a
 * root directory that defaults to the app's internal files directory. getSdStorageDirs and
 * getScanPaths read those results back, so initPaths must run first; the static helpers query the
 * platform directly.
 */
package cn.norvavio.pdf.share.storage;

import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import base.common.core.DebugConfig;
import app.util.FileUtils;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.path.StorageRoots;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.share.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StoragePathManager {

    private static StoragePathManager instance;
    private PathConfig config;
    private String rootPath = null;
    private Application application;

    private StoragePathManager(Application app) {
        this.application = app;
        this.config = new PathConfig();
    }

    /**
     * Later calls return the first instance and ignore their argument; a call with null before any
     * instance exists returns null.
     */
    public synchronized static StoragePathManager getInstance(Application app) {
        if (instance == null && app != null) {
            instance = new StoragePathManager(app);
        }
        return instance;
    }

    /**
     * Makes a fixed folder under the app's external cache path of rootPath, deleting any plain
     * file in its way; false for an empty root or when mkdirs fails.
     */
    private  boolean ensureWpsDir(String rootPath) {
        if (!TextUtils.isEmpty(rootPath)) {
            String confPath = buildCachePath(rootPath).concat(File.separator);

            File file = new File(confPath + "/WPS PDF/");
            if (!file.isDirectory()) {
                file.delete();
            }

            if (!file.exists()) {
                return file.mkdirs();
            }

            return true;
        }

        return false;
    }

    /**
     * True only when primary external storage is mounted and writable and the app's Android/data
     * folder on the chosen volume ends up readable and writable.
     */
    private boolean ensureSharedCache() {
        if (!isExternalStorageReady()) {
            return false;
        }

        String halfChildName = getExternalAppDir();
        String storageDir = StorageDirChooser.findBestStorageDir(application, halfChildName);
        if (!TextUtils.isEmpty(storageDir)) {
            String storagePath = storageDir + File.separator + halfChildName;
            // An unusable folder is deleted and checked again; that second check decides the
            // outcome.
            if (!FileUtils.isReadableAndWritable(storagePath)) {
                FileUtils.deletePath(storagePath);
                return FileUtils.isReadableAndWritable(storagePath);
            }

            return true;
        }

        return false;
    }

    /**
     * Returns the internal files directory with a trailing separator; the fallback runs only when
     * that lookup throws or gives null, and uses whatever rootPath initPaths set before calling
     * this.
     */
    private  String getInternalFilesDir() {
        // internal file system preference
        try {
            File file = application.getFilesDir();
            if (file != null && file.getAbsolutePath() != null) {
                return file.getAbsolutePath().concat(File.separator);
            }
        } catch (Exception ignored) {
        }

        // With no usable folder the process is ended outright instead of returning a path.
        if (!ensureWpsDir(this.rootPath)) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

        return buildCachePath(this.rootPath).concat(File.separator);
    }

    private String getExternalAppDir() {
        // Relative app-specific folder, Android/data/ followed by the package name, later joined
        // onto a volume root.
        return "Android/data" + File.separator + application.getPackageName();
    }

    /**
     * get external storage root
     *
     * @return absolute path of the external storage root
     */
    public static String getExternalRoot() {
        File file = Environment.getExternalStorageDirectory();
        return file.getAbsolutePath();
    }


    /**
     * get share file storage path in external storage
     *
     * @return available path
     */
    public static String getWpsPdfDir() {
        String externalRoot = getExternalRoot();

        return externalRoot + "/WPS PDF/";
    }

    public static StoragePathManager peekInstance() {
        return instance;
    }

    public static String getAppDirName() {
        AppUtils.AppType cur = AppUtils.getAppType(BaseApplication.getInstance());
        // The EDITOR app type gets its own folder name; every other type shares the default one.
        switch (cur) {
            case EDITOR:
                return "/PDF EDITOR/";
            default:
                return "/WPS PDF/";
        }
    }

    private String getCacheDirPath() {
        String appDir = getExternalAppDir();
        String cachePath = appDir + File.separator + ".cache";

        return cachePath;
    }

    /**
     * Rebuilds the shared PathConfig.storageRoots list from scratch on each call.
     */
    private void collectStorageRoots() {
        PathConfig.storageRoots.clear();
        // A readable /mnt/usb/ takes over: its visible readable subfolders become the roots, each
        // ending with a separator, and the other sources are skipped.
        if (FileUtils.isReadablePath("/mnt/usb/")) {
            config.setUsbPath("/mnt/usb/");

            File lockUsb = new File("/mnt/usb/");
            if (lockUsb.isDirectory()) {
                File[] entries = lockUsb.listFiles();
                if (entries != null) {
                    for (File entry : entries) {
                        if (entry.isDirectory() && !entry.isHidden()
                                && FileUtils.isReadablePath(entry.getPath())) {
                            String tmpPath = entry.getPath();
                            if (!tmpPath.endsWith(File.separator)) {
                                tmpPath += File.separator;
                            }
                            PathConfig.storageRoots.add(tmpPath);
                        }
                    }
                }
            }

            return;
        }

        // With mounted, writable primary storage the list stays as built so far, which after the
        // clear above is empty.
        if (isExternalStorageReady()) {
            return;
        }

        // Each known mount point is added as is when writable; otherwise its visible writable
        // subfolders are added with a trailing separator.
        for (String path : StorageRoots.storageRoots) {
            if (FileUtils.isReadableAndWritable(path)) {
                PathConfig.storageRoots.add(path);
            } else {
                File mountDir = new File(path);
                if (mountDir.isDirectory()) {
                    File[] entries = mountDir.listFiles();
                    if (entries != null) {
                        for (File entry : entries) {
                            if (entry.isDirectory() && !entry.isHidden()
                                    && FileUtils.isReadableAndWritable(entry.getPath())) {
                                String tmpPath = entry.getPath();
                                if (!tmpPath.endsWith(File.separator)) {
                                    tmpPath += File.separator;
                                }
                                PathConfig.storageRoots.add(tmpPath);
                            }
                        }
                    }
                }
            }
        }
    }

    public static boolean isExternalStorageReady() {
        // Mounted state alone is not enough: the root must also pass the readable-and-writable
        // check.
        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            return FileUtils.isReadableAndWritable(path);
        } else  {
            return false;
        }
    }

    public PathConfig getConfig() {
        if (config == null) {
            config = new PathConfig();
        }
        return config;
    }

    public String getUsbPath() {
        // Non-null only after collectStorageRoots found /mnt/usb/ readable and recorded it.
        if ("/mnt/usb/".equals(config.getUsbPath())) {
            return config.getUsbPath();
        }
        return null;
    }

    public List<String> getSdStorageDirs() {
        // Null when StoragePaths returns null, otherwise a list that may be empty.
        ArrayList<String> paths = StoragePaths.getStorageVolumePaths(this.application);
        ArrayList<String> array = null;
        if (paths != null) {
            array = new ArrayList<>();
            for (int i = 0, size = paths.size(); i < size; ++i) {
                String path = paths.get(i);
                if (!path.endsWith(File.separator)) {
                    path += File.separator;
                }

                //We just need SD_storage
                if ((config.getExternalRoot() != null
                        && !path.startsWith(config.getExternalRoot()))
                        || config.getExternalRoot() == null) {
                    // Keeps paths outside the current external root (all paths while it is null),
                    // other than /mnt/usb/, that are readable, and none on API level 18; e.g. with
                    // root /storage/emulated/0/ a volume /storage/ABCD-1234/ stays while
                    // /storage/emulated/0/ is dropped.
                    if (!path.equals("/mnt/usb/")) {
                        if (FileUtils.isReadablePath(path)) {
                            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                array.add(path);
                            }
                        }

                    }
                }
            }
        }

        return array;
    }


    /**
     * Initializes the private paths such as the cache, font and download directories.
     */
    public void initPaths() {
        collectStorageRoots();
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            rootPath = Environment.getExternalStorageDirectory().getPath();
            config.setExternalRoot(rootPath);
        } else {
            // Without mounted storage the root becomes the parent of the internal files directory,
            // the app's private data folder.
            rootPath = application.getFilesDir().getParent();
            config.setExternalRoot(rootPath);
        }

        String rootPathConcatSeprator = null;
        // For a root of /storage/emulated/0 this gives
        // /storage/emulated/0/Android/data/<package>/.cache/, so the font folder is that plus
        // .font/.
        rootPathConcatSeprator = buildCachePath(rootPath).concat(File.separator);

        config.setTempDir(rootPathConcatSeprator + "/WPS PDF/.temp/");
        config.setDatabasesDir(rootPathConcatSeprator + "KingsoftOffice/databases/");
        config.setFontDir(rootPathConcatSeprator + ".font/");

        config.setFormTemplatesDir(rootPathConcatSeprator + "file/FormTemplates/");
        config.setFontsDir(rootPathConcatSeprator + "file/fonts/");

        if (ensureSharedCache()) {
            String halfChildName = getCacheDirPath() + File.separator + "KingsoftOffice/";
            // Replaces rootPath with the largest volume on which the app's cache subfolder could
            // be created; that root plus a separator becomes the external root.
            rootPath = StorageDirChooser.findBestStorageDir(application, halfChildName);
            if (rootPath != null) {
                String externalRoot = rootPath.concat(File.separator);
                config.setExternalRoot(externalRoot);
            }
        }

        String currentDirectory = config.getRootDir();
        // Computed only while unset; both branches of getInternalFilesDir end with a separator,
        // which the names below rely on, e.g. files dir /data/user/0/app/files gives
        // /data/user/0/app/files/file/download/.
        if (currentDirectory == null) {
            currentDirectory = getInternalFilesDir();
            config.setRootDir(currentDirectory);
        }

        config.setDownloadDir(currentDirectory + "file/download/");
        config.setScrollMemoryDir(currentDirectory + ".scrollMemory/");
        config.setBookmarkDir(currentDirectory + ".bookmark/");
        config.setSettingDir(currentDirectory + ".setting/");
        config.setPrintDir(currentDirectory + ".print/");
        config.setDownloadDir(currentDirectory + "file/download/");
        config.setUserDir(currentDirectory + ".user/");
        config.setUserInfoDir(currentDirectory + ".userInfo/");

        if (DebugConfig.IS_OPEN) {
            android.util.Log.d("OfficePath",
                    "[Browser] currentDirectory = " +
                            currentDirectory + " , rootPath = " + rootPathConcatSeprator);
        }
    }

    /**
     * Joins path and the app's relative .cache folder with a separator, adding none at the end; a
     * null path gives null.
     */
    private String buildCachePath(String path) {
        if (path == null) {
            return null;
        }
        String halfChildName = getCacheDirPath();
        return path + File.separator + halfChildName;
    }

    /**
     * Gathers SD volumes, the chosen root and the USB mount, then drops each entry that is a
     * substring of the internal root with separator; e.g. a root of /storage/emulated/0 is removed
     * because /storage/emulated/0/ contains it, while /storage/ABCD-1234/ stays.
     */
    public List<String> getScanPaths() {
        List<String> usbPaths = new ArrayList<>();

        String internal = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        List<String> sdPaths = StoragePathManager.peekInstance().getSdStorageDirs();
        if (sdPaths != null && !sdPaths.isEmpty()) {
            usbPaths.addAll(sdPaths);
        }

        String rootPath = StoragePathManager.peekInstance().getRootPath();
        if (!TextUtils.isEmpty(rootPath)) {
            usbPaths.add(rootPath);
        }

        String usbPath = StoragePathManager.peekInstance().getUsbPath();
        if (!TextUtils.isEmpty(usbPath)) {
            usbPaths.add(usbPath);
        }

        Iterator<String> iterator = usbPaths.iterator();
        while (iterator.hasNext()) {
            String tmpRoot = iterator.next();
            if (internal.contains(tmpRoot)) {
                iterator.remove();
            }
        }

        return usbPaths;
    }

    public String getRootPath() {
        return rootPath;
    }
}
