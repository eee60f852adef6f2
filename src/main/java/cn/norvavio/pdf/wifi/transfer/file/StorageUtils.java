/*
 * Gives a fixed subfolder of the public Downloads directory; the folder is not created here.
 */
package cn.norvavio.pdf.wifi.transfer.file;

import android.os.Environment;

import java.io.File;

public class StorageUtils {
    public static File getSaveDir() {
        File parent = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return new File(parent, "wps_pdf");
    }
}
