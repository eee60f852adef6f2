/*
 * Decides whether a WPS cloud file can be opened from its local copy or must be downloaded first.
 * openOrDownloadFile compares the stored metadata and hash of the local file with the cloud entry,
 * then either hands the path to the callback or, when online, opens DownloadDialog with request
 * code 1. The outcome of a download returns through the calling activity's result, not through the
 * callback. The instance is created lazily as a singleton, although the constructor is also
 * public.
 */
package cn.norvavio.pdf.document.clouddocument.download;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cn.norvavio.pdf.share.ShareManager;
import cn.norvavio.pdf.share.network.uploadAws.CloudFileInfo;
import cn.norvavio.pdf.share.util.HashUtil;
import cn.norvavio.pdf.share.util.NetworkUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.IOException;

public class WPSCloudDownloadFactory {
    private volatile static WPSCloudDownloadFactory sInstance;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static WPSCloudDownloadFactory getInstance() {
        if (sInstance == null) {
            synchronized (WPSCloudDownloadFactory.class) {
                if (sInstance == null) {
                    sInstance = new WPSCloudDownloadFactory();
                }
            }
        }
        return sInstance;
    }

    public WPSCloudDownloadFactory() {
    }

    public void openOrDownloadFile(Activity activity,
                                   String downloadDir,
                                   CloudFileInfo cloudFileInfo,
                                   DownloadFileCallback callback) {

        File file = new File(downloadDir);
        if (!file.isDirectory() || !file.exists()) {
            file.mkdirs();
        }
        // A name that escapes downloadDir ends the call with neither a download nor a callback.
        File downloadFile = new File(file, cloudFileInfo.fname);
        if (!isInsideDir(file, downloadFile)) {
            return;
        }
        // Metadata saved for this path, parsed back into a CloudFileInfo; null means there is no
        // record.
        String json = ShareManager.getInstance().getCloudFileJson(downloadFile.getPath());
        CloudFileInfo item = CloudFileInfo.getCloudFileFromJson(json);
        // Downloads again when the file is missing, has no record, or was saved from a different
        // group or parent folder.
        if (!downloadFile.exists() || null == item || cloudFileInfo.groupId != item.groupId
                || cloudFileInfo.parentId != item.parentId) {
            getDownloadUrl(activity, downloadDir, cloudFileInfo);
            return;
        } else if (!TextUtils.equals(HashUtil.getFileSha(downloadFile), cloudFileInfo.fSha)
                && cloudFileInfo.mTime - (downloadFile.lastModified() / 1000) > 0) {
            // Reached when the hash differs and the cloud mTime in seconds is newer than the
            // file's lastModified scaled from milliseconds; for example, mTime 1000 against
            // 999,500 ms (999 s) downloads again, while a local file that is newer but has a
            // different hash is kept.
            getDownloadUrl(activity, downloadDir, cloudFileInfo);
            return;
        }
        // The callback fires only when the local copy is kept.
        callback.openOrToolFile(downloadFile.getAbsolutePath());
    }

    private static boolean isInsideDir(File dir, File child) {
        try {
            String base = dir.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return child.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private void getDownloadUrl(Activity activity, String path, CloudFileInfo cloudFileInfo) {
        // Without a network nothing is started and the callback is not called.
        if (NetworkUtil.isNetworkAvailable(activity, true)) {
            downLoad(activity, path, cloudFileInfo);
        }
    }

    /**
     * The start time is set on the item before it is serialized into the bundle, so the dialog
     * receives it. The session sid becomes the dialog's sid, which takes the WPS cloud path unless
     * it equals "oneDrive" or "googleDrive".
     */
    private void downLoad(Activity activity, String filepath, CloudFileInfo cloudFileItem) {
        String mSid = ShareManager.getInstance().getSid();
        cloudFileItem.setStartTime(System.currentTimeMillis());
        Bundle bundle = new Bundle();
        bundle.putSerializable("cloudFile", cloudFileItem);
        ARouter.getInstance().build("/document/cloud/DownloadDialog")
                .withString("sid", mSid)
                .withString("FILEPATH", filepath)
                .withBundle("cloudFile", bundle)
                .navigation(activity, 1);
    }
}
