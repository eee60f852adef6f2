/*
 * Lists one remote folder at a time, showing its subfolders and the children whose file entry's
 * `a` contains "pdf", and lets the user open, download or upload documents. Taps on folders, on
 * path views and on back all go through `viewModel.loadChildren`, whose results return through
 * `onItemsLoaded` into the adapter. `addPathItem` and `popPathItem` keep the path bar in step with
 * the folder being loaded. When the intent carries "file_full_path", file taps do nothing and the
 * upload button passes that path to the view model. A download opens a routed dialog with request
 * code 2, and `onActivityResult` opens the saved file once the dialog returns RESULT_OK.
 */
package cn.norvavio.pdf.document.clouddocument;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.clouddocument.adapter.OneDriveDocumentAdapter;
import cn.norvavio.pdf.document.clouddocument.viewModel.OneDriveViewModel;
import cn.norvavio.pdf.document.common.view.BouncyHorizontalScrollView;
import cn.norvavio.pdf.document.databinding.ActivityOneDriveDocumentLayoutBinding;
import cn.norvavio.pdf.share.analytics.Analytics;
import cn.norvavio.pdf.share.common.ViewClickListener;
import cn.norvavio.pdf.share.network.config.CloudPaths;
import cn.norvavio.pdf.share.network.uploadAws.OneDriveFileInfo;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.FileOpenUtil;
import cn.norvavio.pdf.share.util.NetworkUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.d.a.d.d;
import com.d.a.d.u;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/document/cloud/OneDriveDocumentActivity")
public class OneDriveDocumentActivity extends BaseActivity implements OneDriveDocumentAdapter.OnItemClickListener,
        OneDriveViewModel.OneDriveListener {

    private ActivityOneDriveDocumentLayoutBinding binding;
    private OneDriveDocumentAdapter adapter;
    private OneDriveViewModel viewModel;
    /**
     * Non-empty only when a local file was passed in for upload; it shows the upload button and
     * turns file taps into no-ops.
     */
    private String filePath;
    /**
     * Kept so `onActivityResult` can rebuild the local path of the file the download dialog just
     * saved.
     */
    private u selectedFile;
    /**
     * Each path view carries its folder as its tag, so a tap reloads that folder and trims the bar
     * back to it.
     */
    private ViewClickListener pathClickListener = new ViewClickListener() {
        @Override
        protected void onViewClick(View v) {
            u folder = (u) v.getTag();
            viewModel.loadChildren(folder);
            addPathItem(binding.pathScrollView, binding.pathLayout, folder);
        }
    };

    @Override
    protected void setBindLayout() {
        filePath = getIntent().getStringExtra("file_full_path");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_one_drive_document_layout);
        setupToolBar(binding.toolbar, true);
        binding.toolbar.setOnLeftButtonClickListener(v -> onBackClick());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.refreshLayout.setColorSchemeColors(getResources().getColor(R.color.search_background));
        // The adapter is reused if one already exists, so a second call does not drop the loaded
        // items.
        if (adapter == null) {
            adapter = new OneDriveDocumentAdapter(this);
        }
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        // `binding` must already be set by `setBindLayout`, since it is used here right away.
        viewModel = new OneDriveViewModel(this);
        binding.setViewModel(viewModel);
        viewModel.setListener(this);
        if (!TextUtils.isEmpty(filePath)) {
            binding.uploadButton.setVisibility(View.VISIBLE);
        }
        binding.uploadButton.setOnClickListener(v -> uploadManually());
    }

    @Override
    public void onItemsLoaded(u treeNode) {
        // The adapter's list is replaced, not appended to, so each load shows only the folder just
        // fetched.
        if (adapter.getItems().size() > 0) {
            adapter.getItems().clear();
        }
        List<u> nodes = new ArrayList<>();
        // Folders are always kept. Files are kept only on a case-sensitive substring match of
        // "pdf".
        for (u item : treeNode.children.a()) {
            d file = item.file;
            if (item.folder != null) {
                nodes.add(item);
            }
            if (file != null && file.a.contains("pdf")) {
                nodes.add(item);
            }
        }
        adapter.getItems().addAll(nodes);
    }

    @Override
    public void onRootTextViewClick(View view) {
        // Passing null loads the top level, so the whole path bar is cleared to match.
        viewModel.loadChildren((u) null);
        binding.pathLayout.removeAllViews();
    }

    @Override
    public void onFileClick(u item, View view) {
        // Files open only in browse mode; in upload mode a file tap is ignored.
        if (TextUtils.isEmpty(filePath)) {
            selectedFile = item;
            File file = new File(CloudPaths.ONE_DRIVE_DIR);
            String path;
            // The local download directory is created on first use.
            if (!file.isDirectory() || !file.exists()) {
                file.mkdirs();
            }
            File target = new File(file, item.name);
            // Rejects names that resolve outside the directory, such as "../x.pdf", before
            // anything is read or downloaded.
            if (!isInsideDir(file, target)) {
                return;
            }
            file = target;
            path = file.getAbsolutePath();
            // A copy already on disk opens without touching the network.
            if (file.exists()) {
                openFile(path);
            } else if (NetworkUtil.checkNetwork(this, true)) {
                Bundle bundle = new Bundle();
                // The dialog gets the direct download URL read from the raw JSON field
                // "@content.downloadUrl".
                bundle.putSerializable("cloudFile", new OneDriveFileInfo(item.name, item
                        .id, item.getRawObject().get("@content.downloadUrl").getAsString(), item.size));
                ARouter.getInstance().build("/document/cloud/DownloadDialog").withString("sid", "oneDrive")
                        .withString("FILEPATH", CloudPaths.ONE_DRIVE_DIR).withBundle
                        ("cloudFile", bundle).navigation(this, 2);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the `navigation(this, 2)` call in `onFileClick`.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String filePath = CloudPaths.ONE_DRIVE_DIR + ((u) selectedFile).name;
            if (!isInsideDir(new File(CloudPaths.ONE_DRIVE_DIR), new File(filePath))) {
                return;
            }
            openFile(filePath);
        }
    }

    /**
     * Canonical paths resolve ".." and links before the compare. The added separator stops sibling
     * matches: with base "/d/one", the target "/d/oneX/f" would pass a plain prefix test but fails
     * against "/d/one/". Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private void openFile(String path) {
        Analytics.logEvent("reading", "path", getString(R.string
                .als_cloud_one_drive_reading));
        FileOpenUtil.openFile(this, path);
    }

    @Override
    public void onFolderClick(u item, View view) {
        if (NetworkUtil.checkNetwork(this, true)) {
            viewModel.loadChildren(item);
            addPathItem(binding.pathScrollView, binding.pathLayout, item);
        }
    }

    private void addPathItem(BouncyHorizontalScrollView scrollView, LinearLayout layout, u folder) {
        // The view index is taken from the segment count of `parentReference.a`. For example, four
        // segments give index 2. With three views present, views from index 2 onward are removed;
        // with one view present, a single view for this folder is appended. With fewer than three
        // segments, or when index equals the view count, the bar is left as it is.
        String[] paths = folder.parentReference.a.split("/");
        // 根据父路径深度同步路径栏
        int index = paths.length - 2;
        if (paths.length > 2) {
            int count = layout.getChildCount();
            if (index < count) {
                layout.removeViews(index, count - index);
            } else if (index > count) {
                layout.addView(cn.norvavio.pdf.document.clouddocument.view.PathViewFactory.createPathView(this, folder,
                        folder.name, pathClickListener));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A null view model means `initView` has not run, so the default back handling applies.
        if (viewModel == null) {
            super.onBackPressed();
            return;
        }
        popPathItem(binding.pathLayout);
    }

    public void onBackClick() {
        popPathItem(binding.pathLayout);
    }

    /**
     * With two or more path views, the folder of the second-to-last view is reloaded. With exactly
     * one, the view returns to the top level. With none, the activity finishes.
     */
    private void popPathItem(LinearLayout layout) {
        int count = layout.getChildCount();
        if (count > 1) {
            View lastPath = layout.getChildAt(count - 2);
            u folder = (u) lastPath.getTag();
            viewModel.loadChildren(folder);
            addPathItem(binding.pathScrollView, binding.pathLayout, folder);
        } else if (count == 1) {
            viewModel.loadChildren((u) null);
            binding.pathLayout.removeAllViews();
        } else {
            finish();
        }
    }

    private void uploadManually() {
        // Uploads only with a network connection; the chosen local path goes to the view model.
        if (NetworkUtil.checkNetwork(this, true)) {
            Analytics.logEvent("cloud", getString(R.string
                    .als_wps_cloud_upload_manual_key), getString(R.string.als_wps_cloud_one_drive));
            viewModel.onFileSelected(filePath);
        }
    }
}
