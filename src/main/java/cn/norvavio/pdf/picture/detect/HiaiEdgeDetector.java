/*
 * Detects and corrects document edges through the HiAI vision service. init starts a connection
 * whose callbacks set the shared connected flag, and until it connects, detectPoints and transform
 * return null. detectPoints turns DocRefine's four corners into the eight-value point array.
 * transform feeds such an array back to DocRefine, then passes the refined bitmap through
 * detectAndCrop, which applies super-resolution to small results.
 */
package cn.norvavio.pdf.picture.detect;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;

import cn.norvavio.base.log.Logger;
import cn.norvavio.pdf.share.BaseApplication;

import com.huawei.hiai.vision.common.ConnectionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.image.docrefine.DocRefine;
import com.huawei.hiai.vision.image.sr.ImageSuperResolution;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.common.VisionCallback;
import com.huawei.hiai.vision.visionkit.image.ImageResult;
import com.huawei.hiai.vision.visionkit.image.detector.DocCoordinates;

public class HiaiEdgeDetector extends EdgeDetector {
    public static final String TAG = "d";

    @Override
    public float[] detectPoints(Context context, Bitmap bitmap) {
        // Null means no corners: returned when the service is not connected or when detection
        // yields no coordinates.
        float[] points = null;

        if (!connected) {
            return points;
        }

        Frame visionImage = new Frame();
        visionImage.setBitmap(bitmap);

        // 实例化检测引擎
        DocRefine engine = new DocRefine(this.context);
        // 进行边缘框检测
        DocCoordinates rect = engine.convertResult(engine.docDetect(visionImage, (VisionCallback) null));
        if (null != rect) {
            Point leftTop = rect.getTopLeft();
            Point rightTop = rect.getTopRight();
            Point leftBottom = rect.getBottomLeft();
            Point rightBottom = rect.getBottomRight();

            // Top-left, top-right, bottom-left, bottom-right order matches the indexes transform
            // reads back; for example points[2] and points[3] are the top-right x and y.
            points = new float[]{
                    leftTop.x, leftTop.y,
                    rightTop.x, rightTop.y,
                    leftBottom.x, leftBottom.y,
                    rightBottom.x, rightBottom.y
            };
        }
        return points;
    }

    @Override
    public void init() {
        // The connection completes through these callbacks rather than inside init, so
        // detectPoints called right after init may still find connected false and return null.
        VisionBase.init(context, new ConnectionCallback() {
            @Override
            public void onServiceConnect() {
                Logger.debug(TAG, "onServiceConnect");
                connected = true;
            }

            @Override
            public void onServiceDisconnect() {
                Logger.debug(TAG, "onServiceDisconnect");
                connected = false;
            }
        });
    }

    // 像素数不小于1300000时直接返回原图
    private static Bitmap detectAndCrop(Context context, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int max = 1300000;
        // Example: 1000 x 1000 is 1,000,000 pixels, below the limit, so it goes to
        // super-resolution; 1280 x 1024 is 1,310,720 and is returned unchanged.
        if (bitmap.getWidth() * bitmap.getHeight() >= max) {
            return bitmap;
        }
        try {
            Frame eVisionImage = new Frame();
            eVisionImage.setBitmap(bitmap);

            ImageSuperResolution processor = new ImageSuperResolution(context);
            ImageResult result = processor.doSuperResolution(eVisionImage, null);
            // A thrown exception, a null result or a null processed bitmap all fall back to the
            // input bitmap.
            if (result != null) {
                Bitmap processed = result.getBitmap();
                if (processed != null) {
                    return processed;
                }
            }
        } catch (Exception e) {
            return bitmap;
        }
        return bitmap;
    }

    @Override
    public Bitmap transform(Context context, Bitmap bitmap, float[] points) {
        if (!connected) {
            return null;
        }

        Frame visionImage = new Frame();
        visionImage.setBitmap(bitmap);

        // 实例化检测引擎
        DocRefine engine = new DocRefine(this.context);

        // Corners are truncated to int because DocCoordinates takes Points; points needs at least
        // eight entries in top-left, top-right, bottom-left, bottom-right x,y order.
        DocCoordinates rect = new DocCoordinates(new Point((int) points[0], (int) points[1]), new Point((int) points[2], (int) points[3]), new Point((int) points[4], (int) points[5]), new Point((int) points[6], (int) points[7]));
        ImageResult result = engine.docRefine(visionImage, rect, null);

        if (result != null) {
            return detectAndCrop(context, result.getBitmap());
        } else {
            return null;
        }
    }

    @Override
    public void release() {
        if (connected) {
            VisionBase.destroy();
        }
    }

    /**
     * True only when the HiAI package is present and either the app reports a CN version or the
     * package version code is at least 900000000; a missing package is logged and yields false.
     */
    public static boolean isHiaiInstalled(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.huawei.hiai", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Logger.debug(TAG, "packageInfo.versionCode : " + ((packageInfo == null) ? " null " : packageInfo.versionCode));
        return packageInfo != null && (BaseApplication.getInstance().isCNVersionFromPackage() || packageInfo.versionCode >= 900000000);
    }
}
