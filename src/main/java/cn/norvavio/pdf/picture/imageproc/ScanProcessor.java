/*
 * Performs a scan correction for a ScanBean on a background task and reports the outcome on the
 * main thread. processAsync posts onStart and starts a ScanTask. The task collects corner points
 * and the decoded bitmap in its own ScanState, rotates the bitmap, applies the perspective
 * transform from ScanTransformUtils, and saves the result as JPEG to the bean's edit path. Success
 * or failure is then posted back through ScanCallback. The singleton holds no per-scan state.
 */
package cn.norvavio.pdf.picture.imageproc;

import android.graphics.Bitmap;

import app.util.AppLog;
import app.util.task.BackgroundTask;
import cn.norvavio.pdf.picture.data.ScanBean;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.util.MainThreadHandler;

import java.io.File;

public class ScanProcessor {
    private static String TAG = "Auto_Test";
    private static ScanProcessor instance;

    public interface ScanCallback {
        void onError(Throwable error);

        void onStart();

        void onSuccess(ScanBean scanBean);
    }

    private ScanProcessor() {
        new BitmapDecoder();
        ScreenInfo.getWidthPx();
        ScreenInfo.getHeightPx();
    }

    /**
     * Creates the singleton on first use, re-checking inside a lock on the class.
     */
    public static ScanProcessor getInstance() {
        if (instance == null) {
            synchronized (ScanProcessor.class) {
                if (instance == null) {
                    instance = new ScanProcessor();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing, not even onStart, when the bean is null or its original path is empty or
     * missing. unusedFlag is ignored. onStart is posted to the same main-thread handler before the
     * task starts, so it runs ahead of onSuccess or onError.
     */
    public void processAsync(ScanBean scanBean, ScanCallback scanCallback, boolean unusedFlag) {
        if (scanBean == null || !fileExists(scanBean.getOriginalPath())) {
            return;
        }
        MainThreadHandler.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (scanCallback != null) {
                    scanCallback.onStart();
                }
            }
        });
        BackgroundTask.execute(new ScanTask(this, scanBean, scanCallback));
    }

    /**
     * Returns the input bitmap itself when BitmapDecoder.needsRotation rejects the angle.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        return BitmapDecoder.needsRotation(rotation) ? BitmapDecoder.rotate(bitmap, rotation) : bitmap;
    }

    class ScanTask implements Runnable {
        final ScanBean bean;
        final ScanCallback callback;
        final ScanProcessor processor;
        /**
         * Read from the bean once at the start, so this is the path the result is written to.
         */
        String editPath;

        ScanTask(ScanProcessor scanProcessor, ScanBean scanBean, ScanCallback scanCallback) {
            this.processor = scanProcessor;
            this.bean = scanBean;
            this.callback = scanCallback;
        }

        @Override
        public void run() {
            try {
                this.editPath = this.bean.getEditPath();
                ScanState scanState = this.processor.new ScanState();
                // Must run before rotation: it supplies both the bitmap and the corners used
                // below.
                this.processor.prepareBitmaps(this.bean, scanState);
                Bitmap rotatedBitmap = this.processor.rotateBitmap(scanState.bitmap, this.bean.getShape().getRotation());
                ImageSaver.saveBitmap(this.processor.correctPerspective(scanState.corners, rotatedBitmap, this.bean.getOriginalPath()), this.editPath);
                MainThreadHandler.getInstance().getHandler().post(new NotifySuccess(this));
            } catch (OutOfMemoryError e) {
                System.gc();
                e.printStackTrace();
                AppLog.log(ScanProcessor.getTag(), "OutOfMemoryError : " + e.getMessage());
                MainThreadHandler.getInstance().getHandler().post(new NotifyError(this, new Exception(e)));
            } catch (Exception e) {
                e.printStackTrace();
                MainThreadHandler.getInstance().getHandler().post(new NotifyError(this, e));
            }
        }

        /**
         * Runs on the main thread. A null callback makes it a no-op.
         */
        class NotifySuccess implements Runnable {
            final ScanTask task;

            NotifySuccess(ScanTask scanTask) {
                this.task = scanTask;
            }

            @Override
            public void run() {
                ScanTask scanTask = this.task;
                ScanCallback scanCallback = scanTask.callback;
                if (scanCallback != null) {
                    scanCallback.onSuccess(scanTask.bean);
                }
            }
        }

        /**
         * Runs on the main thread and hands the captured error to onError. A null callback makes
         * it a no-op.
         */
        class NotifyError implements Runnable {
            final ScanTask task;
            final Exception error;

            NotifyError(ScanTask scanTask, Exception exc) {
                this.task = scanTask;
                this.error = exc;
            }

            @Override
            public void run() {
                ScanCallback scanCallback = this.task.callback;
                if (scanCallback != null) {
                    scanCallback.onError(this.error);
                }
            }
        }
    }

    /**
     * A null, empty or nonexistent path gives false.
     */
    private static boolean fileExists(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    /**
     * Per-task holder filled by prepareBitmaps. A null field means it has not been supplied yet.
     */
    class ScanState {
        float[] corners;
        Bitmap bitmap;
    }

    /**
     * Corners from the bean's shape take priority, and a null shape is allowed. The bitmap is
     * decoded from the original path only if the state has none. Detection runs only when the
     * shape gave no corners, and its result may itself be null.
     */
    public void prepareBitmaps(ScanBean scanBean, ScanState scanState) {
        if (scanBean.getShape() != null && scanBean.getShape().getBorderCornerPoints() != null) {
            scanState.corners = scanBean.getShape().getBorderCornerPoints();
        }
        if (scanState.bitmap == null) {
            scanState.bitmap = BitmapDecoder.decodeWithLimit(scanBean.getOriginalPath(), 20000000L);
        }
        if (scanState.corners == null) {
            scanState.corners = ScanTransformUtils.detectCorners(BaseApplication.getInstance(), scanState.bitmap);
        }
    }

    /**
     * Unlike prepareBitmaps, falls back to the full-image rectangle from CornerPoints when
     * detection finds nothing. A null bitmap returns null.
     */
    public float[] detectCorners(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        float[] corners = ScanTransformUtils.detectCorners(BaseApplication.getInstance(), bitmap);
        return corners == null ? CornerPoints.getRectCorners(bitmap.getWidth(), bitmap.getHeight()) : corners;
    }

    /**
     * When no bitmap is passed, the original file is decoded again before transformBitmap applies
     * the corners.
     */
    private Bitmap correctPerspective(float[] corners, Bitmap bitmap, String path) {
        if (bitmap == null) {
            bitmap = BitmapDecoder.decodeWithLimit(path, 20000000L);
        }
        return ScanTransformUtils.transformBitmap(BaseApplication.getInstance(), bitmap, corners);
    }

    static String getTag() {
        return TAG;
    }
}
