/*
 * Turns display calls into queued bitmap loads. init stores the config, takes its cache and queue
 * type from it, and builds the thread pool. display builds a BitmapRequest, stops early when the
 * request's own load succeeds, and otherwise shows the loading placeholder and queues the request.
 * Each enqueue first drops waiting requests whose view is no longer valid, and moves an equal
 * waiting request to the back. dispose shuts the pool down, cancels requests that never started,
 * releases the config and LoaderManager, and clears the singleton.
 */
package cn.norvavio.pdf.share.image.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import base.common.core.DebugConfig;
import app.util.task.BackgroundTask;
import cn.norvavio.pdf.share.image.cache.ImageCache;
import cn.norvavio.pdf.share.image.config.DisplayOptions;
import cn.norvavio.pdf.share.image.config.ImageLoaderConfig;
import cn.norvavio.pdf.share.image.decode.ImageLoaderLog;
import cn.norvavio.pdf.share.image.loader.LoaderManager;
import cn.norvavio.pdf.share.image.request.BitmapRequest;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Image loader. KImageLoader is a singleton.
 * If same request(uri) comes in the thread pool queue, it will replace old request.
 */
public final class ImageLoader {

    private static final boolean DEBUG = DebugConfig.TRACE;

    private ThreadPoolExecutor executor = null;

    /**
     * Volatile because clearCache and getReuseBitmap may read it from other threads; while it is
     * null (before init) those calls do nothing or return null.
     */
    private volatile ImageCache cache = null;

    private ImageLoaderConfig config = null;

    /**
     * Once set, display ignores every call on this instance, even though getInstance will
     * afterwards build a new one.
     */
    private volatile boolean disposed = false;

    private QueueType queueType = null;

    private static volatile ImageLoader instance;

    /**
     * Singleton holder.
     *
     * @return instance of KImageLoader.
     */
    public static ImageLoader getInstance() {
        // Double-checked locking; instance is volatile so other threads see a fully built loader.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * You must call this method to initialize imageloader library.
     *
     * @param config config KImageLoader parameter .
     */
    public void init(ImageLoaderConfig config) {
        this.config = config;
        this.queueType = this.config.queueType;
        this.cache = this.config.cache;
        checkConfig();
        createExecutor();
        ImageLoaderLog.debug("KImageLoader", " init ");
    }


    private void checkConfig() {
        if (config == null) {
            throw new RuntimeException("The config of KImageLoader is Null, please call the init(ImageLoaderConfig config) method to initialize");
        }
    }

    /**
     * remove the queued requests whose view is no longer valid
     */
    private void cleanInvalidRequests() {
        // Iterates a snapshot so requests can be removed from the live queue without disturbing
        // the loop; a request that starts running meanwhile is simply no longer found.
        final ArrayBlockingQueue<Runnable> listCopy = new ArrayBlockingQueue<>(32);
        listCopy.addAll(executor.getQueue());
        for (Runnable item : listCopy) {
            if (item instanceof BitmapRequest) {
                if (!((BitmapRequest) item).isViewValid()) {
                    executor.getQueue().remove(item);
                }
            }
        }
        ImageLoaderLog.debug("KImageLoader", "cleanInvalidRequest queue size = " + executor.getQueue().size());
    }

    public void dispose() {

        disposed = true;

        if (executor != null) {
            if (!executor.isShutdown()) {
                // shutdownNow returns only the tasks that never started; each is treated as a
                // BitmapRequest and cancelled.
                for (Runnable item : executor.shutdownNow()) {
                    ((BitmapRequest) item).cancel();
                }
                executor = null;
            }
        }

        if (config != null) {
            config.release();
        }

        LoaderManager.getInstance().release();

        // A later getInstance creates a fresh loader, which needs init again before display can
        // queue anything.
        instance = null;

        ImageLoaderLog.debug("KImageLoader", "dispose");
    }

    public ImageLoaderConfig getConfig() {
        return config;
    }

    /**
     * Creates default implementation of task executor
     */
    public void createExecutor() {
        // Passes true only for FIFO; LIFO and a null queue type both pass false.
        executor = BackgroundTask.newExecutor(queueType == QueueType.FIFO ? true : false);
    }

    private void submitRequest(BitmapRequest request) {

        cleanInvalidRequests();

        // Uses BitmapRequest equality, so an equal request already waiting is removed and the new
        // one executed, giving one queued load instead of two.
        if (!executor.getQueue().contains(request)) {
            executor.execute(request);
        } else {
            executor.getQueue().remove(request);
            executor.execute(request);
            ImageLoaderLog.warn("KImageLoader", "addRequest replace the request which has already exist in queue");
        }

        if (DEBUG) {
            // Stamped at enqueue so AbsLoader's trace logging can report how long the request
            // waited.
            request.touchTimestamp();
        }
    }


    public void display(ImageView img, final String imageUri) {
        display(img, imageUri, null, null);
    }

    public void display(ImageView img, final String imageUri, final DisplayOptions options, OnLoadCompleteListener listener) {


        if (disposed) {
            ImageLoaderLog.info("KImageLoader", " Ignore the request because of disposing....");
            return;
        }

        final BitmapRequest request = new BitmapRequest(img, imageUri, options, listener);

        // When the request loads on its own, no placeholder is shown and nothing is queued.
        if (request.load()) {
            return;
        }

        // Without init there is no executor, so stopping here avoids queueing onto nothing.
        if (null == config) {
            return;
        }

        // Per-request placeholders take priority; the config's display options fill in only when
        // the request has none.
        request.placeholders = request.placeholders == null ? config.displayOptions : request.placeholders;
        request.showLoadingPlaceHolder();
        submitRequest(request);
    }


    public void clearCache() {
        if (null != cache) {
            cache.clear();
        }
    }

    public Bitmap getReuseBitmap(BitmapFactory.Options options) {
        if (null != cache) {
            // Asks the cache for a bitmap that fits the given decode options so decoding can reuse
            // its memory; null means no match.
            Bitmap reusable = cache.getReusableBitmap(options);
            if (DebugConfig.VERBOSE) {
                if (reusable == null) {
                    ImageLoaderLog.info("KImageLoader", " getReuseBitmap -----> not hit");
                } else {
                    ImageLoaderLog.info("KImageLoader", " getReuseBitmap ++++++> hit");
                }
            }
            return reusable;
        }

        return null;
    }

    /**
     * Listener for image loading process full completion event
     */
    public interface OnLoadCompleteListener {
        void onLoadComplete(ImageView img, Bitmap bitmap, String uri);
    }
}
