/*
 * Defines the shared core of directory watchers: subclasses start and stop a platform observer on
 * rootPath and route its events through the protected onFile hooks, which filter them and forward
 * them to the Listener. Added events reach the listener only for existing regular files and carry
 * the category and label from setLabels, so setLabels should be called before start. The paths
 * array records which roots are being watched, which lets start skip a second registration.
 */
package cn.norvavio.pdf.document.filewatch;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;

public abstract class BaseFileWatcher {

    public interface Listener {
        /**
         * 文件新了, 挂到下面的文件树上面
         * @param path
         */
        void onPathAdded(String category, String label, String path);

        /**
         * 文件少了, 从下面的文件树中删掉
         * @param path
         */
        void onPathDeleted(String path);
    }

    protected Listener listener;
    protected String    rootPath;
    protected String    category;
    protected String    label;
    protected final SparseArray<String> paths = new SparseArray<>();  //已在监控的路径，key为添加时的序号

    public BaseFileWatcher(String path, Listener listener) {
        rootPath = path;
        this.listener = listener;
    }

    public void setLabels(String category, String label) {
        this.category = category;
        this.label = label;
    }

    /**
     * Null or empty paths are never reported as watched.
     */
    protected boolean containsPath(String path) {
        if (TextUtils.isEmpty(path)) return false;
        return paths.indexOfValue(path) >= 0;
    }

    protected void onFileMovedIn(File file) {
        if (file.isFile()) {
            onFileAdded(file);
        }
    }

    protected void onFileDeleted(String file) {
        listener.onPathDeleted(file);
    }

    public abstract void start();

    public abstract void stop();

    protected void removePath(String path) {
        if (TextUtils.isEmpty(path)) return;
        synchronized (paths) {
            int index = paths.indexOfValue(path);
            if (index >= 0)
                paths.remove(index);
        }
    }

    /**
     * Empty and already-present paths are ignored; the key is the count at insertion, so the first
     * path gets key 0 and the second key 1.
     */
    protected void addPath(String path) {
        if (TextUtils.isEmpty(path)) return;
        synchronized (paths) {
            if (!containsPath(path))
                paths.put(paths.size(), path);
        }
    }

    protected void onFileMovedOut(File file) {
        onFileDeleted(file.getAbsolutePath());
    }

    /**
     * The exists check is needed because the file may already be gone when the event arrives;
     * directories are never reported.
     */
    protected void onFileAdded(File file) {
        if (!file.exists()) return;

        if (file.isFile()) {
            listener.onPathAdded(category, label, file.getAbsolutePath());
        }
    }

    /**
     * Empty here, so events about the watched root itself do nothing unless a subclass overrides
     * this.
     */
    protected void onSelfMoved(String path) {
    }

    protected void onSelfDeleted(String path) {
    }
}
