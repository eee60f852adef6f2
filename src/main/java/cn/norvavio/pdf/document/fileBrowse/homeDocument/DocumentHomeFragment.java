/*
 * Home screen fragment that shows fixed entries for all documents, the radar file and a recent
 * header, followed by the recent documents list. It is the view model's load callback:
 * loadDocuments starts a radar update and returns the recent records as entities, and onDataLoaded
 * places them in section 99, filtered by the selected labels, and updates the header. Resume,
 * becoming visible and the adapter's click listener set the view model's refresh flag. onCreate
 * starts the database managers and onDestroy releases them.
 */
package cn.norvavio.pdf.document.fileBrowse.homeDocument;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import app.util.LogUtil;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.HomeFragmentBinding;
import cn.norvavio.pdf.document.common.prefs.PrefsManager;
import cn.norvavio.pdf.document.common.util.ActiveFileSource;
import cn.norvavio.pdf.document.common.util.DocumentHelper;
import cn.norvavio.pdf.document.common.db.manager.DbTaskManager;
import cn.norvavio.pdf.document.common.db.manager.DocumentActionHelper;
import cn.norvavio.pdf.document.common.db.manager.DocumentDbManager;
import cn.norvavio.pdf.document.common.db.manager.RadarFileLoader;
import cn.norvavio.pdf.document.common.db.entity.bean.DocumentRecord;
import cn.norvavio.pdf.document.common.db.entity.bean.FileInfo;
import cn.norvavio.pdf.document.common.db.entity.bean.RecentDocument;
import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.document.fileBrowse.DocumentItemType;
import cn.norvavio.pdf.document.fileBrowse.model.AllDocumentsItem;
import cn.norvavio.pdf.document.fileBrowse.model.RadarFileItem;
import cn.norvavio.pdf.document.fileBrowse.model.RecentItem;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel;
import cn.norvavio.pdf.share.common.SafeClickListener;
import cn.norvavio.pdf.share.database.settings.StoragePermissionChecker;
import cn.norvavio.pdf.share.ui.fragment.LazyFragment;

import io.reactivex.e_2;
import io.reactivex.f_2;
import io.reactivex.g;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DocumentHomeFragment extends LazyFragment<HomeFragmentBinding> implements DocumentViewModel.DocumentLoadCallback<DocumentEntity> {


    private DocumentViewModel viewModel;

    /**
     * Collects the handles created by refreshRadar; it is created on the first refresh and
     * disposed in onDestroy.
     */
    private io.reactivex.b.a_2 disposables;

    private final String logTag = DocumentHomeFragment.class.getSimpleName();

    public static DocumentHomeFragment newInstance() {

        return new DocumentHomeFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_document_home;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database is initialised and the task manager prepared and started before any view
        // loads; onDestroy undoes both.
        DocumentDbManager.getInstance().init();
        DbTaskManager.getInstance().prepare();
        DbTaskManager.getInstance().start();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        HomeAdapter adapter = new HomeAdapter(getActivity());

        // Section keys: 6 holds the all-documents entry, 2 the radar entry, 3 the recent header,
        // and 99, registered below, the document list.
        adapter.setItems(6, Collections.singletonList(new AllDocumentsItem(getResources().getString(R.string.home_all_documents))));

        adapter.setItems(2, Collections.singletonList(new RadarFileItem(R.string.home_radar_file_item_name)));


        RecentItem recentItem = new RecentItem(getActivity());
        recentItem.title = getResources().getString(R.string.home_recent);
        // Without storage permission the label control starts hidden and disabled; onDataLoaded
        // applies the same rule after each load.
        if (!StoragePermissionChecker.hasPermission(getContext())) {
            recentItem.labelVisible = false;
            recentItem.labelEnabled = false;
        }
        adapter.setItems(3, Collections.singletonList(recentItem));

        adapter.setSectionTypes(new int[]{99});

        // The click listener and callback are set after this assignment, so the listener's lambda
        // reads a non-null field.
        viewModel = BaseDocumentAdapter.bindViewModel(getActivity().getApplication(), getRecyclerView(), adapter);

        adapter.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                viewModel.refresh.set(true);
            }
        });
        viewModel.setCallback(this);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a visible fragment refreshes; before onViewCreated viewModel is still null and the
        // hint is ignored.
        if (!getUserVisibleHint()) {
            return;
        }
        if (viewModel != null) {
            viewModel.refresh.set(true);
            refreshRadar();
        }
    }

    // Emits the documents of the current radar file source, if there is one
    private class DocumentSourceLoader implements g<List<DocumentEntity>> {

        @Override
        public void a(f_2<List<DocumentEntity>> emitter) {
            // With no active file nothing is passed to the emitter, so updateRadarItem is not
            // reached.
            ActiveFileSource.ActiveFile activeFile = ActiveFileSource.getActiveFile();
            if (activeFile != null) {
                emitter.onNext(RadarFileLoader.load(activeFile.path, getActivity()));
            }
        }
    }

    @Override
    public List<DocumentEntity> loadDocuments() {
        // The radar update runs separately, while the recent list is built and returned directly.
        refreshRadar();
        return loadRecentDocuments();
    }

    @Override
    public void onDataLoaded(List<DocumentEntity> models) {
        boolean hasPermission = StoragePermissionChecker.hasPermission(getContext());
        // Without permission the stored label selection is dropped, so the list below is shown
        // unfiltered.
        if (!hasPermission) {
            viewModel.getAdapter().getSelectedLabels().clear();
        }

        boolean hasLabels = !viewModel.getAdapter().getSelectedLabels().isEmpty();
        if (hasLabels) {
            // The filtered list is set into section 99 from the callback rather than here.
            DocumentHelper.filterByLabels(getContext(), models, viewModel.getAdapter().getSelectedLabels(), list -> {
                List<DocumentEntity> result = new ArrayList<>(list);
                viewModel.getAdapter().setItems(99, result);
            });
        } else {
            List<DocumentEntity> result = new ArrayList<>(models);
            viewModel.getAdapter().setItems(99, result);
        }

        List<DocumentItemType.TypedItem> items = viewModel.getAdapter().getItems(3);
        // Without the header row there is no label state to update.
        if (items == null || items.isEmpty()) return;
        RecentItem recentItem = (RecentItem) items.get(0);
        if (!hasPermission) {
            recentItem.labelVisible = false;
            recentItem.labelEnabled = false;
        } else {
            recentItem.labelEnabled = true;
            // With permission the label control is selected and visible only while some labels are
            // selected.
            recentItem.labelSelected = hasLabels;
            recentItem.labelVisible = hasLabels;
        }
        // Redraws item 0 of section 3 after its fields were changed in place.
        viewModel.getAdapter().notifyTypeItemChanged(3, 0, null);
    }

    private List<DocumentEntity> loadRecentDocuments() {

        // Recent records become entities, and sortDocuments then orders the list in place.
        List<DocumentEntity> list = convertRecords(DocumentActionHelper.getRecentRecords());
        DocumentHelper.sortDocuments(list);
        return list;
    }


    private List<DocumentEntity> convertRecords(List<DocumentRecord> records) {
        List<DocumentEntity> list = new ArrayList<>();
        DocumentRecord bean;
        for (DocumentRecord record : records) {
            bean = record;
            // A record whose path is null, empty or only spaces, such as "  ", is logged and
            // skipped.
            if (bean.mPath == null || bean.mPath.trim().isEmpty()) {
                LogUtil.warn(logTag, " error , reason : bean.mPath = " + bean.mPath);
                continue;
            }
            FileInfo fileInfo = DocumentHelper.getFileInfo(bean.mPath);
            RecentDocument document = new RecentDocument(fileInfo);
            // The entity's last-read date is the record's modifyDate.
            document.setLastReadDate(bean.modifyDate);
            list.add(document);
        }
        return list;
    }

    private void refreshRadar() {

        // Builds the chain from a DocumentSourceLoader; the first element of the delivered list
        // goes to updateRadarItem, and an error is logged by its message.
        io.reactivex.b.b d = e_2.a(new DocumentSourceLoader()).b(io.reactivex.f.a_2.a()).a(io.reactivex.a.b.a_2.a()).b().a(list -> updateRadarItem(list.get(0)), e -> LogUtil.error(logTag, e.getMessage()));
        if (disposables == null) {
            disposables = new io.reactivex.b.a_2();
        }
        disposables.a(d);
    }

    private void updateRadarItem(DocumentEntity documentEntity) {
        List<DocumentItemType.TypedItem> items = viewModel.getAdapter().getItems(2);
        // A missing radar section or a null entity leaves the entry unchanged.
        if (items == null || documentEntity == null) return;
        // The stored time defaults to 0. For example, with a stored 1000, a file modified at 1500
        // sets hasNew and one at 1000 does not, because the test is strict.
        long time = PrefsManager.getInstance().getLong("newest_file_time", 0L);
        if (items.size() > 0) {
            RadarFileItem radarItem = (RadarFileItem) items.get(0);
            radarItem.hasNew = documentEntity.getModifyDate().getTime() > time;
            // The description is formatted from the file's name and its source.
            radarItem.description = getResources().getString(R.string.home_file_radar_from, documentEntity.getName(), documentEntity.getFromWhere());
        }
        // The notification is sent even when section 2 is empty.
        viewModel.getAdapter().notifyTypeItemChanged(2, 0, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            viewModel.refresh.set(true);
            refreshRadar();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && viewModel != null) {
            // Request code 1 returns the chosen labels; they take effect at the next onDataLoaded.
            viewModel.getAdapter().setSelectedLabels(data.getStringArrayListExtra("select_labels"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DocumentDbManager.getInstance().release();
        DbTaskManager.getInstance().stop();
        if (disposables != null && disposables.a()) {
            disposables.dispose();
        }
    }

}
