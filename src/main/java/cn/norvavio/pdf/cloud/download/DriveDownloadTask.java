/*
 * Downloads a Google Drive file by id into savePath on a background thread, into a file named
 * after the item. The Drive request fetches in 64 KB chunks, and DriveProgressListener reports
 * each chunk to the callback in kilobytes and records completion. onPostExecute then reports the
 * stored IOException, or the file if completion was seen and the task was not cancelled.
 * CloudFileDownloader.cancel stops a running task.
 */
package cn.norvavio.pdf.cloud.download;

import android.os.AsyncTask;

import cn.norvavio.pdf.cloud.model.CloudItem;

import cn.norvavio.pdf.share.auth.GoogleDriveHelper;

import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DriveDownloadTask extends AsyncTask<Void, Void, File> {
    private DownloadListener callback;
    /**
     * Set by doInBackground on IOException and read by onPostExecute, which reports it in
     * preference to success.
     */
    private Exception error;
    /**
     * Written by DriveProgressListener: true after MEDIA_COMPLETE, false while chunks are still
     * arriving.
     */
    private boolean completed;
    private CloudItem item;
    private String savePath;

    public DriveDownloadTask(String savePath, CloudItem item, DownloadListener callback) {
        this.callback = callback;
        this.item = item;
        this.savePath = savePath;
    }

    @Override
    protected File doInBackground(Void... params) {
        // Does no work if cancelled before starting.
        if (this.isCancelled()) {
            return null;
        } else {
            File targetFile = null;
            OutputStream outStream = null;

            try {
                File folder = new File(this.savePath);
                if (!folder.exists() || !folder.isDirectory()) {
                    folder.mkdirs();
                }

                // The name is checked before any stream opens, so a name such as "../x" fails with
                // an IOException that reaches onError.
                targetFile = resolveChild(folder, this.item.getFileName());
                Drive serviceDrive = GoogleDriveHelper.get().getDrive();
                outStream = new FileOutputStream(targetFile);
                Drive.Files.Get request = serviceDrive.files().get(this.item.getCloudItemId());
                MediaHttpDownloader downloader = request.getMediaHttpDownloader();
                MediaHttpDownloaderProgressListener listener = new DriveProgressListener();
                downloader.setProgressListener(listener);
                // With direct download off, the downloader fetches the file in ranges of the chunk
                // size and calls the listener after each one.
                downloader.setDirectDownloadEnabled(false);
                downloader.setChunkSize(65536);
                request.executeMediaAndDownloadTo(outStream);
                return targetFile;
            } catch (IOException ex) {
                ex.printStackTrace();
                this.error = ex;
            } finally {
                // The stream is closed on both success and failure; a failure to close is only
                // printed.
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException closeEx) {
                        closeEx.printStackTrace();
                    }
                }

            }

            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        if (this.error != null) {
            this.callback.onError(this.error);
        } else if (this.completed && !this.isCancelled()) {
            this.callback.onSuccess(file);
        }

    }

    private static File resolveChild(File dir, String name) throws IOException {
        File file = new File(dir, name);
        File parent = file.getCanonicalFile().getParentFile();
        if (parent == null || !parent.equals(new File(dir, ".").getCanonicalFile())) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    public class DriveProgressListener implements MediaHttpDownloaderProgressListener {
        public DriveProgressListener() {
        }

        @Override
        public void progressChanged(MediaHttpDownloader progress) {
            switch(progress.getDownloadState()) {
                case MEDIA_COMPLETE:
                    DriveDownloadTask.this.completed = true;
                    break;
                case MEDIA_IN_PROGRESS:
                    // Progress arriving after cancellation is not reported.
                    if (DriveDownloadTask.this.isCancelled()) {
                        return;
                    }

                    DriveDownloadTask.this.completed = false;
                    // Converts bytes to whole kilobytes; for example, 150000 bytes reports 146.
                    long completedSize = progress.getNumBytesDownloaded() / 1024L;
                    DriveDownloadTask.this.callback.onProgress(completedSize);
            }

        }
    }
}
