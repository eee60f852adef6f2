/*
 * Lists local documents found by the shared file browser. load asks the browser to refresh, then
 * blocks the calling thread until the registered change listener reports an update, and returns
 * the browser's default files. onDestroy releases any waiting load before it removes the listener.
 */
package cn.norvavio.pdf.document.tooldocument.fragment;

import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.radar.FileBrowserManager;
import cn.norvavio.pdf.document.whitelist.Updatable;
import cn.norvavio.pdf.document.entites.FileNode;

import java.util.List;

public class ToolLocalDocumentFragment extends BaseToolFragment {
    private final Object lock = new Object();
    /**
     * Set by the change listener or by onDestroy, reset at the start of each load, and guarded by
     * lock.
     */
    private boolean updated;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_document_layout;
    }

    public static ToolLocalDocumentFragment newInstance() {
        return new ToolLocalDocumentFragment();
    }

    @Override
    public List<FileNode> load() {
        try {
            synchronized (lock) {
                // Reset before the refresh starts, so a flag left over from an earlier update
                // cannot end this wait at once.
                updated = false;
            }
            FileBrowserManager.getInstance().refresh();
            synchronized (lock) {
                // The flag records an update that arrives before wait() starts, so it is not missed.
                while (!updated) {
                    lock.wait();
                }
            }
        } catch (InterruptedException e) {
            // On interruption the wait ends and whatever files the browser holds are returned.
            e.printStackTrace();
        }
        return FileBrowserManager.getInstance().getDefaultFiles();
    }

    private Updatable changeListener = new Updatable() {

        @Override
        public void update() {
            synchronized (lock) {
                updated = true;
                lock.notifyAll();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Wakes a load that is still waiting, since no update arrives once the listener is
        // removed.
        synchronized (lock) {
            updated = true;
            lock.notifyAll();
        }
        FileBrowserManager.getInstance().removeListener(changeListener);
        changeListener = null;
        recentModel = null;
    }

    @Override
    public void show(List<FileNode> files) {
        if (adapter.getItems().size() > 0) {
            adapter.getItems().clear();
        }
        adapter.getItems().addAll(files);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A load's wait ends only through this listener or onDestroy, so the listener must stay
        // registered while loads run.
        FileBrowserManager.getInstance().addListener(changeListener);
    }
}
