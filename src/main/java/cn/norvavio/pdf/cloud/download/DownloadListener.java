/*
 * Callback for the AsyncTask downloads: progress in kilobytes, then the saved file or an error.
 */
package cn.norvavio.pdf.cloud.download;

import java.io.File;

/**
 * general download callback
 */

public interface DownloadListener {

    void onSuccess(File familyFile);

    void onProgress(long currentLength);

    void onError(Exception e);

}
