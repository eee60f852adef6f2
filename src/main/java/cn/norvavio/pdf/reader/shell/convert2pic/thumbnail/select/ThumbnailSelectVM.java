/*
 * Backs the selection screen's data-bound controls. onColumnClicked forwards to the callback set
 * by the fragment, and goBack presses back on the stored activity. Each of them only logs an error
 * when the callback or activity is missing.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.select;

import android.app.Activity;
import android.arch.lifecycle.AndroidViewModel;

import app.util.AppLog;

import cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.ThumbnailCallback;
import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;

import java.lang.ref.SoftReference;

public class ThumbnailSelectVM extends AndroidViewModel {
    /**
     * A SoftReference keeps the activity from being held strongly, so it may read as null once the
     * reference is cleared.
     */
    private SoftReference<Activity> activityRef = null;
    private ThumbnailCallback callback;

    public ThumbnailSelectVM(Activity activity) {
        super(activity.getApplication());
        activityRef = new SoftReference<>(activity);
    }

    /**
     * Returns null, with an error log, when the reference is cleared or when the activity passed
     * to the constructor is not a BaseFragmentActivity.
     */
    private BaseFragmentActivity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            if (activity instanceof BaseFragmentActivity) {
                return (BaseFragmentActivity) activity;
            }
        }
        AppLog.error("ThumbnailVM", "getActivity is null");
        return null;
    }

    public void setCallback(ThumbnailCallback callback) {
        this.callback = callback;
    }

    public void goBack() {
        BaseFragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only reached when getActivity found a live BaseFragmentActivity.
        activity.onBackPressed();
    }

    public void onColumnClicked() {
        if (callback == null) {
            AppLog.error("ThumbnailVM", " onColumnClicked mCallback is null ");
            return;
        }
        callback.onComplete();
    }
}
