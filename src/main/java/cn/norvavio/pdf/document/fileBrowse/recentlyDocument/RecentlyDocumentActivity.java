/*
 * Builds the recent-documents screen as a sectioned list: folder header, configured radar folders,
 * a more/less toggle, file header and scanned files. The activity serves as the
 * DocumentViewModel's loader: fetch scans the configured locations and display puts the result
 * into section 99. Folder rows come from updateRecentList, which runs each time
 * RecentlyViewModel.expanded changes. initData sets that flag to true only after the callback is
 * registered, and that set triggers the first folder fill.
 */
package cn.norvavio.pdf.document.fileBrowse.recentlyDocument;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.text.TextUtils;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.ToolbarBindingBase;
import cn.norvavio.pdf.document.fileparse.RadarConfigLoader;
import cn.norvavio.pdf.document.radar.RadarFileScanner;
import cn.norvavio.pdf.document.storage.CacheStore;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.entites.FileEntity;
import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.document.item.model.FilterItem;
import cn.norvavio.pdf.document.item.model.StringItem;
import cn.norvavio.pdf.document.item.model.SwitchItem;
import cn.norvavio.pdf.document.item.model.TextItem;
import cn.norvavio.pdf.document.item.model.selectable.SelectableItemConverter;
import cn.norvavio.pdf.share.prefs.SpUtils;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Route(path = "/document/recently/activity")
public final class RecentlyDocumentActivity extends BaseActivity
        implements DocumentViewModel.DocumentLoader<FileNode> {
    private RecentlyViewModel viewModel;
    private DocumentViewModel documentViewModel;

    /**
     * Uses the same route path that is declared on this class.
     */
    public static void start(Context context) {
        ARouter.getInstance()
                .build("/document/recently/activity")
                .navigation(context);
    }

    @Override
    protected void initData() {
        ToolbarBindingBase binding =
                DataBindingUtil.setContentView(this, R.layout.activity_recently_layout);
        binding.toolbar.setTitle(R.string.home_radar_file_item_name);
        binding.toolbar.setLeftButtonClickEnabled(true);
        binding.toolbar.setOnLeftButtonClickListener(v -> finish());
        viewModel = new RecentlyViewModel(getApplication());

        // Sections: 4 folder header, 1 folders, 5 more toggle, 3 file header, 99 files.
        final RecentlyAdapter adapter = new RecentlyAdapter(this, viewModel);
        adapter.setSectionItems(4,
                Collections.singletonList(new StringItem(
                        getResources().getString(R.string.home_radar_folder_header))));
        viewModel.expanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateRecentList(adapter, viewModel.expanded.get());
            }
        });
        // Sections 1 and 5 start empty; updateRecentList fills them.
        adapter.addSections(new int[] { 1 });
        adapter.addSections(new int[] { 5 });
        FilterItem filterItem = new FilterItem();
        filterItem.leftString = getResources().getString(R.string.home_radar_file_item_name);
        adapter.setSectionItems(3, Collections.singletonList(filterItem));
        adapter.addSections(new int[] { 99 });

        // display later reaches this same RecentlyAdapter through documentViewModel.getAdapter().
        documentViewModel = BaseDocumentAdapter.createViewModel(getApplication(), binding.toolbarContent, adapter);
        documentViewModel.setLoader(this);

        // expanded starts false, and ObservableBoolean notifies only on a real change. So this
        // set(true) fires the callback; if the flag were already true, the folder section would
        // stay empty.
        viewModel.expanded.set(true);
        SpUtils.put("page_from_key",  22344);
    }

    @Override
    protected void initView() {

    }

    @Override
    public List<FileNode> fetch() {
        List<FileNode> files = new ArrayList<>();
        RadarConfigLoader.RadarConfig config = RadarConfigLoader.getRadarConfig();
        if (config != null) {
            files = RadarFileScanner
                    .scanLocationsDefault(config.paths, this);
            if (files.size() > 0) {
                long newestFileTime = files.get(0).getModifyDate().getTime();
                CacheStore.getInstance().putLong("newest_file_time", newestFileTime);
            }
        }
        return SelectableItemConverter.convert(files);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // display checks documentViewModel for null, so a load finishing after destruction no
        // longer touches the adapter.
        documentViewModel = null;
        viewModel = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (documentViewModel != null) {
            documentViewModel.loading.set(true);
        }
        StatisticsReporter.getInstance().logScreen(this, 22364);
    }

    /**
     * resetExpand carries the current expanded value. When it is true, at most three folders are
     * listed. For example, with five configured paths and resetExpand true, folders holds the
     * first three, needExpand is true and the toggle is checked. Toggling to false lists all five
     * and unchecks it.
     */
    private void updateRecentList(
            RecentlyAdapter adapter, boolean resetExpand) {
        RadarConfigLoader.RadarConfig config = RadarConfigLoader.getRadarConfig();
        if (config != null) {
            List<FileEntity> paths = Arrays.asList(config.paths);
            List<TextItem> folders = new ArrayList<>();
            boolean needExpand = paths.size() > 3;
            for (FileEntity folder : paths) {
                // When collapsed, only the first three folders are listed.
                if (resetExpand && folders.size() >= 3) {
                    break;
                }
                folders.add(new TextItem(folder.path, folder.name));
            }
            // Clearing first drops rows from the previous pass, such as the extra folders removed
            // on collapse.
            adapter.clearSection(1);
            for (Typed folder : folders) {
                adapter.updateOrAddItem(1, folder,
                        (l, r) -> TextUtils.equals(((TextItem) l).path, ((TextItem) r).path), null);
            }
            if (!needExpand) {
                // With three or fewer locations there is nothing to expand, so the toggle row is
                // removed.
                adapter.getSection(5).clear();
            } else {
                List<Typed> more = adapter.getSection(5);
                // The toggle item is created only when the section does not already hold exactly
                // one item; later passes reuse it.
                if (more.size() != 1) {
                    more.clear();
                    adapter.setSectionItems(5, Collections.singletonList(
                            new SwitchItem(getResources().getString(R.string.public_more))));
                }
                if (more.size() == 1 && more.get(0) instanceof SwitchItem) {
                    ((SwitchItem)more.get(0)).setChecked(resetExpand);
                    adapter.updateItem(5, 0, null);
                }
            }
        }
    }

    @Override
    public void display(List<FileNode> list) {
        // Copied into a List<Typed> because setSectionItems takes that element type.
        List<Typed> nextList = new ArrayList<>(list);
        if (documentViewModel != null) {
            documentViewModel.getAdapter().setSectionItems(99, nextList);
        }
    }
}
