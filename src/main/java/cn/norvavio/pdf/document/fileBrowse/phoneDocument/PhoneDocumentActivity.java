package cn.norvavio.pdf.document.fileBrowse.phoneDocument;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.ActivityPhoneDocumentLayoutBinding;
import cn.norvavio.pdf.document.cache.node.LocalFileNode;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.fileBrowse.allDocument.SelectedDocumentManager;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel;
import cn.norvavio.pdf.document.fileparse.FileItemFactory;
import cn.norvavio.pdf.document.item.Typed;
import cn.norvavio.pdf.document.item.model.TextItem;
import cn.norvavio.pdf.document.item.model.selectable.SelectableFileItem;
import cn.norvavio.pdf.share.storage.StoragePathManager;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browses phone storage: the folders of the current path (section 1), then its PDFs (section 99).
 * Tapping a folder descends into it; back goes up until the root path.
 */
@Route(path = "/document/phone/activity")
public class PhoneDocumentActivity extends BaseActivity implements DocumentViewModel.DocumentLoader<Typed> {
    protected String rootPath;
    private PhoneAdapter adapter;
    private boolean showFiles = true;
    private final PhoneViewModel viewModel = new PhoneViewModel();
    private DocumentViewModel documentViewModel;

    public static void start(Context context, String converterMethod) {
        ARouter.getInstance()
                .build("/document/phone/activity")
                .withString("_converter_method", converterMethod)
                .navigation(context);
    }

    public static void startSelect(Context context, String converterMethod) {
        ARouter.getInstance()
                .build("/document/phone/activity")
                .withString("_converter_method", converterMethod)
                .withBoolean("all_document_choose_mode", true)
                .navigation(context);
    }

    protected List<String> getRootPaths() {
        return StoragePathManager.peekInstance().getSdStorageDirs();
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public void setAdapter(PhoneAdapter adapter) {
        this.adapter = adapter;
    }

    public void setShowFiles(boolean showFiles) {
        this.showFiles = showFiles;
    }

    public String getCurrentPath() {
        return viewModel.currentPath.get();
    }

    @Override
    protected void initData() {
        if (rootPath == null) {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        if (adapter == null) {
            adapter = new PhoneAdapter(this, getIntent().getBooleanExtra("all_document_choose_mode", false));
        }
        ActivityPhoneDocumentLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_phone_document_layout);
        ((KSToolbar) binding.toolbar).setTitle(R.string.home_mobile_directory_title);
        ((KSToolbar) binding.toolbar).setOnLeftButtonClickListener(v -> onBackPressed());
        binding.firstPathText.setText(R.string.home_mobile_directory_title);
        if (getIntent().getBooleanExtra("all_document_choose_mode", false)) {
            binding.ok.setVisibility(View.VISIBLE);
            binding.ok.setOnClickListener(v -> SelectedDocumentManager.getInstance().sendSelected(this));
        }
        adapter.setViewModel(viewModel);
        adapter.addSections(1, 99);
        documentViewModel = BaseDocumentAdapter.createViewModel(getApplication(), binding.includedBinding, adapter);
        documentViewModel.setLoader(this);
        viewModel.currentPath.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                documentViewModel.refreshing.set(true);
                // The line under the title names the folders from the root to the one open.
                LinearLayout breadcrumb = findViewById(R.id.directory_name);
                breadcrumb.removeAllViews();
                for (String name : viewModel.currentPath.get().substring(rootPath.length()).split(File.separator)) {
                    if (!name.isEmpty()) {
                        TextView folder = new TextView(PhoneDocumentActivity.this);
                        folder.setText(name);
                        folder.setPadding(binding.firstPathText.getPaddingLeft(), 0, 0, 0);
                        breadcrumb.addView(folder);
                    }
                }
            }
        });
        viewModel.currentPath.set(rootPath);
    }

    @Override
    protected void initView() {
    }

    @Override
    public List<Typed> fetch() {
        List<Typed> result = new ArrayList<>();
        File[] files = new File(viewModel.currentPath.get()).listFiles();
        if (files == null) {
            return result;
        }
        Arrays.sort(files, (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName()));
        for (File file : files) {
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                TextItem folder = new TextItem(file.getName(), file.getName());
                folder.detail = file.getName();
                result.add(folder);
            } else if (showFiles && file.getName().toLowerCase().endsWith(".pdf")) {
                // In choose mode the rows must be Selectable for the adapter to pick them.
                result.add(getIntent().getBooleanExtra("all_document_choose_mode", false)
                        ? new SelectableFileItem(FileItemFactory.createFileItem(file))
                        : new LocalFileNode(FileItemFactory.createFileItem(file)));
            }
        }
        return result;
    }

    @Override
    public void display(List<Typed> data) {
        List<Typed> folders = new ArrayList<>();
        List<Typed> files = new ArrayList<>();
        for (Typed item : data) {
            if (item instanceof FileNode) {
                files.add(item);
            } else {
                folders.add(item);
            }
        }
        adapter.setSectionItems(1, folders);
        adapter.setSectionItems(99, files);
    }

    /** Marks the list stale, so it is loaded again from the current folder. */
    protected void markDataDirty() {
        documentViewModel.refreshing.set(true);
    }

    /** The breadcrumb's folder names joined as a path, "/a/b"; "" without a breadcrumb. */
    protected String getPathFromLayout(LinearLayout breadcrumb) {
        if (breadcrumb == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < breadcrumb.getChildCount(); i++) {
            View item = breadcrumb.getChildAt(i);
            if (item instanceof TextView) {
                sb.append(File.separator).append(((TextView) item).getText());
            }
        }
        return sb.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // As Home does, the list is loaded again when the user is back on it (a file may be gone).
        if (documentViewModel != null) {
            markDataDirty();
        }
    }

    @Override
    public void onBackPressed() {
        String current = viewModel.currentPath.get();
        if (current != null && !current.equals(rootPath)) {
            viewModel.currentPath.set(new File(current).getParent());
            return;
        }
        super.onBackPressed();
    }
}
