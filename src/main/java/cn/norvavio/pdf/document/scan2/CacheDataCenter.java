/*
 * Process-wide singleton that owns one FileScanner and runs its scan off the calling thread.
 * reload() restores the last saved results on the caller's thread. It then starts a worker that
 * either rescans everything or refreshes changed folders, and writes the outcome back to the
 * cache. getPaths() delegates to the scanner and can be called while a scan runs; it returns
 * cloned sets, not the live ones.
 */
package cn.norvavio.pdf.document.scan2;

import app.util.AppLog;

import java.util.HashSet;

/**
 * 文件扫描器的数据中心
 */
public class CacheDataCenter {
    //文件缓存仓库
    private FileScanner store;
    //是否正在载入
    private volatile boolean loading = false;
    //载入数据线程
    private Thread loadThread;
    //是否需要重新全量扫描
    private boolean needReload;

    private CacheDataCenter() {
        store = new FileScanner();
    }

    private static CacheDataCenter instance;

    public static CacheDataCenter getInstance() {
        if (instance == null) {
            synchronized (CacheDataCenter.class) {
                if (instance == null) {
                    instance = new CacheDataCenter();
                }
            }
        }
        return instance;
    }

    /**
     * 获取扫描状态
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * 是否需要重新全量扫描
     */
    public boolean isNeedReload() {
        return needReload;
    }

    /**
     * 重载数据
     */
    public void reload() {
        // The flag is checked and set without a lock, so two near-simultaneous
        // callers may both pass this check.
        if (loading) return;
        loading = true;
        //首先试着恢复上次结果
        needReload = store.restoreFromPools();
        AppLog.debug3("DataCenterLoader", "[Browser] FileScanEngine mIsNeedReload: " + needReload);
        //新开一个线程更新最近结果
        loadThread = new Thread(() -> {
            if (store != null) {
                //全量重新扫描或增量刷新
                if (needReload) {
                    store.rescan();
                } else {
                    store.refreshDirs();
                }
                //将新结果写入缓存
                store.savePools();
            }
            // Cleared only after the save, so isLoading() stays true until the results are
            // persisted.
            loading = false;
        });
        loadThread.start();
    }

    /**
     * 分类获取结果
     */
    public HashSet<String> getPaths(int listType) {
        if (store != null) {
            return store.getPaths(listType);
        }
        return null;
    }

    /**
     * 分类获取结果
     */
    public HashSet<String> getPaths(int... listType) {
        if (store != null) {
            return store.getPaths(listType);
        }
        return null;
    }
}
