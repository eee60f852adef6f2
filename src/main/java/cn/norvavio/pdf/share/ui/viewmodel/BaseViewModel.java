/*
 * Base for view models tied to one activity: the constructor hands the activity's Application to
 * AndroidViewModel and keeps the activity only through a weak reference, which onCleared clears
 * and drops.
 */
package cn.norvavio.pdf.share.ui.viewmodel;

import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;

import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;

import java.lang.ref.WeakReference;

/**
 * A base ViewModel that holds its FragmentActivity by WeakReference
 *
 * @param <T> the Activity type
 */
public abstract class BaseViewModel<T extends BaseFragmentActivity> extends AndroidViewModel {

    protected WeakReference<T> activityRef;

    public BaseViewModel(T activity) {
        super(activity.getApplication());
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void onCleared() {
        // Clears the weak reference before super.onCleared so the activity is no longer reachable
        // through this model.
        if(activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        super.onCleared();
    }

    /**
     * Returns the Application rather than the activity, so the context stays valid after the
     * activity is gone.
     */
    protected Context getContext() {
        return getApplication();
    }

    /**
     * Null once the activity has been garbage collected, so callers must check the result.
     */
    protected T getActivity() {
        return activityRef.get();
    }
}
