/*
 * Decides whether a cloud file can be opened from an earlier local copy or must be fetched, and
 * starts a fetch through a routed download dialog. downloadCloudFile branches on
 * AppUtils.isConverter: outside converter mode it runs the local check, which either hands the
 * local path to the ResultCallback or, once a network check passes, opens the dialog. In converter
 * mode it shows a path picker and only stores the chosen path on the activity's intent. The local
 * check relies on CloudFile JSON that AccountPrefs keeps under each local file path.
 */
package cn.norvavio.pdf.document.stream;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import cn.norvavio.pdf.cloud.model.CloudItem;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.cloud2.CloudFile;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.share.util.DateUtil;
import cn.norvavio.pdf.share.util.FileHashUtil;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.share.util.PdfNavigator;
import cn.norvavio.pdf.document.tooldocument.i.ResultCallback;

import java.io.File;

public class CloudFileDownloader {
    /**
     * volatile is needed for the double-checked locking below, so another thread never sees a
     * partly constructed instance.
     */
    private volatile static CloudFileDownloader instance = null;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static CloudFileDownloader getInstance() {
        if (instance == null) {
            synchronized (CloudFileDownloader.class) {
                if (instance == null) {
                    instance = new CloudFileDownloader();
                }
            }
        }

        return instance;
    }

    // check cloud file.
    private void checkLocalCloudFile(Activity activity, String downLoadPath, final CloudFile cloudFile, ResultCallback resultCallback) {
        File downloadDir = new File(downLoadPath);
        // Creating the folder first gives the download a target; the result of mkdirs is not
        // checked.
        if (!downloadDir.isDirectory() || !downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        final File localFile = new File(downloadDir, cloudFile.fname);

        // The saved record is keyed by the full local path; a null record sends the file to
        // download.
        String json = AccountPrefs.getInstance().getModeString(localFile.getPath());
        CloudFile savedCloudFile = CloudFile.getCloudFileFromJson(json);
        if (localFile.exists() && savedCloudFile != null && cloudFile.groupId == savedCloudFile.groupId && cloudFile.parentId == savedCloudFile.parentId) {
            String md5 = FileHashUtil.md5File(localFile);
            String cloudSha = cloudFile.fSha;
            // A new download needs both a hash mismatch and a newer cloud time in seconds.
            // Example: mTime 1000 and lastModified 999500 ms gives 999 s, and 1000 - 999 = 1 > 0,
            // so it downloads. With matching hashes, or a cloud copy that is not newer, the
            // existing local file is used.
            if (!TextUtils.equals(md5, cloudSha) && cloudFile.mTime - (localFile.lastModified() / 1000) > 0) {
                ensureStoragePermission(activity, downLoadPath, cloudFile);
            }
            else {
                resultCallback.onResult(localFile.getAbsolutePath());
            }

        } else {
            ensureStoragePermission(activity, downLoadPath, cloudFile);
        }

    }

    /**
     * In converter mode the callback is never invoked; the selected path goes into the
     * "_converter_new_method" intent extra instead.
     */
    public void downloadCloudFile(final Activity activity, String downLoadPath, CloudFile file, ResultCallback callback) {
        if (!AppUtils.isConverter(activity)) {
            checkLocalCloudFile(activity, downLoadPath, file, callback);
        } else {
            final CloudFile cloudFile = file;
            PdfNavigator.showDialog(activity, cloudFile.fname, new PdfNavigator.PathCallback() {
                @Override
                public void onPathSelected(String newPath) {
                    activity.getIntent().putExtra("_converter_new_method", newPath);
                }
            });
        }
    }

    /**
     * Stamps the current time on the cloud file and passes a CloudItem summary to the dialog,
     * which starts with request code 1 so the result returns to the activity. The modified date
     * shown is the formatted current time, not the file's mTime.
     */
    private void startDownloadDialog(Activity activity, String downLoadPath, final CloudFile cloudFile) {
        AccountPrefs.getInstance().getWpsSid();
        long time = System.currentTimeMillis();
        cloudFile.setStartTime(time);
        CloudItem mFile = new CloudItem();
        mFile.setSize(cloudFile.fsize);
        mFile.setFileName(cloudFile.fname);
        mFile.setModifiedDate(DateUtil.formatRelativeTime(time));
        mFile.setGroupId(cloudFile.groupId);
        mFile.setCloudItemId(String.valueOf(cloudFile.id));
        ARouter.getInstance().build("/cloud/document/DownloadDialog")
                .withString("FILEPATH", downLoadPath)
                .withSerializable("cloudFile", mFile)
                .withBoolean("localFile", true)
                .navigation(activity, 1);
    }

    /**
     * Only network availability is checked here; when it fails the method returns without opening
     * the dialog or calling any callback.
     */
    private void ensureStoragePermission(Activity activity, String downloadPath, CloudFile cloudFile) {
        if (!NetworkUtil.checkNetworkAvailable(activity, true)) {
            return;
        }

        startDownloadDialog(activity, downloadPath, cloudFile);
    }

}
