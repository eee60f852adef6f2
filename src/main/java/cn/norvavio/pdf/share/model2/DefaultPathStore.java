package cn.norvavio.pdf.share.model2;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;

import cn.norvavio.pdf.share.util.PreferenceUtils;

public class DefaultPathStore {
    /**
     * Returns null when nothing is stored, or when the stored value is empty. Otherwise it
     * rebuilds the listener from the JSON written by saveDefaultPath.
     */
    public static PathListener getDefaultPath() {
        String preference = PreferenceUtils.getPreference("default_path_key", "");
        if (TextUtils.isEmpty(preference)) {
            return null;
        }
        return new Gson().fromJson(preference, PathListener.class);
    }

    /**
     * Stored as JSON under the same key that getDefaultPath reads. A new call replaces the earlier
     * value.
     */
    public static void saveDefaultPath(PathListener pathListener) {
        PreferenceUtils.putPreference("default_path_key", new Gson().toJson(pathListener));
    }

    /**
     * Always false below API 21. From API 21 on it is true when path does not start with the
     * external storage root. The check is a plain prefix match on the text.
     */
    public static boolean isOutsideExternal(String path) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath());
    }
}
