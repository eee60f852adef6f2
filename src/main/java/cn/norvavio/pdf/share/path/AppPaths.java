/*
 * Computes the app's storage paths once, when the class loads: the external root and the public
 * Downloads folder, a work directory chosen by app type, and cache and SD Card folders under it.
 */
package cn.norvavio.pdf.share.path;

import android.os.Environment;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.util.AppUtils;

import java.io.File;

public class AppPaths {
    public static final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    private static final String appDirName = AppUtils.getAppDisplayName(BaseApplication.getInstance());

    /**
     * Must stay below appDirName, because static fields initialise in textual order and
     * resolveWorkDir reads it; placed above, it would still see null.
     */
    public static final String workDir = WorkDirResolver.resolveWorkDir();

    /**
     * Unlike sdCardDir, this path ends with a separator.
     */
    public static final String cacheDir = workDir + File.separator + ".cache" + File.separator;

    public static final String sdCardDir = workDir + File.separator + "SD Card";

    //FillSign专属文件夹
    public static final String pdfFormDir = externalRoot + File.separator + "WPS Fill&Sign" + File.separator + "PDF Form";

    static String getAppDirName() {
        return appDirName;
    }

    static class WorkDirResolver {
        static String resolveWorkDir() {
            String workDir;
            // For example, a CONVERTER build yields downloadDir/pdf_converter, while any type
            // other than FILL_SIGN and CONVERTER uses externalRoot plus the app display name.
            switch (AppUtils.getAppType(BaseApplication.getInstance())) {
                case FILL_SIGN:
                    workDir = externalRoot + File.separator + getAppDirName() + File.separator + "PDF Form";
                    break;
                case CONVERTER:
                    workDir = downloadDir + File.separator + "pdf_converter";
                    break;
                default:
                    workDir = externalRoot + File.separator + getAppDirName();
                    break;
            }
            return workDir;
        }
    }
}
