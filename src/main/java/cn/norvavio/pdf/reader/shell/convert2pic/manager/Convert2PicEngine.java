/*
 * Renders single PDF pages into bitmaps for thumbnails and runs page-to-picture conversions in the
 * background. Thumbnail requests arrive through renderSmartThumb or renderFitThumb, which share
 * renderPage: it reads the page box from SharedPageCache, works out a scale and offset, draws into
 * a pooled or new RGB_565 bitmap, and drops the result if the page is still flagged or the engine
 * was disposed. init must run before thumbnails are shown, since it sets up the ImageLoader cache
 * and registers the thumbnail loader; dispose undoes both and cancels the conversion and any
 * render in progress. startConvert hands a ConvertParams to a ConvertTask on a background thread
 * and keeps its Future so cancelConvert can stop it.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Debug;
import android.os.Environment;
import android.widget.ImageView;

import base.common.core.DebugConfig;
import app.util.AppLog;
import app.util.task.BackgroundTask;
import cn.norvavio.moffice.pdf.core.shared.cache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.RenderIntent;
import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.convert2pic.generate.LongPicGenerator;
import cn.norvavio.pdf.reader.shell.convert2pic.generate.PicsGenerator;
import cn.norvavio.pdf.reader.shell.convert2pic.generate.PictureGenerator;
import cn.norvavio.pdf.reader.shell.convert2pic.request.ConvertParams;
import cn.norvavio.pdf.share.image.cache.ImageCache;
import cn.norvavio.pdf.share.image.cache.MultiLevelCache;
import cn.norvavio.pdf.share.image.config.ImageLoaderConfig;
import cn.norvavio.pdf.share.image.core.ImageLoader;
import cn.norvavio.pdf.share.image.core.QueueType;
import cn.norvavio.pdf.share.image.loader.LoaderManager;
import cn.norvavio.pdf.viewer.document.DocumentSession;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public class Convert2PicEngine {
    /**
     * On an out-of-memory error, debug builds write a heap dump and rethrow, while release builds
     * log it and return null.
     */
    private static final boolean DEBUG = DebugConfig.enabled;
    /**
     * Only set by init when DEBUG is on; heap dump files are written into this directory.
     */
    private String cacheDir = null;
    /**
     * Future and task of the current conversion; startConvert replaces them, and cancelConvert or
     * the task itself clears them.
     */
    private Future<List<File>> convertFuture = null;
    private ConvertTask convertTask = null;
    /**
     * Volatile so that a render finishing on a loader thread sees dispose() and discards its
     * bitmap.
     */
    private volatile boolean disposed = false;
    /**
     * Maps a page number to its intent while that page renders; an entry exists only around the
     * resetPageFlag call in renderPage.
     */
    private ConcurrentHashMap<Integer, RenderIntent> pendingRenders = new ConcurrentHashMap<>();

    private String resolveCacheDir(Context context) {
        // "mounted" is the value of Environment.MEDIA_MOUNTED; without mounted external storage
        // the internal cache directory is used.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            return context.getExternalCacheDir().getPath();
        }
        return context.getCacheDir().getPath();
    }

    private String createHprofPath() {
        // The millisecond timestamp keeps successive dumps from overwriting each other.
        return this.cacheDir + "/" + System.currentTimeMillis() + ".hprof";
    }

    private void releaseBitmapPool() {
        ImageLoader.getInstance().dispose();
    }

    private void dumpHeap() {
        try {
            Debug.dumpHprofData(createHprofPath());
        } catch (IOException e) {
            AppLog.error("Convert2PicEngine", "getRenderImage error, dumpHprofData failed ", e);
        }
    }

    private PDFDocument getPdfDocument() {
        return DocumentSession.getInstance().getDocument();
    }

    private void cancelPendingRenders() {
        ConcurrentHashMap<Integer, RenderIntent> renders = this.pendingRenders;
        if (renders != null) {
            // Iterating a ConcurrentHashMap does not throw while renderPage adds or removes
            // entries, and a listener is removed only when the cache still flags that page for the
            // intent.
            for (Integer key : renders.keySet()) {
                int pageIndex = key;
                RenderIntent intent = this.pendingRenders.get(pageIndex);
                if (SharedPageCache.getInstance().testFlag(pageIndex, intent)) {
                    SharedPageCache.getInstance().removePageListener(pageIndex, intent, null);
                }
            }
        }
    }

    public Bitmap renderSmartThumb(int pageIndex, int width, int height) {
        return renderPage(pageIndex, width, height, -2);
    }

    public File getTempFile() {
        return DocumentSession.getInstance().getSourceFile();
    }

    public int getPageCount() {
        if (getPdfDocument() != null) {
            return getPdfDocument().getPageCount();
        }
        AppLog.error("Convert2PicEngine", "getPageCount mPdfFile is null", new Exception());
        return 0;
    }

    public Bitmap renderFitThumb(int pageIndex, int width, int height) {
        return renderPage(pageIndex, width, height, -4);
    }

    /**
     * Sets disposed first so a render finishing meanwhile drops its bitmap, then stops the
     * conversion, detaches pending render listeners, unregisters the thumbnail loader and disposes
     * the ImageLoader.
     */
    public void dispose() {
        this.disposed = true;
        cancelConvert();
        cancelPendingRenders();
        LoaderManager.getInstance().unregister("pdf_thumbnail");
        releaseBitmapPool();
    }

    // renderType -2: fill by aspect ratio, -4 / -3: fit the whole page centered in the target
    private Bitmap renderPage(int pageIndex, int width, int height, int renderType) {
        float translateX;
        float offsetX;
        float translateY = 0.0f;
        PDFPage page = SharedPageCache.getInstance().getPage(pageIndex);
        RectF pageBox = page == null ? null : page.getPageRect();
        if (pageBox == null) {
            AppLog.error("Convert2PicEngine", "getRenderImage error, pageBox is null ");
            return null;
        }
        float pageWidth = pageBox.width();
        float pageHeight = pageBox.height();
        float scale = 1.0f;
        // A page whose height/width ratio is above 1.414 fills the width and is top-aligned; one
        // below 0.707 fills the height and is centred horizontally; any other fills the width and
        // is centred vertically. Example: a 600x800 page into 300x300 gives ratio 1.33 and scale
        // 0.5, so the page is 400 high and translateY is (300-400)/2 = -50, cutting 50px at the
        // top and bottom.
        if (renderType == -2) {
            double ratio = (double) ((1.0f * pageHeight) / pageWidth);
            if (!(ratio > 1.414d)) {
                if (ratio < 0.707d) {
                    scale = (float) height / pageHeight;
                    translateY = 0.0f;
                    offsetX = (((float) width) - (pageWidth * scale)) / 2.0f;
                } else {
                    scale = ((float) width) / pageWidth;
                    offsetX = 0.0f;
                    translateY = (((float) height) - (pageHeight * scale)) / 2.0f;
                }
            } else {
                scale = ((float) width) / pageWidth;
                offsetX = 0.0f;
            }
            translateX = offsetX;
        } else if (renderType == -4 || renderType == -3) {
            // The smaller scale keeps the whole page inside the target. Example: 600x800 into
            // 300x300 gives min(0.5, 0.375) = 0.375, a 225x300 page, translateX 37.5 and
            // translateY 0.
            scale = Math.min(((float) width) / pageWidth, ((float) height) / pageHeight);
            translateX = (((float) width) - (pageWidth * scale)) / 2.0f;
            translateY = (((float) height) - (pageHeight * scale)) / 2.0f;
        } else {
            // Any other type renders at scale 1 with no offset.
            translateX = 0.0f;
        }
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A reusable bitmap of exactly the target size is requested; RGB_565 uses 2 bytes per
            // pixel and has no alpha, and it must be mutable so it can be erased and drawn into.
            options.inSampleSize = 1;
            options.outWidth = width;
            options.outHeight = height;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inMutable = true;
            bitmap = ImageLoader.getInstance().getReuseBitmap(options);
            if (bitmap == null) {
                // Falls back to a new bitmap when the pool has none to reuse.
                bitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, options.inPreferredConfig);
            }
            if (bitmap == null) {
                AppLog.error("Convert2PicEngine", "getRenderImage error, bitmap acquire failed ");
                return null;
            }
        } catch (OutOfMemoryError e) {
            // Frees loader cache memory first, so a release build just shows no thumbnail for this
            // page.
            ImageLoader.getInstance().clearCache();
            System.gc();
            AppLog.error("Convert2PicEngine", String.format("OOM for pv bmp, on page %d", new Object[]{Integer.valueOf(pageIndex)}), e);
            if (!DEBUG) {
                return null;
            }
            dumpHeap();
            throw e;
        }
        Matrix matrix = new Matrix();
        matrix.reset();
        // Scale is set first and the translation added after, so the offsets are in target pixels
        // rather than page units.
        matrix.setScale(scale, scale);
        matrix.postTranslate(translateX, translateY);
        // -1 is opaque white as an ARGB int, which wipes any old content from a reused bitmap and
        // gives the page a white background.
        bitmap.eraseColor(-1);
        RenderIntent renderIntent = null;
        if (renderType == -2) {
            renderIntent = RenderIntent.forThumbnail(bitmap, matrix, null, false);
        } else if (renderType != -3 && renderType == -4) {
            renderIntent = RenderIntent.forVisibleArea(bitmap, matrix, null, false, false);
        }
        // kept in the map while rendering so dispose() can cancel it
        this.pendingRenders.put(Integer.valueOf(pageIndex), renderIntent);
        SharedPageCache.getInstance().resetPageFlag(pageIndex, renderIntent);
        // Removed right after the render call, whatever its outcome, so dispose only sees renders
        // still inside resetPageFlag.
        this.pendingRenders.remove(Integer.valueOf(pageIndex));
        // The intent's wait flag only chose a synchronous render; a render that did not finish is
        // still pending on the page.
        if (SharedPageCache.getInstance().testFlag(pageIndex, renderIntent) || this.disposed) {
            // An unfinished or disposed render recycles the bitmap, so callers get null instead of
            // a partly drawn page.
            renderIntent.clear();
            bitmap.recycle();
            return null;
        }
        // On success only the intent is cleared; the bitmap passes to the caller, which owns it
        // from here.
        renderIntent.clear();
        return bitmap;
    }

    public int getMemoryBudget() {
        // Example: with a maximum picture height of 10000 this returns 8500.
        return LongPicGenerator.getMaxPictureHeight() - 1500;
    }

    public void reinitialize(Context context) {
        // The ImageLoader is disposed before init builds a new config, cache and loader
        // registration.
        ImageLoader.getInstance().dispose();
        init(context);
    }

    public void showImage(ImageView imageView, String imageUri) {
        ImageLoader.getInstance().display(imageView, imageUri);
    }

    public void init(Context context) {
        ImageCache multiLevelCache = new MultiLevelCache(context.getApplicationContext(), "thumbnail");
        // Needs a loaded document. An edited document gets its thumbnail cache cleared and
        // replaced by a fresh cache object, so thumbnails of the old content are not served.
        if (getPdfDocument().isEdited()) {
            multiLevelCache.clear();
            multiLevelCache.dispose();
            multiLevelCache = new MultiLevelCache(context.getApplicationContext(), "thumbnail");
        }
        ImageLoaderConfig config = new ImageLoaderConfig();
        // FIFO so thumbnails load in the order they were requested.
        config.setQueueType(QueueType.FIFO);
        config.setCache(multiLevelCache);
        config.setLoadingPlaceholder(R.drawable.pdf_thumbnail_placeholder);
        config.setErrorPlaceholder(R.drawable.pdf_thumbnail_placeholder);
        ImageLoader.getInstance().init(config);
        // Registered under the same name that Convert2PicManager's thumbnail uris begin with.
        LoaderManager.getInstance().register("pdf_thumbnail", new PdfThumbnailLoader());
        if (DEBUG) {
            this.cacheDir = resolveCacheDir(context);
        }
    }

    public void startConvert(ConvertParams params) {
        Future<List<File>> future = this.convertFuture;
        // A conversion still tracked is cancelled before the new one starts, so only one task is
        // tracked at a time.
        if (future != null && !future.isCancelled() && this.convertTask != null) {
            cancelConvert();
        }
        this.convertTask = new ConvertTask(params);
        this.convertFuture = BackgroundTask.submit(this.convertTask);
    }

    public float getPageRatio(int pageIndex) {
        return LongPicGenerator.calcPageHeight(pageIndex);
    }

    public void cancelConvert() {
        ConvertTask task = this.convertTask;
        if (task != null) {
            // The generator is stopped first, then cancel(true) interrupts the background thread;
            // a future that is already done is left in place.
            task.cancel();
        }
        Future<List<File>> future = this.convertFuture;
        if (future != null && !future.isDone()) {
            this.convertFuture.cancel(true);
            this.convertFuture = null;
        }
    }

    /**
     * Runs one conversion on a background thread and reports its outcome to the listener in the
     * params.
     */
    private class ConvertTask implements Callable<List<File>> {
        private ConvertParams config = null;
        /**
         * Set inside call() and read by cancel() from another thread.
         */
        private PictureGenerator<List<File>> worker = null;

        public ConvertTask(ConvertParams convertParams) {
            this.config = convertParams;
        }

        public void cancel() {
            PictureGenerator<List<File>> current = this.worker;
            if (current != null) {
                current.cancel();
                this.worker = null;
            }
        }

        @Override
        public List<File> call() {
            // enabled, which is the default, picks LongPicGenerator; otherwise PicsGenerator is
            // used.
            if (this.config.isEnabled()) {
                this.worker = new LongPicGenerator(this.config);
            } else {
                this.worker = new PicsGenerator(this.config);
            }
            List<File> result = null;
            try {
                result = this.worker.generate();
                if (this.config.getListener() != null) {
                    this.config.getListener().onSuccess(result);
                }
            } catch (InterruptedException e) {
                // An interrupted generation reports onFailure and the task returns null.
                AppLog.debug("Convert2PicEngine", "call: InterruptedException, just notify the observer error event ");
                if (this.config.getListener() != null) {
                    this.config.getListener().onFailure();
                }
            }
            this.config = null;
            // Clears the engine's reference only if no newer task has replaced this one.
            if (Convert2PicEngine.this.convertTask == this) {
                Convert2PicEngine.this.convertTask = null;
            }
            return result;
        }
    }
}
