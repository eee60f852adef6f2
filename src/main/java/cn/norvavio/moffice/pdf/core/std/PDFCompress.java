/*
 * Compresses a PDF without touching the original. The source is copied to a temp file, and the
 * copy is opened as a PDFDocument, using the password if one is needed. A native optimize session
 * then writes to a .slime file and is stepped in a loop that reports progress. The savings from
 * each category are added up at the end. CompressCallback drives the run: onStart fires before
 * copying, isInterrupted is polled throughout, onProgress reports 0 to 100, and onFinish is called
 * from the finally block, so it runs on success, failure and interruption alike.
 */
package cn.norvavio.moffice.pdf.core.std;

import app.util.AppLog;
import app.util.FileUtils;
import java.io.File;

public class PDFCompress {

    private File sourceFile;
    private String password;

    public PDFCompress(File sourceFile, String password) {
        this.sourceFile = sourceFile;
        this.password = password;
    }

    private File getSourceFile() {
        return sourceFile;
    }

    /**
     * The temp name is built by plain concatenation, so tempDir must end with a separator. For
     * example, source "report.pdf" with taskId 7 gives tempDir + "report7.temp". Cancellation
     * works through isCancelled, which polls callback.isInterrupted.
     */
    private File copySource(final int taskId, String tempDir, final CompressCallback callback) {

        AppLog.debug("PDFCompress", "Start compress copy: " + getSourceFile().getAbsolutePath());

        String sourceName = FileUtils.getFileNameWithoutExtension(getSourceFile().getName());

        File copyFile = new File(tempDir + sourceName + taskId + ".temp");
        callback.onStart();
        FileUtils.copyFileWithProgress(getSourceFile().getAbsolutePath(), copyFile.getAbsolutePath(), new FileUtils.CopyProgressListener() {

            @Override
            public void onProgress(float percent) {

            }

            @Override
            public boolean isCancelled() {
                boolean isInterrupted = callback.isInterrupted();
                if (isInterrupted) {
                    AppLog.debug("PDFCompress", "Compress copy file interrupt");
                }
                return isInterrupted;
            }
        });
        AppLog.debug("PDFCompress", copyFile.getAbsolutePath() + " Copy file finish");
        return copyFile;
    }

    public void compress(final int taskId, String tempDir, final CompressCallback callback) {

        PDFDocument document = null;
        long optimizeHandle = 0;
        File copyFile = null;
        File optimizeFile = null;
        String path = null;
        long optimizeSize = 0;
        boolean isSuccess = false;
        boolean isInterrupt = false;
        try {

            copyFile = copySource(taskId, tempDir, callback);
            // copySource returns the target whether or not the copy finished. An interrupted or
            // short copy is therefore caught here by comparing its size with the source.
            if (!copyFile.exists() || copyFile.length() != getSourceFile().length()) {
                AppLog.warn("PDFCompress", "Copy is not exists, or length is wrong");
                return;
            }

            document = PDFDocument.open(copyFile.getAbsolutePath());
            if (document == null) {
                return;
            }
            // An encrypted copy is reopened with the password given to the constructor.
            if (document.isPasswordRequired()) {
                document.reopenWithPassword(password);
            }

            // The name comes from the copy's name plus taskId again. For example, "report7.temp"
            // with taskId 7 gives "report77.slime". A stale file from an earlier run is deleted
            // first.
            optimizeFile = new File(tempDir + FileUtils.getFileNameWithoutExtension(copyFile.getName()) + taskId + ".slime");
            if (optimizeFile.exists()) {
                optimizeFile.delete();
            }

            AppLog.debug("PDFCompress", "Start open " + taskId + " -> " + optimizeFile.getAbsolutePath());
            // The returned handle goes with the document pointer into every later native call and
            // must be closed in the finally block. A value of 0 means the session could not be
            // opened.
            optimizeHandle = native_openOptimize(document.getNativePointer(), optimizeFile.getAbsolutePath(), taskId);

            if (optimizeHandle == 0) {
                AppLog.warn("PDFCompress", "Open optimize fail");
                return;
            }
            AppLog.debug("PDFCompress", "Open " + optimizeFile.getAbsolutePath() + " success");

            if (callback.isInterrupted()) {
                AppLog.warn("PDFCompress", "Open optimize interrupt");
                isInterrupt = true;
                return;
            }

            // Native progress may stall; a simulated progress creeps forward up to 98 meanwhile
            int totalProgress = 0;
            int lastProgress = 0;
            // The loop ends when native progress reaches 100 or reports an error, or the task is interrupted. For
            // example, with native 0 three times the display reads 1, 2, 3; if native then jumps
            // to 40, max lifts it to 40. Simulated steps never push it past 98.
            while (totalProgress >= 0 && totalProgress < 100) {
                if (callback.isInterrupted()) {
                    AppLog.debug("PDFCompress", "Compress interrupt");
                    isInterrupt = true;
                    break;
                }
                // A negative return is a native failure. Returning here leaves isSuccess false, so
                // the finally block deletes the .slime file and reports failure.
                int progress = native_continueOptimize(document.getNativePointer(), optimizeHandle, 50);
                if (progress < 0) {
                    AppLog.warn("PDFCompress", "Optimize fail: " + progress);
                    return;
                }
                if (lastProgress == progress && totalProgress < 98) {
                    totalProgress += 1;
                }
                lastProgress = progress;
                AppLog.debug("PDFCompress", "Native progress: " + lastProgress + ", simulate progress: " + totalProgress);
                totalProgress = Math.max(totalProgress, progress);
                callback.onProgress(totalProgress);
            }

            // A break out of the loop because of an interrupt lands here, so the run stops before
            // the final 100 and the size queries.
            if (callback.isInterrupted()) {
                isInterrupt = true;
                AppLog.debug("PDFCompress", "Compress finish interrupt");
                return;
            }
            callback.onProgress(100);

            long imageOptSize = native_getImageOptimizeSize(document.getNativePointer(), optimizeHandle);
            long thumbnailOptSize = native_getThumbnailOptimizeSize(document.getNativePointer(), optimizeHandle);
            long linkOptSize = native_getLinkOptimizeSize(document.getNativePointer(), optimizeHandle);
            long outlineOptSize = native_getOutlineOptimizeSize(document.getNativePointer(), optimizeHandle);
            long fontOptSize = native_getFontOptimizeSize(document.getNativePointer(), optimizeHandle);
            long structOptSize = native_getFileStructOptimizeSize(document.getNativePointer(), optimizeHandle);
            // The total is the sum of six per-category savings. Totals under 100 KiB (102400
            // bytes) are reported as 0. For example, 80000 bytes in total becomes 0, while 300000
            // stays 300000.
            optimizeSize = (imageOptSize + thumbnailOptSize + linkOptSize + outlineOptSize + fontOptSize + structOptSize);
            if (optimizeSize < 100 * 1024) {
                optimizeSize = 0;
            }
            path = optimizeFile.getAbsolutePath();
            isSuccess = true;

            AppLog.debug("PDFCompress", "Compress finish: " + path);

        } catch (Exception e) {
            AppLog.error("PDFCompress", e.getMessage(), e);
        } finally {

            if (document != null) {
                // The optimize session uses the document's native pointer, so it is closed before
                // the document is disposed.
                if (optimizeHandle != 0) {
                    native_closeOptimize(document.getNativePointer(), optimizeHandle);
                }
                document.dispose();
            }
            // The copy is always removed. The .slime file is kept only on success, as the result handed to the caller.
            if (copyFile != null && copyFile.exists()) {
                copyFile.delete();
            }
            if (!isSuccess && optimizeFile != null && optimizeFile.exists()) {
                optimizeFile.delete();
            }

            if (isInterrupt) {
                AppLog.warn("PDFCompress", "Task interrupt");
                // An interrupted run always reports a null path and size 0, even if some output
                // was produced.
                callback.onFinish(isSuccess, null, 0);
            } else {
                // The long total is narrowed to int for the callback.
                callback.onFinish(isSuccess, path, (int) optimizeSize);
            }
        }
    }

    private native long native_openOptimize(long handle, String path, int taskId);

    private native void native_closeOptimize(long handle, long optimizeHandle);

    /**
     * Each call advances the native optimization by one step and returns its progress, which the
     * loop treats as 0 to 100, or a negative error code.
     */
    private native int native_continueOptimize(long handle, long optimizeHandle, int total);

    private native int native_getImageOptimizeSize(long handle, long optimizeHandle);

    private native int native_getThumbnailOptimizeSize(long handle, long optimizeHandle);

    private native int native_getLinkOptimizeSize(long handle, long optimizeHandle);

    private native int native_getOutlineOptimizeSize(long handle, long optimizeHandle);

    private native int native_getFontOptimizeSize(long handle, long optimizeHandle);

    private native int native_getFileStructOptimizeSize(long handle, long optimizeHandle);

    /**
     * Callers subclass this to receive events for one task. isInterrupted defaults to false and is
     * polled during the copy, before the loop, between steps and after the loop, so overriding it
     * is the only way to cancel a task.
     */
    public static abstract class CompressCallback {

        protected final int taskId;

        protected CompressCallback(int taskId) {
            this.taskId = taskId;
        }

        public boolean isInterrupted() {
            return false;
        }

        public abstract void onStart();

        public abstract void onProgress(int progress);

        public abstract void onFinish(boolean success, String path, int size);
    }
}
