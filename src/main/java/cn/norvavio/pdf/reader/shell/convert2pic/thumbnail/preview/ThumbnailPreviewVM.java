/*
 * Backs the preview screen's data-bound controls: goBack presses back on the activity it was
 * created with, and onColumnClicked forwards to the callback the fragment sets, logging an error
 * when none is set.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.preview;

import android.app.Activity;
import android.arch.lifecycle.AndroidViewModel;

import app.util.AppLog;

import cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.ThumbnailCallback;

import java.lang.ref.SoftReference;

public class ThumbnailPreviewVM extends AndroidViewModel {
    /**
     * Held through a SoftReference so the view model does not keep the activity strongly
     * reachable; get() returns null once the reference is cleared.
     */
    private SoftReference<Activity> activityRef = null;
    private ThumbnailCallback callback;

    public ThumbnailPreviewVM(Activity activity) {
        super(activity.getApplication());
        activityRef = new SoftReference<>(activity);
    }

    public void setCallback(ThumbnailCallback callback) {
        this.callback = callback;
    }

    public void goBack() {
        activityRef.get().onBackPressed();
    }

    public void onColumnClicked() {
        if (callback == null) {
            AppLog.error("ThumbnailVM", " onColumnClicked mCallback is null ");
            return;
        }
        callback.onComplete();

        AppLog.debug("ThumbnailVM", " onColumnClicked  ");
    }
}
