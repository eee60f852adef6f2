/*
 * Runs tasks on the main thread through a shared Handler, either queued or synchronously. dispatch
 * picks the path. On the handler's own thread a sync task runs inline. From any other thread, a
 * pooled BlockingRunnable posts the task chained with itself through RunnablePool and blocks the
 * caller until both have run. Async tasks are always just posted.
 */
package cn.norvavio.pdf.share.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
    private static Handler mainHandler;

    /**
     * Pooled signal object: its run marks done, wakes the thread waiting in postAndWait, then
     * returns itself to its own free list.
     */
    private static class BlockingRunnable implements Runnable {
        private static BlockingRunnable pool;
        private volatile boolean done;
        private BlockingRunnable next;

        public static synchronized BlockingRunnable obtain() {
            BlockingRunnable pool;
            if (BlockingRunnable.pool == null) {
                pool = new BlockingRunnable();
            } else {
                pool = BlockingRunnable.pool;
                BlockingRunnable.pool = pool.next;
            }
            pool.next = null;
            return pool;
        }

        private static synchronized void recycle(BlockingRunnable pool) {
            pool.next = BlockingRunnable.pool;
            BlockingRunnable.pool = pool;
        }

        /**
         * Runs on the handler's thread after the task, because RunnablePool runs its slots in
         * order; holding the monitor makes notifyAll reach the waiter, which released the monitor
         * inside wait().
         */
        public synchronized void run() {
            this.done = true;
            notifyAll();
            recycle(this);
        }

        // Posts the task and blocks the calling thread until it has run on the handler's thread.
        public synchronized void postAndWait(Handler handler, Runnable runnable) {
            this.done = false;
            handler.post(RunnablePool.obtain(runnable, this));
            // Loops on done, so spurious wakeups and interrupts go back to waiting until the
            // signal has really run.
            while (!this.done) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void post(Runnable task, boolean sync) {
        dispatch(getMainHandler(), task, sync);
    }

    private static void dispatch(Handler handler, Runnable task, boolean sync) {
        // On the looper's own thread a sync task runs inline, because posting and then waiting
        // there would block forever: the queued task could never run.
        if (Thread.currentThread() == handler.getLooper().getThread()) {
            if (sync) {
                task.run();
            } else {
                handler.post(task);
            }
        } else if (sync) {
            BlockingRunnable.obtain().postAndWait(handler, task);
        } else {
            handler.post(task);
        }
    }
}
