/*
 * Collects fixed locations: the MediaStore URI for external images, and directory paths built once
 * at class load from the external storage root and the app's directory name.
 */
package cn.norvavio.pdf.picture.storage;

import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import cn.norvavio.pdf.share.storage.StoragePathManager;

public class AppConfig {
    public static final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public static final String externalRoot = Environment.getExternalStorageDirectory().toString() + "/";
    public static final String appRoot = externalRoot + StoragePathManager.getAppDirName();
    public static final String editDir = appRoot + "Edit/";
    public static final String tempDir = appRoot + "Temp/";
    /**
     * Unlike the other paths, the DCIM one sits directly under the storage root with the app
     * directory name appended, not under appRoot.
     */
    public static final String dcimDir = externalRoot + "DCIM" + StoragePathManager.getAppDirName();
    public static final String pdfDir = appRoot + "Pdf/";
}
