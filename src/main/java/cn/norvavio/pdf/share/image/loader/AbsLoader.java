/*
 * Base for scheme loaders. load tries the whole cache first; on a miss it calls the subclass
 * decode, delivers the result, then stores a non-null bitmap in the cache. Delivery shows the
 * bitmap on a still-valid view, or the error placeholder when the bitmap is null, then posts the
 * completion listener to the main thread. The cache is a static field read from ImageLoader's
 * config in the constructor, so all loaders share the one the last constructor saw. After dispose,
 * delivery and caching are skipped and loadFromCache claims success without work.
 */
package cn.norvavio.pdf.share.image.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import base.common.core.DebugConfig;
import cn.norvavio.pdf.share.image.cache.ImageCache;
import cn.norvavio.pdf.share.image.cache.MemoryCache;
import cn.norvavio.pdf.share.image.cache.MultiLevelCache;
import cn.norvavio.pdf.share.image.core.ImageLoader;
import cn.norvavio.pdf.share.image.decode.ImageLoaderLog;
import cn.norvavio.pdf.share.image.request.BitmapRequest;
import cn.norvavio.pdf.share.util.BitmapUtils;
import cn.norvavio.pdf.share.util.MainThreadHandler;

/**
 * Abstract loader, that delivers the image to {@link ImageView}. It will first try to load image
 * from cache and otherwise use {@link #decode(BitmapRequest)} method.
 */
public abstract class AbsLoader implements Loader {

    private static final boolean DEBUG = DebugConfig.TRACE;

    /**
     * Shared by every loader instance; each constructor that finds a config overwrites it.
     */
    private static ImageCache cache = null;

    private volatile boolean disposed = false; //It is true once {@link #dispose()} has been called.

    /**
     * Per thread because several pool threads run loads at once and each times its own stages;
     * created only when tracing is on and a config exists.
     */
    private ThreadLocal<Long> timer = null;

    public AbsLoader() {

        if (ImageLoader.getInstance().getConfig() == null) {
            ImageLoaderLog.warn("AbsLoader", "AbsLoader, reason: ImageLoaderConfig is null ");
            // Returning here leaves the timer null and the shared cache at whatever an earlier
            // constructor set, possibly null.
            return;
        }
        cache = ImageLoader.getInstance().getConfig().cache;
        if (DEBUG) {
            timer = new ThreadLocal<>();
        }



    }

    private void deliverToUi(final BitmapRequest request,
                             final Bitmap bitmap,
                             final ImageView imageView,
                             final String imageUri) {

        // Only the listener call is posted to the main thread; the view update before it runs on
        // the thread that delivered.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {

                if (request.listener != null) {
                    request.listener.onLoadComplete(imageView, bitmap, imageUri);
                }
            }
        });
    }

    private void cacheBitmap(final BitmapRequest request, final Bitmap bitmap) {

        if (DEBUG) {
            markTime();
        }
        if (disposed) {
            ImageLoaderLog.warn("AbsLoader", "Ignore cacheBitmap, reason: isDispose is true ");
            return;
        }

        if (bitmap != null && cache != null) {
            // Locks the cache object because several pool threads may store results at the same
            // time.
            synchronized (cache) {
                cache.put(request, bitmap);
            }
        }

        if (DEBUG) {
            long elapsed = elapsedSinceMark();

            markTime();
            ImageLoaderLog.info("AbsLoader", "[Perf] loadFromCacheTime 把图片存到缓存中,花费的时间 = " + elapsed);
        }

    }

    private void updateImageView(final BitmapRequest request, final Bitmap bitmap) {
        ImageLoaderLog.debug("AbsLoader", "updateImageView load request = " + request + " , result = " + bitmap);
        // A bitmap whose view is no longer valid is neither shown nor replaced by the error
        // placeholder, yet the listener below still receives it.
        if (bitmap != null && request.isViewValid()) {

            request.showBitmap(bitmap);
            ImageLoaderLog.debug("AbsLoader", "updateImageView load succeed , request = " + request);
        } else if (bitmap == null) {
            request.showErrorPlaceHolder();
            ImageLoaderLog.error("AbsLoader", "updateImageView load fail", new Exception());
        }
        // Runs in every case, so the listener also hears about failures, with a null bitmap.
        deliverToUi(request, bitmap, request.getImageView(), request.imageUri);
    }

    @Override
    public void dispose() {
        disposed = true;
    }

    private void markTime() {
        if (DEBUG) {
            if (timer != null) {
                timer.set(System.currentTimeMillis());
            }
        }
    }

    @Override
    public boolean loadFromCache(final BitmapRequest request, boolean isMemoryCache) {

        if (DEBUG) {
            ImageLoaderLog.info("AbsLoader", "loadFromCache 请求从入队到被缓存来处理, 花费的响应时间: " + request.getElapsedMillis());
            markTime();
        }

        if (disposed) {
            ImageLoaderLog.warn("AbsLoader", "Ignore loadFromCache ,reason: isDispose = true");
            // Reporting success makes load return before decoding, so a disposed loader does no
            // work.
            return true;
        }

        if (cache == null) {
            ImageLoaderLog.warn("AbsLoader", "Ignore loadFromCache ,reason: mCache is null");
            return false;
        }

        Bitmap bitmap = null;
        // Memory-only lookup: a MemoryCache is read directly, a MultiLevelCache through its memory
        // level, and any other cache type counts as a miss.
        if (isMemoryCache) {
            if (cache instanceof MemoryCache) {
                bitmap = cache.get(request);
            } else if (cache instanceof MultiLevelCache) {
                bitmap = ((MultiLevelCache) cache).getMemoryCache().get(request);
            }
        } else {
            bitmap = cache.get(request);
        }

        if (bitmap == null) {
            return false;
        }

        request.needsReload = true;

        deliver(request, bitmap);
        ImageLoaderLog.debug("AbsLoader", "loadFromCache cache hit ");

        if (DEBUG) {
            ImageLoaderLog.info("AbsLoader", "[Perf] loadFromCacheTime 请求被缓存机制处理并成功 花费的处理时间 = " + elapsedSinceMark());
        }

        return true;
    }


    private boolean tryLoadFromCache(final BitmapRequest request) {
        return loadFromCache(request, false);
    }

    private long elapsedSinceMark() {

        // Milliseconds since the last markTime on the current thread.
        return System.currentTimeMillis() - timer.get();
    }

    @Override
    public final void load(BitmapRequest request) {

        // Checks every cache level, not just memory.
        if (tryLoadFromCache(request)) {
            return; // Load from cache is succeeded.
        }

        ImageLoaderLog.debug("AbsLoader", "[Perf] loadImage cache not hit");

        if (DEBUG) {
            markTime();
        }
        Bitmap obtainedBitmap = decode(request);
        if (DEBUG) {
            ImageLoaderLog.info("AbsLoader", "[Perf] loadImageTime 请求在缓存中没命中, 自己加载图片花费的时间 = " + elapsedSinceMark());
        }

        // Delivered before caching so the view updates without waiting for the cache write; a null
        // result still reaches deliver but is never cached.
        deliver(request, obtainedBitmap);
        cacheBitmap(request, obtainedBitmap);

    }


    /**
     * Deliver the bitmap to the request's view. It is called by {@link #loadFromCache(BitmapRequest, boolean)} method
     * or {@link #load(BitmapRequest)} method.
     *
     * @param request the bitmap request.
     * @param bitmap  decoded bitmap.
     */
    protected void deliver(final BitmapRequest request, final Bitmap bitmap) {

        if (DEBUG) {
            markTime();
        }
        // Without a view, or after dispose, nothing is shown and the listener is not called.
        if (request.getImageView() != null && !disposed) {
            if (DebugConfig.VERBOSE) {
                ImageLoaderLog.debug("AbsLoader", "deliveryToUIThread bitmap kb_size = " + BitmapUtils.sizeInKb(bitmap) + " KB, request = " + request);
            }
            updateImageView(request, bitmap);

            if (DEBUG) {
                ImageLoaderLog.info("AbsLoader", "[Perf] deverUiTime = " + elapsedSinceMark());
            }
        }
    }


    /**
     * Decode the bitmap of the request.
     */
    protected abstract Bitmap decode(final BitmapRequest request);

}
