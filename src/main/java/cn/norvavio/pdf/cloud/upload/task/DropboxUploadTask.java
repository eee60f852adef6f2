/*
 * Uploads one local file to a Dropbox folder on a background thread, created and started by
 * UploadTaskStarter. The file is streamed through ProgressInputStream so the
 * DropboxProgressListener sees byte progress. The listener is told of success once metadata comes
 * back, or of failure otherwise. On success, the upload time and file size are logged as an
 * analytics event.
 */
package cn.norvavio.pdf.cloud.upload.task;

import app.util.FileUtils;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.UploadBuilder;
import com.dropbox.core.v2.files.WriteMode;

import cn.norvavio.pdf.cloud.upload.listener.DropboxProgressListener;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.util.ProgressInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DropboxUploadTask implements Runnable {

    private DbxClientV2 client;
    private File localFile;
    private String remoteFolder;
    private String remoteFileName;
    private DropboxProgressListener progressListener;
    /**
     * Set only when the upload throws, to the caught DbxException or IOException.
     */
    private Exception exception;

    public DropboxUploadTask(DbxClientV2 client, String remoteFolder, File localFile,
            String remoteFileName, DropboxProgressListener progressListener) {
        this.client = client;
        this.localFile = localFile;
        this.progressListener = progressListener;
        this.remoteFolder = remoteFolder;
        this.remoteFileName = remoteFileName;
    }

    private void uploadFile(String remoteFolder, File localFile, DbxClientV2 client,
            String remoteFileName, DropboxProgressListener progressListener) {
        try (InputStream in = new FileInputStream(localFile)) {
            long begin = System.currentTimeMillis();

            ProgressInputStream progressInputStream = new ProgressInputStream(in, progressListener);

            // remoteFolder is joined with "/" as given, so an empty folder yields a path at the
            // account root.
            String destPath = remoteFolder + "/" + remoteFileName;
            UploadBuilder uploadBuilder
                    = client.files().uploadBuilder(destPath);
            // OVERWRITE replaces any file already at destPath instead of failing or auto-renaming.
            uploadBuilder.withMode(WriteMode.OVERWRITE);
            FileMetadata localuoloadPathMetadata = uploadBuilder.uploadAndFinish(progressInputStream);

            if (progressListener != null) {
                if (localuoloadPathMetadata != null) {
                    progressListener.notifySuccess();
                    long end = System.currentTimeMillis();
                    // Integer division truncates, so 12,999 ms logs as 12 seconds. The event value
                    // is "seconds;size", for example "12;" followed by the formatted size.
                    long usedSecond = (end - begin) / 1000;
                    String size = FileUtils.formatSize(localFile.length());
                    String pair = String.format("%d;%s", usedSecond, size);
                    FirebaseTracker.logEventPair("cloud",
                            BaseApplication.getInstance()
                                    .getString(R.string.als_wps_cloud_upload_time_key), pair);
                } else if (exception != null) {
                    progressListener.notifyFailure();
                } else {
                    progressListener.notifyFailure();
                }
            }
            progressInputStream.close();
            in.close();
        } catch (DbxException | IOException e) {
            exception = e;
            if (progressListener != null) {
                progressListener.notifyFailure();
            }
        }
    }

    @Override
    public void run() {
        uploadFile(remoteFolder, localFile, client, remoteFileName, progressListener);
    }
}
