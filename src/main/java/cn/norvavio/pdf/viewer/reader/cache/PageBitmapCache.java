/*
 * Stores and restores horizontal bands of page bitmaps as raw pixel files, one file per page
 * index, in the document session's cache directory. saveBitmap copies a bitmap's pixels into a
 * shared buffer and writes only the rows covered by the task's bounds, then records the file path
 * in cachePaths. readBitmap checks that the file length matches a band, reads it back into the
 * same buffer and copies it into the bitmap. Both methods share one buffer under a single lock,
 * and cancel flags set from other threads are checked inside that lock. reset, clearCache and
 * removePage drop the directory, the buffer or individual entries.
 */
package cn.norvavio.pdf.viewer.reader.cache;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import app.util.AppLog;
import app.util.FileUtils;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.viewer.document.DocumentSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class PageBitmapCache {
    private static final String TAG = null;
    /**
     * Fetched lazily from the session by getCacheDir and kept until reset clears it.
     */
    private static File cacheDir = null;
    /**
     * Set by cancelWrites and checked inside the lock both before and after the copy, so a late
     * cancel deletes the file that was just written.
     */
    private static boolean writeCancelled = false;
    private static int pageIndex = -1;
    /**
     * Cleared at the start of each readBitmap; a cancel only takes effect if it arrives before the
     * read enters the lock.
     */
    private static boolean readCancelled = false;
    private static final Object lock = new Object();
    /**
     * Maps page index to file path, and gets an entry only after a complete, uncancelled write; it
     * has its own monitor, separate from lock.
     */
    private static final SparseArray<String> cachePaths = new SparseArray<>();
    /**
     * Shared by saving and reading, guarded by lock, and reallocated whenever the bitmap's byte
     * count differs from its capacity.
     */
    private static ByteBuffer pixelBuffer = null;

    public static void saveBitmap(PageRenderTask pg) {
        writeCancelled = false;
        pageIndex = pg.pageIndex;
        Bitmap bitmap = pg.bitmap;
        FileOutputStream fos = null;

        if (bitmap == null) {
            return;
        }

        String fileName = getCachePath(pg.pageIndex);
        File cacheFile = new File(fileName);

        if (cacheFile.getParentFile() != null && !cacheFile.getParentFile().exists()) {
            cacheFile.getParentFile().mkdirs();
        }

        try {
            // If the file already exists, nothing is written and cachePaths is not updated, so the
            // earlier file stays on disk.
            if (!cacheFile.createNewFile()) {
                return;
            }
            fos = new FileOutputStream(cacheFile);

            // With rowBytes 4000 and bounds top 200, height 300, this gives offset 800000 and size
            // 1200000: only those rows reach the file.
            int rowBytes = bitmap.getRowBytes();
            int offset = rowBytes * pg.bounds.top;
            int size = rowBytes * pg.bounds.height();

            synchronized (lock) {
                int bufSize = bitmap.getByteCount();
                if (pixelBuffer == null || pixelBuffer.capacity() != bufSize) {
                    pixelBuffer = ByteBuffer.allocate(bufSize);
                }
                pixelBuffer.rewind();

                if (!writeCancelled) {
                    bitmap.copyPixelsToBuffer(pixelBuffer);
                    fos.write(pixelBuffer.array(), offset, size);
                    if (writeCancelled) {
                        boolean isDelete = cacheFile.delete();
                        AppLog.info(TAG, "DataCache isDelete : " + isDelete);
                    } else {
                        synchronized (cachePaths) {
                            cachePaths.put(pg.pageIndex, fileName);
                        }
                    }
                } else {
                    cacheFile.delete();
                }
            }
        } catch (FileNotFoundException e) {
            AppLog.warn(TAG, "write pv bmp cache faild ,mkdir and try again", e);
            // mkdirs returns true only when it created a directory, so the retry happens only when
            // directories were missing, and otherwise the failure is just logged.
            if (cacheFile.getParentFile().mkdirs()) {
                saveBitmap(pg);
            }
        } catch (Exception e) {
            // Removes a possibly partial file so it is not left behind.
            cacheFile.delete();
            isDiskFull(e);
            AppLog.error(TAG, "write pv bmp cache faild!", e);
        } finally {
            if (fos != null) {
                FileUtils.closeQuietly(fos);
            }
        }
    }

    public static void cancelWrites() {
        writeCancelled = true;
    }

    public synchronized static void cancelReads() {
        readCancelled = true;
    }

    /**
     * 取得缓存文件夹
     */
    private static synchronized File getCacheDir() {
        if (cacheDir == null) {
            cacheDir = DocumentSession.getInstance().getCacheDir();
        }

        return cacheDir;
    }

    private static String getCachePath(int pageIndex) {
        return getCacheDir().getAbsolutePath() + File.separator + pageIndex;
    }

    /**
     * Returns null when no completed save has been recorded for the page, even if a file exists at
     * its path.
     */
    static File getCacheFile(int pageIndex) {
        String cachePath;
        synchronized (cachePaths) {
            cachePath = cachePaths.get(pageIndex);
        }

        if (cachePath != null) {
            return new File(cachePath);
        } else {
            return null;
        }
    }

    /**
     * Returns 0 on success, 1 for missing arguments, a missing file, a length mismatch or an I/O
     * error, and 2 when the read was cancelled or the bitmap was recycled.
     */
    public static int readBitmap(File cacheFile, Bitmap bitmap, Rect rect) {
        readCancelled = false;
        int res = 0;

        if (cacheFile == null || !cacheFile.exists() || bitmap == null || rect == null) {
            return 1;
        }

        long fileLength = cacheFile.length();

        int rowBytes = bitmap.getRowBytes();
        int offset = rowBytes * rect.top;
        int size = rowBytes * rect.height();

        // The file must hold exactly the rows of rect at this bitmap's row width, e.g. 4000 × 300
        // = 1200000 bytes; a mismatched file is deleted so it is not tried again.
        if (fileLength != size) {
            AppLog.warn(TAG, "The length of the file is not equal to the buffer length!"
                    + " fileLength-->" + fileLength + " cacheLength" + size);
            cacheFile.delete();
            return 1;
        }

        FileInputStream fis = null;

        try {
            fis = new FileInputStream(cacheFile);

            synchronized (lock) {
                int bufSize = bitmap.getByteCount();

                if (pixelBuffer == null || pixelBuffer.capacity() != bufSize) {
                    pixelBuffer = ByteBuffer.allocate(bufSize);
                }
                pixelBuffer.rewind();

                if (readCancelled || bitmap.isRecycled()) {
                    res = 2;
                } else {
                    // Copying the current pixels out first keeps the rows outside the band
                    // unchanged when the whole buffer is copied back.
                    bitmap.copyPixelsToBuffer(pixelBuffer);
                    fis.read(pixelBuffer.array(), offset, size);
                    pixelBuffer.rewind();
                    bitmap.copyPixelsFromBuffer(pixelBuffer);
                }
            }
        } catch (Exception e) {
            AppLog.warn(TAG, "write pv bmp cache faild!", e);
            res |= 1;
        } finally {
            if (fis != null) {
                FileUtils.closeQuietly(fis);
            }
        }

        return res;
    }

    /**
     * The directory is deleted only when a document is given, but the recorded paths are always
     * cleared.
     */
    public static void clearCache(PDFDocument doc) {
        if (doc != null) {
            File dir = getCacheDir();
            FileUtils.deleteRecursively(dir);
        }

        synchronized (cachePaths) {
            cachePaths.clear();
        }
    }

    /**
     * Deletes the file at the computed path whether or not a save for it was recorded.
     */
    public static void removePage(int pageIndex) {
        String fileName = getCachePath(pageIndex);
        FileUtils.deleteFileByPath(fileName);

        synchronized (cachePaths) {
            cachePaths.delete(pageIndex);
        }
    }

    /**
     * The next getCacheDir call fetches the directory from the session again, and the buffer is
     * reallocated on next use.
     */
    public static void reset() {
        cacheDir = null;
        pageIndex = -1;
        synchronized (lock) {
            pixelBuffer = null;
        }
    }

    /**
     * Recognises a full disk only by matching the exception message text.
     */
    private static boolean isDiskFull(Exception e) {
        String message = e.getMessage();
        if (message == null) {
            return false;
        }
        return message.equals("write failed: EDQUOT (Quota exceeded)")
                || message.indexOf("No space left") != -1;
    }
}
