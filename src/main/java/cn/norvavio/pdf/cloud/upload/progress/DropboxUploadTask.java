package cn.norvavio.pdf.cloud.upload.progress;

/**
 * Byte-counted progress for Dropbox. Failures are logged under the Dropbox label.
 */
public class DropboxUploadTask extends ByteProgressUploadTask {

    public DropboxUploadTask(long totalSize, UploadListener listener) {
        super(totalSize, listener);
    }
}
