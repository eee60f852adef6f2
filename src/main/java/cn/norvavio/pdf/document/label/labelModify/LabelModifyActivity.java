/*
 * Edit screen for a single label, whose name arrives in the "_tag_name" extra. initData inflates
 * the layout and builds a LabelModifyVM around that name. It also sets up a one-section document
 * list filtered to the label and hands the name field to the view model, which tracks edits and
 * handles saving and back navigation. Each onResume reloads the label's files from the database
 * through an AsyncLoader and puts them into section 99 of the adapter.
 */
package cn.norvavio.pdf.document.label.labelModify;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.LabelModifyBinding;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.document.label.item.FileItem;
import cn.norvavio.pdf.share.database.AsyncLoader;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norvavio.pdf.database.LabelTagItemDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/label/modify/activity")
public final class LabelModifyActivity extends BaseActivity {
    private BaseDocumentAdapter documentAdapter;
    private LabelModifyVM viewModel;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        LabelModifyBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_label_modify);
        // A missing extra becomes "" so the isEmpty checks and the singleton label list below
        // never see null.
        String name = getIntent().getStringExtra("_tag_name");
        if (name == null) {
            name = "";
        }

        viewModel = new LabelModifyVM(this, name);
        // Save starts enabled only for a non-empty name. This flag must be set before the watcher
        // is added at the end, because afterTextChanged calls set on it.
        viewModel.setSaveEnabled(new ObservableBoolean(!name.isEmpty()));

        documentAdapter = new BaseDocumentAdapter(this) { };
        // Section 99 is the only section, and onLoaded fills it by the same id.
        documentAdapter.addSections(new int[]{99});
        documentAdapter.getSettings().setSelectedLabels(Collections.singletonList(name));
        documentAdapter.getSettings().setVisible(false);

        binding.documentList.setLayoutManager(new LinearLayoutManager(this));
        binding.documentList.setAdapter(documentAdapter);
        binding.documentList.setEmptyView(binding.emptyStub.getViewStub());

        binding.labelName.setText(name);
        // The cursor goes to the end of the text: "Work" gives 4, while a 40-character name is cut
        // back to 32 by the next line.
        int len = TextUtils.isEmpty(name) ? 0 : name.length();
        // the cursor is placed at most 32 characters in
        len = len > 32 ? 32 : len;
        binding.labelName.setSelection(len);
        binding.labelName.requestFocus();
        binding.labelName.requestFocusFromTouch();

        // The watcher is attached after setText, so the initial text does not count as an edit;
        // the view model already starts with currentName equal to the original name.
        binding.labelName.addTextChangedListener(viewModel);
        binding.setViewModel(viewModel);
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the view model, which may ask whether to save. Because super is not
        // called, the view model alone decides when to finish.
        viewModel.handleBackPress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty name closes the screen, but only after super.onCreate has already
        // run.
        if (TextUtils.isEmpty(getIntent().getStringExtra("_tag_name"))) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the adapter makes a database result that arrives after destruction skip its
        // update, through the check in onLoaded.
        documentAdapter = null;
        viewModel = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        DatabaseManager.getInstance(this).requestDatabase(new AsyncLoader<List<Typed>>() {
            @Override
            public List<Typed> loadData(DatabaseManager databaseManager) {
                // The query runs on the loader's side and looks the label up by the intent's name.
                // A label with no row gives null, which yields an empty list.
                LabelTagItem labelTagItem = databaseManager.getLabelTagItemDao()
                        .queryBuilder()
                        .where(LabelTagItemDao.Properties.TagName.eq(
                                getIntent().getStringExtra("_tag_name")))
                        .unique();

                List<Typed> retList = new ArrayList<>();
                if (labelTagItem != null && !labelTagItem.getFiles().isEmpty()) {
                    for (LabelFileItem item : labelTagItem.getFiles()) {
                        // Each stored full path becomes a FileItem in database order; unlike the
                        // result screen, no sorting is done here.
                        retList.add(new FileItem(item.getFullPath()));
                    }
                }

                return retList;
            }

            @Override
            public void onLoaded(DatabaseManager databaseManager, List<Typed> retData) {
                // Null data or an adapter cleared by onDestroy leaves the list unchanged.
                if (retData != null && documentAdapter != null) {
                    documentAdapter.setSectionItems(99, retData);
                }
            }
        });
    }
}
