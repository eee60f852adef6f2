package cn.norvavio.pdf.viewer.common.progress.popup;

import android.util.SparseArray;

import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;

/**
 * cache progress dialog inner.
 *
 */
public class ProgressCache extends ReaderComponent {
    /**
     * Key of the single built-in item type; other types cannot be created by createItem.
     */
    public static final int TYPE_PROGRESS_VIEW = 12;
    private SparseArray<ProgressItem> items = new SparseArray<>();

    private ProgressCache() {

    }

    /**
     * put a ProgressItem into map.
     * @param type the type of ProgressItem, please define by yourself to avoid conflict.
     * @param item the item to be put into map.
     * @return true if put successfully.
     */
    private boolean putItem(int type, ProgressItem item) {
        // An existing entry is never replaced, and null items are rejected.
        if (items.get(type, null) != null || item == null)
            return false;

        items.put(type, item);
        return true;
    }

    /**
     * call this if cannot find it in the map.
     * @param type the type of item, please define by yourself, in order to avoid conflict.
     * @return true if the type is known and an item was created for it.
     * use {@link #get(int)} to get it.
     */
    private boolean createItem(int type) {
        // Needs the reader this component is attached to, so nothing is created before attaching.
        if (reader == null) return false;

        switch (type) {
            case TYPE_PROGRESS_VIEW:
                putItem(type, new CircleProgressView(reader));
                return true;
        }
        return false;
    }

    public static synchronized ProgressCache getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * get the {@link ProgressItem} and cast it to its real type.
     * @param type the type define by yourself.
     * @param <T> the return type you want.
     * @return the ProgressItem you want, cast to T.
     */
    public <T> T get(int type) {
        ProgressItem item = items != null ? items.get(type, null) : null;
        if (item != null) {
            item.asObject();
            return (T) item;
        } else if (createItem(type)) {
            return get(type);
        } else {
            return null;
        }
    }

    @Override
    protected void onDetach() {
        clearAll();
    }

    /**
     * close and clear all cached item.
     */
    public synchronized void clearAll() {
        // Each item is removed before being closed, so the loop always shrinks the array.
        while (items.size() > 0) {
            ProgressItem item = items.valueAt(0);
            items.removeAt(0);

            item.close();
        }
    }

    /**
     * close a cached item and remove it from cache.
     * @param type the type of one which defined by yourself.
     */
    public void remove(int type) {
        // Unknown types and an empty cache are ignored.
        if ((items != null ? items.size() : 0) > 0) {
            final ProgressItem item = items.get(type, null);
            if (item != null) {
                item.close();
                items.remove(type);
            }
        }
    }

    public static class Holder {
        public static final ProgressCache INSTANCE = new ProgressCache();
    }
}
