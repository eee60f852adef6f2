package cn.norvavio.pdf.picture.imageproc;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Decoding and rotating of the full-size picture that a scan edit is applied to.
 */
public class BitmapDecoder {
    public static boolean needsRotation(int rotation) {
        return rotation % 360 != 0;
    }

    public static Bitmap rotate(Bitmap bitmap, int rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap decodeWithLimit(String path, long maxPixels) {
        return ConvertShareTools.decodeBitmapByPixels(path, maxPixels);
    }
}
