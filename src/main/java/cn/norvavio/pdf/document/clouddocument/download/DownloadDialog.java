/*
 * Activity shown as a dialog that downloads one cloud file and closes itself when the download
 * completes, fails or is cancelled. setBindLayout reads the sid extra to pick the source:
 * "oneDrive" and "googleDrive" each have their own path, and any other value is treated as WPS
 * cloud, which first resolves a download URL and then downloads through DownloadManager. Each path
 * shows progress as a percentage bar and a KB count. On completion the dialog sets RESULT_OK,
 * adding the final path for Google Drive, or opens a local WPS file; on error it deletes the
 * partial ".download" file. onDestroy cancels the download chosen by sid, so closing the dialog
 * stops the transfer.
 */
package cn.norvavio.pdf.document.clouddocument.download;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util.LogUtil;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.clouddocument.task.DownloadUrlTask;
import cn.norvavio.pdf.document.clouddocument.task.GoogleDriveDownloadTask;
import cn.norvavio.pdf.document.common.db.record.FileRecordHelper;
import cn.norvavio.pdf.document.databinding.ActivityDownloadDialogBinding;
import cn.norvavio.pdf.share.analytics.Analytics;
import cn.norvavio.pdf.share.common.ViewClickListener;
import cn.norvavio.pdf.share.network.task.AsyncTaskExecutor;
import cn.norvavio.pdf.share.network.uploadAws.CloudFileInfo;
import cn.norvavio.pdf.share.network.uploadAws.GoogleDriveFileInfo;
import cn.norvavio.pdf.share.network.uploadAws.OneDriveFileInfo;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.share.util.TaskExecutor;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.share.util.download.DownloadProgress;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.api.client.googleapis.media.MediaHttpDownloader;

import java.io.File;
import java.io.IOException;

@Route(path = "/document/cloud/DownloadDialog")
public class DownloadDialog extends BaseActivity {
    private static String TAG = "DownloadDialog";
    private String mLocalPath;
    private CloudFileInfo cloudFileItem;
    private boolean isLocalFile;
    private String sid;
    private GoogleDriveFileInfo mGoogleDriveItem;
    private OneDriveFileInfo mOneDriveItem;
    private ActivityDownloadDialogBinding mLayoutBinding;
    private GoogleDriveDownloadTask myAsyncTask;

    @Override
    protected void setBindLayout() {
        mLayoutBinding =
                (ActivityDownloadDialogBinding) DataBindingUtil.setContentView(
                        this, R.layout.activity_download_dialog);
        Intent intent = getIntent();
        sid = intent.getStringExtra("sid");
        mLocalPath = intent.getStringExtra("FILEPATH");
        isLocalFile = intent.getBooleanExtra("localFile", false);
        Bundle bundle = intent.getBundleExtra("cloudFile");
        // sid must be present: it is compared here without a null check and is read again by
        // stopDownLoad.
        if (sid.equals("oneDrive")) {
            mOneDriveItem = (OneDriveFileInfo) bundle.getSerializable("cloudFile");
            downLoadOneDrive(mOneDriveItem);
        } else if (sid.equals("googleDrive")) {
            // Google Drive items arrive as Parcelable, the other two sources as Serializable, all
            // under the same "cloudFile" key.
            mGoogleDriveItem = bundle.getParcelable("cloudFile");
            downLoadGoogleDrive(mGoogleDriveItem);
        } else {
            cloudFileItem = (CloudFileInfo) bundle.getSerializable("cloudFile");
            // Rejects a file name that would resolve outside mLocalPath, such as one containing
            // "../", before any network request is made.
            if (!isInsideDir(mLocalPath, new File(mLocalPath, cloudFileItem.fname))) {
                ToastUtil.showMessage(this, R.string.public_download_fail);
                finish();
                return;
            }
            String url =
                    "https://drive.docs.example/api/v3/groups/" + cloudFileItem.groupId + "/files/"
                            + cloudFileItem.id + "/download";
            // DownloadUrlTask turns the API address into the actual download URL; an empty result
            // ends the dialog with a failure toast.
            DownloadUrlTask downloadTask =
                    new DownloadUrlTask(url, sid, path -> {
                        if (TextUtils.isEmpty(path)) {
                            ToastUtil.showMessage(this, R.string.public_download_fail);
                            finish();
                        } else {
                            // The resolved URL is stored on the item, and stopDownLoad later
                            // cancels the download by this same URL.
                            cloudFileItem.setDownloadUrl(path);
                            downLoadWPSCloud(cloudFileItem);
                        }
                    });
            AsyncTaskExecutor.execute(downloadTask);
        }
        mLayoutBinding.btnCancel.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View view) {
                LogUtil.d(TAG, " 取消下载");
                finish();
            }
        });
        // Taps outside the dialog do not finish it and so do not cancel the download.
        setFinishOnTouchOutside(false);
    }

    /**
     * The file object points at realName + ".download" in the item's own local path, and is
     * renamed to realName on completion; the task is also kept in myAsyncTask so cancelDownload
     * can stop it.
     */
    private void downLoadGoogleDrive(GoogleDriveFileInfo googleDriveFileInfo) {
        final String realName = googleDriveFileInfo.getFileName();
        final String localPath = googleDriveFileInfo.getLocalPath();
        final File file = new File(localPath, realName + ".download");
        GoogleDriveDownloadTask downloadTask =
                myAsyncTask = new GoogleDriveDownloadTask(googleDriveFileInfo, new GoogleDriveDownloadTask.DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        downloadGoogleComplete(file, localPath);
                    }

                    @Override
                    public void onNext(MediaHttpDownloader downloader) {
                        // Progress is taken from the downloader's byte count and measured against
                        // the item's size.
                        showGoogleProgress(downloader.getNumBytesDownloaded());
                    }

                    @Override
                    public void onError(Exception ex) {
                        Analytics.logEvent("cloud", "download_error",
                                getString(R.string.als_wps_cloud_google_drive));
                        LogUtil.d(TAG, "downLoadGoogleDrive() 下载失败 e=" + ex);
                        downloadError(file);
                    }
                });
        AsyncTaskExecutor.execute(downloadTask);
    }

    /**
     * Works in KB: a 2,048,000-byte file gives total 2000, and 512,000 bytes downloaded give
     * progress 500 and pro 500 * 100 / 2000 = 25. A size under 1 KB makes total 0, which keeps pro
     * at 0 instead of dividing by zero.
     */
    private void showGoogleProgress(long numBytesDownloaded) {
        long total = mGoogleDriveItem.getSize() / 1024;
        // The int cast is applied after the division, so the KB count stays within the int range.
        int progress = (int) (numBytesDownloaded / 1024);
        int pro = total > 0 ? (int) (progress * 100 / total) : 0;
        // progress, total and pro are fixed before posting, so the delayed update shows the values
        // from this call.
        TaskExecutor.getInstance().postDelayed(() -> {
            mLayoutBinding.progressBar.setMax(100);
            mLayoutBinding.progressBar.setProgress(pro);
            mLayoutBinding.tvProgress.setText(progress + " KB/" + total + "KB");
        }, 5);
    }

    /**
     * OneDrive downloads go to mLocalPath from the intent, not to a path carried by the item.
     */
    private void downLoadOneDrive(OneDriveFileInfo oneDriveFileInfo) {
        DownloadManager.getInstance().downloadOneDrive(this, oneDriveFileInfo, sid, mLocalPath,
                new DownLoadObserver() {
                    @Override
                    public void onNext(DownloadProgress downloadProgress) {
                        super.onNext(downloadProgress);
                        showWPSAndOneDriveProgress(downloadProgress);
                    }

                    @Override
                    public void onComplete() {
                        // Passes false, so a finished OneDrive download sets RESULT_OK rather than
                        // opening the file.
                        downloadWPSAndOneDriveComplete(downloadInfo, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Analytics.logEvent("cloud", "download_error",
                                getString(R.string.als_wps_cloud_one_drive));
                        LogUtil.d(TAG, " 下载失败 e=" + e);
                        //发生错误时，选择.download为后缀的文件进行删除
                        File file = downloadInfo == null ? null
                                : new File(mLocalPath, downloadInfo.getFileName() + ".download");
                        // Without download info there is no name for the partial file, so only the
                        // toast and finish happen.
                        downloadError(file);
                    }
                });
    }

    /**
     * Example: 1,024,000 of 4,096,000 bytes shows 1000KB/4000KB and a bar at 25; a total under 1
     * KB leaves the bar at 0.
     */
    private void showWPSAndOneDriveProgress(DownloadProgress downloadProgress) {
        mLayoutBinding.progressBar.setMax(100);
        // The same KB math as the Google Drive path, with the cast to int applied after dividing.
        int total = (int) (downloadProgress.getTotalSize() / 1024);
        int progress = (int) (downloadProgress.getDownloadedSize() / 1024);
        int pro = total > 0 ? progress * 100 / total : 0;
        mLayoutBinding.progressBar.setProgress(pro);
        String progressMsg = String.format("%dKB/%dKB", progress, total);
        mLayoutBinding.tvProgress.setText(progressMsg);
    }

    /**
     * Does nothing when download is null, so the dialog then stays open. The logged value is whole
     * seconds since the start time joined to the total size by a semicolon, for example
     * 12;4096000.
     */
    private void downloadWPSAndOneDriveComplete(DownloadProgress download, boolean isLocalFile) {
        if (download != null) {
            Analytics.logEvent("cloud", "download_time",
                    (System.currentTimeMillis() - download.getStartTime()) / 1000 + ";" + download.getTotalSize());
            if (isLocalFile) {
                // The path is joined without a separator, so mLocalPath must already end with one;
                // cloudFileItem is set only on the WPS path, the only caller that can pass true
                // here.
                FileRecordHelper.openFile(mLocalPath + cloudFileItem.fname, this);
            } else {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    /**
     * Renames the ".download" file to its real name, but only if the target stays inside
     * localPath. If the check or the rename fails, no result is set, so the caller receives
     * RESULT_CANCELED.
     */
    private void downloadGoogleComplete(File oldFile, String localPath) {
        Analytics.logEvent("cloud", "download_time",
                (System.currentTimeMillis() - mGoogleDriveItem.getStartTime()) / 1000 + ";" + mGoogleDriveItem
                        .getSize());
        File file = new File(localPath, mGoogleDriveItem.getFileName());
        boolean renameSuccess = isInsideDir(localPath, file) && oldFile.renameTo(file);
        if (renameSuccess) {
            Intent intent = new Intent();
            intent.putExtra("DownloadedGoogleFilePath", file.getAbsolutePath());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
     * separator is added to the base so that "/data/docs2/a.pdf" is not taken as inside
     * "/data/docs". A null dir resolves against the working directory, and any IOException counts
     * as outside.
     */
    private static boolean isInsideDir(String dir, File child) {
        try {
            String base = new File(dir == null ? "" : dir).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return child.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private void downLoadWPSCloud(CloudFileInfo cloudFileItem) {
        DownloadManager.getInstance().downloadWPSCloud(this, cloudFileItem, sid, mLocalPath,
                new DownLoadObserver() {
                    @Override
                    public void onNext(DownloadProgress downloadProgress) {
                        super.onNext(downloadProgress);
                        showWPSAndOneDriveProgress(downloadProgress);
                    }

                    @Override
                    public void onComplete() {
                        // isLocalFile from the intent decides whether the finished file is opened
                        // here or handed back through RESULT_OK.
                        downloadWPSAndOneDriveComplete(downloadInfo, isLocalFile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Analytics.logEvent("cloud", "download_error",
                                getString(R.string.als_wps_cloud_wps_cloud));
                        LogUtil.d("DownloadDialog", " 下载失败 e=" + e);
                        //发生错误时，选择.download为后缀的文件进行删除
                        File file = downloadInfo == null ? null
                                : new File(mLocalPath, downloadInfo.getFileName() + ".download");
                        downloadError(file);
                    }
                });
    }

    /**
     * Shared failure ending: the toast appears only when isNetworkAvailable reports a network, the
     * partial file is deleted if it exists, and the dialog closes.
     */
    private void downloadError(File file) {
        if (NetworkUtil.isNetworkAvailable(getApplication(), true)) {
            ToastUtil.showMessage(getApplication(),
                    getApplication().getResources().getString(R.string.public_download_fail));
        }
        if (file != null && file.exists()) {
            file.delete();
        }
        finish();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every finish in this class leads here, so the download chosen by sid is cancelled
        // however the dialog ended.
        stopDownLoad();
    }

    private void stopDownLoad() {
        if (sid.equals("oneDrive")) {
            if (mOneDriveItem != null) {
                DownloadManager.getInstance().cancel(mOneDriveItem.getDownLoadUrl());
            }
        } else if (sid.equals("googleDrive")) {
            if (mGoogleDriveItem != null) {
                cancelDownload();
            }
        } else {
            if (cloudFileItem != null) {
                DownloadManager.getInstance().cancel(cloudFileItem.getDownloadUrl());
            }
        }
    }

    public void cancelDownload() {
        // Only a running task is cancelled; cancel(true) also allows its worker thread to be
        // interrupted.
        if (myAsyncTask != null && myAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            myAsyncTask.cancel(true);
        }
    }
}
