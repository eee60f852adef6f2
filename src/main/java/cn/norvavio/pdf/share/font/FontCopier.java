/*
 * Copies each file in the app's "font" asset folder into the storage root path from
 * StoragePathManager, so the fonts exist as plain files on disk. Files already present there are
 * skipped and never overwritten, and every failure is logged instead of thrown.
 */
package cn.norvavio.pdf.share.font;

import android.app.Activity;

import app.util.AppLog;
import app.util.FileUtils;

import cn.norvavio.pdf.share.storage.StoragePathManager;

import java.io.File;

public class FontCopier {
    public static void copyAssetsFont(Activity activity) {
        try {
            String[] assetsFont = activity.getAssets().list("font");
            // A null asset listing means there is nothing to copy.
            if (assetsFont == null) {
                return;
            }

            String localFontRootPath = StoragePathManager.peekInstance().getConfig().getRootPath();
            File localFontRootDir = new File(localFontRootPath);
            // If the root directory is missing and cannot be created, the copy is abandoned
            // without logging.
            if (!localFontRootDir.exists() && !localFontRootDir.mkdirs()) {
                return;
            }

            for (String fontName : assetsFont) {
                File font = new File(localFontRootPath + File.separator + fontName);
                if (!font.exists()) {
                    // The file is created before writing; if the stream write throws, the partial
                    // file is removed so a later run copies it again.
                    try {
                        if (font.createNewFile()) {
                            FileUtils.writeStreamToFile(font, activity.getAssets().open("font" + File.separator + fontName));
                        } else {
                            AppLog.error(FontCopier.class.getSimpleName(), "copyAssetsFont: create font file fail.");
                        }
                    } catch (Exception e) {
                        font.delete();
                        AppLog.error(FontCopier.class.getSimpleName(), "copyAssetsFont: ", e);
                    }
                }
            }
        } catch (Exception e) {
            // Failures outside a single file, such as listing the assets or reading the storage
            // config, end the whole pass here.
            AppLog.error(FontCopier.class.getSimpleName(), "copyAssetsFont: ", e);
        }
    }
}
