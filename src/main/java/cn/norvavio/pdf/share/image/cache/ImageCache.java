package cn.norvavio.pdf.share.image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.norvavio.pdf.share.image.request.BitmapRequest;

/**
 * Bitmap cache of the image loader, keyed by the request's cache key.
 */
public interface ImageCache {

    Bitmap get(BitmapRequest request);

    void put(BitmapRequest request, Bitmap bitmap);

    /**
     * A bitmap no longer shown that can be decoded into (BitmapFactory.Options.inBitmap), or null.
     */
    Bitmap getReusableBitmap(BitmapFactory.Options options);

    void clear();

    void dispose();
}
