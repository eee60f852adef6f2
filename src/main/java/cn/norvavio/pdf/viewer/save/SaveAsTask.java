/*
 * Chains SaveTask steps on an AsyncTask: doInBackground executes them in argument order off the
 * main thread, and onPostExecute turns the outcome into one ResultListener call.
 */
package cn.norvavio.pdf.viewer.save;

import android.os.AsyncTask;

import cn.norvavio.pdf.viewer.save.task.SaveTask;

/**
 * Runs the given save tasks in order in the background and reports whether all of them succeeded.
 */
public class SaveAsTask extends AsyncTask<SaveTask, Void, Boolean> {

    private ResultListener listener;

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(SaveTask... params) {
        for (SaveTask saveTask : params) {
            // The first failing task ends the run, so the tasks after it are not executed.
            if (!saveTask.execute()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // listener is used without a null check, so setListener must be called before execute.
        if (aBoolean) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }

    public interface ResultListener {
        void onSuccess();

        void onFailure();
    }
}
