/*
 * Shows the document's pages as a thumbnail grid whose column count is toggled by the view model's
 * column button. setupView wires the view model callback first and then the adapter, and
 * initAdapter calls updateLayout. updateLayout rebuilds the grid manager and spacing decoration
 * for the adapter's span count and scrolls to the manager's current page. Tapping a thumbnail
 * closes the screen and then asks Convert2PicManager to jump to that page. detachBars logs the
 * column count and then clears callbacks and disposes the manager that initViewModel initialised.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.preview;

import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.ThumbnailPreviewFragmentBinding;
import cn.norvavio.pdf.reader.shell.convert2pic.adapters.BaseRecyclerViewAdapter;
import cn.norvavio.pdf.reader.shell.convert2pic.manager.Convert2PicManager;
import cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.ThumbnailCallback;
import cn.norvavio.pdf.reader.shell.convert2pic.thumbnail.ThumbnailDecorations;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.viewer.shell.ShellFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/pdf/shell/ThumbnailPreviewFragment")
public class ThumbnailPreviewFragment extends ShellFragment<ThumbnailPreviewFragmentBinding> {
    /**
     * Null until setupView runs, which is why detachBars and onConfigurationChanged check it
     * before use.
     */
    private ThumbnailPreviewAdapter adapter = null;

    private ThumbnailDecorations gridDecorator = null;
    /**
     * The decoration currently attached to the list, kept so it can be removed before the next one
     * is added; otherwise each updateLayout would stack another spacing decoration.
     */
    private RecyclerView.ItemDecoration itemDecoration = null;

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_thumbnail_preview_fragment;
    }

    @Override
    protected View getBottomBar() {
        return getBinding().topBar;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    protected View getTopBar() {
        return getBinding().topBar;
    }

    @Override
    public void detachBars() {
        // Logging runs first, while the adapter's span count still reflects the layout in use, and
        // then everything is torn down.
        addLayoutListener();
        releaseResources();
    }

    private void addLayoutListener() {
        if (adapter == null) {
            return;
        }
        // Only span counts 2 and 3 are logged; any other count sends no event.
        if (adapter.getSpanCount() == 2) {
            FirebaseTracker.logEventResource("reading", "thumbnail", R.string.als_thumbnail_two_line);
        } else if (adapter.getSpanCount() == 3) {
            FirebaseTracker.logEventResource("reading", "thumbnail", R.string.als_thumbnail_three_line);
        }
    }

    private void removeLayoutListener() {
        if (itemDecoration == null) {
            return;
        }
        // Removes just the decoration added by the last updateLayout.
        binding.recyclerView.removeItemDecoration(itemDecoration);
    }

    private void releaseResources() {
        removeLayoutListener();
        // Clearing the callback stops the view model from calling back into this fragment's
        // adapter after detach.
        if (binding != null) {
            binding.getViewModel().setCallback(null);
        }

        if (adapter != null) {
            adapter.setItemClickListener(null);
        }
        // Counterpart of the init call in initViewModel; the manager is shared through
        // getInstance, so this affects every user of it.
        Convert2PicManager.getInstance().dispose();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            // The adapter gets the new orientation before updateLayout so the rebuilt grid and
            // rebound cells use it.
            adapter.setOrientation(newConfig.orientation);
            updateLayout();
        }
    }

    @Override
    protected void onHiddenChange(boolean shown, int offset) {
        if (shown) {
            // Adds offset to the current bottom padding each time the bar is shown, e.g. 16 px
            // padding and offset 48 give 64 px, and a second call would give 112 px.
            getBottomBar().setPadding(getBottomBar().getPaddingLeft(),
                    getBottomBar().getPaddingTop(),
                    getBottomBar().getPaddingRight(),
                    getBottomBar().getPaddingBottom() + offset);
        }
    }

    @Override
    public void setupView(View contentView) {
        initViewModel();
        initAdapter();
    }

    private void initViewModel() {
        // Runs before any binding because bindContent and updateLayout read the manager's current
        // page index.
        Convert2PicManager.getInstance().init(getContext());

        ThumbnailPreviewVM viewModel =
                new ThumbnailPreviewVM(getActivity());
        binding.setViewModel(viewModel);
        viewModel.setCallback(new ThumbnailCallback() {
            @Override
            public void onComplete() {
                // adapter is assigned by initAdapter, which setupView calls right after this
                // method, before a column click can arrive.
                adapter.toggleSpanCount();
                updateLayout();
            }
        });
    }

    private void initAdapter() {
        adapter = new ThumbnailPreviewAdapter(getContext(),
                R.layout.pdf_thumbnail_recycler_item);
        adapter.setItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                FirebaseTracker.logEventResource("reading", "thumbnail", R.string.als_thumbnail_page_turn);
                // The screen is closed first; the jump is posted on the main thread handler 500 ms
                // later, and position is final so the Runnable can capture it.
                getActivity().onBackPressed();
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Convert2PicManager.getInstance().jumpToPage(position);
                    }
                }, 500L);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        binding.recyclerView.setHasFixedSize(false);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(adapter);

        gridDecorator = new ThumbnailDecorations(getContext());
        // gridDecorator must be set just above, because updateLayout asks it for the decoration.
        updateLayout();
    }

    private void updateLayout() {
        updateColumnIcon();
        // A new GridLayoutManager is created on every call so a changed span count takes effect.
        binding.recyclerView.setLayoutManager(
                new GridLayoutManager(getContext(),
                        adapter.getSpanCount()));
        removeLayoutListener();
        // Decoration spacing depends on the span count, so it is fetched again for the current
        // count.
        itemDecoration = gridDecorator.getDecoration(
                adapter.getSpanCount());
        binding.recyclerView.addItemDecoration(itemDecoration);

        int currentPageIndex = Convert2PicManager.getInstance().getCurrentPageIndex();
        // Scrolls so the current page is in view, then rebinds every cell so highlight and sizes
        // match the new layout.
        binding.recyclerView.getLayoutManager().scrollToPosition(currentPageIndex);
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void updateColumnIcon() {
        // The icon shows the layout a click would switch to: the three-column icon while in two
        // columns, the two-column icon while in three; any other count hides it but keeps its
        // space.
        if (adapter.getSpanCount() == 2) {
            binding.columnIcon.setVisibility(View.VISIBLE);
            binding.columnIcon.setImageResource(R.drawable.pdf_thumbnail_three_column);
        } else if (adapter.getSpanCount() == 3) {
            binding.columnIcon.setVisibility(View.VISIBLE);
            binding.columnIcon.setImageResource(R.drawable.pdf_thumbnail_two_column);
        } else {
            binding.columnIcon.setVisibility(View.INVISIBLE);
        }
    }
}
