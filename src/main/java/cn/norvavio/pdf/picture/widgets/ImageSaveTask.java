/*
 * Turns a captured camera Image into a saved, rotated JPEG file plus a small rotated preview,
 * reporting progress to a SaveCallback on the main thread. run copies the first plane's bytes and
 * derives the rotation from EXIF and device orientation. It then posts message codes to a
 * main-looper Handler: 3 for start, 0 for preview, 1 for saved, 2 for error and 5 for finished.
 * The handler turns each code into a callback call and also updates the preview model, media
 * scanner and image list. The output path is fixed at construction.
 */
package cn.norvavio.pdf.picture.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.util.AppLog;
import app.util.FileUtils;
import cn.norvavio.pdf.picture.storage.AppConfig;
import cn.norvavio.pdf.picture.data.EditedImage;
import cn.norvavio.pdf.picture.data.PreviewModel;
import cn.norvavio.pdf.picture.imageproc.ExifUtils;
import cn.norvavio.pdf.picture.imageproc.ImageListManager;
import cn.norvavio.pdf.picture.imageproc.ImageSaver;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

@TargetApi(19)
public class ImageSaveTask implements Runnable {
    public static final String TAG = ImageSaveTask.class.getSimpleName();

    private SaveCallback callback;

    public interface SaveCallback {
        void onStart();

        void onSaved(String path, int orientation);

        void onPreview(Bitmap bitmap, int orientation);

        void onError();

        void onFinished();
    }

    /**
     * Written on the worker thread in run before messages 0 and 1 are posted, then read by the
     * handler on the main thread for both callbacks.
     */
    private int jpegOrientation;// 图像的方向
    private int deviceOrientation;
    private Image image;
    private String imagePath;
    private EditedImage imageItem;
    private PreviewModel previewModel;
    /**
     * Bound to the main looper, so every callback method runs on the UI thread whichever thread
     * executes the task.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (callback == null || previewModel == null) {
                AppLog.error3(TAG, "mOnImageSaveCallback == null || mPreviewModel == null");
            }

            switch (msg.what) {
                case 0:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    // The item is added before onPreview, so the logged count already includes
                    // this picture.
                    previewModel.addPicture(imageItem);
                    Log.e(TAG, "count : " + previewModel.getPictureCount());
                    callback.onPreview(bitmap, jpegOrientation);
                    break;
                case 1:
                    String file = (String) msg.obj;
                    // The saved path is scanned and the image list notified before onSaved, so
                    // listeners see the file already registered.
                    ImageSaver.scanMediaFile(file);
                    ImageListManager.getInstance().notifyImageChanged(imageItem);
                    Log.e(TAG, "imagePath : " + file);
                    callback.onSaved(file, jpegOrientation);
                    break;
                case 2:
                    callback.onError();
                    break;
                case 3:// 开始保存
                    callback.onStart();
                    break;
                case 5:
                    callback.onFinished();
                    break;
            }
        }
    };

    public ImageSaveTask(Context context, PreviewModel previewModel, Image img, int deviceOrientation, SaveCallback callback) {
        this.image = img;
        this.previewModel = previewModel;
        this.callback = callback;
        this.deviceOrientation = deviceOrientation;

        // Built as the DCIM directory followed by the current time in milliseconds and ".jpg", for
        // example "<dcimDir><millis>.jpg".
        imagePath = new StringBuffer(AppConfig.dcimDir).append(System.currentTimeMillis()).append(".jpg").toString();

    }

    @Override
    public void run() {
        // With no image, the task returns before posting anything, so the callback gets neither
        // onStart nor onFinished.
        if (image == null) {
            return;
        }

        handler.sendEmptyMessage(3);

        // For a JPEG image the first plane's buffer holds the compressed file bytes. These are
        // copied out so the image can be closed before the slow decoding.
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        if (image != null) {
            image.close();
        }
        // Holds the byte count, which is used as the decode length.
        int picformat = bytes.length;
        if (image != null) {
            image.close();
        }

        try {
            int naturalOrientation = ExifUtils.getNaturalOrientation(bytes);
            jpegOrientation = ExifUtils.getJpegOrientation(naturalOrientation, deviceOrientation);

            Log.e(TAG, " naturalOrientation : " + naturalOrientation + "; mDeviceOrientation : " + deviceOrientation + "; mJpegOrientation : " + jpegOrientation);

            // 第二个回调，发送预览用的资源
            EditedImage item = new EditedImage();
            // The item records the target file path before the file is written. The handler then
            // uses this same item for the preview and saved messages.
            item.setOriginalPath(imagePath);

            imageItem = item;

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at one sixteenth of each dimension for a cheap preview, for example
            // 4000x3000 to about 250x187.
            options.inSampleSize = 16;
            Message msg = new Message();
            // 获取图像数据，解码，旋转后进行预览
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, picformat, options);

            // 获取图像数据，解码，旋转后进行预览
            Matrix m = new Matrix();
            m.postRotate(jpegOrientation);
            // The rotated copy becomes the preview. At 90 or 270 degrees, width and height swap,
            // for example 250x187 becomes 187x250.
            msg.obj = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            msg.what = 0;
            handler.sendMessage(msg);

            // 保存图像数据
            saveBitmap(bytes);
        } catch (Exception e) {
            // Any failure in orientation, decoding or rotation reports an error. The finally block
            // still posts code 5, so onFinished follows every started run.
            handler.sendEmptyMessage(2);
        } finally {
            // 第三个回调，用于每次拍照结束后使用
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * Decodes the JPEG at quarter size, rotates it by jpegOrientation when needed and writes it to
     * imagePath. It posts code 1 with the path on success, or code 2 on null input or any
     * exception.
     */
    private void saveBitmap(byte[] jpeg) {
        FileOutputStream output = null;
        if (jpeg == null) {
            handler.sendEmptyMessage(2);
            return;
        }

        Bitmap bitmap = null;

        int picformat = jpeg.length;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Each dimension shrinks by four, for example 4000x3000 to 1000x750, so the stored
            // file is smaller than the capture.
            options.inSampleSize = 4;
            bitmap = BitmapFactory.decodeByteArray(jpeg, 0, picformat, options);

            {
                AppLog.error3(TAG, "image : " + imagePath);
                // Parent directories are created first so the stream can open a path under a
                // directory that does not exist yet.
                FileUtils.createFileWithParents(imagePath);
                output = new FileOutputStream(imagePath);
            }

            Bitmap newBitmap = bitmap;
            // Angles that are multiples of 360, including 0, reuse the decoded bitmap. Any other
            // angle, for example 90, produces a rotated copy.
            if (jpegOrientation % 360 != 0) {
                Matrix m = new Matrix();
                m.postRotate(jpegOrientation);
                newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }

            // Re-encodes at JPEG quality 90 into the already open stream.
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = imagePath;
            handler.sendMessage(msg);

        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        } finally {
            // The stream is closed on both success and failure, and the decoded bitmap's memory is
            // released.
            FileUtils.syncAndClose(output);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
