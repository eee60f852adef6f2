/*
 * Runs as a started service that uploads one local PDF to every cloud target named in its start
 * intent: WPS cloud, OneDrive, Google Drive and Dropbox. Each target gets its own task through
 * UploadTaskStarter and its own progress listener. All of those listeners feed the single
 * uploadListener, which shows a notification per task id and shows toasts. For save-as uploads,
 * the file's absolute path is recorded in saveAsPaths. A later success then deletes that local
 * copy, and a failure renames it with a ".pdf" suffix. Binding throws, so the service is driven
 * only through start intents.
 */
package cn.norvavio.pdf.cloud.upload;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;


import cn.norvavio.pdf.cloud.model.Identifiable;
import cn.norvavio.pdf.cloud.model.StringPair;
import cn.norvavio.pdf.cloud.upload.listener.DriveProgressListener;
import cn.norvavio.pdf.cloud.upload.listener.DropboxProgressListener;
import cn.norvavio.pdf.cloud.upload.listener.OneDriveProgressListener;
import cn.norvavio.pdf.cloud.upload.listener.UploadCallback;
import cn.norvavio.pdf.cloud.upload.listener.UploadListener;
import cn.norvavio.pdf.cloud.upload.listener.UploadProgressListener;
import cn.norvavio.pdf.cloud.upload.task.UploadTaskStarter;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.auth.DropboxClientHolder;
import cn.norvavio.pdf.share.auth.GoogleDriveHelper;
import cn.norvavio.pdf.share.auth.OneDriveHelper;
import cn.norvavio.pdf.share.widget.notification.NotificationHelper;
import cn.norvavio.pdf.share.util.ToastUtil;

import com.dropbox.core.v2.DbxClientV2;
import com.google.api.services.drive.Drive;
import com.onedrive.sdk.extensions.IOneDriveClient;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UploadFileService extends Service {

    /**
     * These three fields hold only the latest start's values. Several starts can overlap, so
     * callbacks must not rely on them.
     */
    private File file;
    private boolean saveAs;
    private String fileName;
    /** Paths of the save-as uploads of every start, read by their callbacks. */
    private final Set<String> saveAsPaths = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Shared by every task that this service starts. Each callback's StringPair holds the local
     * absolute path in first and the display file name in second, as set by
     * UploadTaskStarter.notifyUploadListener. taskId keys the notification.
     */
    private UploadListener uploadListener = new UploadCallback() {

        @Override
        public void onUploadFailed(StringPair storePathPair, int taskId) {
            // The save-as cleanup runs before the notification and toast. It touches only paths
            // recorded in saveAsPaths.
            renameWithPdfSuffix(storePathPair.first);
            showUploadFailNotification(storePathPair.second, taskId);
            ToastUtil.showShort(getApplicationContext(),
                    getString(R.string.public_auth_upload_wps_cloud_file_fail));
        }

        @Override
        public void onUploadSuccess(StringPair storePathPair, int taskId) {
            // After a successful save-as upload the local file is deleted, so the only copy left
            // is the cloud one.
            deleteIfSaveAs(storePathPair.first);
            showUploadSuccessNotification(storePathPair.second, taskId);
            ToastUtil.showShort(getApplicationContext(),
                    getString(R.string.public_auth_upload_wps_cloud_file_success));
        }

        @Override
        public void onResult(Identifiable tag) {
        }

        @Override
        public void onUploadProgress(StringPair storePathPair, int taskId, int percent) {
            showUploadProgressNotification(storePathPair.second, percent, taskId);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips all work; the base implementation is still called with the
        // redelivery flag value.
        if (intent != null) {
            String path = intent.getStringExtra("pdf_file_path");

            // These fields are overwritten by each start; the callbacks read the name from their
            // own pair and the save-as mark from saveAsPaths.
            saveAs = intent.getBooleanExtra("file_save_as_extra", false);
            fileName = intent.getStringExtra("pdf_file_name");
            file = new File(path);

            // The length is read here, but the result is discarded.
            file.length();

            String onedriveId = intent.getStringExtra("one_drive_id");
            String googleDriveId = intent.getStringExtra("google_drive_id");
            long wpsGroupId = intent.getLongExtra("wps_group_id", 0);
            String wpsParentId = intent.getStringExtra("wps_parent_id");
            String dropboxId = intent.getStringExtra("dropbox_upload");

            // The path is recorded before any upload starts, so a callback cannot arrive before
            // its save-as mark. The begin broadcast goes out once per start, whatever the number
            // of targets.
            if (saveAs) {
                saveAsPaths.add(file.getAbsolutePath());
                LocalBroadcastManager.getInstance(getApplication())
                        .sendBroadcast(new Intent("local_broadcast_save_cloud_file_begin_key"));
            }

            // WPS needs both a positive group id and a parent id, and it runs only when a stored
            // session id exists. Long.valueOf requires wpsParentId to be numeric and otherwise
            // throws NumberFormatException.
            if (wpsGroupId > 0 && !TextUtils.isEmpty(wpsParentId)) {
                String wpsSid = AccountPrefs.getInstance().getWpsSid();
                if (!TextUtils.isEmpty(wpsSid)) {
                    UploadTaskStarter.startWpsCloudUpload(file, wpsGroupId,
                            Long.valueOf(wpsParentId), wpsSid, fileName,
                            new UploadProgressListener(file.length(), uploadListener));
                }
            }

            // OneDrive and Dropbox are skipped silently when no client session is available, so no
            // callback or notification appears for them.
            if (!TextUtils.isEmpty(onedriveId)) {
                IOneDriveClient onedriveClient = OneDriveHelper.get().getSession();
                if (onedriveClient != null) {
                    UploadTaskStarter
                            .startOneDriveUpload(onedriveId, onedriveClient, file, fileName,
                                    new OneDriveProgressListener(uploadListener));
                }
            }

            // Only null is tested here, so an empty id still starts a Drive upload; the Drive task
            // then sets no parent folder.
            if (googleDriveId != null) {
                Drive client = GoogleDriveHelper.get().getDrive();
                UploadTaskStarter.startDriveUpload(file, client, googleDriveId, fileName,
                        new DriveProgressListener(uploadListener));
            }
            if (!TextUtils.isEmpty(dropboxId)) {
                // "0" becomes an empty folder. DropboxUploadTask builds remoteFolder + "/" + name,
                // so "report.pdf" goes to "/report.pdf".
                if (dropboxId.equals("0")) {
                    dropboxId = "";
                }
                DbxClientV2 dropboxClient = DropboxClientHolder.getClient();
                if (dropboxClient != null) {
                    UploadTaskStarter.startDropboxUpload(dropboxClient, dropboxId, file, fileName,
                            new DropboxProgressListener(file.length(), uploadListener));
                }
            }
        }
        // Passes START_REDELIVER_INTENT in the flags argument of the base implementation and
        // returns whatever the base returns.
        return super.onStartCommand(intent, Service.START_REDELIVER_INTENT, startId);
    }

    private void showUploadSuccessNotification(String name, int id) {
        // A task with no notification yet gets a full one with icon and auto-cancel. An existing
        // progress notification is updated in place and its bar is filled to 100 of 100.
        if (!NotificationHelper.getInstance().hasNotification(id)) {
            NotificationHelper.NotificationBuilder builder = NotificationHelper.getInstance().getBuilder(id);
            builder.setTitle(getString(R.string.public_auth_upload_wps_cloud_file_success));
            builder.setText(name);
            builder.setSmallIcon(R.drawable.public_pdf_log);
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            NotificationHelper.getInstance().createNotification(builder);
        } else {
            NotificationHelper.NotificationBuilder builder = NotificationHelper.getInstance().getBuilder(id);
            builder.setTitle(getString(R.string.public_auth_upload_wps_cloud_file_success));
            builder.setText(name);
            builder.setProgress(true, 100, 100);
            NotificationHelper.getInstance().postNotification(id);
        }
    }

    private void showUploadFailNotification(String name, int id) {
        // Same as the success case, except that an existing notification keeps its last progress
        // value and only its title and text change.
        if (!NotificationHelper.getInstance().hasNotification(id)) {
            NotificationHelper.NotificationBuilder builder = NotificationHelper.getInstance().getBuilder(id);
            builder.setTitle(getString(R.string.public_auth_upload_wps_cloud_file_fail));
            builder.setText(name);
            builder.setSmallIcon(R.drawable.public_pdf_log);
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            NotificationHelper.getInstance().createNotification(builder);
        } else {
            NotificationHelper.NotificationBuilder builder = NotificationHelper.getInstance().getBuilder(id);
            builder.setTitle(getString(R.string.public_auth_upload_wps_cloud_file_fail));
            builder.setText(name);
            NotificationHelper.getInstance().postNotification(id);
        }
    }

    private void showUploadProgressNotification(String name, int percent, int id) {
        // The first progress event creates the notification, and later events only move the bar.
        // The percent is shown against a maximum of 100.
        if (!NotificationHelper.getInstance().hasNotification(id)) {
            NotificationHelper.NotificationBuilder builder = NotificationHelper.getInstance().getBuilder(id);
            builder.setTitle(getString(R.string.public_upload_file_notify_title_uploading));
            builder.setText(name);
            builder.setSmallIcon(R.drawable.public_pdf_log);
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            builder.setProgress(true, percent, 100);
            NotificationHelper.getInstance().createNotification(builder);
        } else {
            NotificationHelper.NotificationBuilder builder = NotificationHelper.getInstance().getBuilder(id);
            builder.setProgress(true, percent, 100);
            NotificationHelper.getInstance().postNotification(id);
        }
    }

    private void renameWithPdfSuffix(String from) {
        File src = new File(from);
        // Only files recorded as save-as that still exist are renamed. "/dir/doc" becomes
        // "/dir/doc.pdf", and a name already ending in ".pdf" gets a second suffix, as in
        // "doc.pdf.pdf".
        if (saveAsPaths.contains(from) && src.exists()) {
            String name = src.getName();
            src.renameTo(new File(src.getParent(), name + ".pdf"));
        }
    }

    private void deleteIfSaveAs(String from) {
        File src = new File(from);
        // Deletion is limited to save-as paths, so uploads of ordinary documents never remove the
        // user's local file.
        if (saveAsPaths.contains(from) && src.exists()) {
            src.delete();
        }
    }
}
