/*
 * A Glide bitmap transformation that scales an image to the requested output height, keeps its
 * aspect ratio and ignores the requested width. All instances compare equal and share one fixed
 * cache key, so Glide treats them as the same transformation in its memory and disk caches.
 */
package cn.norvavio.pdf.share.util;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class HeightScaleTransformation extends BitmapTransformation {

    private static final String CACHE_KEY = "cn.norvavio.pdf.share.util.j";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                                  int outWidth, int outHeight) {
        // For example, a 400x200 source with outHeight 100 gives a scale of 0.5 and a 200x100
        // result; the width is truncated toward zero.
        float scale = (float)outHeight * 1.0f / (float)toTransform.getHeight();
        int targetWidth = (int)((float)toTransform.getWidth() * scale);
        return Bitmap.createScaledBitmap(toTransform, targetWidth, outHeight,true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HeightScaleTransformation;
    }

    @Override
    public int hashCode() {
        return CACHE_KEY.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // getBytes uses the platform default charset to feed the fixed key into Glide's disk cache
        // digest.
        messageDigest.update(CACHE_KEY.getBytes());
    }
}
