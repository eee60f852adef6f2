package cn.norvavio.pdf.picture.detect;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;

import cn.norvavio.base.log.Logger;
import cn.norvavio.pdf.share.BaseApplication;

public class HiaiEdgeDetector extends EdgeDetector {
    public static final String TAG = "d";

    /**
     * Returns null until the connect callback from init has fired, and also when no edge rectangle
     * is found.
     */
    @Override
    public float[] detectPoints(Context context, Bitmap bitmap) {
        float[] points = null;

        if (!connected) {
            return points;
        }

        c.f.a.b.d.c.e_2 visionImage = new c.f.a.b.d.c.e_2();
        visionImage.a(bitmap);

        // 实例化检测引擎
        c.f.a.b.b.a.a_2 engine = new c.f.a.b.b.a.a_2(this.context);
        // 进行边缘框检测
        c.f.a.b.d.d.b.a_2 rect = engine.b(engine.a(visionImage, (c.f.a.b.d.b_2) null));
        if (null != rect) {
            Point leftTop = rect.c();
            Point rightTop = rect.d();
            Point leftBottom = rect.a();
            Point rightBottom = rect.b();

            // Same order as the scanner detector: left top, right top, left bottom, right bottom.
            points = new float[]{
                    leftTop.x, leftTop.y,
                    rightTop.x, rightTop.y,
                    leftBottom.x, leftBottom.y,
                    rightBottom.x, rightBottom.y
            };
        }
        return points;
    }

    /**
     * connected changes only in these callbacks, so detection may still return null right after
     * init returns.
     */
    @Override
    public void init() {
        c.f.a.b.a.b_2.a(context, new c.f.a.b.a.a_2() {
            @Override
            public void a() {
                Logger.debug(TAG, "onServiceConnect");
                connected = true;
            }

            @Override
            public void b() {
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
        // 1280 x 1016 = 1,300,480 pixels reaches the limit, so such a bitmap comes back uncropped.
        int max = 1300000;
        if (bitmap.getWidth() * bitmap.getHeight() >= max) {
            return bitmap;
        }
        // Any failure or empty crop falls back to the input bitmap; null is returned only for a
        // null or recycled input.
        try {
            c.f.a.b.d.c.e_2 eVisionImage = new c.f.a.b.d.c.e_2();
            eVisionImage.a(bitmap);

            c.f.a.b.b.b.b_2 processor = new c.f.a.b.b.b.b_2(context);
            c.f.a.b.d.d.a_2 result = processor.a(eVisionImage, null);
            if (result != null) {
                Bitmap processed = result.a();
                if (processed != null) {
                    return processed;
                }
            }
        } catch (Exception e) {
            return bitmap;
        }
        return bitmap;
    }

    /**
     * Needs at least eight point values, truncated to int; returns null when not connected or when
     * the engine gives no result.
     */
    @Override
    public Bitmap transform(Context context, Bitmap bitmap, float[] points) {
        if (!connected) {
            return null;
        }

        c.f.a.b.d.c.e_2 visionImage = new c.f.a.b.d.c.e_2();
        visionImage.a(bitmap);

        // 实例化检测引擎
        c.f.a.b.b.a.a_2 engine = new c.f.a.b.b.a.a_2(this.context);

        c.f.a.b.d.d.b.a_2 rect = new c.f.a.b.d.d.b.a_2(new Point((int) points[0], (int) points[1]), new Point((int) points[2], (int) points[3]), new Point((int) points[4], (int) points[5]), new Point((int) points[6], (int) points[7]));
        c.f.a.b.d.d.a_2 result = engine.a(visionImage, rect, null);

        if (result != null) {
            return detectAndCrop(context, result.a());
        } else {
            return null;
        }
    }

    @Override
    public void release() {
        // Skips the service call when no connection was made.
        if (connected) {
            c.f.a.b.a.b_2.f();
        }
    }

    /**
     * True only when the package is installed and either the build is CN or its version code is at
     * least 900000000; a missing package gives false.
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
