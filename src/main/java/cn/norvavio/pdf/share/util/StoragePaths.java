/*
 * Lists the mount paths of storage volumes. Up to API 10, it runs the mount command and takes the
 * mount points of vold block devices and fuse mounts from its output. Later versions call
 * StorageManager's getVolumePaths by reflection. If that method cannot be found, they use the
 * primary external storage directory instead. A fixed extra directory is appended when it is
 * readable, and the result can be null.
 */
package cn.norvavio.pdf.share.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import app.util.AppLog;
import app.util.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StoragePaths {
    private static final String TAG = null;

    /**
     * Reads the command's entire standard output before matching. Any exception is logged and
     * yields null. The finally block closes the output and destroys the process in every case.
     */
    public static ArrayList<String> getMountedVolumePaths() {
        ArrayList<String> paths;
        Process process = null;
        try {
            paths = new ArrayList();
            process = Runtime.getRuntime().exec("mount");
            InputStream dbdInput = process.getInputStream();
            byte[] buffer = new byte[1024];
            StringBuffer outBuffer = new StringBuffer();
            while (true) {
                int len = dbdInput.read(buffer);
                if (len == -1) {
                    break;
                }
                outBuffer.append(new String(buffer, 0, len));
            }
            String path = outBuffer.toString();
            // Pick the mount points of vold block devices and fuse mounts
            Matcher matcher = Pattern.compile("((/dev/block/vold/[\\d]+:[\\d]+)|(/dev/fuse))\\s[/[\\w-_]+]+\\s").matcher(path);
            while (matcher.find()) {
                // A match such as "/dev/fuse /mnt/sdcard " splits on whitespace into device and
                // mount point, and the second element is kept.
                String[] result = path.substring(matcher.start(), matcher.end()).split("\\s+");
                if (result.length > 1) {
                    paths.add(result[1]);
                }
            }
            return paths;
        } catch (Exception e) {
            AppLog.debug("VolumePathsUtil", e.getMessage());
            return null;
        } finally {
            if (process != null) {
                try {
                    process.getInputStream().close();
                } catch (Exception ignored) {
                }
                process.destroy();
            }
        }
    }

    public static ArrayList<String> getStorageVolumePaths(Context context) {
        ArrayList<String> paths = null;
        // GINGERBREAD_MR1 is API level 10.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                paths = getMountedVolumePaths();
            } catch (Exception e) {
                AppLog.debug(TAG, e.getMessage());
            }
        } else {
            // "storage" is the value of Context.STORAGE_SERVICE.
            StorageManager storageManager = (StorageManager) context.getSystemService("storage");
            Method getVolumePathsMethod = null;
            try {
                // getVolumePaths is not in the public SDK, so it is looked up by name. If the
                // lookup fails, the method stays null and the external-storage branch below runs
                // instead.
                getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths", new Class[0]);
                getVolumePathsMethod.setAccessible(true);
            } catch (Exception e2) {
                AppLog.debug(TAG, e2.getMessage());
            }
            String[] volumePaths = null;
            // If the call itself fails, volumePaths stays null and the external-storage branch is
            // not tried, so paths ends up null.
            if (getVolumePathsMethod != null) {
                try {
                    volumePaths = (String[]) getVolumePathsMethod.invoke(storageManager, new Object[0]);
                } catch (Exception e3) {
                    AppLog.debug(TAG, e3.getMessage());
                }
            } else {
                try {
                    File file = Environment.getExternalStorageDirectory();
                    String[] result = new String[1];
                    // Uses the directory only if it exists; otherwise volumePaths stays null.
                    if (Environment.getExternalStorageDirectory().exists()) {
                        volumePaths = result;
                        volumePaths[0] = file.getAbsolutePath();
                    }
                } catch (Exception e4) {
                    AppLog.debug(TAG, e4.getMessage());
                }
            }
            if (volumePaths != null) {
                paths = new ArrayList();
                for (String volumePath : volumePaths) {
                    paths.add(volumePath);
                }
            }
            // The extra path is added only when a list was built above, never to a null result.
            if (paths != null && FileUtils.isReadablePath("/data/system/scsi/Disk1")) {
                paths.add("/data/system/scsi/Disk1");
            }
        }
        return paths;
    }
}
