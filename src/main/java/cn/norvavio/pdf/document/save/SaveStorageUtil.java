/*
 * Provides static checks used by the save-as flow. They cover whether cloud saving can be offered,
 * based on flags in AccountPrefs, and whether a path lies outside the primary external storage
 * directory.
 */
package cn.norvavio.pdf.document.save;

import android.os.Build;
import android.os.Environment;

import cn.norvavio.pdf.share.AccountPrefs;

public class SaveStorageUtil {


    /**
     * @return true if cloud saving is available
     */
    public static boolean isCloudSaveAvailable() {
        // All three must hold: a Dropbox token is stored, the network-ready flag is set, and
        // isOneDrive is true.
        return AccountPrefs.getInstance().hasDropBoxToken()
                && isCloudLoggedIn()
                && AccountPrefs.getInstance().isOneDrive();
    }

    public static boolean isCloudLoggedIn() {
        // The login check reads only AccountPrefs' network-ready flag.
        return AccountPrefs.getInstance().isNetworkReady();
    }

    public static boolean isOutsideExternalStorage(String path) {
        // Always false below Lollipop. Above that, it is true for any path not under the primary
        // external storage root, such as a removable card's mount point.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                && !path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath());
    }
}
