/*
 * Keeps a static free list of reusable runnables, each carrying up to three tasks. obtain pops a
 * recycled instance or creates a new one and fills its task slots. run executes the non-null slots
 * in order and then pushes the instance back onto the list, so an instance must not be run twice
 * or used after it has run. Both list operations hold the class lock.
 */
package cn.norvavio.pdf.share.thread;

/**
 * Pooled runnable that runs up to three tasks in order and then returns itself to the pool.
 */
public class RunnablePool implements Runnable {
    /**
     * Head of the free list; instances are linked through next, and null means the list is empty.
     */
    private static RunnablePool pool;
    private Runnable firstTask;
    private RunnablePool next;
    private Runnable secondTask;
    private Runnable thirdTask;

    public static synchronized RunnablePool obtain(Runnable firstTask, Runnable secondTask) {
        return obtain(firstTask, secondTask, null);
    }

    /**
     * Reuses the list head when there is one; clearing next detaches it, so the returned instance
     * no longer points into the list.
     */
    public static synchronized RunnablePool obtain(Runnable firstTask, Runnable secondTask, Runnable thirdTask) {
        RunnablePool pool;
        if (RunnablePool.pool == null) {
            pool = new RunnablePool();
        } else {
            pool = RunnablePool.pool;
            RunnablePool.pool = pool.next;
        }
        pool.firstTask = firstTask;
        pool.secondTask = secondTask;
        pool.thirdTask = thirdTask;
        pool.next = null;
        return pool;
    }

    private static synchronized void recycle(RunnablePool pool) {
        pool.firstTask = null;
        pool.secondTask = null;
        pool.thirdTask = null;
        pool.next = RunnablePool.pool;
        RunnablePool.pool = pool;
    }

    public void run() {
        if (this.firstTask != null) {
            this.firstTask.run();
        }
        if (this.secondTask != null) {
            this.secondTask.run();
        }
        if (this.thirdTask != null) {
            this.thirdTask.run();
        }
        // Recycling comes last, so the slots are cleared only after all tasks have finished; if a
        // task throws, recycle is skipped and this instance is simply not reused.
        recycle(this);
    }
}
