/*
 * Screen listing the files tagged with one label, whose name comes from the "name" extra. onCreate
 * builds the toolbar and a single-section list filtered to that label. The toolbar's right button
 * opens the modify screen for a result with request code 0x01. A RESULT_OK reply renames the title
 * and the filter and also rewrites the "name" extra, so later reloads and edits use the new name.
 * Each onResume calls LabelDbManager.removeMissingFiles, then reloads and sorts the label's files
 * through an AsyncLoader; start is the static way to open the screen.
 */
package cn.norvavio.pdf.document.label.labelResult;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import app.util.AppLog;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.ToolbarListBinding;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileparse.FileItemFactory;
import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.document.label.LabelDbManager;
import cn.norvavio.pdf.document.label.item.FileItem;
import cn.norvavio.pdf.share.database.AsyncLoader;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;
import cn.norvavio.pdf.share.prefs.SpUtils;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norvavio.pdf.database.LabelTagItemDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/label/list/activity")
public final class LabelResultActivity extends BaseActivity {
    private BaseDocumentAdapter documentAdapter;
    private KSToolbar toolbar;

    @Override
    protected final void initView() {

    }

    @Override
    protected final void initData() {

    }

    private void openModifyPage() {
        // The current "name" extra is passed as "_tag_name", the key the modify screen reads. The
        // request code must match the 0x01 checked in onActivityResult.
        ARouter.getInstance().build("/label/modify/activity")
                .withString("_tag_name", getIntent().getStringExtra("name"))
                .navigation(this, 0x01);
        StatisticsReporter.getInstance().reportLabelClick(86);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.debug3("LabelResultActivity", "onActivityResult");
        if (requestCode == 0x01 && resultCode == RESULT_OK) {
            // The modify screen returns the new name under "_tag_name" only after a successful
            // rename.
            String newName = data.getStringExtra("_tag_name");
            documentAdapter.getSettings().setSelectedLabels(Collections.singletonList(newName));
            // Rewriting the extra makes the onResume query and any later openModifyPage use the
            // renamed label.
            getIntent().putExtra("name", newName);
            toolbar.setTitle(newName);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the screen logs, finishes and returns before any layout setup, which
        // leaves documentAdapter and toolbar null.
        if (!getIntent().hasExtra("name")) {
            AppLog.warn2("LabelResultActivity", "tag name is null");
            finish();
            return;
        }

        ToolbarListBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_label_result);

        toolbar = binding.toolbar;
        toolbar.setOnLeftButtonClickListener(v -> onBackPressed());
        toolbar.setOnRightButtonOneClickListener(view -> openModifyPage());
        String labelName = getIntent().getStringExtra("name");
        toolbar.setTitle(labelName);
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setEmptyView(binding.emptyStub.getViewStub());
        documentAdapter = new BaseDocumentAdapter(this) { };
        binding.list.setAdapter(documentAdapter);
        // Section 99 matches the id that onLoaded fills.
        documentAdapter.addSections(new int[]{99});
        documentAdapter.getSettings().setSelectedLabels(Collections.singletonList(labelName));
        SpUtils.put("page_from_key", 22348);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        documentAdapter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This call comes on every resume, before the label's files are requested.
        LabelDbManager.removeMissingFiles(this);

        DatabaseManager.getInstance(this).requestDatabase(new AsyncLoader<List<Typed>>() {
            @Override
            public List<Typed> loadData(DatabaseManager databaseManager) {
                LabelTagItem labelTagItem = databaseManager.getLabelTagItemDao().queryBuilder()
                        .where(LabelTagItemDao.Properties.TagName.eq(getIntent().getStringExtra("name")))
                        .unique();
                // The list is left raw so the FileNode list sorted below can be returned as
                // List<Typed>, since each entry is a FileItem.
                List retList = new ArrayList<>();
                List<FileNode> tmpList = new ArrayList<>();

                if (labelTagItem != null && !labelTagItem.getFiles().isEmpty()) {
                    for (LabelFileItem item : labelTagItem.getFiles()) {
                        tmpList.add(new FileItem(item.getFullPath()));
                    }
                }
                // Items are ordered by FileItemFactory's comparator before reaching the adapter.
                FileItemFactory.sortByComparator(tmpList);
                retList.addAll(tmpList);
                return retList;
            }

            @Override
            public void onLoaded(DatabaseManager databaseManager, List<Typed> retData) {
                // A result arriving after onDestroy has cleared the adapter is dropped.
                if (retData != null && documentAdapter != null) {
                    documentAdapter.setSectionItems(99, retData);
                }
            }
        });
    }

    /**
     * Opens this screen by its route with the label name under the "name" extra that onCreate
     * requires.
     */
    public static void start(Context context, String labelName) {
        ARouter.getInstance().build("/label/list/activity")
                .withString("name", labelName).navigation(context);
    }
}
