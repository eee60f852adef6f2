/*
 * Drives a Dropbox browsing screen. initAndLoadData2 sets the ShareManager token on DropBoxClient
 * and runs DropBoxListTask for a path. filterEntries keeps PDF names and j entries and hands them
 * to the listener. download shows a progress dialog while DropBoxDownloadTask writes into a local
 * directory; the callback updates that dialog, opens the file on success and deletes the local
 * copy on error. onFileClick checks the cached entries for a name clash, asks before replacing,
 * and passes the upload to UploadService with currentPath as target.
 */
package cn.norvavio.pdf.document.clouddocument.viewModel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norvavio.base.util.FileUtil;
import app.util.LogUtil;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.clouddocument.task.DropBoxDownloadTask;
import cn.norvavio.pdf.document.clouddocument.task.DropBoxListTask;
import cn.norvavio.pdf.document.clouddocument.client.DropBoxClient;
import cn.norvavio.pdf.document.clouddocument.cloudservice.UploadService;
import cn.norvavio.pdf.document.clouddocument.dialog.ReplaceConfirmDialog;
import cn.norvavio.pdf.share.ShareManager;
import cn.norvavio.pdf.share.analytics.Analytics;
import cn.norvavio.pdf.share.common.SafeClickListener;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.FileOpener;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.share.util.TaskExecutor;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.dropbox.core.e.f.h;
import com.dropbox.core.e.f.j;
import com.dropbox.core.e.f.p;
import com.dropbox.core.e.f.t;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DropBoxViewModel extends BaseViewModel {
    private static final String TAG = DropBoxViewModel.class.getName();
    private Activity activity;
    private DropBoxListener listener;
    public ObservableBoolean loading = new ObservableBoolean();
    private String currentPath;
    /**
     * Last filtered listing; containsFile checks upload names against it, so clashes are judged
     * against the folder most recently loaded.
     */
    private List<t> entries = new ArrayList<>();
    private long startTime;
    private long fileSize;
    private String localDir;
    /**
     * Set by the Cancel button so that onError skips the failure toast when the user cancelled;
     * download resets it for each new download.
     */
    private boolean cancelled = false;
    private h downloadingFile;//本次正在下载的文件
    public Dialog progressDialog;//下载进度对话框
    private DropBoxDownloadTask downloadTask;
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reloads the folder passed to the last initAndLoadData2 call, repeating the token
            // step.
            initAndLoadData2(currentPath);
        }
    };
    DropBoxDownloadTask.DownloadListener downloadCallback = new DropBoxDownloadTask.DownloadListener() {
        @Override
        public void onProgress(long progress) {
            // fileSize is in KB after integer division, so values of f() below 1024 give 0 and no
            // progress is shown, which also avoids dividing by zero. Example: fileSize 2048 and
            // progress 512 give 100*512/2048 = 25.
            if (fileSize != 0) {
                int proInt = (int) (100 * progress / fileSize);
                // The size text is posted through TaskExecutor, while the bar below is set on the
                // calling thread.
                TaskExecutor.getInstance().post(() -> {
                    TextView loadingSize = progressDialog.findViewById(R.id.loading_size);
                    loadingSize.setText(progress + " KB/" + fileSize + "KB");
                });
                ProgressBar progressBar = progressDialog.findViewById(R.id.progress);
                progressBar.setProgress(proInt);
            }
        }

        @Override
        public void onSuccess(File file) {
            progressDialog.dismiss();
            if (file != null) {
                // Logs whole seconds since download began, then the size in KB, for example
                // "12;2048".
                Analytics.logEvent("cloud", "download_time", (System.currentTimeMillis() - startTime) / 1000  + ";" +fileSize);
                openFile(file.getAbsolutePath());
            }
        }

        @Override
        public void onError(Exception e) {
            progressDialog.dismiss();
            Analytics.logEvent("cloud", "download_error", activity.getString(R.string.als_wps_cloud_drop_box));
            if (!cancelled) {
                ToastUtil.showShort(activity, activity.getResources().getString(R.string.public_download_fail));
            }
            /*下载失败时删除本地文件*/
            final File downloadDirectory = new File(localDir);
            final File localFile = new File(downloadDirectory, downloadingFile.a());
            if (localFile.exists()) {
                localFile.delete();
            }
        }
    };

    public DropBoxViewModel(BaseActivity l, DropBoxListener listener) {
        super(l);
        this.activity = l;
        this.listener = listener;
    }

    /**
     * Stores path for refresh and upload, turns loading on and sets the access token on
     * DropBoxClient before listing.
     */
    public void initAndLoadData2(String path) {
        currentPath = path;
        loading.set(true);
        String accessToken = ShareManager.getInstance().getAccessToken();
        LogUtil.d(TAG, "initAndLoadData()");
        DropBoxClient.setAccessToken(accessToken);
        loadData2(path);
    }

    private void loadData2(String path) {
        new DropBoxListTask(DropBoxClient.getClient(), new DropBoxListTask.ListCallback() {
            @Override
            public void onSuccess(p result) {
                // The success path clears loading inside filterEntries.
                filterEntries(result.a());
            }

            @Override
            public void onError(Exception e) {
                loading.set(false);
                LogUtil.d(TAG, " loadData()> onError()  e= " + e);
            }
        }).execute(path);
    }

    private void filterEntries(List<t> entries) {
        this.entries.clear();
        for (t child : entries) {
            // Names ending in .pdf match in any case (a.PDF, b.pdf), and every j instance is kept;
            // other entries are dropped.
            if (child.a().toLowerCase().endsWith(".pdf") || (child instanceof j)) {
                this.entries.add(child);
            }
        }
        loading.set(false);
        listener.onEntriesLoaded(this.entries);
    }

    public interface DropBoxListener {
        void onEntriesLoaded(List<t> entries);
    }


    /**
     * Returns without a dialog when NetworkUtil reports no connection. The dialog is not
     * cancelable by back press, so its Cancel button is the way out.
     */
    public void download(h dropItem, String localDir) {
        if (!NetworkUtil.isNetworkAvailable(activity, true)) {
            return;
        }
        startTime = System.currentTimeMillis();
        this.downloadingFile = dropItem;
        this.localDir = localDir;
        fileSize = downloadingFile.f() / 1024;
        progressDialog = new Dialog(activity, R.style.PDFCommonDialogStyle);
        progressDialog.setContentView(R.layout.activity_download_dialog);
        progressDialog.setCancelable(false);
        progressDialog.show();
        downloadTask = new DropBoxDownloadTask(activity, localDir, DropBoxClient.getClient(), downloadCallback);
        downloadTask.execute(dropItem);
        // Reset on each download; a cancel from an earlier download would otherwise suppress this
        // one's failure toast.
        cancelled = false;
        progressDialog.findViewById(R.id.cancel).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onViewClick(View view) {
                cancelled = true;
                progressDialog.dismiss();
            }
        });
        // Any dismissal, including those in onSuccess and onError, calls downloadTask.cancel().
        progressDialog.setOnDismissListener(dialogInterface -> downloadTask.cancel());
    }

    /**
     * A name already in the cached listing asks before replacing; otherwise the file uploads at
     * once under its local name. Folder entries are matched by name too.
     */
    public void onFileClick(String path) {
        if (containsFile(path)) {
            confirmUpload(path);
        } else {
            uploadFile(path, FileUtil.getFileName(path));
        }
    }

    private void confirmUpload(String path) {
        String fileName = FileUtil.getFileName(path);
        new ReplaceConfirmDialog().show(l(), fileName, new ReplaceConfirmDialog.ConfirmCallback() {
            @Override
            public void onCancel(String title) {
                // Declining finishes l() without uploading.
                l().finish();
            }

            @Override
            public void onConfirm(String title) {
                // Uploads under the title the dialog returns.
                uploadFile(path, title);
            }
        });
    }

    private boolean containsFile(String path) {
        String fileName = FileUtil.getFileName(path);
        if (entries != null && entries.size() != 0) {
            for (t child : entries) {
                if (TextUtils.equals(child.a(), fileName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void uploadFile(String path, String fileName) {
        // An empty or null currentPath is sent as "0".
        if (TextUtils.isEmpty(currentPath)) {
            currentPath = "0";
        }
        Intent intent = new Intent(l(), UploadService.class);
        intent.putExtra("pdf_file_name", fileName);
        intent.putExtra("dropbox_upload", currentPath);
        intent.putExtra("pdf_file_path", path);
        // Starts UploadService and finishes l() right away, so the upload runs outside this
        // screen.
        l().startService(intent);
        l().finish();
    }

    public void openFile(String absolutePath) {
        Analytics.logEvent("reading","path",activity.getString(R.string.als_cloud_drop_box_reading));
        FileOpener.open(activity, absolutePath);
    }
}
