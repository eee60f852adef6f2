/*
 * Converts byte counts reported by a progress input stream into a whole percentage of a fixed
 * total. It forwards that percentage, with the inherited file and task id, to the listener.
 */
package cn.norvavio.pdf.cloud.upload.listener;

import cn.norvavio.pdf.share.util.ProgressInputStream;

public class ByteProgressUploadTask extends BaseProgressListener implements ProgressInputStream.ProgressListener {

    private long totalSize;

    public ByteProgressUploadTask(long totalSize, UploadListener listener) {
        super(listener);
        this.totalSize = totalSize;
    }

    @Override
    public void onProgress(long currentBytes) {
        if (totalSize <= 0) {
            return;
        }

        // Clamped so that 600 of 500 bytes reports 100, while 250 of 500 reports 50.
        currentBytes = currentBytes > totalSize ? totalSize : currentBytes;
        int progress = (int) ((currentBytes * 100) / totalSize);
        listener.onUploadProgress(cloudFile, taskId, progress);
    }
}
