package cn.norvavio.pdf.share.net.cloud3;

import android.os.AsyncTask;

/** Starts AsyncTasks on the shared thread pool, so they do not wait behind each other. */
public final class AsyncTaskHelper {

    private AsyncTaskHelper() {
    }

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
