/*
 * Fragment base that builds a root with title bar and content containers, loads data off the main
 * thread and swaps a loading, error or content view into the content container. onAttach creates
 * the config and the main-thread handler and lets the subclass adjust the config, so later steps
 * depend on it having run. onCreateView inflates the root and calls lazyLoad, which starts
 * loadAsync at once or waits for setUserVisibleHint. loadAsync runs loadData on a shared pool and
 * posts the outcome back, where the view swap is guarded by the last shown state.
 */
package cn.norvavio.pdf.share.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.util.immersion.FragmentLifecycleHelper;

import com.gyf.immersionbar.ImmersionBar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CoreFragment<D> extends Fragment implements FragmentLifecycleHelper.ImmersionCallback {

    private static final String TAG = CoreFragment.class.getSimpleName();
    /**
     * Static, so all instances of every subclass share these three worker threads.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * define fragment layout mode.
     */
    private enum LayoutMode {
        VERTICAL,
        OVERLAP
    }

    /**
     * define fragment load state
     */
    protected enum LoadState {
        LOADING,
        SUCCESS,
        FAILURE
    }

    /**
     * configuration for fragment
     */
    public final static class FragmentConfig {
        /**
         * Defaults: immersion on, lazy loading on, loading view shown, vertical layout. Subclasses
         * change them in configure, since the constructor is private.
         */
        boolean supportImmersion = true;
        boolean lazyLoad = true;
        boolean skipLoading = false;
        LayoutMode layoutMode = LayoutMode.VERTICAL;

        private FragmentConfig() {
        }

        private static FragmentConfig create() {
            return new FragmentConfig();
        }

        public FragmentConfig disableLazyLoad() {
            lazyLoad = false;
            return this;
        }

        public FragmentConfig markSkipLoading() {
            skipLoading = true;
            return this;
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; setUserVisibleHint checks it so a
     * visibility change before the view exists does not start loading.
     */
    private boolean viewCreated;
    /**
     * Whether use to load data.
     */
    private boolean dataLoaded;
    private boolean userVisible;
    /**
     * Becomes true on the first setUserVisibleHint call and stays true. While it is false,
     * lazyLoad treats visibility as unknown and loads at once.
     */
    private boolean hasUserVisibilitySet;

    private FrameLayout contentContainer;
    private FrameLayout titleBarContainer;

    private FragmentLifecycleHelper lifecycleHelper;
    private Handler mainHandler;
    private Bundle savedState;
    private LayoutInflater inflater;
    private FragmentConfig config;
    /**
     * Last state shown in the content container; it is null after onDestroyView so a new view can
     * be filled again.
     */
    private LoadState lastState;

    public CoreFragment() {
        lifecycleHelper = new FragmentLifecycleHelper(this);
    }

    protected void loadAsync() {
        // With skipLoading, the loading view and the worker thread are bypassed, and showResult
        // builds the content with null data on the calling thread.
        if (config.skipLoading) {
            showResult(null);
            return;
        }

        showContentView(createLoadingView(inflater, contentContainer), LoadState.LOADING);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                LoadState loadState = LoadState.SUCCESS;
                D data = null;

                // Any Throwable from loadData, errors included, becomes FAILURE; a null return
                // without an exception still counts as SUCCESS.
                try {
                    data = loadData();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    loadState = LoadState.FAILURE;
                }

                final LoadState finalState = loadState;
                final D finalResult = data;
                // Views may only be touched on the main thread, so the outcome is posted to the
                // handler made in onAttach.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (finalState) {
                            case FAILURE:
                                showContentView(createErrorView(inflater, contentContainer), finalState);
                                break;
                            case SUCCESS:
                                showResult(finalResult);
                                break;
                        }
                    }
                });
            }
        });
    }

    private void lazyLoad() {
        // If setUserVisibleHint was never called, it loads now. If lazy and visible, it loads now.
        // If lazy and hidden, it shows the loading view and leaves dataLoaded false so
        // setUserVisibleHint can load later. If not lazy, it loads now.
        if (!hasUserVisibilitySet) {
            dataLoaded = true;
            loadAsync();
            return;
        }

        if (config.lazyLoad) {
            if (getUserVisibleHint()) {
                dataLoaded = true;
                loadAsync();
            } else {
                showContentView(createLoadingView(inflater, contentContainer), LoadState.LOADING);
            }
        } else {
            dataLoaded = true;
            loadAsync();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lifecycleHelper.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        log(getClass().getSimpleName() + " [onAttach] ");
        super.onAttach(context);
        config = FragmentConfig.create();
        mainHandler = new Handler(Looper.getMainLooper());
        configure(config);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lifecycleHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewCreated = true;
        this.inflater = inflater;
        this.savedState = savedInstanceState;

        ViewGroup rootView = null;
        switch (config.layoutMode) {
            case VERTICAL:
                rootView = (ViewGroup) inflater.inflate(R.layout.base_fragment_vertical, container, false);
                break;
            case OVERLAP:
                rootView = (ViewGroup) inflater.inflate(R.layout.base_fragment_overlap, container, false);
                break;
        }

        contentContainer = rootView.findViewById(R.id.content_container);
        titleBarContainer = rootView.findViewById(R.id.title_bar_container);

        View titleBar = createTitleBar(inflater, rootView);
        // onContentViewCreated runs only when a title bar was supplied, and it receives that title
        // bar.
        if (titleBar != null) {
            titleBarContainer.addView(titleBar);
            onContentViewCreated(titleBar, savedInstanceState);
        }

        // Loading starts before onInflated, so with skipLoading the content is already in place
        // when onInflated runs.
        lazyLoad();
        onInflated(inflater, savedInstanceState);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleHelper.detach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting these lets a recreated view load and fill its containers again; with the
        // containers null, showContentView returns early.
        lastState = null;
        viewCreated = false;
        dataLoaded = false;
        titleBarContainer = null;
        contentContainer = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lifecycleHelper.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is passed to the immersion helper as its opposite, hidden.
        lifecycleHelper.onHiddenChanged(!isVisibleToUser);
        if (!hasUserVisibilitySet) {
            hasUserVisibilitySet = true;
        }

        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
        // Loads at most once per view: only when the view exists, the fragment just became visible
        // and nothing has been loaded yet.
        if (viewCreated && isVisibleToUser && !dataLoaded) {
            lazyLoad();
        }
    }

    @Override
    public final boolean isSupportImmersionBar() {
        log(getClass().getSimpleName() + " [isSupportImmersionBar] ");
        return config.supportImmersion;
    }

    @Override
    public final void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this).reset();
        configureImmersionBar(immersionBar);
        immersionBar.init();
    }

    public FrameLayout getContentContainer() {
        return contentContainer;
    }

    public final boolean isActive() {
        // Inactive once the activity is gone or finishing, or the fragment is detached;
        // showContentView ignores updates then.
        return getActivity() != null && !getActivity().isFinishing() && !isDetached();
    }

    public final boolean isUserVisibilitySet() {
        return hasUserVisibilitySet;
    }

    public final boolean isUserVisible() {
        return userVisible;
    }

    private void log(String content) {
        Log.e(TAG, content);
    }

    protected final void showContentView(View contentView, LoadState currentState) {
        // Does nothing when the view is null, the container is gone or the fragment is inactive.
        // Once SUCCESS is shown nothing replaces it, and repeating the current state is skipped:
        // LOADING then LOADING keeps the first view, and SUCCESS then FAILURE keeps the content.
        if (contentView == null || contentContainer == null || !isActive()) {
            return;
        }

        // check fragment current state, if not change return.
        if (lastState == currentState || lastState == LoadState.SUCCESS) {
            log(TAG + " [showContentView] mLastFragmentState is :" + currentState + ",not need update ui");
            return;
        }
        contentContainer.removeAllViews();
        contentContainer.addView(contentView);
        lastState = currentState;
    }

    private void showResult(D result) {
        View contentView = createContentView(inflater, contentContainer, savedState, result);
        // A null content view counts as a failure and shows the error view instead.
        if (contentView == null) {
            showContentView(createErrorView(inflater, contentContainer), LoadState.FAILURE);
            return;
        }

        showContentView(contentView, LoadState.SUCCESS);
        // onDataLoaded is called after showContentView even when that call changed nothing.
        onDataLoaded(contentView, savedState, result);
    }

    protected View createTitleBar(LayoutInflater inflater, ViewGroup rootView) {
        return null;
    }

    protected void onContentViewCreated(View titleBar, Bundle savedInstanceState) {
    }

    /**
     * A callback after main UI rendering.
     *
     * @param inflater
     * @param savedInstanceState
     */
    protected void onInflated(LayoutInflater inflater, Bundle savedInstanceState) {
    }

    protected void configure(FragmentConfig config) {
    }

    protected void configureImmersionBar(ImmersionBar immersionBar) {
    }

    /**
     * Asynchronous load data.
     * Thread pool has created.
     *
     * @return
     */
    protected D loadData() {
        // Runs on a pool thread, so it must not touch views; returning null without throwing still
        // leads to showResult.
        return null;
    }

    /**
     * A callback after data loaded by loadData and render view success.
     *
     * @param contentView        the view you created by createContentView
     * @param savedInstanceState
     * @param object             the result of loadData.
     */
    protected void onDataLoaded(View contentView, Bundle savedInstanceState, D object) {
    }

    /**
     * Call this method when the user is visible
     */
    protected void onUserVisible() {
    }

    /**
     * Call this method when the user is invisible
     */
    protected void onUserInvisible() {
    }

    protected abstract View createErrorView(LayoutInflater inflater, ViewGroup container);

    protected abstract View createLoadingView(LayoutInflater inflater, ViewGroup container);

    /**
     * Called on the main thread; a null result makes showResult show the error view.
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
                                              D object);
}
