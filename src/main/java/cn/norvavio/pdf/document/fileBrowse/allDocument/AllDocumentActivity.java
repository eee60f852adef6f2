/*
 * Screen listing all documents, in browse or choose mode, that serves as the view model's loader.
 * fetch asks FileBrowserManager to refresh, then blocks on lock until the registered listener sets
 * changed, then reads the default files. display puts those files in section 99, filtered by the
 * selected labels, and refreshes the recent header in section 3 and the directory rows in section
 * 1. Loads are requested by setting the refreshing flag on creation, on resume and from the more
 * button. onDestroy wakes any blocked fetch, unregisters the listener and drops the view model.
 */
package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.OkFooterBinding;
import cn.norvavio.pdf.document.whitelist.Updatable;
import cn.norvavio.pdf.document.radar.FileBrowserManager;
import cn.norvavio.pdf.document.fileparse.FileItemFactory;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.document.item.model.FilterItem;
import cn.norvavio.pdf.document.item.model.TextItem;
import cn.norvavio.pdf.document.item.model.selectable.SelectableItemConverter;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.storage.StoragePathManager;
import cn.norvavio.pdf.share.database.settings.AppSettings;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/document/all/activity")
public final class AllDocumentActivity extends BaseActivity implements DocumentViewModel.DocumentLoader<FileNode> {

    /**
     * Nulled in onDestroy; display, its filter callback and onResume check it so late calls do
     * nothing.
     */
    private DocumentViewModel viewModel;

    /**
     * Guards changed; fetch waits on this monitor and the listener and onDestroy notify it.
     */
    private final Object lock = new Object();
    // The scanner may report before fetch waits (it calls back at once when nothing is loading).
    private boolean changed;
    private Updatable dbListener = new Updatable() {
        @Override
        public void update() {
            // Sets the flag under the lock before notifying, so a fetch that has not yet started
            // waiting still sees the signal.
            synchronized (lock) {
                changed = true;
                lock.notifyAll();
            }
        }
    };

    public static void open(Context context) {
        ARouter.getInstance().build("/document/all/activity").navigation(context);
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        OkFooterBinding binder = DataBindingUtil.setContentView(this, R.layout.activity_all_document_layout);

        binder.titleBar.setLeftButtonClickEnabled(true);
        binder.titleBar.setTitle(R.string.home_all_documents);
        binder.titleBar.setOnLeftButtonClickListener(v -> finish());
        binder.titleBar.setOnRightButtonOneClickListener(v -> ARouter.getInstance().build("/document/search/activity").navigation());
        // The OK footer hands the current picks to SelectedDocumentManager with this activity.
        binder.okText.setOnClickListener(v -> SelectedDocumentManager.getInstance().sendSelected(this));

        AllAdapter adapter = new AllAdapter(this);

        // Section keys: 1 holds the directory rows, 3 the recent header, and 99 (added below) the
        // file list.
        adapter.setSectionItems(1, buildItems());

        FilterItem recentItem = new FilterItem(this);
        recentItem.title = getResources().getString(R.string.home_recent);
        recentItem.actionText = getResources().getString(R.string.home_pdf_label_filter);
        // With labels disabled the header starts with both its close and action controls hidden;
        // display applies the same rule again on each load.
        if (!AppSettings.isEnableLabel(this)) {
            recentItem.showClose = false;
            recentItem.showAction = false;
        }
        adapter.setSectionItems(3, Collections.singletonList(recentItem));

        adapter.addSections(new int[]{99});

        // The loader is attached only after the view model exists, so fetch and display are routed
        // here.
        viewModel = BaseDocumentAdapter.createViewModel(getApplication(), binder.includedBinding, adapter);
        viewModel.setLoader(this);


        adapter.setMoreClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                viewModel.refreshing.set(true);
            }
        });
        // The listener is registered before the first refresh request, so the scanner's completion
        // signal can reach a waiting fetch.
        FileBrowserManager.getInstance().addListener(dbListener);

        viewModel.refreshing.set(true);

    }

    /**
     * Builds the directory rows in a fixed order. The phone entry always comes first, then the SD
     * card only when at least one SD directory is reported, then the PDF label only when labels
     * are enabled. For example, with no SD card and labels on, the result is [phone, label]. A
     * capacity of 3 matches the most rows possible.
     */
    private List<Typed> buildItems() {

        boolean hasPermission = AppSettings.isEnableLabel(this);

        List<Typed> items = new ArrayList<>(3);

        items.add(new TextItem(getResources().getString(R.string.home_mobile_directory_title)));

        List<String> list = StoragePathManager.peekInstance().getSdStorageDirs();
        if (list != null && !list.isEmpty()) {
            items.add(new TextItem(getResources().getString(R.string.home_sdcard)));
        }

        if (hasPermission) {
            items.add(new TextItem(getResources().getString(R.string.home_pdf_label)));
        }
        return items;
    }

    @Override
    public List<FileNode> fetch() {
        try {
            synchronized (lock) {
                // Reset before refresh so a signal left from an earlier load is not taken for this
                // one; a callback made during refresh itself still sets it, and the loop below
                // then skips waiting.
                changed = false;
            }
            FileBrowserManager.getInstance().refresh();
            // Wait until the database callback reports that the query has finished
            synchronized (lock) {
                while (!changed) lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        List<FileNode> entities = FileBrowserManager.getInstance().getDefaultFiles();
        // In choose mode the rows must be Selectable for the adapter to pick them.
        return getIntent().getBooleanExtra("all_document_choose_mode", false) ? SelectableItemConverter.convert(entities) : entities;
    }

    @Override
    public void display(List<FileNode> models) {

        // After onDestroy there is nothing to display into.
        if (viewModel == null) return;

        boolean hasPermission = AppSettings.isEnableLabel(this);
        if (!hasPermission) {
            // Without label permission any stored selection is dropped, so the list is shown
            // unfiltered.
            viewModel.getAdapter().getSettings().getSelectedLabels().clear();
        }

        boolean hasLabels = !viewModel.getAdapter().getSettings().getSelectedLabels().isEmpty();
        if (hasLabels) {
            // The filtered list arrives through this callback, which checks viewModel again
            // because it may run after the activity is destroyed.
            FileItemFactory.filterByTags(this, models, viewModel.getAdapter().getSettings().getSelectedLabels(), list -> {
                if (viewModel == null) return;
                List<Typed> result = new ArrayList<>(list);
                viewModel.getAdapter().setSectionItems(99, result);
            });
        } else {
            List<Typed> result = new ArrayList<>(models);
            viewModel.getAdapter().setSectionItems(99, result);
        }

        // The recent header is the single FilterItem placed in section 3 by initView.
        List<Typed> items = viewModel.getAdapter().getSection(3);
        if (items != null && !items.isEmpty()) {
            FilterItem recentItem = (FilterItem) items.get(0);
            if (!hasPermission) {
                recentItem.showClose = false;
                recentItem.showAction = false;
            } else {
                // Permission may have been granted since initView hid the action, so it is shown
                // again here.
                recentItem.showAction = true;
                // With permission the label control is selected and its clear button shown only
                // while some labels are selected.
                recentItem.actionSelected = hasLabels;
                recentItem.showClose = hasLabels;
            }
            // Tells the adapter to redraw item 0 of section 3 after its fields were changed in
            // place.
            viewModel.getAdapter().updateItem(3, 0, null);
        }
        // Rebuilt each time because label permission or SD storage may have changed since the last
        // load.
        viewModel.getAdapter().setSectionItems(1, buildItems());
    }


    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            // Each return to this screen requests a fresh load.
            viewModel.refreshing.set(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns the chosen labels; they are stored on the adapter settings and
        // take effect at the next display.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            viewModel.getAdapter().getSettings().setSelectedLabels(data.getStringArrayListExtra("select_labels"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases a fetch still blocked waiting, so its thread is not left parked after the
        // screen is gone.
        synchronized (lock) {
            changed = true;
            lock.notifyAll();
        }
        FileBrowserManager.getInstance().removeListener(dbListener);
        dbListener = null;
        viewModel = null;
        // A chooser left without its OK forgets its picks, so the next one starts with none.
        if (isFinishing()) {
            // Runs only when the activity is really finishing, not when it is recreated.
            SelectedDocumentManager.getInstance().getSelectedPaths().clear();
        }
    }
}
