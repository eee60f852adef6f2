/*
 * Downloads one CloudItem from the "cloudFile" extra into the "FILEPATH" folder, shows progress in
 * KB, then opens the file or returns a result. initData reads the extras and creates the
 * downloader, and initView then uses them. initView checks the network and the target name, reuses
 * an existing copy, or starts one of four downloads chosen by getAuthDriveType. Types 0 and 2
 * report through downloadObserver; types 1 and 3 report through this activity's DownloadListener
 * methods. Failure or cancel deletes the file and finishes, and onDestroy cancels and disposes the
 * downloader.
 */
package cn.norvavio.pdf.cloud;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.cloud.databinding.LoadingBinding;
import cn.norvavio.pdf.cloud.download.CloudFileDownloader;
import cn.norvavio.pdf.cloud.download.DownloadListener;
import cn.norvavio.pdf.cloud.download.DownloadSubscriber;
import cn.norvavio.pdf.cloud.model.CloudItem;
import cn.norvavio.pdf.cloud.model.TransferState;
import cn.norvavio.pdf.cloud.ui.CloudFileActions;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.auth.DropboxClientHolder;
import cn.norvavio.pdf.share.ui.DebouncedClickListener;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.io.IOException;

@Route(path = "/cloud/document/DownloadDialog")
public class DownloadDialog extends BaseActivity implements DownloadListener {
    private LoadingBinding binding;
    private CloudFileDownloader downloader;
    private CloudItem cloudFile;
    private String savePath;
    private Boolean localFile;

    /**
     * Receives the WPS Cloud and OneDrive transfers; the other two drive types report through the
     * listener methods below.
     */
    private DownloadSubscriber downloadObserver = new DownloadSubscriber() {
        @Override
        public void onNext(TransferState transferState) {
            super.onNext(transferState);
            updateProgress(transferState.getTotal() / 1024, transferState.getOffset() / 1024);
        }

        @Override
        public void onComplete() {
            // Nothing happens while the inherited item is null. Otherwise savePath is joined
            // directly with the item's message, with no separator added, to form the opened path.
            if (item != null) {
                if (!localFile) {
                    String filePath = savePath + item.getMessage();
                    openDownloadedFile(filePath);
                } else {
                    // When a local file was requested, the dialog returns RESULT_OK with "closed"
                    // set to false instead of opening the file.
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("closed", false);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Logs the failure. Then cleanupPartialFile deletes the "<name>.download" file in the
            // save folder and finishes.
            FirebaseTracker.logEventPair("cloud", "download_error",
                    getString(R.string.als_wps_cloud_one_drive));
            File pathFile = fileInFolder(new File(savePath), cloudFile.getFileName() + ".download");
            cleanupPartialFile(pathFile);
        }
    };

    /**
     * Dropbox and Google Drive pass this activity as the listener, while OneDrive and WPS Cloud
     * use downloadObserver.
     */
    private void downloadFromDropBox() {
        downloader.downloadViaHttp(cloudFile, savePath, DropboxClientHolder.getClient(), this);
    }

    private void downloadFromGoogleDrive() {
        downloader.downloadViaDrive(cloudFile, savePath, this);
    }

    private void downloadFromOneDrive() {
        downloader.downloadFromUrl(cloudFile, savePath, downloadObserver);
    }

    private void downloadFromWpsCloud() {
        downloader.fetchUrlAndDownload(cloudFile, savePath, downloadObserver);
    }

    /**
     * In converter mode, the path is returned under result code 100 with the "_converter_path"
     * extra, which CloudDriveActivity forwards to the converter. Otherwise the PDF is opened. Both
     * branches finish the dialog.
     */
    private void openDownloadedFile(String filePath) {
        if (AppUtils.isConverter(this)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("_converter_path", filePath);
            setResult(100, resultIntent);
            finish();
        } else {
            CloudFileActions.openPdfFile(this, filePath);
            finish();
        }
    }

    @Override
    protected void initView() {
        // Without a network the dialog closes before any folder or file work.
        if (!NetworkUtil.checkNetworkAvailable(BaseApplication.getInstance(), true)) {
            finish();
            return;
        }
        File savePathFile = new File(savePath);
        if (!savePathFile.isDirectory() || !savePathFile.exists()) {
            savePathFile.mkdirs();
        }
        // A null result means the name is null, cannot be resolved, or points outside the save
        // folder. Such a name is treated as a failed download.
        File downloadFile = fileInFolder(savePathFile, cloudFile.getFileName());
        if (downloadFile == null) {
            onError(new IOException());
            return;
        }
        // A file already at the target path is opened without downloading it again.
        if (downloadFile.exists()) {
            openDownloadedFile(downloadFile.getAbsolutePath());
            return;
        }

        // An unlisted drive type starts no download and leaves the dialog open.
        switch (cloudFile.getAuthDriveType()) {
            case 0:
                downloadFromWpsCloud();
                break;
            case 1:
                downloadFromGoogleDrive();
                break;
            case 2:
                downloadFromOneDrive();
                break;
            case 3:
                downloadFromDropBox();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cloud_download_dialog);
        Intent intent = getIntent();
        savePath = intent.getStringExtra("FILEPATH");
        cloudFile = (CloudItem) intent.getSerializableExtra("cloudFile");
        localFile = intent.getBooleanExtra("localFile", false);
        downloader = new CloudFileDownloader();
        // Cancel goes through onError, so the target file is deleted, a failure toast shows and
        // the dialog closes.
        binding.cancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                DownloadDialog.this.onError(new IOException());
            }
        });
        // Touches outside the dialog do not close it, so it ends only through success, error or
        // cancel.
        setFinishOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cloudFile != null) {
            // The transfer is cancelled by the item's download URL before the downloader is
            // disposed.
            downloader.cancel(cloudFile.getDownLoadUrl());
        }
        if (downloader != null) {
            downloader.dispose();
        }
    }

    /**
     * Deletes the file at its final name rather than the ".download" partial, shows the failure
     * toast and closes.
     */
    @Override
    public void onError(Exception e) {
        File pathFile = new File(savePath);
        File downloadFile = fileInFolder(pathFile, cloudFile.getFileName());
        if (downloadFile != null && downloadFile.exists()) {
            downloadFile.delete();
        }
        ToastUtil.showShort(getApplication(), getApplication().getResources().getString(R.string.public_download_fail));
        finish();
    }

    /**
     * Both paths are made canonical, so a name such as "../x.pdf" resolves above the folder and
     * yields null. The base gets a trailing separator, so a sibling folder "/a/bc" does not pass
     * as inside "/a/b".
     */
    private static File fileInFolder(File folder, String name) {
        if (name == null) {
            return null;
        }
        try {
            String base = folder.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            String target = new File(folder, name).getCanonicalPath();
            return target.startsWith(prefix) ? new File(folder, name) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private void cleanupPartialFile(File partialFile) {
        NetworkUtil.checkNetworkAvailable(getApplication(), true);
        if (partialFile != null && partialFile.exists()) {
            partialFile.delete();
        }
        finish();
    }

    @Override
    public void onSuccess(File destFile) {
        openDownloadedFile(destFile.getAbsolutePath());
    }

    @Override
    public void onProgress(final long currentSize) {
        updateProgress(currentSize, cloudFile.getSize() / 1024);
    }

    private void updateProgress(long currentSize, long sumSize) {
        // A zero total returns early, which avoids dividing by zero.
        if (sumSize == 0) {
            return;
        }
        // The percentage is computed in long arithmetic before the cast. For example, 512 of 2048
        // gives 51200 / 2048 = 25.
        int percent = (int) (100 * currentSize / sumSize);
        // View updates are posted to the main-thread handler with a 5 ms delay.
        MainThreadHandler.getInstance().postDelayed(() -> {
            binding.progress.setMax(100);
            binding.progress.setProgress(percent);
            binding.loadingSize.setText(String.format("%sKb/%sKB", currentSize, sumSize));
        }, 5);
    }
}
