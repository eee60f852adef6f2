/*
 * View model for a cloud-document screen that forwards swipe-to-refresh gestures to one registered
 * RefreshCallback and starts login when the open action is clicked. The refresh listener and the
 * callback are decoupled, so the callback can be set or swapped after the listener has been bound.
 */
package cn.norvavio.pdf.document.tooldocument.tooldocumentmodel;

import android.databinding.ObservableBoolean;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.LoginHelper;

public class ToolCloudDocumentModel extends BaseViewModel<BaseActivity> {

    public ObservableBoolean refreshing = new ObservableBoolean();

    /**
     * The lambda defers to notifyRefresh at gesture time, so whichever callback is set at that
     * moment is the one called.
     */
    public SwipeRefreshLayout.OnRefreshListener swipeRefreshListener = () -> notifyRefresh();

    private RefreshCallback refreshCallback;

    public ToolCloudDocumentModel(BaseActivity activity) {
        super(activity);
    }

    private void notifyRefresh() {
        // Refresh gestures that arrive before a callback is set are dropped.
        if (refreshCallback != null) {
            refreshCallback.onRefresh();
        }
    }

    /**
     * Replaces any earlier callback; passing null turns refresh forwarding off.
     */
    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public void onOpenClick(View view) {
        // The clicked view is ignored; the host activity and the fixed code 10003 are handed to
        // LoginHelper.
        LoginHelper.startLogin(getActivity(), 10003);
    }

    public interface RefreshCallback {
        void onRefresh();
    }
}
