/*
 * Keeps a most-recent-first list, capped at maxSize and stored as JSON in the text file named by
 * key. getList holds the loaded list through a SoftReference, so if the collector clears it, the
 * next call rereads the file. Each mutating method edits that cached list and rewrites the whole
 * file. The element type is read from the subclass's generic superclass, so the class only works
 * through a subclass with a concrete type argument.
 */
package cn.norvavio.pdf.share.util;

import app.util.FileUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RecentList<T> {
    protected String key;
    /**
     * Stays false here, so add and insert move an existing equal element instead of keeping two
     * copies.
     */
    private boolean allowDuplicates;
    private SoftReference<List<T>> cache;
    private int maxSize;

    public RecentList(String key, int maxSize) {
        this.key = key;
        this.maxSize = maxSize;
    }

    private Type getElementType() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof Class) {
            // Reached when RecentList itself is instantiated, because its superclass Object
            // carries no type arguments.
            throw new RuntimeException("Missing type parameter.");
        }
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    protected void persist(List<T> list) {
        persist(list, GsonUtils.getGson());
    }

    /**
     * Returns the cached live list, not a copy. A file that is unreadable or does not parse yields
     * a new empty list.
     */
    public synchronized List<T> getList() {
        List list = this.cache == null ? null : this.cache.get();
        if (list == null) {
            try {
                list = (List) GsonUtils.fromJson(FileUtils.readTextFile(this.key), ArrayList.class, getElementType());
            } catch (Exception e) {
            }
            if (list == null) {
                list = new ArrayList();
            }
            this.cache = new SoftReference(list);
        }
        return list;
    }

    protected void persist(List<T> list, Gson gson) {
        String json = gson.toJson(list);
        try {
            FileUtils.writeTextFile(this.key, json);
        } catch (IOException e) {
        }
    }

    protected void onRemoved(T t) {
    }

    public synchronized void add(T t) {
        List<T> list = getList();
        if (!this.allowDuplicates && list.contains(t)) {
            list.remove(t);
        }
        list.add(0, t);
        trimToMaxSize(list);
        persist(list);
    }

    public synchronized void remove(T t) {
        List<T> list = getList();
        if (list.remove(t)) {
            onRemoved(t);
            persist(list);
        }
    }

    private void trimToMaxSize(List<T> list) {
        // Removes items from the tail; for example, with maxSize 3 and five items it removes
        // indexes 4 and then 3, passing each to onRemoved.
        for (int i = list.size() - 1; i >= this.maxSize; i--) {
            onRemoved(list.remove(i));
        }
    }

    public synchronized void insert(int location, T t) {
        List<T> list = getList();
        if (location < 0 || location >= list.size()) {
            add(t);
        } else {
            // Compares by identity. If this exact instance already sits at location, nothing
            // moves, but the file is still rewritten.
            if (list.get(location) != t) {
                if (!this.allowDuplicates) {
                    // Removing first shifts the later indexes; for example, [a, b, c] with
                    // insert(1, a) becomes [b, c] and then [b, a, c].
                    list.remove(t);
                }
                list.add(location, t);
                trimToMaxSize(list);
            }
            persist(list);
        }
    }

    public synchronized void clear() {
        List<T> list = getList();
        // getList above always sets the cache, so it is non-null here. Clearing it makes the next
        // getList reread the file.
        this.cache.clear();
        if (list != null && list.size() > 0) {
            list.clear();
            persist(list);
        }
    }
}
