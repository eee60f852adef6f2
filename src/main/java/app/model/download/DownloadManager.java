/*
 * Runs model downloads on a fixed pool of three threads, with one shared instance per process.
 * Construction picks a hidden folder under the external cache and clears it. enqueue accepts only
 * model items and wraps each in a ModelDownloader that writes into that folder. It returns whether
 * the task was queued.
 */
package app.model.download;

import android.content.Context;
import android.text.TextUtils;

import model.update.response.ModelItem;
import model.update.response.ResponseBase;
import app.model.util.Logger2;

import java.io.File;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadManager {

  private Context context;
  private static volatile DownloadManager instance;
  private ThreadPoolExecutor executor;
  private String downloadDir;

  public static DownloadManager getInstance(Context context) {
    if (instance == null) {
      synchronized (DownloadManager.class) {
        if (instance == null) {
          instance = new DownloadManager(context);
        }
      }
    }
    return instance;
  }

  private DownloadManager(Context context) {
    this.context = context;
    File dirFile = context.getExternalCacheDir();
    if (null != dirFile && dirFile.exists()) {
      downloadDir = dirFile.getAbsolutePath() + "/.kaiDownload";
      // No download of this process has begun yet, so a zip found here was left by a download
      // that was killed; removed, it no longer reads as another task's lock.
      Logger2.deleteFile(new File(downloadDir));
    }

    // Core and maximum size are both 3 and the deque is unbounded, so extra tasks wait in the
    // queue instead of adding threads or being rejected.
    executor = new ThreadPoolExecutor(3, 3, 1,
        TimeUnit.SECONDS, new LinkedBlockingDeque<>());
  }

  public boolean enqueue(ResponseBase model, DownloadListener listener) {
    boolean ret = false;
    try {
      // Without an external cache directory there is nowhere to download to, so nothing is queued.
      if (TextUtils.isEmpty(downloadDir)) {
        return false;
      }
      if (model instanceof ModelItem) {
        executor.execute(new ModelDownloader(context, (ModelItem) model, listener));
        ret = true;
      }
    } catch (Exception e) {
      Logger2.error(e.getMessage());
    }
    return ret;
  }

  public String getDownloadDir() {
    return downloadDir;
  }

}
