package app.model.util;

import android.content.Context;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Log lines and file helpers of the model download and classifier code. */
public final class Logger2 {
    private static final String TAG = "ModelLib";
    private static final String MODEL_DIR = "models";

    private Logger2() {
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** The app's storage folder, on which models are kept. */
    public static File getStorageDir(Context context) {
        return context.getFilesDir();
    }

    /** The folder that holds one sub-folder per unpacked model. */
    public static File getModelDir(Context context) {
        File dir = new File(context.getFilesDir(), MODEL_DIR);
        dir.mkdirs();
        return dir;
    }

    public static File getModelRoot(Context context) {
        return getModelDir(context);
    }

    public static File getModelsDir(Context context) {
        return getModelDir(context);
    }

    public static File getBaseDir(Context context) {
        return getModelDir(context);
    }

    /** Free space of the folder's file system, in MB. */
    public static long getAvailableSize(File dir) {
        StatFs stat = new StatFs(dir.getAbsolutePath());
        return stat.getAvailableBytes() / (1024 * 1024);
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static String readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    public static String readString(InputStream in) throws IOException {
        return readStream(in);
    }

    /** Unpacks the zip file into the folder; false if it cannot be read or written. */
    public static boolean unzip(String zipPath, String outDir) {
        File root = new File(outDir);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            String rootPath = root.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(root, entry.getName());
                if (!file.getCanonicalPath().startsWith(rootPath)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            error("unzip " + zipPath + ": " + e.getMessage());
            return false;
        }
    }
}
