package app.util.task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs work off the main thread: a shared pool, a serial queue, and executors on demand. */
public final class BackgroundTask {
    private static ExecutorService POOL = Executors.newCachedThreadPool();
    private static ExecutorService SERIAL = Executors.newSingleThreadExecutor();

    private BackgroundTask() {
    }

    public static synchronized Future execute(Runnable task) {
        return POOL.submit(task);
    }

    public static synchronized Future submit(Runnable task) {
        return POOL.submit(task);
    }

    public static synchronized <T> Future<T> submit(Callable<T> task) {
        return POOL.submit(task);
    }

    public static synchronized void run(Runnable task) {
        POOL.execute(task);
    }

    public static synchronized void runInBackground(Runnable task) {
        POOL.execute(task);
    }

    /** Tasks given here run one after another, in order. */
    public static synchronized Future enqueue(Runnable task) {
        return SERIAL.submit(task);
    }

    /** Runs the task later, on the shared pool. */
    public static synchronized void post(Runnable task) {
        POOL.execute(task);
    }

    public static synchronized Executor getIoScheduler() {
        return POOL;
    }

    /** A pool that takes its waiting tasks oldest first (fifo) or newest first. */
    public static ThreadPoolExecutor newExecutor(boolean fifo) {
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        return new ThreadPoolExecutor(threads, threads, 30L, TimeUnit.SECONDS,
                fifo ? new LinkedBlockingQueue<Runnable>() : new LinkedBlockingDeque<Runnable>() {
                    @Override
                    public boolean offer(Runnable runnable) {
                        return offerFirst(runnable);
                    }
                });
    }

    /** Lets the running tasks finish; work given after this runs on new threads. */
    public static synchronized void shutdown() {
        POOL.shutdown();
        final ExecutorService oldSerial = SERIAL;
        SERIAL.shutdown();
        POOL = Executors.newCachedThreadPool();
        SERIAL = Executors.newSingleThreadExecutor();
        SERIAL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    oldSerial.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
    }
}
