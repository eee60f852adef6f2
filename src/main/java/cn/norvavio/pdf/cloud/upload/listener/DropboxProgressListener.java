package cn.norvavio.pdf.cloud.upload.listener;

/**
 * Byte-counted progress for Dropbox. Failures are logged under the Dropbox label.
 */
public class DropboxProgressListener extends ByteProgressUploadTask {

    public DropboxProgressListener(long totalSize, UploadListener listener) {
        super(totalSize, listener);
    }
}
