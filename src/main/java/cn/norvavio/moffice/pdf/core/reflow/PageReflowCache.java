/*
 * Caches reflowed pages by page index in a bounded LRU map. Entries the cache hands to its closer
 * are closed, which frees their native layout. getLock returns this object, so callers can hold
 * the same monitor that the synchronized methods use across several calls.
 */
package cn.norvavio.moffice.pdf.core.reflow;

import cn.norvavio.moffice.pdf.core.util.LruCache;

import java.util.Map;
import java.util.Set;

public class PageReflowCache {

    private int capacity;

    /**
     * Package-visible, so PageReflowManager reads and clears the map directly while holding
     * getLock.
     */
    LruCache<Integer, PDFPageReflow> cache;

    public PageReflowCache(int capacity) {
        this.capacity = capacity;

        /**
         * 创建LRU Cache，并扩充实现close
         */
        cache = new LruCache<Integer, PDFPageReflow>(this.capacity);
        cache.setCloser(new LruCache.Closer<Integer, PDFPageReflow>() {
            @Override
            public void close(Map.Entry<Integer, PDFPageReflow> eldest) {
                // Closing releases the native layout and the page's busy mark.
                eldest.getValue().close();
            }
        });
    }

    public synchronized PDFPageReflow get(int pageIndex) {
        return cache.get(pageIndex);
    }

    public synchronized Set<Map.Entry<Integer, PDFPageReflow>> getEntries() {
        // Returns null only if the map was never set, and PageReflowManager.close checks for that.
        if (cache == null) {
            return null;
        }

        return cache.entrySet();
    }

    public synchronized void put(int pageIndex, PDFPageReflow pageReflow) {
        cache.put(pageIndex, pageReflow);
    }

    public Object getLock() {
        return this;
    }
}
