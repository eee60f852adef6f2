/*
 * Holds fixed mount prefixes and resolves the UI language code once, caching it for later calls.
 */
package cn.norvavio.pdf.share.path;

import android.content.Context;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.util.LanguageCodes;

public class StorageRoots {
    private static String cachedLanguage;

    public static final String[] storageRoots = new String[] {
        "/mnt/",
        "/emmc/",
    };
    
    static {
        // Called for its side effect of creating the app-specific external folders when the class
        // first loads; the returned paths are discarded.
        BaseApplication.getInstance().getExternalFilesDir("sign_pic");
        BaseApplication.getInstance().getExternalFilesDir("sign_points");
    }

    public static String getLanguageDir(Context context) {
        // Once a non-null code is cached, later calls ignore their context; a null lookup is
        // retried on each call.
        if (cachedLanguage != null) {
            return cachedLanguage;
        }

        LanguageCodes.UiLanguage uiLanguage = LanguageCodes.parseLcid(context.getString(R.string.public_app_language));
        cachedLanguage = LanguageCodes.languageCodes.get(uiLanguage);

        return cachedLanguage;
    }
}
