/*
 * Shares a local file to a group folder in the cloud. A cached result with a non-empty URL is
 * returned at once. Otherwise the file is uploaded, the server id arrives in onResult, and a share
 * request runs on a background task. Results and errors are posted as messages to a main-looper
 * Handler, which forwards them to the UploadCallback and caches each success in FileCache. The
 * callback field is shared between threads, and detach clears it so later messages are dropped.
 */
package cn.norvavio.pdf.cloud.cache.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonParseException;

import app.util.task.BackgroundTask;

import cn.norvavio.pdf.cloud.cache.FileCache;
import cn.norvavio.pdf.cloud.model.Identifiable;
import cn.norvavio.pdf.cloud.model.ShareLinkInfo;
import cn.norvavio.pdf.cloud.model.Shareable;
import cn.norvavio.pdf.cloud.model.StringPair;
import cn.norvavio.pdf.cloud.ui.CloudFileActions;
import cn.norvavio.pdf.cloud.upload.listener.UploadProgressListener;
import cn.norvavio.pdf.cloud.upload.task.UploadTaskStarter;
import cn.norvavio.pdf.share.cloud3.CloudFileApi;

import java.io.File;

public class ShareUploadTask implements TaskListener,
        cn.norvavio.pdf.cloud.upload.listener.UploadCallback, Runnable {
    /**
     * 服务器端对上传文件的唯一标识id
     */
    private String uniqueId;
    /**
     * Message codes: 0 means progress, 1 means error with a String obj, and 2 means success with a
     * Shareable obj. Both results and errors reach the callback on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(callback == null)
                return;

            switch (msg.what)
            {
                case 0:
                    callback.onProgress();
                    // No case matches code 3, so this delayed message reaches the default branch
                    // two seconds later.
                    sendEmptyMessageDelayed(3, 2000);
                    break;

                case 1:
                    callback.onStart();
                    callback.onError(msg.obj.toString());
                    break;

                case 2:
                    callback.onStart();
                    // Cache hits also pass through here, so a cached entry is stored again under a
                    // freshly computed hash.
                    callback.onSuccess((Shareable) msg.obj);
                    // 缓存文件上传结果
                    FileCache.getInstance().put(localFile, (Shareable) msg.obj);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Owner信息
     */
    private final String ownerKey;
    /**
     * 群组id
     */
    private final long groupId;
    /**
     * 父目录id
     */
    private final long parentId;
    /**
     * 目标文件
     */
    private final File localFile;
    /**
     * 上传文件时使用的名字
     */
    private final String uploadName;
    /**
     * Not final because detach sets it to null, and the handler checks it before each dispatch.
     */
    private UploadCallback callback;

    public ShareUploadTask(String ownerKey, long groupId,
                           long parentId, File localFile,
                           String uploadName,
                           UploadCallback callback) {
        this.ownerKey = ownerKey;
        this.groupId = groupId;
        this.parentId = parentId;
        this.localFile = localFile;
        this.uploadName = uploadName;
        this.callback = callback;
    }

    private void submitShare() {
        BackgroundTask.execute(this);
    }

    private void uploadFile() {
        // When space is short, no upload starts and only an error message is posted.
        if(!CloudFileActions.hasEnoughSpace(localFile)) {
            sendError("Space is not enough.");
            return;
        }
        // 上传文件
        UploadProgressListener listener = new UploadProgressListener(localFile.length(), this);
        // The listener reports back to this object, which ends in onResult on success or
        // onUploadFailed on failure.
        UploadTaskStarter.startWpsCloudUpload(localFile, groupId, parentId, ownerKey, uploadName, listener);
    }

    @Override
    public void run() {
        try {
            // Reads the uniqueId stored by onResult, so run must only execute after a successful
            // upload.
            String shareJson = CloudFileApi.shareGroupFile(ownerKey, groupId, uniqueId);
            if(TextUtils.isEmpty(shareJson)) {
                sendError("Share result is empty.");
            } else {
                sendResult(ShareLinkInfo.parse(shareJson));
            }
        } catch (JsonParseException e) {
            sendError("Parse json exception.");
        }
    }

    public void detach() {
        callback = null;
    }

    public void startUpload() {
        // 查询云端的文件缓存数据
        Shareable details = FileCache.getInstance().get(localFile);
        // A cache entry with an empty URL is treated as a miss and sent through a fresh upload.
        if(details != null && !TextUtils.isEmpty(details.getUrl()))
            sendResult(details);
        else {
            // Drops any stale or empty entry before uploading, so only the new result gets cached.
            FileCache.getInstance().remove(localFile);
            handler.sendEmptyMessage(0);
            // 上传文件
            uploadFile();
        }
    }

    @Override
    public void onResult(Identifiable item) {
        // The id must be stored before submitShare, because run reads it on the background task.
        uniqueId = item.getUniqueId();
        submitShare();
    }

    @Override
    public void onUploadFailed(StringPair s, int result) {
        sendError("Upload file error.");
    }

    private void sendResult(Shareable json) {
        Message message = handler.obtainMessage();
        message.what = 2;
        message.obj = json;
        handler.sendMessage(message);
    }

    private void sendError(String error) {
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = error;
        handler.sendMessage(message);
    }

    @Override
    public void onUploadProgress(StringPair error, int code, int result) {

    }

    @Override
    public void onUploadSuccess(StringPair s, int code) {

    }
}
