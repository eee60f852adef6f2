/*
 * Wraps corner detection and perspective correction of bitmaps with fallbacks. detectCorners uses
 * DetectorManager's detector and substitutes CornerPoints corners for the bitmap's size when
 * detection throws or returns null. transformBitmap tries the detector, then Scanner, and finally
 * a plain crop.
 */
package cn.norvavio.pdf.picture.imageproc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import cn.norvavio.pdf.picture.detect.DetectorManager;
import cn.norvavio.scan.Scanner;

import app.util.AppLog;

public class ScanTransformUtils {
    public static final String TAG = "h";

    // 检测角点坐标
    public static float[] detectCorners(Context context, Bitmap bitmap) {
        // A null or recycled bitmap throws UnsupportedOperationException before detection starts.
        checkBitmap(bitmap);
        float[] corners = null;
        try {
            corners = DetectorManager.getInstance().getDetector().detectPoints(context, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.log(TAG, "detect faild");
            corners = null;
        }
        if (corners == null) {
            corners = CornerPoints.getRectCorners(bitmap.getWidth(), bitmap.getHeight());
        }
        return corners;
    }

    // 根据角点坐标转换
    public static Bitmap transformBitmap(Context context, Bitmap bitmap, float[] points) {
        checkBitmap(bitmap);
        AppLog.log(TAG, "transform src width : " + bitmap.getWidth() + "; height : " + bitmap.getHeight());
        Bitmap transformBitmap = DetectorManager.getInstance().getDetector().transform(context, bitmap, points);
        if (transformBitmap == null) {
            // Second attempt, made only when the detector returned null.
            transformBitmap = Scanner.getInstance().transform(bitmap, points[0], points[1], points[2], points[3], points[4], points[5], points[6], (int) points[7]);
        }
        if (transformBitmap != null) {
            return transformBitmap;
        }
        AppLog.log(TAG,"transform bitmap fail!!!!");
        // Last resort: a plain crop taking points[0] and [1] as left and top and points[6] and [7]
        // as right and bottom. Bitmap.createBitmap throws if this box has no area or extends past
        // the bitmap.
        Rect crop_rect = new Rect();
        crop_rect.top = (int) (points[1]);
        crop_rect.left = (int) (points[0]);
        crop_rect.right = (int) (points[6]);
        crop_rect.bottom = (int) (points[7]);
        return Bitmap.createBitmap(bitmap, crop_rect.left, crop_rect.top, crop_rect.width(), crop_rect.height());
    }

    /**
     * Returns quietly for a usable bitmap, so callers can rely on it being non-null and not
     * recycled afterwards.
     */
    public static void checkBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            return;
        }
        throw new UnsupportedOperationException("bitmap is invalid!!!");
    }
}
