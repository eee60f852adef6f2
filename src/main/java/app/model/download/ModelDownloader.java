/*
 * Downloads one model archive, unzips it into the model directory and removes the temp files. It
 * runs either as a pool task that reports through a listener (run) or synchronously, returning a
 * DownloadState (download). Both paths resolve the URL and create a per-model temp file under the
 * download folder that acts as a lock. They then stream the bytes into it and replace the old
 * model folder with the unzipped copy. Last, they delete the temp folder unless the lock belonged
 * to another task.
 */
package app.model.download;

import android.content.Context;
import android.text.TextUtils;

import app.classify.ClassifierFactory;
import model.update.response.ModelItem;
import app.model.util.Logger2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;

public class ModelDownloader implements Runnable, Downloadable {

  /**
   * Temp folder for this model, <download dir>/<model name>; stays null when the model name is
   * empty, and the final cleanup checks for that.
   */
  private String targetDir;
  public Context context;
  public ModelItem model;
  public DownloadListener listener;

  public ModelDownloader(Context context, ModelItem model, DownloadListener listener) {
    this.context = context;
    this.model = model;
    this.listener = listener;
    if (!TextUtils.isEmpty(model.getName())) {
      this.targetDir = getDownloadDir() + File.separator + model.getName();
    }
  }

  private String getDownloadDir() {
    return DownloadManager.getInstance(context).getDownloadDir();
  }

  /**
   * Creates <targetDir>/<name> as the zip target. An existing file, or a false from createNewFile,
   * means another download of the same model holds it, so FileLockedException is thrown to the
   * caller. An IOException is only logged and yields null, as does a folder mkdirs could not
   * create.
   */
  private File createTempFile() {
    File tempFile = null;
    File dir = new File(targetDir);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    if (dir.exists()) {
      try {
        File zippedFile = new File(dir, model.getName());
        if (zippedFile.exists()) {
          Logger2.error("Temporary zipped file exit when creating!!");
          throw new FileLockedException();
        }
        if (!zippedFile.createNewFile()) {
          throw new FileLockedException();
        }
        tempFile = zippedFile;
      } catch (IOException e) {
        Logger2.error(e.getMessage());
      }
    }
    return tempFile;
  }

  /**
   * Same steps as run but synchronous: returns STATE_DOWNLOAD_SUCCESS, a failure state, or
   * STATE_LOCAL_DOWNLOAD_CONCURRENT_ERR when the lock is held.
   */
  public DownloadState download() {
    DownloadState state = DownloadState.STATE_DOWNLOAD_PENDING;
    try {
      String url = getModelUrl(model);
      File target = createTempFile();
      if (target == null) {
        Logger2.error("target zipped file created failed: " + model.getName());
        return DownloadState.STATE_LOCAL_TARGET_CREATE_FAILED;
      }
      state = DownloadState.STATE_DOWNLOAD_START;
      downloadToFile(url, target);
      File out = new File(Logger2.getModelDir(context), model.getName());
      // Any earlier copy of this model is removed before unzipping so old and new files do not
      // mix.
      Logger2.deleteFile(out);
      if (target != null && Logger2.unzip(target.getAbsolutePath(), out.getAbsolutePath())) {
        Logger2.info("unzip file successfully to path : " + out.getAbsolutePath());

        notifyUnzipped(url, out.getAbsolutePath());
        state = DownloadState.STATE_DOWNLOAD_SUCCESS;
      } else {
        Logger2.error("unzip file failed: " + model.getName());
        state = DownloadState.STATE_LOCAL_TARGET_UNZIPPED_FAILED;
      }
    } catch (FileLockedException e) {
      state = DownloadState.STATE_LOCAL_DOWNLOAD_CONCURRENT_ERR;
      Logger2.error(model.getName() + " :" + e.getMessage());
    } catch (Exception e) {
      if (e instanceof JSONException) {
        state = DownloadState.STATE_CDN_API_ERR;
      } else {
        state = DownloadState.STATE_CDN_IO_ERR;
      }
      Logger2.error("Download failed, " + model.getName() + " : " + e.getMessage());
    }
    // The temp folder is kept when the lock was held because it belongs to the task that created
    // it; deleting it would remove that task's file mid-download.
    if (!TextUtils.isEmpty(targetDir) && state != DownloadState.STATE_LOCAL_DOWNLOAD_CONCURRENT_ERR) {
      Logger2.info(model.getName() + " download and unzip finished, deleting temp file");
      File dir = new File(targetDir);
      if (dir.exists()) {
        Logger2.deleteFile(dir);
      }
    }
    return state;
  }

  /**
   * Pool entry point with the same steps as download, but outcomes go to the listener (onStart,
   * then onSuccess or onError) instead of being returned; every listener call is guarded for null.
   */
  @Override
  public void run() {
    // Only the lock case is recorded here, because the cleanup at the end checks for it.
    DownloadState state = DownloadState.STATE_DEFAULT;
    try {
      String url = getModelUrl(model);
      File target = createTempFile();
      if (target == null) {
        Logger2.error("target zipped file created failed: " + model.getName());
        // The run stops here, with or without a listener.
        if (listener != null) {
          listener.onError(model.getName(), DownloadState.STATE_LOCAL_TARGET_CREATE_FAILED);
        }
        return;
      }
      if (listener != null) {
        listener.onStart(model.getName());
      }
      downloadToFile(url, target);
      File out = new File(Logger2.getModelDir(context), model.getName());
      Logger2.deleteFile(out);
      if (target != null && Logger2.unzip(target.getAbsolutePath(), out.getAbsolutePath())) {
        Logger2.info("unzip file successfully to path : " + out.getAbsolutePath());
        if (listener != null) {
          listener.onSuccess(model.getName());
        }

      } else {
        Logger2.error("unzip file failed: " + model.getName());
        if (listener != null) {
          listener.onError(model.getName(), DownloadState.STATE_LOCAL_TARGET_UNZIPPED_FAILED);
        }
      }
    } catch (FileLockedException e) {
      state = DownloadState.STATE_LOCAL_DOWNLOAD_CONCURRENT_ERR;
      if (listener != null) {
        listener.onError(model.getName(), DownloadState.STATE_LOCAL_DOWNLOAD_CONCURRENT_ERR);
      }
      Logger2.error(model.getName() + " :" + e.getMessage());
    } catch (Exception e) {
      // Every failure other than the lock, JSON errors included, is reported as STATE_CDN_IO_ERR
      // here, unlike in download.
      if (listener != null) {
        listener.onError(model.getName(), DownloadState.STATE_CDN_IO_ERR);
      }
      Logger2.error(model.getName() + " :" + e.getMessage());
    }
    if (!TextUtils.isEmpty(targetDir) && state != DownloadState.STATE_LOCAL_DOWNLOAD_CONCURRENT_ERR) {
      File dir = new File(targetDir);
      if (dir.exists()) {
        Logger2.deleteFile(dir);
      }
    }
  }

  /**
   * Only SCAN_DETECT has a URL; any other model gets an empty string, so downloadToFile writes
   * nothing and the empty temp file is passed to unzip.
   */
  private String getModelUrl(ModelItem item) {
    if(ClassifierFactory.ModelType.SCAN_DETECT.toString().equals(item.getName())){
      return "https://cdn.example/release/rect_detection/1/1/rect_detection_5b26a001bd9a89a5af801be1e17fa39c.tflite";
    }
    return "";
  }

  private void notifyUnzipped(String shaID, String path) {
  }

  /**
   * Copies the URL's bytes into target through 50 KB buffered reads; an empty URL or null target
   * returns without writing. Both streams are closed in finally even when the copy throws, and the
   * IOException reaches the caller's catch.
   */
  private void downloadToFile(String url, File target) throws IOException {
    if (TextUtils.isEmpty(url) || target == null) {
      return;
    }
    BufferedInputStream bis = null;
    BufferedOutputStream fos = null;
    try {
      bis = new BufferedInputStream(openStream(url));
      fos = new BufferedOutputStream(new FileOutputStream(target));
      Logger2.info("model download started");
      byte[] buf = new byte[50 * 1024];
      int len = -1;
      while ((len = bis.read(buf)) != -1) {
        fos.write(buf, 0, len);
      }
      fos.flush();
      Logger2.info("Download model zip file ok.");
    } finally {
      if (bis != null) {
        bis.close();
      }
      if (fos != null) {
        fos.close();
      }
    }
  }

  /**
   * 30000 ms read timeout: a read that waits longer throws SocketTimeoutException, which run and
   * download report as an I/O failure.
   */
  private static InputStream openStream(String url) throws IOException {
    URL parsedUrl = new URL(url);
    URLConnection connection = parsedUrl.openConnection();
    connection.setReadTimeout(30000);
    return connection.getInputStream();
  }


  /**
   * Unchecked, so it passes through the IOException catch in createTempFile and reaches the
   * dedicated catch in run and download.
   */
  public class FileLockedException extends RuntimeException {
    @Override
    public String getMessage() {
      return "Download failed with file already been locked";
    }
  }

}
