package cn.norvavio.pdf.picture.imageproc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.norvavio.pdf.picture.data.ImageSize;

/**
 * Decodes picture files at a reduced size for the crop screen.
 */
public class ConvertShareTools {
    public static ImageSize readImageSize(String path, long maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new ImageSize(options.outWidth, options.outHeight);
    }

    /**
     * Decodes with the smallest power-of-two sample size that keeps at most maxPixels pixels.
     */
    public static Bitmap decodeBitmapByPixels(String path, long maxPixels) {
        ImageSize size = readImageSize(path, maxPixels);
        int sample = 1;
        while ((long) (size.width / sample) * (size.height / sample) > maxPixels) {
            sample *= 2;
        }
        return decode(path, sample);
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at least the given
     * width and height.
     */
    public static Bitmap decodeBitmapBySize(String path, int width, int height) {
        ImageSize size = readImageSize(path, 0);
        int sample = 1;
        while (size.width / (sample * 2) >= width && size.height / (sample * 2) >= height) {
            sample *= 2;
        }
        return decode(path, sample);
    }

    private static Bitmap decode(String path, int sample) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
