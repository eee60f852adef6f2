/*
 * Uploads a local PDF to WPS cloud in three server steps, run on a background thread by
 * UploadTaskStarter. First it requests an upload slot, then it sends the bytes to S3 with the
 * returned config, then it commits with the object key and the file's SHA-1. Any empty response,
 * missing config, failed S3 response or missing hash ends in one notifyFailure. A successful
 * commit passes the parsed FileMeta to notifyUploadedFile and logs the timing.
 */
package cn.norvavio.pdf.cloud.upload.task;

import android.text.TextUtils;

import app.util.AppLog;
import app.util.FileUtils;

import cn.norvavio.pdf.cloud.model.FileMeta;
import cn.norvavio.pdf.cloud.ui.CloudFileActions;
import cn.norvavio.pdf.cloud.upload.listener.UploadProgressListener;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.cloud3.CloudFileApi;
import cn.norvavio.pdf.share.s3upload.S3Config;
import cn.norvavio.pdf.share.s3upload.S3Uploader;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.util.FileHashUtil;

import okhttp3.Response;

import java.io.File;

public class WpsCloudUploadTask implements Runnable {

    private long groupId;
    private long parentId;
    private String accountId;
    private File localFile;
    private UploadProgressListener progressListener;
    private String fileName;

    public WpsCloudUploadTask(String accountId, long groupId, long parentId, File localFile,
            String fileName, UploadProgressListener progressListener) {
        this.accountId = accountId;
        this.groupId = groupId;
        this.parentId = parentId;
        this.localFile = localFile;
        this.progressListener = progressListener;
        this.fileName = fileName;
    }

    /**
     * The listener is used without null checks, so it must be non-null. No exceptions are caught
     * here, so anything thrown escapes to the background runner.
     */
    private void uploadToWpsCloud(String sid, long groupId, String fileName, File file, long parentId,
            UploadProgressListener progressListener) {
        long begin = System.currentTimeMillis();
        String response = CloudFileApi.requestUpload(sid, groupId, fileName, file, "s3",
                parentId, file.length(), "application/pdf");
        if (TextUtils.isEmpty(response)) {
            progressListener.notifyFailure();
            return;
        }

        // The quota check comes after the upload request, so a slot is already requested when free
        // space turns out to be too small.
        if (!CloudFileActions.hasEnoughSpace(file)) {
            progressListener.notifyFailure();
            return;
        }

        S3Config s3UrlInfo = S3Config
                .getS2InfoFromJson(response);

        if (s3UrlInfo == null) {
            progressListener.notifyFailure();
            return;
        }

        Response uploadToS3Response = new S3Uploader()
                .upload(s3UrlInfo, file, progressListener);
        if (null != uploadToS3Response && uploadToS3Response.isSuccessful()) {
            String sha1 = FileHashUtil.getSha1(file);
            if (!TextUtils.isEmpty(sha1)) {
                // The commit uses the S3 key from the first step, the file's length and its SHA-1.
                // The server can then tie the uploaded object to this file in parentId.
                String kmoResultString = CloudFileApi.commitUpload(sid, groupId, s3UrlInfo.key, file.length(),
                        fileName, "s3", sha1, "", -1, parentId);
                if (TextUtils.isEmpty(kmoResultString)) {
                    progressListener.notifyFailure();
                } else {
                    AppLog.debug3("click", "kmoResultString:  " + kmoResultString);
                    FileMeta fileMeta = FileMeta.parse(kmoResultString);
                    progressListener.notifyUploadedFile(fileMeta);
                    long end = System.currentTimeMillis();
                    // Integer division truncates elapsed time to whole seconds. The event value is
                    // "seconds;size", measured from before the upload request.
                    long usedSecond = (end - begin) / 1000;
                    String size = FileUtils.formatSize(localFile.length());
                    String pair = String.format("%d;%s", usedSecond, size);
                    FirebaseTracker.logEventPair("cloud",
                            BaseApplication.getInstance()
                                    .getString(R.string.als_wps_cloud_upload_time_key), pair);
                }
            } else {
                progressListener.notifyFailure();
            }
        } else {
            progressListener.notifyFailure();
        }
    }

    @Override
    public void run() {
        uploadToWpsCloud(accountId, groupId, fileName, localFile, parentId, progressListener);
    }
}
