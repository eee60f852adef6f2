/*
 * Uploads one local PDF to any mix of WPS cloud, OneDrive, Google Drive and Dropbox, depending on
 * which extras the start intent carries. onStartCommand stores the file and its name in fields,
 * then starts one upload per destination whose extra passes its check, so several uploads can run
 * from a single command. Every upload reports to the shared uploadCallback, which turns success,
 * failure and progress into a notification keyed by the id the listener passes, plus a toast on
 * success or failure. Each notification method creates the notification the first time an id is
 * seen and updates it afterwards.
 */
package cn.norvavio.pdf.document.clouddocument.cloudservice;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.clouddocument.cloudservice.listener.DropboxUploadListener;
import cn.norvavio.pdf.document.clouddocument.cloudservice.listener.GoogleDriveUploadListener;
import cn.norvavio.pdf.document.clouddocument.cloudservice.listener.OneDriveUploadListener;
import cn.norvavio.pdf.document.clouddocument.cloudservice.listener.UploadCallback;
import cn.norvavio.pdf.document.clouddocument.cloudservice.listener.WpsCloudUploadListener;
import cn.norvavio.pdf.document.clouddocument.manager.DropboxClientManager;
import cn.norvavio.pdf.document.clouddocument.manager.GoogleDriveManager;
import cn.norvavio.pdf.document.clouddocument.manager.OneDriveClientManager;
import cn.norvavio.pdf.share.ShareManager;
import cn.norvavio.pdf.share.ui.notification.NotificationHelper;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.d.a.d.ad;
import com.d.a.d.n;
import com.google.api.services.drive.Drive;

import java.io.File;

public class UploadService extends Service {
    private String fileName;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent goes straight to the superclass and starts no upload.
        if (intent == null) {
            return super.onStartCommand(intent, 3, startId);
        }
        String filePath = intent.getStringExtra("pdf_file_path");
        fileName = intent.getStringExtra("pdf_file_name");
        // localFile and fileName are fields read by uploadCallback at the moment it fires, so a
        // later start command changes what earlier uploads display.
        localFile = new File(filePath);
        fileSize = localFile.length();
        String oneDriveId = intent.getStringExtra("one_drive_id");
        String googleDriveId = intent.getStringExtra("google_drive_id");
        // A missing WPS group or parent id reads as 0.
        long wpsGroupId = intent.getLongExtra("wps_group_id", 0);
        long wpsParentId = intent.getLongExtra("wps_parent_id", 0);
        String dropboxUpload = intent.getStringExtra("dropbox_upload");
        // The WPS upload needs a positive group id, a parent id other than -1 and a non-empty
        // session id; if any is missing it is skipped without a message.
        if (wpsGroupId > 0 && wpsParentId != -1) {
            String userId = ShareManager.getInstance().getSid();
            if (!TextUtils.isEmpty(userId)) {
                CloudUploader.uploadToWpsCloud(localFile, wpsGroupId, wpsParentId, userId, fileName,
                        new WpsCloudUploadListener(localFile.length(), uploadCallback));
            }
        }
        // OneDrive is skipped when no client is available from OneDriveClientManager.
        if (!TextUtils.isEmpty(oneDriveId)) {
            n client = OneDriveClientManager.getInstance().getClient();
            if (client != null) {
                CloudUploader.uploadToOneDrive(oneDriveId, (ad) client, localFile, fileName,
                        new OneDriveUploadListener(uploadCallback));
            }
        }
        // Google Drive is chosen by a non-null id alone, so an empty id string still starts an
        // upload.
        if (googleDriveId != null) {
            Drive googleDriveService = GoogleDriveManager.getInstance().getDriveService();
            CloudUploader.uploadToGoogleDrive(localFile, googleDriveService, googleDriveId, fileName,
                    new GoogleDriveUploadListener(uploadCallback));
        }
        if (!TextUtils.isEmpty(dropboxUpload)) {
            // The value "0" selects an empty folder id; any other value is used as the id itself.
            String dropboxId = dropboxUpload.equals("0") ? "" : dropboxUpload;
            com.dropbox.core.e.a_2 dropBoxClient = DropboxClientManager.getClient();
            if (dropBoxClient != null) {
                CloudUploader.uploadToDropbox(dropBoxClient, dropboxId, localFile, fileName,
                        new DropboxUploadListener(localFile.length(), uploadCallback));
            }
        }

        // The return value comes from the superclass, with the flags argument passed as 3 instead
        // of the received flags.
        return super.onStartCommand(intent, 3, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so the service can only be driven through start commands.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * The id passed to each method names the notification, so progress, success and failure of one
     * upload update the same entry.
     */
    private UploadCallback uploadCallback = new UploadCallback() {
        @Override
        public void onSuccess(int id) {
            // Success and failure show localFile's name, while progress notifications show
            // fileName from the intent.
            showUploadSuccess(localFile.getName(), id);
            ToastUtil.showShort(getApplicationContext(),
                    getString(R.string.public_auth_upload_wps_cloud_file_success));
        }

        @Override
        public void onFailure(int id) {
            showUploadFailure(localFile.getName(), id);
            ToastUtil.showShort(getApplicationContext(),
                    getString(R.string.public_auth_upload_wps_cloud_file_fail));
        }

        @Override
        public void onProgress(int id, int progress) {
            showUploadProgress(progress, id);
        }
    };
    long fileSize;
    private File localFile;

    /**
     * 显示上传进度
     *
     * @param progress
     */
    private void showUploadProgress(int progress, int id) {
        // The first progress report for an id builds the notification with a 0 to 100 bar; later
        // reports only move the bar and refresh it.
        if (!NotificationHelper.getInstance().contains(id)) {
            NotificationHelper.Builder builder = NotificationHelper.getInstance().getBuilder(id);
            builder.setTitle(getString(R.string.public_upload_file_notify_title_uploading))
                    .setContent(fileName).setIcon(R.drawable.public_pdf_log)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setProgress(true, progress, 100);
            NotificationHelper.getInstance().show(builder);
        } else {
            NotificationHelper.getInstance().getBuilder(id)
                    .setProgress(true, progress, 100);
            NotificationHelper.getInstance().update(id);
        }
    }

    /**
     * 显示上传成功
     *
     * @param fileName 文件名
     */
    private void showUploadSuccess(String fileName, int id) {
        // If a progress notification already exists it is retitled and its bar is filled to 100 of
        // 100; otherwise a new notification without a bar is shown.
        if (!NotificationHelper.getInstance().contains(id)) {
            NotificationHelper.Builder builder = NotificationHelper.getInstance().getBuilder(id);
            builder.setTitle(getString(R.string.public_auth_upload_wps_cloud_file_success))
                    .setContent(fileName).setIcon(R.drawable.public_pdf_log).setAutoCancel(true).setOngoing(false);
            NotificationHelper.getInstance().show(builder);
        } else {
            NotificationHelper.Builder builder = NotificationHelper.getInstance().getBuilder(id);
            builder.setTitle(getString(R.string.public_auth_upload_wps_cloud_file_success))
                    .setContent(fileName);
            builder.setProgress(true, 100, 100);
            NotificationHelper.getInstance().update(id);
        }
    }

    /**
     * 显示上传失败
     */
    private void showUploadFailure(String fileName, int id) {
        // An existing notification is retitled here, but its bar keeps its last value.
        if (!NotificationHelper.getInstance().contains(id)) {
            NotificationHelper.Builder builder = NotificationHelper.getInstance().getBuilder(id);
            builder.setTitle(getString(R.string.public_auth_upload_wps_cloud_file_fail))
                    .setContent(fileName).setIcon(R.drawable.public_pdf_log).setAutoCancel(true).setOngoing(false);
            NotificationHelper.getInstance().show(builder);
        } else {
            NotificationHelper.getInstance().getBuilder(id)
                    .setTitle(getString(R.string.public_auth_upload_wps_cloud_file_fail))
                    .setContent(fileName);
            NotificationHelper.getInstance().update(id);
        }
    }
}
