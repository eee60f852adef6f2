/*
 * View model behind the page-select screen's back and select-all actions. It holds the fragment
 * only through a SoftReference and looks up the host activity on each use, doing nothing when the
 * fragment is gone or its activity is not a BaseFragmentActivity.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.pageselect;

import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableBoolean;
import android.support.v4.app.FragmentActivity;

import app.util.AppLog;

import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;

import java.lang.ref.SoftReference;

public class PageSelectVM extends AndroidViewModel {

    private SoftReference<PageSelectFragment> fragmentRef = null;
    public ObservableBoolean selectAll = new ObservableBoolean(false);

    public PageSelectVM(PageSelectFragment fragment) {
        super(fragment.getActivity().getApplication());
        fragmentRef = new SoftReference<>(fragment);
    }

    private BaseFragmentActivity getHostActivity() {
        if (fragmentRef == null || fragmentRef.get() == null) {
            AppLog.error("ThumbnailVM", "getActivity is null");
            return null;
        }
        FragmentActivity activity = fragmentRef.get().getActivity();
        if (!(activity instanceof BaseFragmentActivity)) {
            AppLog.error("ThumbnailVM", "getActivity is null");
            return null;
        }
        return (BaseFragmentActivity) activity;
    }

    public void goBack() {
        if (getHostActivity() == null) {
            return;
        }
        getHostActivity().onBackPressed();
    }

    /**
     * Flipping always changes the value, so every call notifies listeners; PageSelectFragment
     * reacts by toggling the current page.
     */
    public void toggleSelectAll() {
        selectAll.set(!selectAll.get());
    }
}
