/*
 * Static helpers that write a bitmap to a JPEG file, ask the media scanner to index a path, and
 * debounce rapid clicks with a shared last-click timestamp.
 */
package cn.norvavio.pdf.picture.imageproc;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import app.util.AppLog;
import app.util.FileUtils;
import cn.norvavio.pdf.share.util.IoUtils;
import cn.norvavio.pdf.share.BaseApplication;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

public class ImageSaver {
    public static int fastClickInterval = 500;
    private static long lastClickTime;
    public static final String TAG = "j";

    /**
     * Returns true within fastClickInterval ms of the last accepted call, and only accepted calls
     * move lastClickTime. For example, with calls at 1000, 1300 and 1600 ms, the call at 1300 is
     * fast (300 < 500) and the call at 1600 is accepted (600 measured from 1000).
     */
    public static boolean isFastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        AppLog.log(TAG, "current - sLastClickTime : " + (currentTimeMillis - lastClickTime));
        long lastTime = lastClickTime;
        if (currentTimeMillis > lastTime && currentTimeMillis - lastTime < fastClickInterval) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    public static void scanMediaFile(String path) {
        try {
            // Any exception is swallowed, so a failed scan request goes unreported.
            MediaScannerConnection.scanFile(BaseApplication.getInstance(), new String[]{path}, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Returns false for a null bitmap or an empty path. Otherwise it creates parent folders,
     * writes JPEG at quality 80 through a 128 KiB buffer, and returns compress's result. The
     * stream is closed in finally.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        AppLog.log(TAG, "saveBitmap path : " + path);
        BufferedOutputStream bufferedOutputStream = null;
        try {
            FileUtils.createFileWithParents(path);
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(path), 131072);
            boolean compress = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bufferedOutputStream);
            bufferedOutputStream.flush();
            return compress;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.closeQuietly(bufferedOutputStream);
        }
    }
}
