/*
 * Fragment base that turns user-visible-hint changes into onVisible and onInvisible hooks, and
 * offers one lazily built progress dialog that is shown with showLoading and closed with
 * hideLoading.
 */
package cn.norvavio.pdf.share.ui.fragment;

import android.databinding.ViewDataBinding;

import cn.norvavio.pdf.share.ui.widgets.view.progress.ProgressDialog;

public abstract class LazyFragment<T extends ViewDataBinding> extends BaseFragment<T> {

    private ProgressDialog loadingProgress;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {

    }

    protected void onInvisible() {

    }

    public void showLoading(boolean isCanCanel) {
        // Built only once, so the cancelable flag from the first call stays in force for all later
        // calls.
        if (loadingProgress == null) {
            loadingProgress =
                    new ProgressDialog.Builder().setContext(getContext()).setCancelable(isCanCanel).build();
        }
        // Showing is skipped while the host activity is finishing.
        if (!getActivity().isFinishing()) {
            loadingProgress.show();
        }
    }

    public void hideLoading() {
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
    }

}
