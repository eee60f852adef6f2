package cn.norvavio.scan;

import android.graphics.Bitmap;

/**
 * Stand-in for the native document scanner library (libscanner, not available): only the
 * perspective transform the picture module calls. The quadrangle (left-top, right-top,
 * left-bottom, right-bottom) is mapped onto a rectangle as wide as its longer horizontal edge and
 * as high as its longer vertical edge, sampling the nearest source pixel.
 */
public class Scanner {
    private static final Scanner INSTANCE = new Scanner();

    public static Scanner getInstance() {
        return INSTANCE;
    }

    public Bitmap transform(Bitmap bitmap, float ltx, float lty, float rtx, float rty, float lbx, float lby, float rbx, int rby) {
        int width = (int) Math.round(Math.max(Math.hypot(rtx - ltx, rty - lty), Math.hypot(rbx - lbx, rby - lby)));
        int height = (int) Math.round(Math.max(Math.hypot(lbx - ltx, lby - lty), Math.hypot(rbx - rtx, rby - rty)));
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        // Projective map of the unit square onto the quadrangle (Heckbert): (0,0) LT, (1,0) RT,
        // (1,1) RB, (0,1) LB.
        double dx1 = rtx - rbx, dx2 = lbx - rbx, dx3 = ltx - rtx + rbx - lbx;
        double dy1 = rty - rby, dy2 = lby - rby, dy3 = lty - rty + rby - lby;
        double det = dx1 * dy2 - dx2 * dy1;
        double g = det == 0 ? 0 : (dx3 * dy2 - dx2 * dy3) / det;
        double h = det == 0 ? 0 : (dx1 * dy3 - dx3 * dy1) / det;
        double a = rtx - ltx + g * rtx, b = lbx - ltx + h * lbx, c = ltx;
        double d = rty - lty + g * rty, e = lby - lty + h * lby, f = lty;

        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        int[] src = new int[srcWidth * srcHeight];
        bitmap.getPixels(src, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        int[] dst = new int[width * height];
        for (int j = 0; j < height; j++) {
            double v = (j + 0.5) / height;
            for (int i = 0; i < width; i++) {
                double u = (i + 0.5) / width;
                double w = g * u + h * v + 1;
                int x = (int) Math.min(Math.max(Math.round((a * u + b * v + c) / w), 0), srcWidth - 1);
                int y = (int) Math.min(Math.max(Math.round((d * u + e * v + f) / w), 0), srcHeight - 1);
                dst[j * width + i] = src[y * srcWidth + x];
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(dst, 0, width, 0, 0, width, height);
        return result;
    }
}
