/*
 * Shows the annotation list screen. Once the view is ready it creates the list view model and
 * adapter, then fills the adapter as AnnotationListHelper loads annotations page by page. Any add,
 * remove or change event from AnnotationActions cancels the current load, empties the list and
 * starts loading again. applyTheme colours the background and title, and tints the icons in one
 * reading mode. Cleanup cancels loading and unregisters the change observer.
 */
package cn.norvavio.pdf.reader.shell.annotation.list;

import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.AnnotationListFragmentBinding;
import cn.norvavio.pdf.reader.util.ConfigEventBus;
import cn.norvavio.pdf.reader.util.ReaderContext;
import cn.norvavio.pdf.reader.shell.annotation.AnnotationActions;
import cn.norvavio.pdf.reader.shell.annotation.AnnotationLoader;
import cn.norvavio.pdf.reader.shell.annotation.list.model.AnnotationBean;
import cn.norvavio.pdf.reader.shell.common.ShellFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/pdf/shell/AnnotationListFragment")
public class AnnotationListFragment extends ShellFragment<AnnotationListFragmentBinding> {
    private AnnotationLoader.AnnotationChangeListener annotationObserver;

    private AnnotationAdapter adapter;
    private AnnotationListVM viewModel;
    /**
     * Accumulated list shared with the adapter. It is null until the first page arrives and is
     * replaced by the full list when loading ends.
     */
    private List<AnnotationBean> annotations;
    private AnnotationListHelper.LoadCallback loaderObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_annotation_list_fragment;
    }

    @Override
    protected View getPaddedView() {
        return getBinding().rootLayout;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The view model exists only after the view is ready. On a change it dismisses any open
        // filter popup.
        if (viewModel != null) {
            viewModel.onConfigChanged(newConfig);
        }
    }

    @Override
    public void onFragmentViewReady(@NonNull View view) {
        viewModel = new AnnotationListVM(requireActivity());
        binding.setViewModel(viewModel);
        registerLayoutListener();
    }

    @Override
    protected void onLandscapeInset(boolean add, int statusBarHeight) {
        super.onLandscapeInset(add, statusBarHeight);
        // Landscape removes the list's bottom padding; portrait pads it by the status-bar height.
        binding.recyclerView.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onPortraitInset(boolean add, int statusBarHeight) {
        super.onPortraitInset(add, statusBarHeight);
        binding.recyclerView.setPadding(0, 0, 0, statusBarHeight);
    }

    private void registerLayoutListener() {
        // annotations is usually still null here, so the adapter starts empty and the load
        // callbacks fill it.
        adapter = new AnnotationAdapter(
                getContext(),
                viewModel,
                annotations
        );
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        loaderObserver = new AnnotationListHelper.LoadCallback() {
            @Override
            public void onPageLoaded(int pageNo, List<AnnotationBean> data) {
                if (annotations == null) {
                    annotations = new ArrayList<>();
                }
                // Each non-empty page is appended and the adapter rebuilds from the whole list, so
                // rows grow as pages load. Empty pages trigger no refresh.
                if (data != null && data.size() > 0) {
                    annotations.addAll(data);
                    adapter.setAnnotations(annotations);
                }
            }

            @Override
            public void onAllLoaded(List<AnnotationBean> annotations) {
                // The final list replaces the accumulated one outright, so pages already appended
                // are not counted twice.
                AnnotationListFragment.this.annotations = annotations;
                adapter.setAnnotations(AnnotationListFragment.this.annotations);
            }
        };
        AnnotationListHelper.load(loaderObserver);

        annotationObserver = new AnnotationLoader.AnnotationChangeListener() {
            @Override
            public void onAnnotationAdded(AnnotationBean annotation) {
                getStatusBarHeight();
            }

            @Override
            public void onAnnotationRemoved(AnnotationBean annotation) {
                getStatusBarHeight();
            }

            @Override
            public void onAnnotationChanged(AnnotationBean annotation) {
                getStatusBarHeight();
            }
        };

        AnnotationActions.getChangeObservable().registerObserver(annotationObserver);
    }

    private void getStatusBarHeight() {
        // Cancels the running load, clears the shared list in place and refreshes the adapter so
        // old rows vanish, then restarts loading with the same callback.
        AnnotationListHelper.cancel();
        if (annotations != null) {
            annotations.clear();
        }
        adapter.setAnnotations(annotations);
        AnnotationListHelper.load(loaderObserver);
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();

        // 整体背景
        getBinding().rootLayout.setBackgroundColor(
                ConfigEventBus.getColor(R.styleable.reader_window_background_color)
        );
        ConfigEventBus.applyTextColor(
                Integer.MIN_VALUE,
                ConfigEventBus.getColor(R.styleable.reader_window_text_color),
                new TextView[]{
                        getBinding().titleText
                }
        );

        getBinding().titleBar.setBackgroundColor(
                ConfigEventBus.getColor(R.styleable.reader_window_background_color)
        );

        // icons are tinted only for read background mode 16
        if (ReaderContext.getInstance().getReaderManager().getSettings().getReadBGMode() == 16) {
            ConfigEventBus.applyImageColor(
                    ConfigEventBus.getColor(R.styleable.reader_window_icon_color),
                    new ImageView[]{
                            getBinding().backButton,
                            getBinding().filterButton
                    }
            );
        }
    }

    @Override
    protected void onDestroyCleanup() {
        // Stops loading, drops the load callback and unregisters the change observer, so this
        // fragment no longer reacts after it is destroyed.
        AnnotationListHelper.cancel();
        super.onDestroyCleanup();
        loaderObserver = null;
        AnnotationActions.getChangeObservable().unregisterObserver(annotationObserver);
    }
}
