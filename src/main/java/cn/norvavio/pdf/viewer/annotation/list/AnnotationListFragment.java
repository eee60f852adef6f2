/*
 * Screen listing the document's annotations. setupView creates AnnotationListVM, cancels any open
 * edit session through addLayoutListener, then calls removeLayoutListener to build the adapter,
 * start AnnotationLoader and subscribe to the refresher. Loaded batches accumulate in a list
 * shared with the adapter, and any added, changed or removed annotation restarts loading from
 * empty. detachBars stops loading and unsubscribes, and the theme and bar hooks restyle the list.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationEditSession;
import cn.norvavio.pdf.viewer.annotation.AnnotationRefresher;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.model.AnnotationLoader;
import cn.norvavio.pdf.viewer.annotation.model.AnnotationNode;
import cn.norvavio.pdf.viewer.base.ThemeManager;
import cn.norvavio.pdf.viewer.binding.AnnotationListBinding2;
import cn.norvavio.pdf.viewer.shell.ShellThemeFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/viewer/AnnotationListFragment")
public class AnnotationListFragment extends ShellThemeFragment<AnnotationListBinding2> {
    private AnnotationListVM viewModel;

    private AnnotationAdapter adapter;
    /**
     * Shared by reference with the adapter: onProgress appends to it and onComplete replaces it.
     */
    private List<AnnotationNode> annotations;
    private AnnotationLoader.LoadCallback annotationListener;

    private AnnotationRefresher.Observer pageObserver;

    private void addLayoutListener() {
        AnnotationEditSession actionListener = AnnotationController.getInstance().getActionListener();
        if (actionListener != null) {
            actionListener.cancel();
        }
    }

    private void removeLayoutListener() {
        // The adapter constructor registers itself on the view model and rebuilds, so viewModel
        // must already exist, which setupView ensures by creating it first.
        adapter = new AnnotationAdapter(getContext(), viewModel, annotations);
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvList.setAdapter(adapter);
        // onChanged fires on each notifyDataSetChanged, which every rebuild calls, so the empty
        // tip follows the row count; the constructor's own rebuild runs before this registration
        // and is not seen.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                int count = adapter.getItemCount();
                binding.tvEmptyTips.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
            }
        });

        annotationListener = new AnnotationLoader.LoadCallback() {
            @Override
            public void onProgress(int iter, List<AnnotationNode> annotationNodes) {
                // A batch may arrive while no list exists; the list created here is then handed to
                // the adapter, so later addAll calls change the same list it reads.
                if (annotations == null) {
                    annotations = new ArrayList<>();
                }
                // Null or empty batches trigger no rebuild.
                if (annotationNodes != null && annotationNodes.size() > 0) {
                    annotations.addAll(annotationNodes);
                    adapter.setAnnotations(annotations);
                }
            }

            @Override
            public void onComplete(List<AnnotationNode> uses) {
                // The final list replaces the accumulated one, and it is this list that the next
                // reload clears.
                annotations = uses;
                adapter.setAnnotations(annotations);
            }
        };
        AnnotationLoader.load(annotationListener);

        pageObserver = new AnnotationRefresher.Observer() {
            @Override
            public void onAnnotationAdded(AnnotationNode annotationNode) {
                // Every add, change or removal triggers a full reload rather than a single-row
                // update.
                reloadAnnotations();
            }

            @Override
            public void onAnnotationChanged(AnnotationNode annotationNode) {
                reloadAnnotations();
            }

            @Override
            public void onAnnotationRemoved(AnnotationNode annotationNode) {
                reloadAnnotations();
            }
        };
        AnnotationUtil.getRefresher().registerObserver(pageObserver);
    }

    private void reloadAnnotations() {
        // Order: cancel the current load, clear the shared list, rebuild the adapter empty, then
        // load again from the first batch.
        AnnotationLoader.cancelLoadTask();
        if (annotations != null) {
            annotations.clear();
        }
        adapter.setAnnotations(annotations);
        AnnotationLoader.load(annotationListener);
    }

    @Override
    protected View getTopBar() {
        return getBinding().clRoot;
    }

    /**
     * 退出页面时，停止加载注解，去掉监听
     */
    @Override
    protected void detachBars() {
        // Loading is cancelled before the callback is dropped and the observer unregistered.
        AnnotationLoader.cancelLoadTask();

        super.detachBars();

        annotationListener = null;
        AnnotationUtil.getRefresher().unregisterObserver(pageObserver);
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        getBinding().clRoot.setBackgroundColor(ThemeManager.getThemeColor(R.styleable.reader_window_background_color));
        ThemeManager.setTextViewColors(Integer.MIN_VALUE, ThemeManager.getThemeColor(R.styleable.reader_window_text_color),
                new TextView[]{getBinding().tvTitle});
        getBinding().flContainer.setBackgroundColor(ThemeManager.getThemeColor(R.styleable.reader_window_background_color));

        // Icons are tinted only when the render view's background mode is 16; in any other mode
        // they keep their current tint.
        if (AnnotationController.getInstance().getRenderView().getReadBGMode() == 16) {
            ThemeManager.setImageViewTint(ThemeManager.getThemeColor(R.styleable.reader_window_icon_color),
                    new ImageView[]{getBinding().ivAction1, getBinding().ivAction2});
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_annotation_list_fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (viewModel != null) {
            // 旋转屏幕后，应该隐藏popup弹窗
            viewModel.dismissFilterPopup(newConfig);
        }
    }

    @Override
    public void setupView(View view) {
        // A fresh view model per setup, bound to the layout so its filter and panel actions are
        // reachable from the views.
        viewModel = new AnnotationListVM(requireActivity());
        binding.setViewModel(viewModel);

        addLayoutListener();
        removeLayoutListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsReporter.getInstance().logScreen(getActivity(), 22361);
    }

    @Override
    protected void onHiddenChange(boolean isHidden, int dHeight) {
        super.onHiddenChange(isHidden, dHeight);
        // Bottom padding follows dHeight while the bars are hidden and returns to 0 when they are
        // visible.
        binding.rvList.setPadding(0, 0, 0, dHeight);
    }

    @Override
    protected void onVisibleChange(boolean isHidden, int dHeight) {
        super.onVisibleChange(isHidden, dHeight);
        binding.rvList.setPadding(0, 0, 0, 0);
    }
}
