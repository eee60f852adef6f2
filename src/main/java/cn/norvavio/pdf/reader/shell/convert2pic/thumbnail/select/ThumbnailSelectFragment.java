/*
 * Lets the user choose pages for picture conversion from a thumbnail grid with a select-all box
 * and a share bar. setupView first builds a selection from the page indexes and enabled flag in
 * Convert2PicManager's params. It then creates the adapter, the two view models and finally the
 * list. Item clicks and the select-all ObservableBoolean update each other, and suppressCallback
 * keeps a programmatic change to the box from being treated as a user toggle. detachBars writes
 * the selection back to the manager's params, logs the column count and detaches every callback.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.select;

import android.content.res.Configuration;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.util.AppLog;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.ThumbnailSelectBinding;
import cn.norvavio.pdf.reader.shell.convert2pic.adapters.BaseRecyclerViewAdapter;
import cn.norvavio.pdf.reader.shell.convert2pic.manager.Convert2PicManager;
import cn.norvavio.pdf.reader.shell.convert2pic.pageselect.PageSelectFragment;
import cn.norvavio.pdf.reader.shell.convert2pic.request.ConvertParams;
import cn.norvavio.pdf.reader.shell.convert2pic.request.ConvertSelection;
import cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.ThumbnailCallback;
import cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.ThumbnailDecorations;
import cn.norvavio.pdf.reader.shell.convert2pic.vm.SelectPicBottomBarVM;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.shell.ShellFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/pdf/shell/ThumbnailSelectFragment")
public class ThumbnailSelectFragment extends ShellFragment<ThumbnailSelectBinding> {
    private ThumbnailDecorations gridDecorator = null;
    private RecyclerView.ItemDecoration itemDecoration = null;

    private ThumbnailSelectAdapter adapter = null;

    private Observable.OnPropertyChangedCallback selectionCallback = null;
    /**
     * Raised just before the fragment itself changes the select-all value; the property callback
     * sees it, skips select-all once and lowers it again.
     */
    private boolean suppressCallback = false;
    /**
     * Kept in step with each column toggle and passed to the adapter when it is created.
     */
    private int columnCount = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_thumbnail_select_fragment;
    }

    @Override
    protected View getBottomBar() {
        return binding.bottomBar;
    }

    @Override
    protected View getTopBar() {
        return binding.bottomBar;
    }

    @Override
    public void detachBars() {
        BaseFragmentActivity activity =
                ReaderViewsManager.getInstance().getController().getReader();
        // Without the reader activity nothing is saved, logged or released.
        if (activity == null) {
            AppLog.error("ThumbnailSelectFragment", "setArgs: activity is null");
            return;
        }
        // The selection is copied into the manager's params, which the preview screen reads back.
        saveSelection();
        addLayoutListener();
        releaseResources();
    }

    private void addLayoutListener() {
        // Span count 2 logs the three-line resource and 3 the two-line one; other counts log
        // nothing.
        if (adapter.getSpanCount() == 2) {
            FirebaseTracker.logEventResource("reading", "thumbnail", R.string.als_thumbnail_three_line);
        } else if (adapter.getSpanCount() == 3) {
            FirebaseTracker.logEventResource("reading", "thumbnail", R.string.als_thumbnail_two_line);
        }
    }

    private void removeLayoutListener() {
        if (itemDecoration == null) {
            return;
        }
        binding.thumbnailList.removeItemDecoration(itemDecoration);
    }

    private void releaseResources() {
        removeLayoutListener();
        binding.getThumbnailVm().setCallback(null);
        binding.getBottomBarVm().setShareCallback(null);
        // Removing the listener stops later changes to the view model's value from selecting pages
        // through this fragment's adapter.
        binding.getBottomBarVm().selected
                .removeOnPropertyChangedCallback(selectionCallback);
        binding.getBottomBarVm().releaseResources();

        // Drops the click listener, whose anonymous class holds a reference to this fragment.
        adapter.setItemClickListener(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            // The orientation is passed on before updateLayout so rebound cells use it.
            adapter.setOrientation(newConfig.orientation);
            updateLayout();
        }
    }

    @Override
    protected void onHiddenChange(boolean shown, int offset) {
        if (shown) {
            // Adds offset to the current bottom padding each time the bar is shown, e.g. 16 px
            // padding and offset 48 give 64 px.
            getBottomBar().setPadding(getBottomBar().getPaddingLeft(),
                    getBottomBar().getPaddingTop(),
                    getBottomBar().getPaddingRight(),
                    getBottomBar().getPaddingBottom() + offset);
        }
    }

    @Override
    public void setupView(View contentView) {
        // The adapter must exist before setupRecycler attaches it and calls updateLayout.
        setupSelection();
        setupRecycler();
    }

    private void setupSelection() {
        ConvertSelection selection = createPageSelection();
        setupAdapter(selection);
        // Runs after setupAdapter because the view models read adapter.isAllSelected and their
        // callbacks use adapter.
        setupViewModels();
        // Set only after createPageSelection has read the previous enabled flag, so the selection
        // gets the old value.
        Convert2PicManager.getInstance().setEnabled(true);
    }

    private ConvertSelection createPageSelection() {
        // The stored indexes are copied into a new list so the selection does not share the
        // params' list object; a null list gives an empty selection.
        List<Integer> indexes = new ArrayList<>();
        List<Integer> existing = Convert2PicManager.getInstance().getParams().getPageIndexes();
        if (existing != null) {
            indexes.addAll(existing);
        }
        // The stored enabled flag becomes the selection's mode argument.
        boolean selectMode = Convert2PicManager.getInstance().getParams().isEnabled();
        return new ConvertSelection(indexes, selectMode);
    }

    private void setupViewModels() {
        ThumbnailSelectVM viewModel =
                new ThumbnailSelectVM(getActivity());
        binding.setThumbnailVm(viewModel);
        viewModel.setCallback(new ThumbnailCallback() {
            @Override
            public void onComplete() {
                // columnCount keeps the toggled value for the next adapter this fragment creates.
                adapter.toggleSpanCount();
                columnCount = adapter.getSpanCount();
                updateLayout();
            }
        });

        SelectPicBottomBarVM selectPicBottomBarVM =
                new SelectPicBottomBarVM(getActivity());
        // The box starts in the adapter's state; this set happens before the property callback is
        // added below, so it does not trigger select-all.
        boolean allSelected = adapter.isAllSelected();
        selectPicBottomBarVM.selected.set(allSelected);
        binding.setBottomBarVm(selectPicBottomBarVM);
        selectPicBottomBarVM.setShareCallback(new SelectPicBottomBarVM.ShareCallback() {
            @Override
            public void onShare(ConvertParams cp) {
                // At share time the params receive the adapter's current selection, whether or not
                // it has been saved yet.
                cp.setPageIndexes(adapter.getSelectedPages());
            }
        });

        // A change caused by syncing the select-all box after an item click is skipped once
        selectionCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // With suppressCallback false, a user toggle of the box selects or clears every
                // page and rebinds all cells; in either case the label and long-picture flag are
                // refreshed.
                if (sender instanceof ObservableBoolean) {
                    if (!suppressCallback) {
                        boolean select = ((ObservableBoolean) sender).get();
                        adapter.selectAll(select);
                        binding.thumbnailList.getAdapter().notifyDataSetChanged();
                    } else {
                        // Consumes the flag set by an item click so that the next real toggle is
                        // handled normally.
                        suppressCallback = false;
                    }
                    updateSelectionState();
                }
            }
        };
        selectPicBottomBarVM.selected.addOnPropertyChangedCallback(selectionCallback);
    }

    private void setupAdapter(ConvertSelection selection) {
        adapter = new ThumbnailSelectAdapter(getContext(),
                R.layout.pdf_thumbnail_select_recycler_item,
                selection,
                columnCount);
        adapter.setItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // A tap on the cell body opens the page view for that page, while a tap on the
                // checkbox toggles the page's selection.
                if (view.getId() == R.id.rl_thumbnail_item) {
                    applyNavigationBarPadding(position);
                } else if (view.getId() == R.id.iv_selector) {
                    adapter.toggleSelection(position);
                    // Only the toggled cell is rebound.
                    binding.thumbnailList.getAdapter().notifyItemChanged(position);
                    boolean selectAll = adapter.isAllSelected();
                    // The box is set only when its value differs, because ObservableBoolean.set
                    // with an equal value does not notify; a suppress flag raised without a
                    // notification would swallow the user's next real toggle.
                    if (binding.getBottomBarVm().selected.get() != selectAll) {
                        suppressCallback = true;
                        binding.getBottomBarVm().selected.set(selectAll);
                    }
                    // The label is refreshed here as well, since when the box is unchanged no
                    // property callback runs to refresh it.
                    updateSelectionState();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void setupRecycler() {
        binding.thumbnailList.setHasFixedSize(false);
        binding.thumbnailList.setNestedScrollingEnabled(false);
        binding.thumbnailList.setAdapter(adapter);

        gridDecorator = new ThumbnailDecorations(getContext());
        // gridDecorator must be set just above, because updateLayout asks it for the decoration.
        updateLayout();
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    private void updateLayout() {
        // Reads the bottom bar view model, so it only works once setupViewModels has run.
        updateSelectionState();
        updateColumnIcon();
        // A new GridLayoutManager is created on every call so a changed span count takes effect.
        binding.thumbnailList.setLayoutManager(
                new GridLayoutManager(getContext(),
                        adapter.getSpanCount()));
        // The old decoration is removed before the one for the current span count is added;
        // otherwise the spacings would stack.
        removeLayoutListener();
        itemDecoration = gridDecorator.getDecoration(
                adapter.getSpanCount());
        binding.thumbnailList.addItemDecoration(itemDecoration);

        binding.thumbnailList.getAdapter().notifyDataSetChanged();
    }

    private void saveSelection() {
        ConvertSelection selection = adapter.getSelectionState();
        Convert2PicManager.getInstance().getParams()
                .setPageIndexes(selection
                        .getSelectedPageIndexList());
    }

    private void updateColumnIcon() {
        // The icon shows the layout a click would switch to; any count other than 2 or 3 hides it
        // but keeps its space.
        if (adapter.getSpanCount() == 2) {
            binding.moreImage.setVisibility(View.VISIBLE);
            binding.moreImage.setImageResource(R.drawable.pdf_thumbnail_three_column);
        } else if (adapter.getSpanCount() == 3) {
            binding.moreImage.setVisibility(View.VISIBLE);
            binding.moreImage.setImageResource(R.drawable.pdf_thumbnail_two_column);
        } else {
            binding.moreImage.setVisibility(View.INVISIBLE);
        }
    }

    private void updateSelectionState() {
        // longPicMode is true whenever at least one page is selected; with 3 pages selected the
        // label formats pdf_convert_pic_share with 3.
        binding.getBottomBarVm().longPicMode
                .set(!adapter.getSelectedPages().isEmpty());
        binding.rightLabel.setText(getResources()
                .getString(R.string.pdf_convert_pic_share,
                        adapter.getSelectedPages().size()));
    }

    private void applyNavigationBarPadding(int pageIndex) {
        // Reuses a PageSelectFragment already in the reader activity, or else creates the fragment
        // routed at the selected-page preview path. It then puts the tapped page index into that
        // fragment's arguments and swaps it into the shell content with animation.
        BaseFragmentActivity activity =
                ReaderViewsManager.getInstance().getController().getReader();
        if (activity == null) {
            AppLog.error("ThumbnailSelectFragment", "setArgs: activity is null");
            return;
        }
        Fragment fragment = activity
                .findFragmentByClass(PageSelectFragment.class);
        if (fragment == null) {
            fragment = (Fragment) activity.createPopupDialog("/pdf/shell/SelectedPagePreviewFragment").navigate();
        }
        Bundle newArgs = fragment.getArguments();
        // Written into the fragment's existing argument bundle, so arguments already stored there
        // are kept.
        newArgs.putInt("convert_pic_page_select_page_index", pageIndex);
        activity.replaceFragmentWithAnim(R.id.pdf_shell_content, fragment);
    }
}
