/*
 * Lists one folder of the cloud file service through CloudFileListTask and FileListRequest, keeps
 * PDF files and folders, and reports them to the listener. reloadForGroup stores the folder path,
 * group id and parent id that fetchFiles and uploadFile reuse, so it has to run before a refresh
 * or upload. onFileSelected checks the listing the caller passes for a name clash, asks before
 * replacing through ReplaceConfirmDialog, and then hands the file to UploadService.
 */
package cn.norvavio.pdf.document.clouddocument.viewModel;

import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import cn.norvavio.base.util.FileUtil;
import app.util.LogUtil;
import cn.norvavio.pdf.document.databinding.ActivityCloudDocumentCommonBinding;
import cn.norvavio.pdf.document.clouddocument.cloudservice.UploadService;
import cn.norvavio.pdf.document.clouddocument.dialog.ReplaceConfirmDialog;
import cn.norvavio.pdf.share.network.task.CloudFileListTask;
import cn.norvavio.pdf.share.network.uploadAws.CloudFileInfo;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.share.util.cloud.FileListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * wps云文件 具体业务交互类
 */
public class WPSCloudViewModel extends BaseViewModel {

    private WPSCloudListener listener;
    public ObservableBoolean loading = new ObservableBoolean();

    /**
     * Set together by reloadForGroup; fetchFiles builds the request from all three and uploadFile
     * sends the group and parent ids.
     */
    private String folderPath;
    private long groupId;
    private long parentId;
    /**
     * Read by fetchFiles to choose between stopping the spinner and requesting the list.
     */
    private boolean refreshable = true;

    private ActivityCloudDocumentCommonBinding binding;

    //刷新监听
    public SwipeRefreshLayout.OnRefreshListener refreshListener = () -> fetchFiles();

    public WPSCloudViewModel(BaseActivity l, ActivityCloudDocumentCommonBinding binding, WPSCloudListener listener) {
        super(l);
        this.listener = listener;
        this.binding = binding;
    }

    public void reloadForGroup(String folderPath, long groupId, long parentId) {
        this.folderPath = folderPath;
        this.groupId = groupId;
        this.parentId = parentId;
        fetchFiles();
    }

    public void setRefreshEnabled(boolean refreshable) {
        this.refreshable = refreshable;
    }

    private void fetchFiles() {
        // Requests only when refreshable is false and NetworkUtil reports a connection; in the
        // other two cases the call just stops the swipe spinner and leaves loading untouched.
        if (refreshable) {
            binding.swipeRefresh.setRefreshing(false);
        } else if (!NetworkUtil.isNetworkAvailable(l(), true)) {
            binding.swipeRefresh.setRefreshing(false);
        } else {
            loading.set(true);
            FileListRequest.FileListCallback callback = new FileListRequest.FileListCallback() {
                @Override
                public void onSuccess(List<CloudFileInfo> files) {
                    onFilesFetched(files);
                }

                @Override
                public void onError(Exception e) {
                    LogUtil.d("WPSCloudViewModel", " 网络请求异常 getResultInterface.refreshFinish(null);");
                    loading.set(false);
                    // Clears loading first so the spinner stops before the listener handles the
                    // error.
                    listener.onError2(e);
                }
            };
            FileListRequest request = new FileListRequest(groupId, parentId, folderPath, callback);
            CloudFileListTask.execute(request, new Void[0]);
        }
    }

    private void onFilesFetched(List<CloudFileInfo> cloudFileInfoList) {
        loading.set(false);
        // A null or empty result is passed on unfiltered, so the listener has to accept null.
        if (cloudFileInfoList != null && cloudFileInfoList.size() > 0) {
            List<CloudFileInfo> filterList = new ArrayList<>();
            for (CloudFileInfo info : cloudFileInfoList) {
                // Names ending in .pdf match in any case; fType must equal folder exactly.
                if (info.fname.toLowerCase().endsWith(".pdf")
                        || TextUtils.equals(info.fType, "folder")) {
                    filterList.add(info);
                }
            }
            listener.onFilesLoaded(filterList);
        } else {
            listener.onFilesLoaded(cloudFileInfoList);
        }
    }

    /**
     * 文件选择
     *
     * @param selectFile 文档的选择
     */
    public void onFileSelected(List<CloudFileInfo> files, String selectFile) {
        // files is the listing the caller already holds, not a fresh request, so clashes are
        // judged against it.
        if (containsFileName(files, selectFile)) {
            confirmUpload(selectFile);
        } else {
            uploadFile(selectFile, FileUtil.getFileName(selectFile));
        }
    }

    private void confirmUpload(String selectFile) {
        String pdfFileName = FileUtil.getFileName(selectFile);
        new ReplaceConfirmDialog().show(l(), pdfFileName, new ReplaceConfirmDialog.ConfirmCallback() {
            @Override
            public void onCancel(String title) {
                l().finish();
            }

            @Override
            public void onConfirm(String title) {
                // Uploads under the dialog's title; declining finishes l() without uploading.
                uploadFile(selectFile, title);
            }
        });
    }

    private boolean containsFileName(List<CloudFileInfo> files, String fullFileName) {
        String fileName = FileUtil.getFileName(fullFileName);
        boolean res = false;
        LogUtil.log("WPSCloudViewModel", "isContainFileName()>  fileName= " + fileName);
        for (CloudFileInfo cloudInfo : files) {
            // Exact, case-sensitive match: report.pdf and Report.pdf count as different names.
            if ((TextUtils.equals(cloudInfo.fname, fileName))) {
                res = true;
                break;
            }
        }
        return res;
    }

    private void uploadFile(String path, String fileName) {
        Intent intent = new Intent(l(), UploadService.class);
        intent.putExtra("pdf_file_name", fileName);
        intent.putExtra("wps_group_id", groupId);
        intent.putExtra("wps_parent_id", parentId);
        intent.putExtra("pdf_file_path", path);
        l().startService(intent);
        // The upload runs in UploadService after l() finishes.
        l().finish();
    }

    public interface WPSCloudListener {
        void onFilesLoaded(List<CloudFileInfo> filesList);
        void onError2(Exception e);
    }

}
