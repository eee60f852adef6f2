/*
 * Drives the page-selection bottom bar, covering the selection toggle, the preview button and
 * sharing. At construction it checks the manager's pages against its memory budget. If not every
 * page fits, turning selection on shows a toast. Sharing first passes the current params to the
 * registered callback, then starts conversion through a lazily created share helper.
 * releaseResources drops the helper, the callback and the activity reference. After that, share
 * clicks return early, and preview clicks log an error and return.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.vm;

import android.app.Activity;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableBoolean;
import android.support.v4.app.Fragment;

import app.util.AppLog;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.shell.convert2pic.Convert2PicPreviewFragment;
import cn.norvavio.pdf.reader.shell.convert2pic.PicShareHelper;
import cn.norvavio.pdf.reader.shell.convert2pic.manager.Convert2PicManager;
import cn.norvavio.pdf.reader.shell.convert2pic.request.ConvertParams;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.share.util.ToastUtil;

import java.lang.ref.SoftReference;

public class SelectPicBottomBarVM extends AndroidViewModel {

    public ObservableBoolean selected = new ObservableBoolean(false);

    /**
     * Soft reference to the hosting activity; releaseResources clears it.
     */
    private SoftReference<Activity> activityRef = null;
    private ShareCallback shareCallback = null;
    private PicShareHelper shareHelper = null;

    public ObservableBoolean longPicMode = new ObservableBoolean(false);
    /**
     * Computed once in the constructor and not recomputed later, even if the manager's pages
     * change.
     */
    private boolean overLimit = false;

    public SelectPicBottomBarVM(Activity activity) {
        super(activity.getApplication());
        activityRef = new SoftReference<>(activity);

        checkLongPicLimit();
    }


    /**
     * Logs an error and returns null when the activity is gone or is not a BaseFragmentActivity.
     */
    private BaseFragmentActivity getBaseActivity() {
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            if (activity instanceof BaseFragmentActivity) {
                return (BaseFragmentActivity) activity;
            }
        }

        AppLog.error("SelectPicBottomBarVM", "onBackClicked: getActivity is null");
        return null;
    }


    /**
     * Adds up per-page ratios in order until the total exceeds the budget. Example: 5 pages with
     * ratio 1.0 each and a budget of 3 give totals 1, 2, 3, then 4 at index 3, which breaks with
     * lastIndex 2; 3 < 5, so overLimit becomes true. A total exactly equal to the budget still
     * counts as fitting. Nothing is checked when the params are not enabled.
     */
    private void checkLongPicLimit() {
        if (!Convert2PicManager.getInstance().getParams().isEnabled()) {
            return;
        }

        float memory = 0;
        int memroyBudget = Convert2PicManager.getInstance().getMemoryBudget();

        int pageCount = Convert2PicManager.getInstance().getTotalPageCount();
        // last page that still fits into the memory budget
        int lastIndex = -1;
        for (int index = 0; index < pageCount; ++index) {
            memory += Convert2PicManager.getInstance().getPageRatio(index);
            if (memory > memroyBudget) {
                break;
            }
            lastIndex = index;
        }

        if (lastIndex + 1 < pageCount) {
            overLimit = true;
        }
    }


    /**
     * Reuses an attached preview fragment found by class; otherwise creates one through the route
     * path, then hands it to popFragment.
     */
    private void openPreviewFragment(BaseFragmentActivity activity) {
        Fragment preFragment = activity.findFragmentByClass(Convert2PicPreviewFragment.class);
        if (preFragment == null) {
            preFragment = (Fragment) activity.createPopupDialog("/pdf/shell/Convert2PicPreviewFragment").navigate();
        }

        activity.popFragment(preFragment);
    }


    public void onShareClicked() {
        // Without a callback the click does nothing, including analytics.
        if (shareCallback == null) {
            AppLog.error("SelectPicBottomBarVM", "Ignore ,onShareClicked mCallback is null ");
            return;
        }

        FirebaseTracker.logEvent("tools", "PDF2image", R.string.als_convert_pic_preview_page_selection_share);
        StatisticsReporter.getInstance().logPdf2ImageClick("pageSelectionShare");

        ConvertParams params = Convert2PicManager.getInstance().getParams();

        // The callback is notified before conversion starts.
        if (shareCallback != null) {
            shareCallback.onShare(params);
        }


        if (shareHelper == null) {
            shareHelper = new PicShareHelper(getBaseActivity());
        }
        shareHelper.startConvert(params);
    }

    public void releaseResources() {
        // Cancels any pending limit toast so it does not outlive the bar.
        ToastUtil.cancelToast();

        if (shareHelper != null) {
            shareHelper.release();
            shareHelper = null;
        }

        if (shareCallback != null) {
            shareCallback = null;
        }

        // After this, getBaseActivity returns null.
        activityRef.clear();
    }

    public void onShown() {

    }

    public void onPreviewClicked() {
        BaseFragmentActivity baseFragmentActivity = getBaseActivity();
        if (baseFragmentActivity == null) {
            AppLog.error("SelectPicBottomBarVM", "onPreviewClicked: activity is null");
            return;
        }

        openPreviewFragment(baseFragmentActivity);
    }


    public void onSelectToggled() {
        // Holds the value before the toggle, so the toast appears only when selection turns on.
        boolean selected = this.selected.get();
        this.selected.set(!selected);

        if (overLimit && !selected) {
            ToastUtil.showShort(getApplication().getBaseContext(), R.string.pdf_shell_long_pic_limited);
        }
    }


    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * Lets the owner see the params at the moment a share starts.
     */
    public interface ShareCallback {
        void onShare(ConvertParams params);
    }
}
