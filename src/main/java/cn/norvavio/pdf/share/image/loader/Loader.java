package cn.norvavio.pdf.share.image.loader;

import cn.norvavio.pdf.share.image.request.BitmapRequest;

/**
 * Loader Interface, cache the bitmap and update
 */
public interface Loader {

    /**
     * Load image, execute the task.
     *
     * @param request bitmap request.
     */
    void load(BitmapRequest request);

    /**
     * Try to load image from cache.
     *
     * @param request     bitmap request
     * @param memoryCache true to look only in the memory cache, otherwise in the whole cache.
     * @return fail or success
     */
    boolean loadFromCache(final BitmapRequest request, boolean memoryCache);

    /**
     * Dispose the loader.
     */
    void dispose();
}
