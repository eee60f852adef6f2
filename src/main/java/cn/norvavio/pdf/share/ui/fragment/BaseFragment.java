/*
 * Data-binding base for CoreFragment subclasses: it inflates the subclass layout into a binding
 * and hands the content view to initView once loading finishes. It also tracks resume state. Its
 * configure call skips the loading phase and lazy loading, so the content is built as soon as the
 * fragment view is created, and the loading and error views it supplies are null. It also offers
 * one reusable progress dialog and a router built from the attached context.
 */
package cn.norvavio.pdf.share.ui.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.ui.activity.ActivityRouter;
import cn.norvavio.pdf.share.ui.widgets.view.progress.ProgressDialog;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Base Fragment.
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends CoreFragment {

    /**
     * Null until onAttach runs, so router should only be called after attachment.
     */
    private Context context;
    private ProgressDialog progressDialog;
    protected T binding;

    /**
     * True only between onResume and the next onPause or onDestroy.
     */
    protected boolean isResumed;

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public final T getBinding() {
        return binding;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, Object object) {
        // The container supplies layout parameters, but attachToRoot is false because CoreFragment
        // adds the view to the container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), getContentContainer(), false);
        return binding.getRoot();
    }

    /**
     * Creates an {@link ActivityRouter} for the given class name.
     *
     * @param className The full name of router class.
     * @return a ActivityRouter
     */
    public ActivityRouter router(String className) {
        ActivityRouter activityRouter = new ActivityRouter(context);
        activityRouter.route(className);
        return activityRouter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isResumed = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    public void showProgress(boolean cancelable) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The dialog is built once and reused, so the cancelable flag of the first call sticks and
        // later values are ignored.
        if (progressDialog == null) {
            ProgressDialog.Builder builder = new ProgressDialog.Builder();
            builder.setContext(getActivity());
            builder.setCancelable(cancelable);
            progressDialog = builder.build();
        }
        progressDialog.show();
    }

    /**
     * @return layout id you need to customize.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onDataLoaded(View contentView, Bundle savedInstanceState, Object object) {
        initView(contentView, savedInstanceState, object);
    }

    /**
     * Called once the content view exists; subclasses set up their views here.
     */
    protected void initView(View view, Bundle savedInstanceState, Object object) {
    }

    /**
     * custom immersion bar for the fragment
     *
     * @param immersionBar
     */
    @Override
    protected void configureImmersionBar(ImmersionBar immersionBar) {
        immersionBar.barColor(R.color.white).autoDarkModeEnable(true, 0.2f).fitsSystemWindows(true);
    }

    @Override
    protected void configure(FragmentConfig config) {
        // Skipping loading makes loadAsync go straight to showResult with null data. Disabling
        // lazy load makes the content load even before the fragment is reported visible.
        config.markSkipLoading().disableLazyLoad();
    }

    public boolean isLazyLoad() {
        return true;
    }

    public boolean isRetainState() {
        return false;
    }

    /**
     * current data loading
     */
    @Override
    protected View createLoadingView(LayoutInflater inflater, ViewGroup container) {
        // With loading skipped, lazyLoad never asks for this view; a null view would in any case
        // leave showContentView without change.
        return null;
    }

    /**
     * data loading fail , you need custom the view,if yoou need
     */
    @Override
    protected View createErrorView(LayoutInflater inflater, ViewGroup container) {
        // If createContentView returns null, showResult asks for this error view, and being null
        // it leaves the content container as it was.
        return null;
    }
}
