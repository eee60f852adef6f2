package cn.norvavio.pdf.picture.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that turns a picture by its edit rotation (degrees); also its cache key,
 * so each rotation is cached apart.
 */
public class RotationTransformation extends BitmapTransformation {
    private static final String ID = "cn.norvavio.pdf.picture.widgets.RotationTransformation";
    private final int rotation;

    public RotationTransformation(Context context, int rotation) {
        this.rotation = rotation;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        if (rotation % 360 == 0) {
            return toTransform;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        messageDigest.update(ByteBuffer.allocate(4).putInt(rotation).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotationTransformation && ((RotationTransformation) o).rotation == rotation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + rotation;
    }
}
