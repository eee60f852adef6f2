package cn.norvavio.pdf.share.image.loader;

import android.support.v4.util.ArrayMap;

import cn.norvavio.pdf.share.image.decode.ImageLoaderLog;

/**
 * Manage all resource loaders for specify uri scheme.
 */
public class LoaderManager {

    /**
     * Volatile, like ImageLoader.instance, so double-checked locking here publishes a fully built
     * instance to other threads.
     */
    private static volatile LoaderManager instance = null;
    private ArrayMap<String, Loader> loaders = new ArrayMap<>();
    private Loader fallbackLoader = null;

    private LoaderManager() {
        // Only the file scheme is built in; every other scheme falls back to NullLoader unless
        // registered.
        register("file", new FileLoader());
    }

    public static LoaderManager getInstance() {
        if (instance == null) {
            synchronized (LoaderManager.class) {
                if (instance == null) {
                    instance = new LoaderManager();
                }
            }
        }

        return instance;
    }

    /**
     * You can register your own loaders to load bitmap from all kinds of resource.
     * @param scheme uri scheme which directs to the data
     * @param loader resource loader
     */
    public final synchronized void register(String scheme, Loader loader) {
        // After release the map is null and registering is ignored.
        if (loaders != null) {
            loaders.put(scheme, loader);
            ImageLoaderLog.info("LoaderManager", "register , schema = " + scheme + " , loader = " + loader);
        }
    }

    /**
     * Get loader by scheme.
     *
     * @param scheme uri scheme which directs the to bitmap data.
     * @return the loader , maybe {@link NullLoader} instance.
     */
    public synchronized Loader getLoader(String scheme) {

        // After release the map is null and the fallback loader is returned.
        if (loaders != null && loaders.containsKey(scheme)) {
            return loaders.get(scheme);
        }

        ImageLoaderLog.warn("LoaderManager", "getLoader error , reason : scheama = " + scheme);
        if (fallbackLoader == null) {
            fallbackLoader = DefaultLoaderHolder.INSTANCE;
        }

        return fallbackLoader;
    }

    /**
     * Unregister the loader of a scheme and dispose it.
     */
    public final synchronized void unregister(String scheme) {

        if (loaders != null) {
            // remove returns null for an unknown scheme, which is then ignored.
            Loader removed = loaders.remove(scheme);
            if (removed != null) {
                removed.dispose();
            }
            ImageLoaderLog.debug("LoaderManager", "unregister , schema = " + scheme);
        }
    }

    public synchronized void release() {
        if (loaders != null) {
            loaders.clear();
            loaders = null;
        }

        fallbackLoader = null;

        // The next getInstance builds a new manager with only the file loader registered.
        instance = null;
    }

    private static class DefaultLoaderHolder {
        /**
         * Lazy holder: the shared NullLoader is created on first fallback, and its constructor
         * reads the current ImageLoader config.
         */
        public static NullLoader INSTANCE = new NullLoader();
    }

}
