/*
 * Runs ad work on one shared pool of three threads, created lazily on the first execute call. Each
 * pool thread gets a numbered name and is set to non-daemon at normal priority.
 */
package cn.norvavio.pdf.ads.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告任务使用的固定大小线程池
 */
public class AdExecutor {

    /**
     * Null until the first execute call; volatile so the unlocked null check in execute never sees
     * a partly built pool.
     */
    private static volatile ExecutorService execute;

    public static void execute(Runnable runnable) {

        if(execute == null) {
            synchronized (AdExecutor.class) {
                // Checked again under the class lock so two threads passing the first check
                // together build only one pool.
                if(execute == null) {
                    execute = Executors.newFixedThreadPool(3 , new AdThreadFactory());
                }
            }
        }

        execute.execute(runnable);
    }

    static class AdThreadFactory implements ThreadFactory {
        /**
         * Static, so each factory instance takes the next pool number; the first gets the prefix
         * ads_pool-1-thread-.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        AdThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = "ads_pool-" +
                    poolNumber.getAndIncrement() +
                    "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            // A new thread inherits daemon status and priority from the thread creating it; these
            // resets make pool threads behave the same whichever caller triggered creation.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }

}
