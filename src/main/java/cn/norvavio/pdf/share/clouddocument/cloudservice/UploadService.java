/*
 * Runs as a started Android service that uploads one local PDF, named by an intent, to several
 * cloud targets at once: a WPS cloud folder, OneDrive, Google Drive and Dropbox. onStartCommand
 * reads the extras and hands the file to UploadTaskStarter once for each target whose id is
 * present, wrapping the shared uploadCallback in a progress listener for that target. The callback
 * turns progress, success and failure into notifications keyed by the notify id it receives, and
 * shows a toast when an upload ends. For save-as-copy starts the absolute path is remembered in
 * saveAsCopyPaths, and only such files are deleted after success or renamed with a .pdf suffix
 * after failure.
 */
package cn.norvavio.pdf.share.clouddocument.cloudservice;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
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

public class UploadService extends Service {

    /**
     * Overwritten by every start command, so it reflects only the most recent intent; the
     * callbacks check saveAsCopyPaths rather than this flag.
     */
    private boolean saveAsCopy;

    /**
     * Size in bytes of the latest file, taken when the intent is read; like fileName and file
     * below, it is replaced by each start.
     */
    long fileLength;
    private String fileName;
    private File file;
    /** Paths of the save-as-copy uploads of every start, read by their callbacks. */
    private final Set<String> saveAsCopyPaths = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Shared by every upload this service starts: data.first is the local file path, data.second
     * the text shown in the notification, and notifyId picks which notification is created or
     * updated.
     */
    private UploadListener uploadCallback = new UploadCallback() {

        @Override
        public void onUploadSuccess(StringPair data, int notifyId) {
            // Clean-up runs before the notification is shown; a file that was not registered as a
            // copy keeps its local file.
            deleteLocalCopy(data.first);

            showUploadSuccess(data.second, notifyId);
           ToastUtil.showShort(getApplicationContext(), getString(R.string.public_auth_upload_wps_cloud_file_success));
        }

        @Override
        public void onUploadFailed(StringPair data, int notifyId) {
            // On failure a registered copy is kept but renamed, e.g. /x/doc becomes /x/doc.pdf;
            // other files are left as they are.
            renameAsPdf(data.first);

            showUploadFailure(data.second, notifyId);
           ToastUtil.showShort(getApplicationContext(), getString(R.string.public_auth_upload_wps_cloud_file_fail));
        }

        @Override
        public void onResult(Identifiable tag) {
        }

        @Override
        public void onUploadProgress(StringPair data, int notifyId, int progress) {
            // The first progress report for a notify id creates the notification, and later
            // reports update it.
            showUploadProgress(data.second, progress, notifyId);
        }
    };

    public UploadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the system restarts the service with a null intent, nothing is uploaded.
        if (intent != null) {
            String filePath = intent.getStringExtra("pdf_file_path");
            saveAsCopy = intent.getBooleanExtra("file_save_as_extra", false);
            fileName = intent.getStringExtra("pdf_file_name");
            // The path extra must be present, because new File throws a NullPointerException for a
            // null path.
            file = new File(filePath);
            fileLength = file.length();
            String oneDriveId = intent.getStringExtra("one_drive_id");
            String googleDriveId = intent.getStringExtra("google_drive_id");
            // Both WPS ids default to 0, so the WPS branch below runs only when a positive group
            // id is supplied.
            long wpsGroupId = intent.getLongExtra("wps_group_id", 0l);
            long wpsParentId = intent.getLongExtra("wps_parent_id", 0l);

            String dropboxPath = intent.getStringExtra("dropbox_upload");
            // The path is recorded before any upload starts, so every callback for this file can
            // find it; the broadcast tells local listeners that a save is beginning.
            if (saveAsCopy) {
                saveAsCopyPaths.add(file.getAbsolutePath());
                LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(new Intent("local_broadcast_save_cloud_file_begin_key"));
            }

            //upload wps cloud file
            if (wpsGroupId > 0  && wpsParentId!= -1L) {
                String token = AccountPrefs.getInstance().getWpsSid();
                if (!TextUtils.isEmpty(token)) {
                    UploadTaskStarter.startWpsCloudUpload(file, wpsGroupId, wpsParentId, token, fileName, new UploadProgressListener(file.length(), uploadCallback));
                }
            }

            //upload oneDrive
            if (!TextUtils.isEmpty(oneDriveId)) {
                // Without a stored OneDrive session this target is skipped with no notification.
                IOneDriveClient oneDrive = OneDriveHelper.get().getSession();
                if (oneDrive != null) {
                    UploadTaskStarter.startOneDriveUpload(oneDriveId, oneDrive, file, fileName, new OneDriveProgressListener(uploadCallback));
                }
            }
            //upload googleDrive
            if(googleDriveId != null){
                Drive googleDrive = GoogleDriveHelper.get().getDrive();
                UploadTaskStarter.startDriveUpload(file, googleDrive, googleDriveId, fileName, new DriveProgressListener(uploadCallback));
            }

            //upload dropbox
            if (!TextUtils.isEmpty(dropboxPath)) {
                // A path of "0" is sent to Dropbox as an empty path; any other value is used
                // unchanged.
                dropboxPath = dropboxPath.equals("0") ? "" : dropboxPath;
                DbxClientV2 dropboxClient = DropboxClientHolder.getClient();
                if (dropboxClient != null) {
                    // The WPS and Dropbox listeners receive the file length; the OneDrive and
                    // Drive listeners are built from the callback alone.
                    UploadTaskStarter.startDropboxUpload(dropboxClient,dropboxPath, file, fileName,new DropboxProgressListener(file.length(),uploadCallback));
                }
            }
        }
        return super.onStartCommand(intent, START_REDELIVER_INTENT, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so any bindService call ends in this exception; the service
        // can only be started.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    /**
     * The first call for a notify id creates the notification with a progress bar out of 100;
     * later calls only move the bar and repost it, keeping the original title and text.
     */
    private void showUploadProgress(String fileName, int percent, int notifyId) {
        if (!NotificationHelper.getInstance().hasNotification(notifyId)) {
            NotificationHelper.NotificationBuilder notify = NotificationHelper.getInstance().getBuilder(notifyId);
            notify.setTitle(getString(R.string.public_upload_file_notify_title_uploading))
                    .setText(fileName)
                    .setSmallIcon(R.drawable.public_pdf_log)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setProgress(true, percent, 100);
            NotificationHelper.getInstance().createNotification(notify);
        } else {
            NotificationHelper.getInstance().getBuilder(notifyId).setProgress(true, percent, 100);
            NotificationHelper.getInstance().postNotification(notifyId);
        }
    }

    /**
     * A new notification gets the success title and the id text with no bar; an existing one is
     * retitled and its bar is set to full, 100 of 100.
     */
    private void showUploadSuccess(String fileId, int notifyId) {

        if (!NotificationHelper.getInstance().hasNotification(notifyId)) {
            NotificationHelper.NotificationBuilder notify = NotificationHelper.getInstance().getBuilder(notifyId);
            notify.setTitle(getString(R.string.public_auth_upload_wps_cloud_file_success))
                    .setText(fileId)
                    .setSmallIcon(R.drawable.public_pdf_log)
                    .setAutoCancel(true)
                    .setOngoing(false);
            NotificationHelper.getInstance().createNotification(notify);
        } else {
            NotificationHelper.NotificationBuilder notify = NotificationHelper.getInstance().getBuilder(notifyId);
            notify.setTitle(getString(R.string.public_auth_upload_wps_cloud_file_success))
                    .setText(fileId);
            notify.setProgress(true, 100, 100);
            NotificationHelper.getInstance().postNotification(notifyId);
        }
    }

    /**
     * Works like showUploadSuccess but with the failure title; an existing notification keeps
     * whatever progress it last showed.
     */
    private void showUploadFailure(String fileName, int notifyId) {

        if (!NotificationHelper.getInstance().hasNotification(notifyId)) {
            NotificationHelper.NotificationBuilder notify = NotificationHelper.getInstance().getBuilder(notifyId);
            notify.setTitle(getString(R.string.public_auth_upload_wps_cloud_file_fail))
                    .setText(fileName)
                    .setSmallIcon(R.drawable.public_pdf_log)
                    .setAutoCancel(true)
                    .setOngoing(false);
            NotificationHelper.getInstance().createNotification(notify);
        } else {
            NotificationHelper.getInstance().getBuilder(notifyId)
                    .setTitle(getString(R.string.public_auth_upload_wps_cloud_file_fail))
                    .setText(fileName);
            NotificationHelper.getInstance().postNotification(notifyId);
        }
    }

    /**
     * This method and renameAsPdf act only on paths in saveAsCopyPaths, matched by exact string,
     * so the callback path must equal the absolute path recorded at start.
     */
    private void deleteLocalCopy(String filePath){
        File file = new File(filePath);
        if (saveAsCopyPaths.contains(filePath) && file.exists()) {
            file.delete();
        }
    }

    private void renameAsPdf(String filePath){
        File file = new File(filePath);
        if (saveAsCopyPaths.contains(filePath) && file.exists()) {
            String name = file.getName();
            file.renameTo(new File(file.getParent(), name + ".pdf"));
        }
    }
}
