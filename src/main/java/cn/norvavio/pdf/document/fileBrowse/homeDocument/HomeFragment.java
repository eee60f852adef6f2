/*
 * Shows the home screen: an entry for the file radar, a label filter row and the list of recently
 * read documents. initView fills adapter sections 2 (radar option), 3 (filter row) and 99 (recent
 * list), then creates the view model and registers this fragment as its loader. fetch and display
 * are the loader side: fetch starts a background radar scan and returns the sorted recent
 * readings, and display applies any label filter and refreshes the filter row. When the scan
 * finishes, configure writes the first scanned file into the radar option's subtitle.
 */
package cn.norvavio.pdf.document.fileBrowse.homeDocument;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util.AppLog;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.FabIncludeBinding;
import cn.norvavio.pdf.document.cache.node.BookFileData;
import cn.norvavio.pdf.document.cache.node.LocalFileData;
import cn.norvavio.pdf.document.cache.node.LocalFileNode;
import cn.norvavio.pdf.document.fileparse.FileItemFactory;
import cn.norvavio.pdf.document.fileparse.RadarConfigLoader;
import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.document.item.adapter.AdapterHolder;
import cn.norvavio.pdf.document.item.model.FilterItem;
import cn.norvavio.pdf.document.item.model.OptionItem;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.radar.FileBrowserManager;
import cn.norvavio.pdf.document.radar.RadarFileScanner;
import cn.norvavio.pdf.document.radar.RadarService;
import cn.norvavio.pdf.document.radar.RecentReadingManager;
import cn.norvavio.pdf.document.storage.CacheStore;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.database.settings.AppSettings;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.prefs.SpUtils;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.share.util.AppUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFragment extends BaseFragment<FabIncludeBinding> implements DocumentViewModel.DocumentLoader<FileNode>, AdapterHolder<BaseDocumentAdapter> {
    private HomeAdapter adapter;
    private DocumentViewModel viewModel;
    /**
     * Created lazily by loadRecentDocuments and disposed in onDestroy; after that, RxJava disposes
     * anything added to a disposed CompositeDisposable at once.
     */
    private CompositeDisposable disposables;

    private final String tag = HomeFragment.class.getSimpleName();

    /**
     * Emits a single list of files found by the radar scan, or an empty list when no radar config
     * is available, and never calls onComplete. An exception thrown here reaches the subscriber's
     * error handler.
     */
    private class DocumentListSubscriber implements ObservableOnSubscribe<List<FileNode>> {

        @Override
        public void subscribe(ObservableEmitter<List<FileNode>> e) throws Exception {
            RadarConfigLoader.RadarConfig config = RadarConfigLoader.getRadarConfig();
            List<FileNode> result = new ArrayList<>();

            if (config != null) {
                result =
                        RadarFileScanner
                                .scanLocationsDefault(config.paths, getActivity());
            }
            e.onNext(result);
        }
    }

    /**
     * Turns the recent-reading records into file nodes and sorts the list in place with
     * FileItemFactory's comparator.
     */
    private List<FileNode> getLocalDocuments() {
        List<FileNode> files = toDocumentEntities(RecentReadingManager.getRecentReadings());
        FileItemFactory.sortByComparator(files);
        return files;
    }

    /**
     * Runs the scan on the io scheduler and handles the result on the main thread. firstElement
     * takes the one emission and disposes the upstream, so only the first scanned file is passed
     * to configure. An empty list leaves the radar option unchanged.
     */
    private void loadRecentDocuments() {
        Disposable helper =
                Observable.create(new DocumentListSubscriber())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .firstElement()
                        .subscribe(
                                list -> {
                                    if (!list.isEmpty()) {
                                        configure(list.get(0));
                                    }
                                },
                                e ->
                                        AppLog.error(tag, e.getMessage()));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(helper);
    }
    /**
     * Records with a null or blank path, for example "  ", are logged and skipped. Every other
     * record becomes a LocalFileNode whose last-read date is taken from modifyDate.
     */
    private List<FileNode> toDocumentEntities(List<BookFileData> rawData) {
        List<FileNode> result = new ArrayList<>();

        for (BookFileData bean : rawData) {
            if (bean.mPath == null || bean.mPath.trim().isEmpty()) {
                AppLog.warn(tag, " error , reason : bean.mPath = " + bean.mPath);
                continue;
            }
            LocalFileData data = FileItemFactory.createFileItemFromPath(bean.mPath);
            LocalFileNode node = new LocalFileNode(data);
            node.setLastReadDate(bean.modifyDate);
            result.add(node);
        }

        return result;
    }

    @Override
    protected void onUserVisible() {
        // The loading flag, the rescan and the screen log run only after initView has created the
        // view model. The page key is stored in every case.
        if (viewModel != null) {
            viewModel.loading.set(true);
            loadRecentDocuments();
            StatisticsReporter.getInstance().logScreen(getActivity(),
                    22342);
        }
        SpUtils.put("page_from_key", 22342);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_home;
    }

    /**
     * Sets the loading flag only when no refresh is in progress, so the two indicators are never
     * turned on by the same reload.
     */
    protected void refreshLoadingState() {
        if (viewModel != null && !viewModel.refreshing.get()) {
            viewModel.loading.set(true);
        }
    }

    /**
     * Starts the radar scan, which updates the radar option later, and returns the recent list
     * straight away.
     */
    @Override
    public List<FileNode> fetch() {
        loadRecentDocuments();
        return getLocalDocuments();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 returning OK carries the chosen labels. They replace the current selection,
        // and setting refreshing triggers a reload that display then filters by those labels. A
        // null intent changes nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (viewModel != null && data != null) {
                viewModel.getAdapter().getSettings().setSelectedLabels(data.getStringArrayListExtra("select_labels"));
                viewModel.refreshing.set(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The radar service is started here only in the editor variant, and onDestroy stops it
        // under the same check.
        FileBrowserManager.getInstance().initScanner();
        RadarService.getInstance().report();
        if (AppUtils.isEditor(getContext())) {
            RadarService.getInstance().start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            ((HomeAdapter) viewModel.getAdapter()).unregisterReceiver();
        }
        FileBrowserManager.getInstance().dispose();
        if (AppUtils.isEditor(getContext())) {
            RadarService.getInstance().stop();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLoadingState();
    }

    /**
     * Throws ClassCastException for any adapter that is not a HomeAdapter. The adapter must be set
     * before initView runs, otherwise initView creates its own.
     */
    @Override
    public void setAdapter(BaseDocumentAdapter adapter) {
        this.adapter = (HomeAdapter) adapter;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState, Object arg) {
        if (adapter == null) {
            adapter = new HomeAdapter(getActivity(), false);
        }
        // Multi-select is turned on even for an adapter supplied through setAdapter.
        adapter.getSettings().setMultiSelect(true);
        if (AppUtils.isEditor(getContext())) {
            getBinding().addButton.setVisibility(View.VISIBLE);
            getBinding().addButton.setOnClickListener(v -> {
                openNewPdfPage(v.getContext());
            });
        }

        // config radar entrance
        OptionItem radarItem = new OptionItem(R.string.home_radar_file_item_name);
        radarItem.title = getString(R.string.home_radar_file_item_name);
        // Section 2 holds only the radar option; configure fills in its subtitle once a scan
        // returns a file.
        adapter.setSectionItems(2, Collections.singletonList(radarItem));

        //config filter label
        final FilterItem filterItem = new FilterItem(getActivity());

        if (AppUtils.isPdf(BaseApplication.getInstance())) {
            filterItem.actionText = this.getResources().getString(R.string.home_pdf_label_filter);
            filterItem.actionIcon = R.drawable.pdf_home_filter_icon;
        }
        filterItem.title = this.getResources().getString(R.string.home_recent);
        // When labels are disabled, the filter row is created without its filter and clear
        // buttons. display() re-applies this on every load.
        if (!AppSettings.isEnableLabel(getContext())) {
            filterItem.showClose = false;
            filterItem.showAction = false;
        }
        // The sections are set up before the view model is created from this adapter, so the first
        // load already finds sections 2, 3 and 99 in place.
        adapter.setSectionItems(3, Collections.singletonList(filterItem));
        // section of the recent file list
        adapter.addSections(new int[]{99});

        viewModel = BaseDocumentAdapter.createViewModel(getActivity().getApplication(), getBinding().includedBinding, adapter);
        adapter.setMoreClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                viewModel.refreshing.set(true);
            }
        });
        // Registers this fragment as the view model's loader before the first loading flag is
        // raised.
        viewModel.setLoader(this);
        refreshLoadingState();
    }

    private void openNewPdfPage(Context context) {
        ARouter.getInstance().build("/editor/newPdfPage/mainActivity").withTransition(cn.norvavio.pdf.share.R.anim.activity_bottom_enter, -1).navigation(context);
    }

    /**
     * Hook that receives the list just before it is placed in section 99, so subclasses can change
     * the items.
     */
    public void onListPrepared(List<Typed> items) {
        // override
    }

    @Override
    public void display(List<FileNode> result) {
        // Returns early when the fragment is no longer attached to a context.
        if (getContext() == null) return;
        boolean enableLabel = AppSettings.isEnableLabel(getContext());
        // Clears any labels left over from earlier, so turning labels off also removes an active
        // filter.
        if (!enableLabel) {
            viewModel.getAdapter().getSettings().getSelectedLabels().clear();
        }
        boolean isFiltered = !viewModel.getAdapter().getSettings().getSelectedLabels().isEmpty();
        if (isFiltered) {
            // The filtered list comes back through the callback, and section 99 is filled there
            // rather than straight away.
            FileItemFactory.filterByTags(getContext(), result, viewModel.getAdapter().getSettings().getSelectedLabels(), list -> {
                List<Typed> items = new ArrayList<>(list);
                onListPrepared(items);
                viewModel.getAdapter().setSectionItems(99, items);
            });
        } else {
            List<Typed> items = new ArrayList<>(result);
            onListPrepared(items);
            viewModel.getAdapter().setSectionItems(99, items);
        }

        final List<Typed> filterItems = viewModel.getAdapter().getSection(3);
        // Stops here when section 3 has not been set up, so the cast below only runs when a filter
        // row exists.
        if (filterItems == null || filterItems.isEmpty()) {
            return;
        }
        FilterItem item = (FilterItem) filterItems.get(0);
        if (!enableLabel) {
            item.showClose = false;
            item.showAction = false;
        } else {
            item.showAction = true;
            // With labels enabled, the filter button is selected and the clear button shown only
            // while a filter is active.
            item.actionSelected = isFiltered;
            item.showClose = isFiltered;
        }
        // Rebinds only the filter row so the new button states are shown.
        viewModel.getAdapter().updateItem(3, 0, null);
    }

    /**
     * Uses AccountPrefs' recently-icon flag and a CacheStore entry keyed by the file's own path.
     * When the flag is off and the path is not cached, the flag is turned on and the path is
     * cached. For example, /a.pdf seen for the first time stores "/a.pdf" under "/a.pdf". When the
     * flag is on, it is turned off only if the cached path no longer exists on disk.
     */
    private void configure(FileNode fileNode) {

        final List<Typed> fileRadarItem = viewModel.getAdapter().getSection(2);
        if (fileRadarItem == null || fileNode == null) {
            return;
        }
        if (fileRadarItem.size() > 0) {
            OptionItem fileRadarOption = (OptionItem) fileRadarItem.get(0);
            final String path = CacheStore.getInstance().getString(fileNode.getPath(), "");

            if (!AccountPrefs.getInstance().isRecentlyIcon()) {
                if (!TextUtils.isEmpty(path)) {
                    AccountPrefs.getInstance().setRecentlyIcon(false);
                } else {
                    AccountPrefs.getInstance().setRecentlyIcon(true);
                    CacheStore.getInstance().putString(fileNode.getPath(), fileNode.getPath());
                }
            } else {
                if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
                    AccountPrefs.getInstance().setRecentlyIcon(false);
                }
            }
            // The subtitle is filled from the file's name and its source.
            fileRadarOption.subtitle = getResources().getString(R.string.home_file_radar_from, fileNode.getName(), fileNode.getFromWhere());
        }
        viewModel.getAdapter().updateItem(2, 0, null);
    }
}
