/*
 * Downloads a Dropbox file by path into savePath on a background thread using the given
 * DbxClientV2. copyStream copies the body in 16 KB reads, adding to bytesDownloaded and reporting
 * kilobytes to the callback before each write. doInBackground then treats fewer bytes than the
 * item size as an error, and onPostExecute reports either the stored error or the file.
 */
package cn.norvavio.pdf.cloud.download;

import android.os.AsyncTask;

import base.app.core.util.IOUtils;

import cn.norvavio.pdf.cloud.model.CloudItem;

import com.dropbox.core.DbxException;
import com.dropbox.core.util.IOUtil;
import com.dropbox.core.v2.DbxClientV2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HttpDownloadTask extends AsyncTask<Void, Void, File> {
    private DbxClientV2 apiClient;
    private String savePath;
    private DownloadListener callback;
    private Exception error;
    private CloudItem item;
    /**
     * Running byte total, fed by copyStream and checked against the item size.
     */
    public long bytesDownloaded = 0L;

    public HttpDownloadTask(CloudItem item, String saveDir, DbxClientV2 apiClient, DownloadListener cb) {
        this.savePath = saveDir;
        this.apiClient = apiClient;
        this.callback = cb;
        this.item = item;
    }

    @Override
    protected File doInBackground(Void... params) {
        if (this.isCancelled()) {
            return null;
        } else {
            try {
                File dir = new File(this.savePath);
                // The name is checked before the folder is created, since canonical paths do not
                // need it to exist; a name leaving the folder throws before any file is opened.
                File file = resolveChild(dir, this.item.getFileName());
                if (!dir.exists() || !dir.isDirectory()) {
                    dir.mkdirs();
                }

                OutputStream outputStream = new FileOutputStream(file);
                InputStream result = null;
                try {
                    // The second argument of download is the file revision, taken here from the
                    // item's download URL field.
                    result = this.apiClient.files().download(this.item.getFilePath(),this.item.getDownLoadUrl()).getInputStream();
                    byte[] buffer = new byte[16384];
                    this.copyStream(result, outputStream, buffer);
                } finally {
                    // Both streams close even when the download throws.
                    IOUtils.closeQuietly(result, outputStream);
                }
                // A short body is an error; for example, 9000 of 10000 expected bytes gives an
                // IOException with no message.
                if (this.bytesDownloaded < this.item.getSize()) {
                    this.error = new IOException();
                    return null;
                }
                return file;
            } catch (DbxException | IOException e) {
                this.error = e;
            }

            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        // A cancelled task skips this method, so no callback follows a cancel.
        if (this.error != null) {
            this.callback.onError(this.error);
        } else {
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

    /**
     * Read and write failures are wrapped in IOUtil.WriteException, which doInBackground stores as
     * the error.
     */
    public void copyStream(InputStream input, OutputStream output, byte[] buffer) throws IOUtil.WriteException {
        try {
            int e;
            while((e = input.read(buffer)) != -1) {
                this.bytesDownloaded += (long)e;
                this.callback.onProgress(this.bytesDownloaded / 1024L);
                output.write(buffer, 0, e);
            }
        } catch (IOException e) {
            throw new IOUtil.WriteException(e);
        }
    }
}
