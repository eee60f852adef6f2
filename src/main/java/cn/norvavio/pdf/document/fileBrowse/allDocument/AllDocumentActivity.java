package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.AllDocumentBinding;
import cn.norvavio.pdf.document.common.db.observer.DbObserver;
import cn.norvavio.pdf.document.common.db.manager.DocumentDbManager;
import cn.norvavio.pdf.document.common.util.DocumentHelper;
import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.document.fileBrowse.DocumentItemType;
import cn.norvavio.pdf.document.fileBrowse.model.RecentItem;
import cn.norvavio.pdf.document.fileBrowse.model.StorageItem;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel;
import cn.norvavio.pdf.share.common.SafeClickListener;
import cn.norvavio.pdf.share.common.storage.StorageManager;
import cn.norvavio.pdf.share.database.settings.StoragePermissionChecker;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import com.alibaba.android.arouter.d.a_2;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/document/all/activity")
public final class AllDocumentActivity extends BaseActivity implements DocumentViewModel.DocumentLoadCallback<DocumentEntity> {

    private DocumentViewModel viewModel;

    private final Object lock = new Object();
    /**
     * Wakes any thread blocked in loadDocuments once the database reports a change.
     */
    private DbObserver.DbChangeCallback dbListener = new DbObserver.DbChangeCallback() {
        @Override
        public void onChanged() {
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    };

    public static void open(Context context) {
        a_2.a().a("/document/all/activity").a(context);
    }


    @Override
    protected void onPrepare() {
    }

    @Override
    protected void setupViews() {
        AllDocumentBinding binder = DataBindingUtil.setContentView(this, R.layout.activity_all_document_layout);

        binder.titleBar.setLeftButtonClickEnabled(true);
        binder.titleBar.setOnLeftButtonClickListener(this::finish);
        binder.titleBar.setOnRightButtonOneClickListener(() -> a_2.a().a("/document/search/activity").j());

        AllAdapter adapter = new AllAdapter(this);

        // Section 1 holds storage entries, section 3 the recent header and section 99 the document
        // list.
        adapter.setItems(1, buildItems());

        RecentItem recentItem = new RecentItem(this);
        recentItem.title = getResources().getString(R.string.home_recent);
        // Without storage permission the label control is hidden and disabled from the first bind.
        if (!StoragePermissionChecker.hasPermission(this)) {
            recentItem.labelVisible = false;
            recentItem.labelEnabled = false;
        }
        adapter.setItems(3, Collections.singletonList(recentItem));

        adapter.setSectionTypes(new int[]{99});

        viewModel = BaseDocumentAdapter.bindViewModel(getApplication(), binder.recyclerView, adapter);
        viewModel.setCallback(this);


        adapter.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                viewModel.refresh.set(true);
            }
        });
        DocumentDbManager.getInstance().addCallback(dbListener);

        viewModel.refresh.set(true);

    }

    /**
     * At most three entries: phone storage always, SD card only when a card path exists, PDF label
     * only with permission.
     */
    private List<DocumentItemType.TypedItem> buildItems() {

        boolean hasPermission = StoragePermissionChecker.hasPermission(this);

        List<DocumentItemType.TypedItem> items = new ArrayList<>(3);

        items.add(new StorageItem(getResources().getString(R.string.home_mobile_directory_title)));

        List<String> list = StorageManager.getInstance().getSdCardPaths();
        if (list != null && !list.isEmpty()) {
            items.add(new StorageItem(getResources().getString(R.string.home_sdcard)));
        }

        if (hasPermission) {
            items.add(new StorageItem(getResources().getString(R.string.home_pdf_label)));
        }
        return items;
    }

    /**
     * Blocks the calling thread until the database callback or onDestroy calls notifyAll, so it
     * must not run on the main thread.
     */
    @Override
    public List<DocumentEntity> loadDocuments() {
        try {
            DocumentDbManager.getInstance().query();
            // Wait until the database callback reports that the query has finished
            synchronized (lock) {
                lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        List<DocumentEntity> entities = DocumentDbManager.getInstance().getDocuments();
        return entities;
    }

    @Override
    public void onDataLoaded(List<DocumentEntity> models) {

        // Loading can finish after onDestroy has cleared viewModel, so late results are dropped.
        if (viewModel == null) return;

        boolean hasPermission = StoragePermissionChecker.hasPermission(this);
        // Labels cannot be used without storage permission, so any previous selection is
        // discarded.
        if (!hasPermission) {
            viewModel.getAdapter().getSelectedLabels().clear();
        }

        boolean hasLabels = !viewModel.getAdapter().getSelectedLabels().isEmpty();
        if (hasLabels) {
            // The filter delivers its result through a callback; section 99 is set there rather
            // than right away.
            DocumentHelper.filterByLabels(this, models, viewModel.getAdapter().getSelectedLabels(), list -> {
                List<DocumentEntity> result = new ArrayList<>(list);
                viewModel.getAdapter().setItems(99, result);
            });
        } else {
            // A copy is given to the adapter so it does not share the caller's list.
            List<DocumentEntity> result = new ArrayList<>(models);
            viewModel.getAdapter().setItems(99, result);
        }

        List<DocumentItemType.TypedItem> items = viewModel.getAdapter().getItems(3);
        if (items != null && !items.isEmpty()) {
            // Section 3 was filled with a single RecentItem in setupViews, so element 0 is that
            // item.
            RecentItem recentItem = (RecentItem) items.get(0);
            if (!hasPermission) {
                recentItem.labelVisible = false;
                recentItem.labelEnabled = false;
            } else {
                recentItem.labelEnabled = true;
                // With permission the label control is shown and selected only while some labels
                // are selected.
                recentItem.labelSelected = hasLabels;
                recentItem.labelVisible = hasLabels;
            }
            viewModel.getAdapter().notifyTypeItemChanged(3, 0, null);
        }
        // Storage entries are rebuilt because permission or SD card presence may have changed
        // since setup.
        viewModel.getAdapter().setItems(1, buildItems());
    }


    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            viewModel.refresh.set(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns the chosen labels under "select_labels"; they are only stored
        // here, and the list refreshes on the following onResume.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            viewModel.getAdapter().setSelectedLabels(data.getStringArrayListExtra("select_labels"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases a loader thread still waiting in loadDocuments so it does not stay blocked
        // after the screen is gone.
        synchronized (lock) {
            lock.notifyAll();
        }
        DocumentDbManager.getInstance().removeCallback(dbListener);
        dbListener = null;
        viewModel = null;
    }
}
