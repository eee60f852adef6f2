/*
 * Browses cloud folders for a back end chosen by a drive type: 1, 2 and 3 are marked as Google
 * Drive, OneDrive and Dropbox, and any other value browses group-based cloud folders. setDriveType
 * must run first, since it creates the loader and the client that loads use. A stack of folder ids
 * holds the current folder on top; navigateTo trims or extends it, and loadFolder passes the id to
 * the loader with this view model as callback. onFilesLoaded and onError clear the loading flag,
 * and the loaded list is kept for name-clash checks before uploads, which start UploadFileService
 * and finish the activity.
 */
package cn.norvavio.pdf.cloud.viewModel;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.util.FileUtils;

import com.dropbox.core.v2.DbxClientV2;
import com.onedrive.sdk.extensions.IOneDriveClient;

import cn.norvavio.pdf.cloud.R;
import cn.norvavio.pdf.cloud.files.CloudFileLoader;
import cn.norvavio.pdf.cloud.files.FileListCallback;
import cn.norvavio.pdf.cloud.files.ResultCallback;
import cn.norvavio.pdf.cloud.model.CloudItem;
import cn.norvavio.pdf.cloud.model.GroupInfo;
import cn.norvavio.pdf.cloud.ui.CloudFileActions;
import cn.norvavio.pdf.cloud.upload.UploadFileService;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.auth.DropboxClientHolder;
import cn.norvavio.pdf.share.auth.GoogleDriveHelper;
import cn.norvavio.pdf.share.auth.OneDriveHelper;
import cn.norvavio.pdf.share.cloud3.CloudApiConfig;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.share.util.DateUtil;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class CloudViewModel extends AndroidViewModel implements FileListCallback {

    /**
     * Implemented by the hosting screen: it receives each loaded list, is told after a root click,
     * and handles upload button clicks.
     */
    public interface CloudViewCallback {
        void onFilesShown(List<CloudItem> cloudFiles);

        void onBack();

        void uploadFile(View view);
    }

    public ObservableBoolean isLoading = new ObservableBoolean();

    public ObservableField<String> title = new ObservableField<>();

    //当前文件组 id
    private long groupId;

    public ObservableBoolean isEmptyState = new ObservableBoolean();

    /**
     * Folder ids from the first folder loaded up to the current one; peek gives the folder on
     * screen and the target for uploads and save-as results.
     */
    private Stack<String> pathStack = new Stack<>();

    //下拉刷新：重新加载当前目录
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        // Reloads the folder on top of the stack; while the stack is empty, before any folder was
        // loaded, a pull reloads nothing.
        @Override
        public void onRefresh() {
            NetworkUtil.checkNetwork(getApplication(), true);
            if (pathStack != null && !pathStack.isEmpty()) {
                loadFolder(pathStack.peek());
            }
        }
    };

    //云文档类型
    private int driveType;

    //当前加载完成的文件列表
    private List<CloudItem> files;

    /**
     * Loader for listings and in-place updates; setDriveType creates it and releaseUploadHelper
     * cancels and drops it, so loads after a release need setDriveType again.
     */
    private CloudFileLoader uploadHelper;

    protected CloudViewCallback callback;

    /**
     * Only the client matching setDriveType's type is fetched there; the OneDrive one may also be
     * fetched lazily by loadByDriveType.
     */
    private Drive googleDrive;

    private IOneDriveClient oneDrive;

    private DbxClientV2 dropboxClient;

    public CloudViewModel(Application application) {
        super(application);
    }

    /**
     * Must run before any load. Each call builds a fresh loader and fetches the matching client,
     * first initialising the shared Dropbox holder from the stored token; any unlisted type gets
     * the group-based cloud title.
     */
    public void setDriveType(int driveType) {
        if (pathStack == null) {
            pathStack = new Stack<>();
        }
        uploadHelper = new CloudFileLoader();
        this.driveType = driveType;
        switch (driveType) {
            case 1: // Google Drive
                googleDrive = GoogleDriveHelper.get().getDrive();
                title.set(getApplication().getString(R.string.public_documents_google_drive_title));
                break;
            case 3: // Dropbox
                DropboxClientHolder.init(AccountPrefs.getInstance().getDropBoxToken());
                dropboxClient = DropboxClientHolder.getClient();
                title.set(getApplication().getString(R.string.public_documents_drop_box_title));
                break;
            case 2: // OneDrive
                oneDrive = OneDriveHelper.get().getSession();
                title.set(getApplication().getString(R.string.public_documents_one_drive_title));
                break;
            default:
                title.set(getApplication().getString(R.string.public_wps_cloud_title));
                break;

        }
    }

    public Stack<String> getPathStack() {
        return pathStack;
    }

    /**
     * Builds the top level of the group-based cloud from the group list stored in account prefs:
     * each group becomes a folder item with item id "0", parent -1 and its own group id. Returns
     * null when nothing is stored, and on an empty stack pushes "-1" so the groups level becomes
     * the bottom entry.
     */
    public List<CloudItem> getWpsFileList() {
        if (pathStack == null) {
            pathStack = new Stack<>();
        }
        String groups = AccountPrefs.getInstance().getCloudGroupInfo();
        if (!TextUtils.isEmpty(groups)) {
            List<GroupInfo> groupInfos = GroupInfo.getCloudGroups(groups).mUserGroups;
            List<CloudItem> cloudItems = new ArrayList<>();
            for (GroupInfo groupInfo : groupInfos) {
                CloudItem cloudItem = new CloudItem();
                cloudItem.setFileName(groupInfo.name);
                // Stored times are in seconds and are scaled to milliseconds before relative
                // formatting, e.g. 90 becomes 90000.
                cloudItem.setModifiedDate(DateUtil.formatRelativeTime(groupInfo.mTime * 1000L));
                cloudItem.setCloudItemId("0");
                cloudItem.setGroupId(groupInfo.id);
                cloudItem.setParentId(-1L);
                cloudItem.setFolder(true);
                cloudItems.add(cloudItem);
            }
            if (pathStack.isEmpty()) {
                pathStack.push("-1");
            }
            return cloudItems;
        }
        return null;
    }

    /**
     * Cancels the loader's pending work and drops it; a second call finds null and does nothing.
     */
    public void releaseUploadHelper() {
        if (uploadHelper != null) {
            uploadHelper.cancel();
            uploadHelper = null;
        }
    }

    /**
     * Builds one path entry with an arrow drawable on the right, 6 dp padding and a text size read
     * as pixels from a dimension resource. The item is kept as the view tag, where the shared
     * click listener can read it back with getTag. The colour resource set afterwards replaces the
     * black set first.
     */
    public TextView createPathItemView(Context context, CloudItem fileItem, String fileName, DebouncedClickListener debounceListener) {
        TextView view = new TextView(context);
        view.setText(fileName);
        view.setTag(fileItem);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(Color.BLACK);
        view.setCompoundDrawablesWithIntrinsicBounds(null, null,
                context.getResources().getDrawable(R.drawable.path_gallery_arrow), null);
        int padding = DisplayUtils.dipToPx(context, 6);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.cloud_document_open_path_gallery_txt_size));
        view.setTextColor(context.getResources()
                .getColor(R.color.home_open_path_gallery_txt_color));
        view.setIncludeFontPadding(false);
        view.setBackgroundResource(R.drawable.touch_bg_rectangle);
        view.setOnClickListener(debounceListener);
        return view;
    }

    /**
     * Top-level folder id handed to the loader for each type; the default "-1" is the groups level
     * that getWpsFileList pushes and that loadByDriveType loads without a group.
     */
    public String getRootId() {
        String rootId;
        switch (driveType) {
            case 1: // Google Drive
                rootId = "ROOT";
                break;
            case 3: // Dropbox
                rootId = "";
                break;
            case 2: // OneDrive
                rootId = "root";
                break;
            default:
                rootId = "-1";
                break;
        }
        return rootId;
    }

    /**
     * Opens the Google sign-in screen requesting email, id, profile, an id token for the app's
     * server client id and three Drive scopes; the hosting activity receives the result under
     * request code 1001.
     */
    public void signInWithGoogle(Activity activity) {
        String serverClientId = AppUtils.getServerWebClientId(BaseApplication.getInstance());
        GoogleSignInOptions gso =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"),
                                new Scope("https://www.googleapis.com/auth/drive"),
                                new Scope("https://www.googleapis.com/auth/drive.metadata"))
                        .requestId()
                        .requestIdToken(serverClientId)
                        .requestProfile().build();
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(activity, gso);
        Intent intent = googleSignInClient.getSignInIntent();
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Clearing the stack first makes loadFolder push the root id as its only entry; the screen is
     * then told through onBack.
     */
    public void onRootClicked(View view) {
        pathStack.clear();
        loadFolder(getRootId());
        if (callback != null) {
            callback.onBack();
        }
    }

    /**
     * 上传文件到同步盘
     */
    public void uploadFile(Activity activity, String filePath, int cloudType) {
        // File.length is 0 for a missing file too, so both empty and absent files stop here with
        // the upload-failure toast.
        File file = new File(filePath);
        if (file.length() <= 0) {
            ToastUtil.showShort(getApplication(), getApplication().getResources().getString(R.string.public_auth_upload_wps_cloud_file_fail));
            return;
        }
        String fileName = FileUtils.getFileName(filePath);
        // Cloud type 2 (OneDrive) uses its own duplicate check, which can update the existing item in
        // place. Other cloud types always start the upload service.
        if (cloudType == 2) {
            this.uploadWithOverwriteCheck(activity, filePath, fileName);
        } else {
            dispatchUpload(activity, filePath, fileName, cloudType);
        }
    }

    /**
     * Synchronized on the view model. Raises the loading flag and pushes the id only onto an empty
     * stack, so the first folder opened becomes the bottom entry; otherwise it leaves stack upkeep
     * to callers such as navigateTo.
     */
    public synchronized void loadFolder(String folderId) {
        isLoading.set(true);
        if (pathStack == null) {
            pathStack = new Stack<>();
        }
        if (pathStack.isEmpty()) {
            pathStack.push(folderId);
        }
        loadByDriveType(driveType, folderId);
    }

    /**
     * Dropbox folders are addressed by path and the other types by item id. For the group-based
     * default, the item's group id is remembered first, so later loads, uploads and save-as
     * results use that group.
     */
    public void onItemClicked(CloudItem cloudItem) {
        String path;
        switch (driveType) {
            case 1: // Google Drive
            case 2: // OneDrive
                path = cloudItem.getCloudItemId();
                break;
            case 3: // Dropbox
                path = cloudItem.getFilePath();
                break;
            default:
                groupId = cloudItem.getGroupId();
                path = cloudItem.getCloudItemId();
                break;
        }
        navigateTo(path);
    }

    //上传文件
    private void startUploadService(Activity activity, String filePath, String fileName, int cloudType) {
        if (pathStack == null) {
            pathStack = new Stack<>();
        }
        // Sends the name, the path and the current folder under a key per cloud type; type 2 and
        // unlisted types send no folder here. The stack must not be empty, since peek throws on an
        // empty stack, and the activity closes once the service is started.
        Intent intent = new Intent(activity, UploadFileService.class);
        intent.putExtra("pdf_file_name", fileName);
        intent.putExtra("pdf_file_path", filePath);
        switch (cloudType) {
            case 3: // Dropbox
                // An empty folder path, which is what getRootId gives for this type, goes out as
                // "0".
                intent.putExtra("dropbox_upload",
                        TextUtils.isEmpty(pathStack.peek()) ? "0" : pathStack.peek());
                break;
            case 1: // Google Drive
                intent.putExtra("google_drive_id", pathStack.peek());
                break;
            case 0: // WPS 云文档
                intent.putExtra("wps_parent_id", pathStack.peek());
                intent.putExtra("wps_group_id", groupId);
                break;
            default:
                break;
        }
        activity.startService(intent);
        activity.finish();
    }

    /**
     * Compares only the last name component of the local path with the names in the last loaded
     * list, exactly and case-sensitively, and returns the first match; with no list loaded nothing
     * matches.
     */
    private CloudItem findFileByName(String filePath) {
        String fileName = FileUtils.getFileName(filePath);
        if (files != null && files.size() > 0) {
            for (CloudItem file : files) {
                if (TextUtils.equals(file.getFileName(), fileName)) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * 云文档加载文件列表
     */
    private void loadByDriveType(int type, String id) {
        switch (type) {
            case 1: // Google Drive
                // Without a Drive client nothing is loaded and the load is reported as failed.
                if (googleDrive != null) {
                    uploadHelper.loadDriveFiles(googleDrive, id, this);
                } else {
                    onError();
                }
                break;
            case 3: // Dropbox
                uploadHelper.loadFolderFiles(dropboxClient, id, this);
                break;
            case 2: // OneDrive
                // A session held since setDriveType is reused; otherwise a session is requested
                // again on each load.
                if (oneDrive == null) {
                    oneDrive = OneDriveHelper.get().getSession();
                }
                uploadHelper.fetchFileInfo(oneDrive, id, this);
                break;
            default:
                String accessToken = AccountPrefs.getInstance().getWpsSid();
                // WPS folders load only after a group has been chosen; the groups root "-1" needs
                // none. Long.valueOf throws NumberFormatException for an id that is not numeric.
                if (groupId != 0 || "-1".equals(id)) {
                    uploadHelper.loadGroupFiles(accessToken, groupId, Long.valueOf(id), this);
                }
                break;
        }
    }

    /**
     * 根据传入的类型展示下载弹窗
     */
    private void openDownloadDialog(Activity activity, String filePath, CloudItem cloudFile) {
        // Routes to the download dialog with the drive key and the item; the result comes back to
        // the activity under request code 1024.
        ARouter.getInstance()
                .build("/cloud/document/DownloadDialog")
                .withString("FILEPATH", filePath)
                .withSerializable("cloudFile", cloudFile)
                .navigation(activity, 1024);
    }

    /**
     * Stack.search counts from 1 at the top and gives -1 when the id is absent. An id lower in the
     * stack pops the entries above it, the top id leaves the stack as it is, and a new id is
     * pushed. With [root, a, b] and b on top, going to root finds 3, pops twice and leaves [root];
     * going to c gives [root, a, b, c]. The folder is reloaded in every case.
     */
    private void navigateTo(String fileId) {
        int ndId = pathStack.search(fileId);
        if (ndId > 0 && ndId != 1) {
            for (int i = 0; i < ndId - 1; i++) {
                pathStack.pop();
            }
        } else if (ndId != 1) {
            pathStack.push(fileId);
        }
        loadFolder(fileId);
    }

    /**
     * 上传避免重复文件
     */
    private void uploadWithOverwriteCheck(Activity activity, String filePath, String fileName) {
        CloudItem file = findFileByName(filePath);
        if (file != null) {
            // 如果找到同名文件，询问用户是否要覆盖
            confirmItemOverwrite(activity, filePath, file);
        } else {
            // 不存在重复文件，直接上传
            startOneDriveUpload(activity, filePath, fileName);
        }
    }

    /**
     * 上传时文件重复弹框
     */
    private void confirmItemOverwrite(Activity activity, String filePath, CloudItem existingFile) {
        String fileName = FileUtils.getFileName(filePath);
        CloudFileActions fileAction = new CloudFileActions();
        // Rename uploads under the typed name. Overwrite updates the matched item through the
        // loader under the original local name, and only then starts the upload service.
        fileAction.showOverwriteDialog(activity, fileName, new CloudFileActions.FileActionListener() {

            @Override
            public void onRename(String newFileName) {
                startOneDriveUpload(activity, filePath, newFileName);
            }

            @Override
            public void onOverwrite(String name) {
                updateExistingFile(activity, existingFile, filePath, fileName);
            }
        });
    }

    /**
     * Hands the click to the screen's uploadFile callback; with no callback set, the click is
     * ignored.
     */
    public void onUploadClicked(View view) {
        if (callback != null) {
            callback.uploadFile(view);
        }
    }

    // 检查同名文件后上传
    private void dispatchUpload(Activity activity, String filePath, String fileName, int cloudType) {
        // Here a clash never updates in place: both dialog choices start the upload service,
        // differing only in the name sent.
        CloudItem existingFile = findFileByName(filePath);
        if (existingFile != null) {
            // 如果找到同名文件，询问用户是否要覆盖
            confirmOverwriteUpload(activity, filePath, cloudType);
        } else {
            // 不存在重复文件，直接上传
            startUploadService(activity, filePath, fileName, cloudType);
        }
    }

    /**
     * Uses the item's own auth drive type, not the view model's, to pick the path key for the
     * download dialog; unlisted types get the group-based cloud key.
     */
    private String getDriveTypeKey(CloudItem cloudFile) {
        String driveKey;
        switch (cloudFile.getAuthDriveType()) {
            case 1: // Google Drive
                driveKey = CloudApiConfig.GOOGLE_DRIVE_PATH;
                break;
            case 3: // Dropbox
                driveKey = CloudApiConfig.DROPBOX_PATH;
                break;
            case 2: // OneDrive
                driveKey = CloudApiConfig.ONE_DRIVE_PATH;
                break;
            default:
                driveKey = CloudApiConfig.WPS_CLOUD_PATH;
                break;
        }
        return driveKey;
    }

    /**
     * Only the flag is cleared: the previous list stays cached, and the stack keeps the folder
     * that failed to load on top.
     */
    @Override
    public void onError() {
        isLoading.set(false);
    }

    /**
     * 同名文件上传弹框
     */
    private void confirmOverwriteUpload(Activity activity, String filePath, int cloudType) {
        String fileName = FileUtils.getFileName(filePath);
        CloudFileActions fileAction = new CloudFileActions();
        fileAction.showOverwriteDialog(activity, fileName, new CloudFileActions.FileActionListener() {

            @Override
            public void onRename(String newFileName) {
                startUploadService(activity, filePath, newFileName, cloudType);
            }

            @Override
            public void onOverwrite(String name) {
                startUploadService(activity, filePath, fileName, cloudType);
            }
        });
    }

    //根据类型判断文件来源
    public void onFileClicked(View view, CloudItem cloudItem) {
        // The view's context must be an Activity, or the cast throws.
        String filePath = getDriveTypeKey(cloudItem);
        Activity activity = (Activity) view.getContext();
        openDownloadDialog(activity, filePath, cloudItem);
    }

    //加载回调
    @Override
    public void onFilesLoaded(List<CloudItem> cloudFileList) {
        this.isLoading.set(false);
        // Cached for later name-clash checks before the screen sees it.
        files = cloudFileList;
        if (callback != null) {
            callback.onFilesShown(cloudFileList);
        }
    }

    //启动 OneDrive 上传服务
    private void startOneDriveUpload(Activity activity, String filePath, String fileName) {
        // Always targets the OneDrive folder on top of the stack, which must not be empty; the
        // activity closes right after.
        Intent intent = new Intent(activity, UploadFileService.class);
        intent.putExtra("pdf_file_name", fileName);
        intent.putExtra("pdf_file_path", filePath);
        intent.putExtra("one_drive_id", pathStack.peek());
        activity.startService(intent);
        activity.finish();
    }

    //本地文件覆盖同步文件
    private void updateExistingFile(Activity activity, CloudItem file, String as,
                                    String name) {
        // On success, the service starts with the path and name the loader hands back. On failure,
        // the loader's message is shown, or the generic upload-failure text when the message is
        // empty.
        uploadHelper.updateFile(oneDrive, file.getCloudItemId(), as, name, new ResultCallback() {
            @Override
            public void onSuccess(String path, String fileName) {
                startOneDriveUpload(activity, path, fileName);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showShort(getApplication(), TextUtils.isEmpty(msg) ? getApplication().getResources().getString(R.string.public_auth_upload_wps_cloud_file_fail) : msg);
            }
        });
    }

    /**
     * Without a callback, loaded lists, root clicks and upload clicks go unreported.
     */
    public void setCallback(CloudViewCallback callback) {
        this.callback = callback;
    }

    //保存文件到云端
    public void finishWithResult(Activity activity, String fileName, int driveType) {
        if (pathStack == null) {
            pathStack = new Stack<>();
        }
        // The RESULT_OK intent carries the current folder under a key per drive type plus the
        // chosen name, and the activity then closes. Type 0 also sends its group id, while
        // unlisted types send only the name. peek throws if no folder was ever loaded.
        Intent intent = new Intent();
        switch (driveType) {
            case 3: // Dropbox
                intent.putExtra("dropbox_file_path", pathStack.peek());
                break;
            case 1: // Google Drive
                intent.putExtra("google_drive_id", pathStack.peek());
                break;
            case 0: // WPS 云文档
                intent.putExtra("wps_group_id", groupId);
                intent.putExtra("wps_file_id", pathStack.peek());
                break;
            case 2: // OneDrive
                intent.putExtra("one_drive_id", pathStack.peek());
                break;
            default:
                break;
        }
        intent.putExtra("save_as_dir_name", fileName);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
