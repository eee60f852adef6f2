/*
 * Lists the files of one configured radar folder. onCreate reads the "path" extra and looks for it
 * among RadarConfigLoader's configured paths. It finishes when the path is empty or not found;
 * otherwise the matching FileEntity becomes folder. initData sets up an adapter with only section
 * 99 and a DocumentViewModel that uses this activity as its loader. fetch scans folder, and
 * display puts the result into that section.
 */
package cn.norvavio.pdf.document.fileBrowse.recentlyDocument.subRecentlyDocument;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.ToolbarBindingBase;
import cn.norvavio.pdf.document.fileparse.RadarConfigLoader;
import cn.norvavio.pdf.document.radar.RadarFileScanner;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.entites.FileEntity;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel;
import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/document/recently/sub/activity")
public final class SubRecentlyDocumentActivity extends BaseActivity
        implements DocumentViewModel.DocumentLoader<FileNode> {
    private DocumentViewModel documentViewModel;
    private FileEntity folder;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        String titleName = getIntent().getStringExtra("title_name");
        // Falls back to the generic file-list title when no title_name extra was passed.
        if (TextUtils.isEmpty(titleName)) {
            titleName = getString(R.string.home_radar_file_item_name);
        }
        String finalTitleName = titleName;
        ToolbarBindingBase binding =
                DataBindingUtil.setContentView(this, R.layout.activity_sub_recently_layout);
        binding.toolbar.setLeftButtonClickEnabled(true);
        binding.toolbar.setOnLeftButtonClickListener(v -> finish());


        // Only the file list section (99) is shown here.
        final BaseDocumentAdapter adapter = new BaseDocumentAdapter(this) {};
        adapter.addSections(new int[] { 99 });

        documentViewModel = BaseDocumentAdapter.createViewModel(getApplication(), binding.toolbarContent, adapter);
        documentViewModel.setLoader(this);
        binding.toolbar.setTitle(finalTitleName);
    }

    @Override
    public List<FileNode> fetch() {
        ArrayList<FileNode> filesBy = RadarFileScanner
                .scanLocation(false, folder, this);
        return filesBy == null ? new ArrayList<>() : filesBy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        RadarConfigLoader.RadarConfig config = RadarConfigLoader.getRadarConfig();
        if (config != null) {
            for (FileEntity location: config.paths) {
                // Matching is exact string equality on path. The first match wins, and return
                // skips the trailing finish().
                if (path.equals(location.path)) {
                    folder = location;
                    return;
                }
            }
        }
        // Reached when there is no config or no configured location has this path.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // documentViewModel stays null until initData assigns it.
        if (documentViewModel != null) {
            documentViewModel.loading.set(true);
        }
    }

    @Override
    public void display(List<FileNode> list) {
        List<Typed> nextList = new ArrayList<>(list);
        documentViewModel.getAdapter().setSectionItems(99, nextList);
    }
}
