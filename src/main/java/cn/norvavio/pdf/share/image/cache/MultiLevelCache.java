package cn.norvavio.pdf.share.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.norvavio.pdf.share.image.decode.ImageLoaderLog;
import cn.norvavio.pdf.share.image.request.BitmapRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Memory cache in front of a disk cache (PNG files in the app's cache directory under the given
 * name). A disk hit is put back into memory.
 */
public class MultiLevelCache implements ImageCache {

    private final MemoryCache memoryCache = new MemoryCache();

    private final File dir;

    public MultiLevelCache(Context context, String name) {
        dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
    }

    public MemoryCache getMemoryCache() {
        return memoryCache;
    }

    private File fileOf(BitmapRequest request) {
        return new File(dir, request.cacheKey);
    }

    @Override
    public Bitmap get(BitmapRequest request) {
        Bitmap bitmap = memoryCache.get(request);
        if (bitmap != null) {
            return bitmap;
        }
        File file = fileOf(request);
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap != null) {
            memoryCache.put(request, bitmap);
        }
        return bitmap;
    }

    @Override
    public void put(BitmapRequest request, Bitmap bitmap) {
        memoryCache.put(request, bitmap);
        File file = fileOf(request);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ImageLoaderLog.error("MultiLevelCache", "put failed", e);
            file.delete();
        }
    }

    @Override
    public Bitmap getReusableBitmap(BitmapFactory.Options options) {
        return memoryCache.getReusableBitmap(options);
    }

    @Override
    public void clear() {
        memoryCache.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    @Override
    public void dispose() {
        memoryCache.dispose();
    }
}
