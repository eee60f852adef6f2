/*
 * Shows the document's pages one at a time in a horizontal, snapping list where the user marks
 * pages for conversion to pictures, with a bottom bar for select-all and share. Setup reads the
 * starting page from the fragment arguments and the saved selection from Convert2PicManager's
 * params. It then builds the adapter, then the view models, which need the adapter, then the list.
 * Two property callbacks link the page view model's selectAll toggle with the bottom bar's
 * selected flag, and suppressSync stops one from undoing the other. A scroll listener tracks
 * currentPageIndex, and detachBars writes the selection back to the params before releasing the
 * adapter and listeners.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.pageselect;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.util.AppLog;

import cn.norvavio.pdf.reader.R;
import cn.norvavio.pdf.reader.databinding.PageSelectBinding;
import cn.norvavio.pdf.reader.shell.convert2pic.manager.Convert2PicManager;
import cn.norvavio.pdf.reader.shell.convert2pic.request.ConvertParams;
import cn.norvavio.pdf.reader.shell.convert2pic.request.ConvertSelection;
import cn.norvavio.pdf.reader.shell.convert2pic.vm.SelectPicBottomBarVM;
import cn.norvavio.pdf.viewer.shell.ShellFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/pdf/shell/SelectedPagePreviewFragment")
public class PageSelectFragment extends ShellFragment<PageSelectBinding> {

    private PageSelectRecyclerAdapter pageAdapter;
    /**
     * Set just before the fragment itself changes the bottom bar's selected flag, so that
     * selectAllCallback skips applying the change to every page and only clears the flag.
     */
    private boolean suppressSync = false;
    private RecyclerView.OnScrollListener scrollListener = null;
    private Observable.OnPropertyChangedCallback selectAllCallback = null;
    private Observable.OnPropertyChangedCallback selectionCallback = null;
    /**
     * Zero-based position of the page shown; the label displays it plus one.
     */
    private int currentPageIndex = 0;

    public PageSelectFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_convert_page_select_fragment;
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
        // Must run before addLayoutListener, which releases and nulls the pageAdapter that
        // saveSelection reads.
        saveSelection();
        addLayoutListener();
    }

    /**
     * Undoes what setupView built: it releases the adapter, unregisters the bottom bar's
     * select-all and share callbacks, frees the bottom bar model's resources, removes the scroll
     * listener and reinitializes Convert2PicManager with the application context.
     */
    private void addLayoutListener() {
        pageAdapter.release();
        pageAdapter = null;

        binding.getBottomBarVm().selected.removeOnPropertyChangedCallback(selectAllCallback);
        binding.getBottomBarVm().setShareCallback(null);
        binding.getBottomBarVm().releaseResources();
        binding.pageList.removeOnScrollListener(scrollListener);

        Convert2PicManager.getInstance().reinitialize(getContext().getApplicationContext());
    }

    @Override
    protected void onHiddenChange(boolean hidden, int bottomInset) {
        // Only the hidden case adjusts padding, and each such call adds bottomInset on top of the
        // current bottom padding, so two calls with an inset of 48 add 96.
        if (!hidden) {
            return;
        }
        getBottomBar().setPadding(
                getBottomBar().getPaddingLeft(),
                getBottomBar().getPaddingTop(),
                getBottomBar().getPaddingRight(),
                getBottomBar().getPaddingBottom() + bottomInset
        );
    }

    @Override
    public void setupView(View view) {
        // Order matters: initAdapter sets currentPageIndex and creates pageAdapter, and
        // initRecyclerView uses both.
        initAdapter();
        initRecyclerView();
    }

    /**
     * Builds the starting selection: it takes the page index from the arguments (0 if absent),
     * copies the saved page indexes into a fresh list (empty when none are saved) and passes
     * whether the params are enabled as the everSelected flag.
     */
    private ConvertSelection removeLayoutListener() {
        if (getArguments() != null) {
            currentPageIndex = getArguments().getInt("convert_pic_page_select_page_index", 0);
        }
        List<Integer> recoveryPageIndexes = new ArrayList<>();
        List<Integer> savedIndexes = Convert2PicManager.getInstance().getParams().getPageIndexes();
        if (savedIndexes != null) {
            recoveryPageIndexes.addAll(savedIndexes);
        }
        boolean everSelected = Convert2PicManager.getInstance().getParams().isEnabled();
        return new ConvertSelection(recoveryPageIndexes, everSelected);
    }

    private void setupViewModels() {
        PageSelectVM pageSelectVM = new PageSelectVM(this);
        binding.setPageSelectVm(pageSelectVM);

        SelectPicBottomBarVM bottomVM = new SelectPicBottomBarVM(getActivity());
        // Seeds the bottom bar from the restored selection before selectAllCallback is attached,
        // so this set does not reach it.
        boolean allSelected = pageAdapter.isAllSelected();
        bottomVM.selected.set(allSelected);
        binding.setBottomBarVm(bottomVM);
        // Pass the selected pages to the bottom bar when sharing.
        bottomVM.setShareCallback(new SelectPicBottomBarVM.ShareCallback() {
            @Override
            public void onShare(ConvertParams params) {
                params.setPageIndexes(pageAdapter.getSelectedPages());
            }
        });

        // Toggle the current page and keep the bottom bar's select-all state in sync
        selectionCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!(sender instanceof ObservableBoolean)) {
                    return;
                }
                // isPageSelected toggles the current page in or out of the selection; its return
                // value is not used here.
                pageAdapter.isPageSelected(currentPageIndex);
                boolean isAllSelected = pageAdapter.isAllSelected();
                // ObservableBoolean notifies only on a real change, so the flag is raised only
                // when this set will fire selectAllCallback, which then clears it; e.g.
                // deselecting one page of a fully selected document flips the bar to false without
                // deselecting the rest.
                if (binding.getBottomBarVm().selected.get() != isAllSelected) {
                    suppressSync = true;
                    binding.getBottomBarVm().selected.set(isAllSelected);
                }
                updateViews();
            }
        };
        pageSelectVM.selectAll.addOnPropertyChangedCallback(selectionCallback);

        // Fires when the bottom bar's selected flag changes: a user change selects or deselects
        // every page, while the one change made by selectionCallback is skipped.
        selectAllCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!(sender instanceof ObservableBoolean)) {
                    return;
                }
                if (!suppressSync) {
                    boolean isAll = ((ObservableBoolean) sender).get();
                    pageAdapter.setAllSelected(isAll);
                } else {
                    suppressSync = false;
                }
                updateViews();
            }
        };
        bottomVM.selected.addOnPropertyChangedCallback(selectAllCallback);
    }

    /**
     * The adapter must exist before setupViewModels, which reads its select-all state and captures
     * it in callbacks.
     */
    private void initAdapter() {
        ConvertSelection selection = removeLayoutListener();
        pageAdapter = new PageSelectRecyclerAdapter(getContext(), R.layout.pdf_convert_page_select_recycler_item,
                selection);
        setupViewModels();
    }

    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.pageList.setLayoutManager(layoutManager);

        binding.pageList.setHasFixedSize(false);
        binding.pageList.setNestedScrollingEnabled(false);

        binding.pageList.setAdapter(pageAdapter);
        // Starts at the page from the arguments, after the adapter is set so that the position
        // exists.
        binding.pageList.getLayoutManager().scrollToPosition(currentPageIndex);

        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        // Snapping settles on one page per gesture, which lets the idle handler read the current
        // page from findSnapView.
        snapHelper.attachToRecyclerView(binding.pageList);

        scrollListener = new RecyclerView.OnScrollListener() {

            // scrolled records that any movement happened since the last idle state;
            // scrolledForward records whether the latest movement had a positive dx.
            boolean scrolled = false;
            boolean scrolledForward = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                AppLog.error("PageSelectFragment", "onScrollStateChanged: newState = " + newState);
                // While settling, the target page is the last visible one when moving forward and
                // the first visible one otherwise; e.g. with pages 3 and 4 visible after a forward
                // fling, 4 becomes current.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    int currentLastVisible = layoutManager.findLastVisibleItemPosition();
                    int currentFirstVisible = layoutManager.findFirstVisibleItemPosition();
                    int oldPageIndex = currentPageIndex;
                    if (scrolledForward) {
                        currentPageIndex = currentLastVisible;
                    } else {
                        currentPageIndex = currentFirstVisible;
                    }
                    // An unchanged page needs no refresh.
                    if (oldPageIndex == currentPageIndex) {
                        return;
                    }
                    updateViews();
                }
                // Once the list stops after real movement, the snapped child's adapter position
                // decides the page and replaces any guess made while settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                    scrolled = false;
                    View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
                    int oldPageIndex = currentPageIndex;
                    currentPageIndex = recyclerView.getChildAdapterPosition(snapView);
                    if (oldPageIndex == currentPageIndex) {
                        return;
                    }
                    updateViews();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any non-positive dx, including a purely vertical move, clears the forward flag.
                if (dx > 0) {
                    scrolledForward = true;
                } else {
                    if (scrolledForward) {
                        scrolledForward = false;
                    }
                }
                if (dx != 0 || dy != 0) {
                    scrolled = true;
                }
            }
        };
        binding.pageList.addOnScrollListener(scrollListener);
        // Fills the labels and checkbox for the starting page before any scroll happens.
        updateViews();
        binding.pageList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    /**
     * Writes the adapter's selected page indexes into Convert2PicManager's params so a later
     * initAdapter can restore them; a null selection leaves the params as they were.
     */
    private void saveSelection() {
        ConvertSelection selection = pageAdapter.getPageSelectInfo();
        if (selection == null) {
            AppLog.debug("PageSelectFragment", "setArgs PageSelectInfo is null");
        } else {
            Convert2PicManager.getInstance().getParams().setPageIndexes(selection.getSelectedPageIndexList());
        }
    }

    /**
     * Recomputes every selection-dependent view from the adapter: long-picture mode is on whenever
     * at least one page is selected, the checkbox shows whether currentPageIndex is in the
     * selected list, and the share label shows the selected count.
     */
    private void updateViews() {
        binding.getBottomBarVm().longPicMode.set(!pageAdapter.getSelectedPages().isEmpty());
        binding.selectLabel.setText(getResources().getString(R.string.pdf_convert_pic_page_index, currentPageIndex + 1));
        boolean isCurrentSelected = pageAdapter.getSelectedPages().contains(currentPageIndex);
        binding.moreImage.setImageResource(isCurrentSelected ? R.drawable.public_checkbox_select : R.drawable.public_checkbox_unselect);
        binding.rightLabel.setText(getResources().getString(R.string.pdf_convert_pic_share,
                pageAdapter.getSelectedPages().size()));
    }
}
