/*
 * Decodes bitmaps at reduced size, measures their memory and writes them to files or byte arrays.
 * Decoding takes two passes. A bounds-only decode fills outWidth and outHeight,
 * calculateInSampleSize picks a power-of-two downscale factor from them, and the real decode then
 * uses that factor. Saving opens or creates the file, compresses as JPEG or PNG at quality 100,
 * then syncs and closes the stream.
 */
package cn.norvavio.pdf.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util.AppLog;
import app.util.FileUtils;

public class BitmapUtils {

    public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels. It only fills the out
        // fields used below.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888; // alpha

        // The return value is ignored, because this pass exists only to read the image dimensions.
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // This second decode applies the sample size and returns null if the file cannot be
        // decoded.
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * @return size in Kbyte
     */
    public static int sizeInKb(Bitmap bit) {
        // Integer division truncates, so 1500 bytes reports as 1 KB.
        return byteCount(bit) / (1024);
    }

    /**
     * @return size in byte
     */
    public static int byteCount(Bitmap bit) {
        if (bit == null) {
            return 0;
        }
        int size = 0;
        // From KitKat, the allocation size is used, which can exceed the pixel data when a bitmap
        // reuses a larger buffer. Older paths count pixel bytes only. Example: 100x100 ARGB_8888
        // is 40000 bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            size = bit.getAllocationByteCount();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            size = bit.getByteCount();
        } else {
            size = bit.getRowBytes() * bit.getHeight();
        }
        return size;
    }

    /* return true if success. */
    private static boolean writeBitmap(Bitmap bitmap, String fileName,
                                       boolean isJpeg) {
        FileOutputStream fileOutputStream = null;

        try {
            final File file = new File(fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(fileName);
        } catch (FileNotFoundException e) {
            AppLog.error("BitmapUtils", "FileNotFoundException", e);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If the stream could not be opened, false is returned before any compression.
        if (fileOutputStream == null) {
            return false;
        }

        final Bitmap.CompressFormat format = isJpeg ? Bitmap.CompressFormat.JPEG
                : Bitmap.CompressFormat.PNG;
        final int quality = 100;
        // PNG ignores the quality value, and JPEG is written at its highest quality.
        final boolean bitmapSaved = bitmap.compress(format, quality, fileOutputStream);
        FileUtils.syncAndClose(fileOutputStream);
        return bitmapSaved;
    }

    public static byte[] compressToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        final ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        // The compress result is not checked, so the returned array can be empty if compression
        // fails.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, arrayOutputStream);

        return arrayOutputStream.toByteArray();

    }

    public static Bitmap decodeByteArray(byte[] bytes) {
        // bytes must be non-null. BitmapFactory returns null for data it cannot decode.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static BitmapFactory.Options getBitmapOptions(InputStream inputStream, Context context) {

        final BitmapFactory.Options bitOptions = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 and keeps no alpha.
        bitOptions.inPreferredConfig = Bitmap.Config.RGB_565; // alpha
        if (inputStream != null) {
            try {
                final Context appContext = context.getApplicationContext();
                bitOptions.inJustDecodeBounds = true;
                // The stream must be a FileInputStream, since its file descriptor is read directly
                // for the bounds-only decode.
                BitmapFactory.decodeFileDescriptor(((FileInputStream) inputStream).getFD(), null, bitOptions);

                // Downscaling is chosen only when the image exceeds the screen in width or height.
                // Otherwise inSampleSize keeps its default.
                if (bitOptions.outWidth > DisplayUtils.getScreenWidth(appContext)
                        || bitOptions.outHeight > DisplayUtils.getScreenHeight(appContext)) {
                    // The target size is the screen size, capped by the image's own size in each
                    // dimension.
                    bitOptions.inSampleSize = calculateInSampleSize(bitOptions,
                            Math.min(bitOptions.outWidth, DisplayUtils.getScreenWidth(appContext)),
                            Math.min(bitOptions.outHeight, DisplayUtils.getScreenHeight(appContext)));
                }
            } catch (IOException e) {
                AppLog.error("BitmapUtils", "getBitmapOptions error : IOException", e);
            }
        }
        // This is cleared even when measuring failed, so the returned options are ready for a full
        // decode.
        bitOptions.inJustDecodeBounds = false;

        return bitOptions;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 4000x3000 image with a 1000x800 request has halves 2000x1500. 2000>1000 and
        // 1500>800 double the size to 2. Then 1000>1000 fails, so 2 is returned. The decoded
        // result is 2000x1500, still at least the requested size.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (inSampleSize != 0
                    &&(halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                // The loop also stops if doubling overflows to zero, which the inSampleSize != 0
                // test catches.
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * 讲bitmap保存为PNG格式内部调用writeBitmap
     * @param bitmap bitmap
     * @param extSDCardPath path
     * @return boolean
     */
    public static boolean saveAsPng(Bitmap bitmap, String extSDCardPath) {
        // Passing false selects PNG.
        return saveBitmap(bitmap, extSDCardPath, false);
    }

    /**
     * 保存bitmap为png或者jpg格式
     * @param bitmap bitmap
     * @param fileName path
     * @param isjpeg boolean
     * @return boolean
     */
    public static boolean saveBitmap(Bitmap bitmap, String fileName,
                                     boolean isjpeg) {
        // All handling, including creating the file, happens in writeBitmap.
        return writeBitmap(bitmap, fileName, isjpeg);
    }
}
