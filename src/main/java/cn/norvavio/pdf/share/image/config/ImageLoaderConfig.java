package cn.norvavio.pdf.share.image.config;

import cn.norvavio.pdf.share.image.cache.ImageCache;
import cn.norvavio.pdf.share.image.core.QueueType;

/**
 * Settings of the image loader: queue order, cache and default placeholders.
 */
public class ImageLoaderConfig {
    public QueueType queueType;
    public ImageCache cache;
    public DisplayOptions displayOptions = new DisplayOptions();

    public ImageLoaderConfig setQueueType(QueueType queueType) {
        this.queueType = queueType;
        return this;
    }

    public ImageLoaderConfig setCache(ImageCache cache) {
        this.cache = cache;
        return this;
    }

    public ImageLoaderConfig setLoadingPlaceholder(int resId) {
        displayOptions.loadingResId = resId;
        return this;
    }

    public ImageLoaderConfig setErrorPlaceholder(int resId) {
        displayOptions.errorResId = resId;
        return this;
    }

    public void release() {
        if (cache != null) {
            cache.dispose();
            cache = null;
        }
    }
}
