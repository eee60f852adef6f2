package cn.norvavio.pdf.cloud.upload.listener;

import app.util.AppLog;
import app.util.FileUtils;

import com.onedrive.sdk.concurrency.IProgressCallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.extensions.Item;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.stat.FirebaseTracker;

/**
 * Callback for one OneDrive upload. It receives progress, the uploaded item or an error.
 */
public class OneDriveProgressListener extends BaseProgressListener implements IProgressCallback<Item> {

    /**
     * Set when the task is created, so the logged duration also covers the time before the first
     * byte is sent.
     */
    long startTime = System.currentTimeMillis();

    public OneDriveProgressListener(UploadListener uploadListener) {
        super(uploadListener);
    }

    @Override
    public void progress(long currentBytes, long totalBytes) {
        // 512 of 2048 bytes gives 25. Multiplying before dividing keeps integer precision.
        if (totalBytes == 0) {
            return;
        }
        int progress = (int) ((currentBytes * 100) / totalBytes);
        listener.onUploadProgress(cloudFile, taskId, progress);
    }

    @Override
    public void success(Item item) {
        this.notifySuccess();
        long time = System.currentTimeMillis() - startTime;
        // Logged as whole seconds and the formatted size joined by ";". A 12-second upload logs
        // "12;" followed by the size.
        time /= 1000;
        String size = FileUtils.formatSize(item.size.longValue());
        String durationAndSize = String.format("%d;%s", time, size);
        FirebaseTracker.logEventPair("cloud",
                BaseApplication.getInstance().getString(R.string.als_wps_cloud_upload_time_key),
                durationAndSize);
    }

    @Override
    public void failure(ClientException error) {
        AppLog.error3("OnrDriveUploadCallback", error.getMessage());
        FirebaseTracker.logEventPair("cloud",
                BaseApplication.getInstance().getString(R.string.als_wps_cloud_upload_error_key),
                BaseApplication.getInstance().getString(R.string.als_wps_cloud_one_drive));
        notifyFailure();
    }
}
