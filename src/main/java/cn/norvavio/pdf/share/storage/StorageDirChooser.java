/*
 * Picks the storage volume with the most blocks on which a given relative folder exists or can be
 * created, and returns that volume's root path. Volume paths come from StoragePaths; each is
 * paired with its block count, sorted largest first and tried in order. A null volume list, any
 * thrown error, or no volume accepting the folder falls back to the primary external storage root.
 */
package cn.norvavio.pdf.share.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Pair;

import app.util.AppLog;

import cn.norvavio.pdf.share.util.StoragePaths;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class StorageDirChooser {
    /**
     * Total block count from StatFs, or 0 for a path StatFs rejects, so that volume sorts last.
     */
    private static long blockCountOf(String path) {
        try {
            StatFs statFs = new StatFs(path);
            return statFs.getBlockCount();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();

            return 0;
        }
    }

    /**
     * Removes any plain file sitting at parent/name so mkdirs can create the folder there; true
     * when the folder already exists or was created.
     */
    private static boolean ensureDir(String parent, String name) {
        File dir = new File(parent + File.separator + name);
        if (!dir.isDirectory()) {
            dir.delete();
        }
        if (!dir.exists()) {
            return dir.mkdirs();
        }

        return true;
    }

    public static String findBestStorageDir(Context context, String halfChildName) {
        try {
            List<String> storagePaths = StoragePaths.getStorageVolumePaths(context);
            if (storagePaths == null) {
                return Environment.getExternalStorageDirectory().getAbsolutePath();
            }

            Object results[] = new Object[storagePaths.size()];

            int index = 0;
            for (String path : storagePaths) {
                results[index++] = new Pair<>(blockCountOf(path), path);
            }

            // largest storage first
            Arrays.sort(results, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    return (int) ((Long) ((Pair) o2).first - (Long) ((Pair) o1).first);
                }
            });

            context.getExternalCacheDir();
            for (Object pairObject : results) {
                Pair<Long, String> pair = (Pair<Long, String>) pairObject;
                // Returns the volume root, not the child; e.g. volumes of 5000 and 1000 blocks are
                // tried in that order and the first whose child folder can be made wins.
                if (ensureDir(pair.second, halfChildName)) {
                    return pair.second;
                }
            }
        } catch (Throwable throwable) {
            AppLog.debug("KitKatSaveCheck", throwable.getMessage());
        }

        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
