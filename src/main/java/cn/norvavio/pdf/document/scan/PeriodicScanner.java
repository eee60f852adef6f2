/*
 * Polls CacheDataCenter on its own HandlerThread and notifies an Updatable while loading is in
 * progress. begin asks for a reload, then either calls update once when loading has already
 * finished or schedules the polling task. Each run of the task calls update and reposts itself
 * after 200 ms while the center still reports loading, and stops after the first run that sees
 * loading finished. dispose quits the thread and removes any pending run.
 */
package cn.norvavio.pdf.document.scan;

import android.os.Handler;
import android.os.HandlerThread;

import cn.norvavio.pdf.document.scan2.CacheDataCenter;
import cn.norvavio.pdf.document.scan2.ScanListener;
import cn.norvavio.pdf.document.whitelist.Updatable;

/**
 * 轮询检查是否加载完成
 */
public class PeriodicScanner implements ScanListener {

    /**
     * 加载监听器
     */
    private Updatable callback;

    /**
     * 线程处理器
     */
    private Handler handler;

    /**
     * 执行线程
     */
    private HandlerThread scanThread;

    /**
     * 定时任务
     */
    private Runnable scanTask;

    public PeriodicScanner(Updatable callback) {
        this.callback = callback;
    }

    /**
     * 资源回收
     */
    @Override
    public void dispose() {
        if (scanThread != null) {
            scanThread.quit();
        }

        if (handler != null) {
            //移除尚未执行的定时任务
            if (scanTask != null) {
                handler.removeCallbacks(scanTask);
                scanTask = null;
            }
            handler = null;
        }
    }

    /**
     * 定时检查任务
     */
    private void scheduleScan() {
        // Creates a new thread if none exists or if dispose has quit the old one, since a
        // HandlerThread that has quit is no longer alive.
        if (scanThread == null || !scanThread.isAlive()) {
            scanThread = new HandlerThread("AllDocScanLooper");
            scanThread.start();
        }

        if (handler == null) {
            handler = new Handler(scanThread.getLooper());
        }
        if (scanTask == null) {
            scanTask = new Runnable() {
                @Override
                public void run() {
                    CacheDataCenter cacheData = CacheDataCenter.getInstance();
                    boolean loading = cacheData.isLoading();
                    if (null != callback) {
                        callback.update();
                    }
                    if (loading) {
                        // Reads the fields into locals so that a dispose on another thread cannot
                        // set them to null between the check and the post.
                        Handler h = handler;
                        Runnable task = scanTask;
                        if (null != h && null != task) {
                            // 间隔时间200ms
                            h.postDelayed(task, 200);
                        }
                    }
                }
            };
        }

        if (null != handler) {
            // The first check waits 500 ms instead of 200 ms when the center reports that a reload
            // is needed.
            handler.postDelayed(scanTask, CacheDataCenter.getInstance().isNeedReload() ? 500 : 200);
        }
    }

    @Override
    public void begin() {
        CacheDataCenter.getInstance().reload();
        if (!CacheDataCenter.getInstance().isLoading()) {
            if (null != callback) {
                callback.update();
            }
        } else {
            scheduleScan();
        }
    }
}
