/*
 * Limits how often a task runs on a Handler's looper, the main looper by default. Each run call
 * posts at most one delayed check, which runs the task once intervalMs have passed since
 * lastRunTime or else reposts for the remainder. With resetOnRun, every call moves lastRunTime to
 * now, so a steady stream of calls keeps deferring the task.
 */
package cn.norvavio.pdf.share.throttle;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 节流类, 降低UI线程中高频率轮询/调用某个方法的频率
 *
 */
public class Throttler implements Runnable {
    private Runnable task;
    private Handler handler;
    private long lastRunTime;
    private int intervalMs;
    private boolean resetOnRun;
    /**
     * Allows only one pending post; delayedTask clears it before checking, so the check can post
     * again.
     */
    private volatile boolean scheduled;

    private Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            executeIfDue();
        }
    };

    public Throttler(Runnable task, int intervalMs, boolean resetOnRun) {
        this(task, intervalMs, resetOnRun, Looper.getMainLooper());
    }

    public Throttler(Runnable task, int intervalMs, boolean resetOnRun, Looper looper) {
        this.task = task;
        this.intervalMs = intervalMs;
        this.resetOnRun = resetOnRun;
        this.lastRunTime = SystemClock.uptimeMillis();
        this.handler = new Handler(looper);
    }

    public void cancel() {
        cancelPending();
    }

    private void schedule(long delay) {
        if (!scheduled) {
            scheduled = true;
            this.handler.postDelayed(delayedTask, delay);
        }
    }

    private void executeIfDue() {
        long now = SystemClock.uptimeMillis();
        long timeSinceLastRun = Math.abs(now - lastRunTime);
        // Example: intervalMs 300, lastRunTime 1000 and now 1200 give 200, so a check is posted
        // for 100 ms later. At 1300 the task runs and lastRunTime becomes 1300.
        if (timeSinceLastRun < intervalMs) {
            long timeToNextRun = intervalMs - timeSinceLastRun;
            schedule(timeToNextRun);
        } else {
            task.run();
            lastRunTime = now;
        }
    }

    private void cancelPending() {
        if (scheduled) {
            handler.removeCallbacks(delayedTask);
            scheduled = false;
        }
    }

    @Override
    public void run() {
        if (resetOnRun) {
            lastRunTime = SystemClock.uptimeMillis();
        }
        schedule(intervalMs);
    }
}
