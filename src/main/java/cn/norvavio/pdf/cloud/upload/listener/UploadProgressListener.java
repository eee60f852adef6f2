/*
 * Adds a completion step to the byte progress listener: notifyUploadedFile reports success and
 * then hands over the uploaded item.
 */
package cn.norvavio.pdf.cloud.upload.listener;

import cn.norvavio.pdf.cloud.model.Identifiable;

/**
 * 上传进度监听
 */

public class UploadProgressListener extends ByteProgressUploadTask {

    public UploadProgressListener(long totalSize, UploadListener uploadListener) {
        super(totalSize, uploadListener);
    }


    public void notifyUploadedFile(Identifiable cloudItem) {
        if (listener instanceof UploadCallback) {
            UploadCallback callback = (UploadCallback) listener;
            callback.onUploadSuccess(cloudFile, taskId);
            callback.onResult(cloudItem);
        } else {
            // Completion needs the constructor's listener to implement UploadCallback; any other
            // listener makes this call throw.
            throw new ClassCastException("Should use UploadInterfaceListener2 in constructor method");
        }
    }
}
