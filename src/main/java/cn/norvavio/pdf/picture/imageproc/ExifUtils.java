package cn.norvavio.pdf.picture.imageproc;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.Size;
import android.view.Surface;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Camera helpers: a JPEG's EXIF rotation, the rotation to apply for the device orientation, the
 * preview size to use, and the preview transform for the display rotation.
 */
public class ExifUtils {
    /** The picture's EXIF orientation in degrees (0, 90, 180 or 270); 0 when it has none. */
    public static int getNaturalOrientation(byte[] jpeg) {
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(jpeg));
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** The rotation (degrees) that turns the picture upright for the device's orientation. */
    public static int getJpegOrientation(int naturalOrientation, int deviceOrientation) {
        return (naturalOrientation + deviceOrientation + 360) % 360;
    }

    /**
     * The smallest preview size with the aspect ratio of aspectRatio that covers the view (in
     * sensor terms); else the largest that has that ratio; else the first one.
     */
    public static Size chooseOptimalSize(Activity activity, Size[] choices, int sensorOrientation, int viewWidth, int viewHeight, Size aspectRatio) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        boolean swapped = (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
                ? sensorOrientation == 90 || sensorOrientation == 270
                : sensorOrientation == 0 || sensorOrientation == 180;
        int width = swapped ? viewHeight : viewWidth;
        int height = swapped ? viewWidth : viewHeight;
        List<Size> bigEnough = new ArrayList<>();
        List<Size> tooSmall = new ArrayList<>();
        for (Size option : choices) {
            if ((long) option.getHeight() * aspectRatio.getWidth() != (long) option.getWidth() * aspectRatio.getHeight()) {
                continue;
            }
            if (option.getWidth() >= width && option.getHeight() >= height) {
                bigEnough.add(option);
            } else {
                tooSmall.add(option);
            }
        }
        if (!bigEnough.isEmpty()) {
            return Collections.min(bigEnough, new SizeComparator());
        }
        if (!tooSmall.isEmpty()) {
            return Collections.max(tooSmall, new SizeComparator());
        }
        return choices[0];
    }

    /** Maps the preview onto a view of the given size, turned for a landscape or upside-down display. */
    public static Matrix getTransformMatrix(Activity activity, Size previewSize, int viewWidth, int viewHeight) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        if (previewSize == null) {
            return matrix;
        }
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max((float) viewHeight / previewSize.getHeight(), (float) viewWidth / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (rotation == Surface.ROTATION_180) {
            matrix.postRotate(180, centerX, centerY);
        }
        return matrix;
    }
}
