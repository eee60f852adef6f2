/*
 * Starts each cloud upload the same way. It builds the provider's task, attaches to the listener a
 * pair of the local absolute path and the remote file name, then hands the task to BackgroundTask.
 * The pair is attached before execution, so every progress, success or failure callback can name
 * the file. UploadFileService's callbacks rely on that pair for notifications and save-as cleanup.
 */
package cn.norvavio.pdf.cloud.upload.task;

import app.util.task.BackgroundTask;

import com.dropbox.core.v2.DbxClientV2;
import com.onedrive.sdk.extensions.IOneDriveClient;

import cn.norvavio.pdf.cloud.model.StringPair;
import cn.norvavio.pdf.cloud.upload.listener.BaseProgressListener;
import cn.norvavio.pdf.cloud.upload.listener.DriveProgressListener;
import cn.norvavio.pdf.cloud.upload.listener.DropboxProgressListener;
import cn.norvavio.pdf.cloud.upload.listener.OneDriveProgressListener;
import cn.norvavio.pdf.cloud.upload.listener.UploadProgressListener;

import com.google.api.services.drive.Drive;

import java.io.File;

public class UploadTaskStarter {

    public static void startOneDriveUpload(String remoteFolder, IOneDriveClient client,
            File file, String fileName, OneDriveProgressListener progressListener) {
        OneDriveUploadTask task = new OneDriveUploadTask(remoteFolder, client, file,
                fileName, progressListener);
        // Attaching the pair before execute means a fast background callback cannot run before the
        // listener knows its file.
        notifyUploadListener(progressListener, file.getAbsolutePath(), fileName);
        BackgroundTask.execute(task);
    }

    public static void startDriveUpload(File localFile, Drive driveService, String parentId,
            String fileName, DriveProgressListener progressListener) {
        GoogleDriveUploadTask task = new GoogleDriveUploadTask(localFile, driveService, parentId,
                fileName, progressListener);
        notifyUploadListener(progressListener, localFile.getAbsolutePath(), fileName);
        BackgroundTask.execute(task);
    }

    public static void startWpsCloudUpload(File localFile, long groupId, long parentId,
            String accountId, String fileName, UploadProgressListener progressListener) {
        WpsCloudUploadTask task = new WpsCloudUploadTask(accountId, groupId, parentId, localFile,
                fileName, progressListener);
        notifyUploadListener(progressListener, localFile.getAbsolutePath(), fileName);
        BackgroundTask.execute(task);
    }

    public static void startDropboxUpload(DbxClientV2 client, String remoteFolder, File localFile, String remoteFileName, DropboxProgressListener progressListener) {
        DropboxUploadTask task = new DropboxUploadTask(client, remoteFolder, localFile, remoteFileName, progressListener);
        notifyUploadListener(progressListener,localFile.getAbsolutePath(),remoteFileName);
        BackgroundTask.execute(task);
    }

    /**
     * A null listener makes this a no-op. first holds the absolute local path that the save-as set
     * is matched against, and second holds the name shown to the user.
     */
    private static void notifyUploadListener(BaseProgressListener progressListener,
            String path, String fileName) {
        if (progressListener == null) {
            return;
        }
        StringPair storePathPair = new StringPair();
        storePathPair.first = path;
        storePathPair.second = fileName;
        progressListener.setCloudFile(storePathPair);
    }
}
