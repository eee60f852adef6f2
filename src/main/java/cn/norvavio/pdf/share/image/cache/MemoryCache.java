package cn.norvavio.pdf.share.image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import cn.norvavio.pdf.share.image.request.BitmapRequest;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Memory cache: an LruCache of an eighth of the heap. Mutable bitmaps evicted from it are kept
 * softly for reuse as decode targets.
 */
public class MemoryCache implements ImageCache {

    private final LinkedList<SoftReference<Bitmap>> reusable = new LinkedList<>();

    private final LruCache<String, Bitmap> cache;

    public MemoryCache() {
        this((int) (Runtime.getRuntime().maxMemory() / 8));
    }

    public MemoryCache(int maxBytes) {
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                if (evicted && oldValue.isMutable() && !oldValue.isRecycled()) {
                    synchronized (reusable) {
                        reusable.add(new SoftReference<>(oldValue));
                    }
                }
            }
        };
    }

    @Override
    public Bitmap get(BitmapRequest request) {
        return cache.get(request.cacheKey);
    }

    @Override
    public void put(BitmapRequest request, Bitmap bitmap) {
        cache.put(request.cacheKey, bitmap);
    }

    @Override
    public Bitmap getReusableBitmap(BitmapFactory.Options options) {
        int sample = Math.max(1, options.inSampleSize);
        int width = options.outWidth / sample;
        int height = options.outHeight / sample;
        synchronized (reusable) {
            Iterator<SoftReference<Bitmap>> it = reusable.iterator();
            while (it.hasNext()) {
                Bitmap bitmap = it.next().get();
                if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()) {
                    it.remove();
                } else if (bitmap.getWidth() == width && bitmap.getHeight() == height
                        && (options.inPreferredConfig == null || bitmap.getConfig() == options.inPreferredConfig)) {
                    it.remove();
                    return bitmap;
                }
            }
        }
        return null;
    }

    @Override
    public void clear() {
        cache.evictAll();
    }

    @Override
    public void dispose() {
        cache.evictAll();
        synchronized (reusable) {
            reusable.clear();
        }
    }
}
