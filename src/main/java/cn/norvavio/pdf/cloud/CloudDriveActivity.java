/*
 * Browses the folders of one cloud drive, chosen by the "cloud_type" extra, and shows their items
 * through CloudDocumentAdapter. A LinearLayout breadcrumb of folder views is kept in step with the
 * view model's path stack. Clicks on folders and breadcrumb entries go to viewModel.onItemClicked
 * and then to updateBreadcrumb, which trims or extends the breadcrumb. Back navigation goes
 * through popPath, which climbs one level, resets to the root or finishes. The bottom button
 * either uploads the local file named by "file_full_path", or, in directory-only mode, returns the
 * chosen folder path. initData creates the binding and view model that every other method
 * dereferences.
 */
package cn.norvavio.pdf.cloud;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.cloud.adapter.CloudDocumentAdapter;
import cn.norvavio.pdf.cloud.databinding.CloudFragmentBinding;
import cn.norvavio.pdf.cloud.model.CloudItem;
import cn.norvavio.pdf.cloud.viewModel.CloudViewModel;
import cn.norvavio.pdf.share.cloud.ErrorAlertHandler;
import cn.norvavio.pdf.share.auth.GoogleDriveHelper;
import cn.norvavio.pdf.share.auth.OneDriveHelper;
import cn.norvavio.pdf.share.auth.OneDriveLogin;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.share.util.PdfNavigator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import com.onedrive.sdk.core.ClientException;

import java.io.File;
import java.util.List;

@Route(path = "/cloud/document/CloudDriveActivity")
public class CloudDriveActivity extends BaseActivity implements CloudViewModel.CloudViewCallback,
        CloudDocumentAdapter.OnItemActionListener {
    private CloudFragmentBinding binding;
    private CloudViewModel viewModel;

    private int cloudType;
    private String fullPath;
    private boolean onlyDir;

    private CloudDocumentAdapter documentAdapter;
    /**
     * Listener for breadcrumb entries, passed to createPathItemView. Each entry's tag holds the
     * CloudItem of its folder, which is reopened and then used to trim the breadcrumb.
     */
    private DebouncedClickListener itemClickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            CloudItem item = (CloudItem) v.getTag();
            viewModel.onItemClicked(item);
            updateBreadcrumb(binding.directoryNameLayout, item);
        }
    };

    /**
     * When a OneDrive session exists, the "root" folder loads at once. Otherwise the loading flag
     * is raised, a login runs, and the folder loads only on success. On failure the flag is
     * cleared after the base handler has dealt with the error.
     */
    private void loadRootDocuments () {
        if (OneDriveHelper.get().getSession() != null) {
            viewModel.loadFolder("root");
        } else {
            viewModel.isLoading.set(true);
            new OneDriveLogin().login(this, new ErrorAlertHandler<Void>(this) {
                @Override
                public void onSuccess(Void result) {
                    viewModel.isLoading.set(false);
                    viewModel.loadFolder("root");
                }

                @Override
                public void onError(ClientException info) {
                    super.onError(info);
                    viewModel.isLoading.set(false);
                }
            });
        }
    }

    /**
     * Used for type 1 once a Google account is signed in. It sets the drive type and loads the
     * "ROOT" folder.
     */
    private void loadDefaultRoot() {
        viewModel.setDriveType(1);
        viewModel.loadFolder("ROOT");
    }

    private void setUploadEnabled(boolean enable) {
        binding.toolbarMore.setEnabled(enable);
    }

    /**
     * Maps each cloud type to a title and a first load. Type 0 shows the view model's WPS list,
     * type 2 logs in to OneDrive if needed, and type 3 loads "" as its root. Type 1 sets its drive
     * type only through loadDefaultRoot, either after a silent sign-in or, in onActivityResult,
     * after interactive sign-in under request code 1001. Any other type loads nothing.
     */
    private void switchCloudType(int type) {
        switch (type) {
            case 0:
                viewModel.setDriveType(type);
                binding.toolbar.setTitle(getString(R.string.public_wps_cloud_title));
                List<CloudItem> items = viewModel.getWpsFileList();
                // An empty WPS list leaves the adapter's current items untouched.
                if (items.size() > 0) {
                    documentAdapter.getItems().clear();
                    documentAdapter.getItems().addAll(items);
                }
                break;
            case 2:
                viewModel.setDriveType(type);
                binding.toolbar.setTitle(getString(R.string.public_documents_one_drive_title));
                loadRootDocuments();
                break;
            case 1:
                binding.toolbar.setTitle(getString(R.string.public_documents_google_drive_title));
                if (!GoogleDriveHelper.get().trySilentSignIn()) {
                    viewModel.signInWithGoogle(this);
                } else {
                    loadDefaultRoot();
                }
                break;
            case 3:
                viewModel.setDriveType(type);
                binding.toolbar.setTitle(getString(R.string.public_documents_drop_box_title));
                viewModel.loadFolder("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        // The empty-state flag is raised exactly when a file path was passed in, that is, in
        // upload mode.
        viewModel.isEmptyState.set(!TextUtils.isEmpty(fullPath));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without the extra, the type falls back to 1, the Google Drive branch.
        cloudType = intent.getIntExtra("cloud_type", 1);
        fullPath = getIntent().getStringExtra("file_full_path");
        onlyDir = getIntent().getBooleanExtra("file_only_dir", false);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_cloud_drive_document_layout);
        viewModel = ViewModelProviders.of(this).get(CloudViewModel.class);
        binding.setViewModel(viewModel);

        // The adapter is created only once, even if initData runs again.
        if (documentAdapter == null) {
            documentAdapter = new CloudDocumentAdapter(this);
        }

        binding.recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerContent.setAdapter(documentAdapter);
        binding.swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.search_background));
        viewModel.setCallback(this);
        documentAdapter.setListener(this);

        binding.toolbar.setOnLeftButtonClickListener(v -> navigateUp());
        // The upload button starts disabled only for type 0. onFolderClick enables it once a
        // folder is opened.
        setUploadEnabled(cloudType != 0);
        binding.toolbarMore.setText(onlyDir ? R.string.public_ok : R.string.cloud_upload_document_to_cloud);
        switchCloudType(cloudType);
    }

    public void navigateUp() {
        popPath(binding.directoryNameLayout);
    }

    @Override
    public void onBack() {
        binding.directoryNameLayout.removeAllViews();
        setUploadEnabled(cloudType != 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1001, a cancelled result, a failed sign-in or a missing account each finish
        // the activity. Success registers the account and loads the root.
        if (requestCode == 1001) {
            if (resultCode != RESULT_OK) {
                finish();
            } else {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result.isSuccess() && result.getSignInAccount() != null) {
                    GoogleDriveHelper.get().onSignedIn(result.getSignInAccount());
                    loadDefaultRoot();
                } else {
                    finish();
                }
            }
        } else if (requestCode == 1024 && resultCode == 100){
            PdfNavigator.startCloudConverter(this, data.getStringExtra("_converter_path"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null)
            viewModel.releaseUploadHelper();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The breadcrumb is first trimmed to the current stack, with a null item so nothing is
        // added, and then popPath climbs one level. The method returns true so the default back
        // handling is skipped, and popPath finishes the activity only when the breadcrumb is
        // empty.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            updateBreadcrumb(binding.directoryNameLayout, null);
            popPath(binding.directoryNameLayout);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void uploadFile(View v) {
        // Directory-only mode returns the "save_as_dir_name" extra with the breadcrumb path
        // appended. For example, entries "Docs" and "Work" append "/Docs/Work".
        if (onlyDir) {
            viewModel.finishWithResult(this,
                    getIntent().getStringExtra("save_as_dir_name")
                            + buildPathName((LinearLayout) findViewById(R.id.directory_name)),
                    cloudType);
        } else {
            // Uploading needs a network connection; without one the method returns and nothing is
            // uploaded.
            if (!NetworkUtil.checkNetworkAvailable(getApplication(), true)) {
                return;
            }
            viewModel.uploadFile(this, fullPath, cloudType);
        }
    }

    @Override
    public void onFilesShown(List<CloudItem> documents) {
        if (documentAdapter.getItems().size() > 0) {
            documentAdapter.getItems().clear();
        }
        documentAdapter.getItems().addAll(documents);
    }

    /**
     * Sizes the breadcrumb against the path stack. Its target position is the stack size minus
     * one. With a stack of 2 and 3 entries, the 2 entries from position 1 onward are removed. With
     * a stack of 4 and 2 entries, one view for the item is appended. When the position equals the
     * entry count, or the item is null, nothing is added.
     */
    public void updateBreadcrumb(LinearLayout breadcrumb, CloudItem item) {
        if (viewModel == null || viewModel.getPathStack() == null) {
            return;
        }
        int newDirPos = viewModel.getPathStack().size() - 1;
        int currentCount = breadcrumb.getChildCount();
        // The non-negative check skips the trim when the stack is empty and the position is -1.
        if (newDirPos < currentCount && newDirPos >= 0) {
            breadcrumb.removeViews(newDirPos, currentCount - newDirPos);
        } else if (newDirPos > currentCount && item != null) {
            breadcrumb.addView(viewModel.createPathItemView(this, item, item.getFileName(), itemClickListener));
        }
    }

    @Override
    public void onFolderClick(CloudItem folder, View view) {
        if (!NetworkUtil.checkNetworkAvailable(this, true)) {
            return;
        }
        // Opening any folder enables upload, so the type 0 restriction covers only the top level.
        setUploadEnabled(true);
        viewModel.onItemClicked(folder);
        // updateBreadcrumb reads the path stack size, so it runs after onItemClicked.
        updateBreadcrumb(binding.directoryNameLayout, folder);
    }

    /**
     * With two or more entries, the folder in the second-to-last entry is reopened. With one
     * entry, the stack is cleared, the root id is reloaded and the breadcrumb is emptied. With
     * none, the activity finishes.
     */
    public void popPath(LinearLayout breadcrumb) {
        int folderLevel = breadcrumb.getChildCount();
        if (folderLevel > 1) {
            View parent = breadcrumb.getChildAt(folderLevel - 2);
            CloudItem folder = (CloudItem) parent.getTag();
            viewModel.onItemClicked(folder);
            updateBreadcrumb(breadcrumb, folder);
        } else if (folderLevel == 1) {
            viewModel.getPathStack().clear();
            viewModel.loadFolder(viewModel.getRootId());
            setUploadEnabled(cloudType != 0);
            breadcrumb.removeAllViews();
        } else {
            finish();
        }
    }

    /**
     * Joins the text of the TextView children, each with a leading separator, and skips any other
     * views. An empty name clears everything built so far, so the whole result becomes "", which
     * is also returned for a null layout.
     */
    protected String buildPathName(LinearLayout breadcrumb) {
        if (breadcrumb == null) {
            return "";
        }
        int childCount = breadcrumb.getChildCount();
        StringBuilder sb = new StringBuilder();
        View itemView;
        String itemName;
        for (int i = 0; i < childCount; i++) {
            itemView = breadcrumb.getChildAt(i);
            if (itemView instanceof TextView) {
                itemName = ((TextView) itemView).getText().toString();
                if (TextUtils.isEmpty(itemName)) {
                    sb.setLength(0);
                    break;
                }
                sb.append(File.separator).append(itemName);
            }
        }
        return sb.toString();
    }

    @Override
    public void onItemClick(CloudItem cloudAttribute, View itemExtra) {
        // Opening a file needs a connection; without one the click is ignored.
        if (!NetworkUtil.checkNetworkAvailable(this, true)) {
            return;
        }
        if (!TextUtils.isEmpty(fullPath)) { // in upload files mode ignore clicking one file
            return;
        }
        viewModel.onFileClicked(itemExtra, cloudAttribute);
    }
}
