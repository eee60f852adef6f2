/*
 * Shares one browser instance that returns file lists from SearchResultSorter.loadSortedFiles and
 * passes scan refreshes on to registered listeners. The first refresh, dispose or initScanner call
 * creates a PeriodicScanner and hands it an inner listener. Each time that listener fires, it
 * calls update on every registered Updatable while holding the list's lock.
 */
package cn.norvavio.pdf.document.radar;

import java.util.ArrayList;
import java.util.List;

import base.common.core.DebugConfig;
import app.util.AppLog;
import cn.norvavio.pdf.document.whitelist.Updatable;
import cn.norvavio.pdf.document.scan.PeriodicScanner;
import cn.norvavio.pdf.document.scan.SearchResultSorter;
import cn.norvavio.pdf.document.scan2.ScanListener;
import cn.norvavio.pdf.document.entites.FileNode;

public class FileBrowserManager {
    private static FileBrowserManager INSTANCE = new FileBrowserManager();
    private ScanListener scanner = null;
    /**
     * Add, remove and the refresh fan-out all synchronize on this list. An update callback must
     * not add or remove listeners, because the list is still being iterated on that same thread
     * while the callback runs.
     */
    private final List<Updatable> listeners = new ArrayList<Updatable>();

    private FileBrowserManager() {
    }

    public static FileBrowserManager getInstance() {
        return FileBrowserManager.INSTANCE;
    }


    public List<FileNode> getDefaultFiles() {
        return getFilesOfType(4);
    }

    public void initScanner() {
        if (scanner == null)
            scanner = new PeriodicScanner(new BrowserRefreshListener());
    }

    public void refresh() {
        // Creates the scanner here, so refresh works even if initScanner was never called.
        if (scanner == null)
            initScanner();
        scanner.begin();
    }

    public void dispose() {
        if (scanner == null)
            initScanner();
        scanner.dispose();
    }

    public void removeListener(Updatable l) {
        synchronized (this.listeners) {
            this.listeners.remove(l);
        }
    }

    public List<FileNode> getFilesOfType(int type) {
        return SearchResultSorter.loadSortedFiles(type);
    }

    public List<FileNode> getFilesOfTypes(int... types) {
        return SearchResultSorter.loadSortedFiles(types);
    }

    private class BrowserRefreshListener implements Updatable {
        BrowserRefreshListener() {
        }

        @Override
        public void update() {
            if (DebugConfig.DEBUG) {
                AppLog.debug3("FileBrowserManager", "[Browser] onRefresh ");
            }
            synchronized (FileBrowserManager.this.listeners) {
                for (Updatable l : FileBrowserManager.this.listeners) {
                    l.update();
                }
            }
        }
    }


    public void addListener(Updatable l) {
        synchronized (this.listeners) {
            this.listeners.add(l);
        }
    }

}
