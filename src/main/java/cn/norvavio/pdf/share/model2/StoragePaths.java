/*
 * Builds path strings at class load from the external storage root; pdfFormDir nests two fixed
 * folder names under that root.
 */
package cn.norvavio.pdf.share.model2;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    public static final String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String pdfFormDir = (externalDir + File.separator + "Acme Forms" + File.separator + "PDF Form");

    static {
        String sdCardDir = pdfFormDir + File.separator + "SD Card";
    }
}
