/*
 * Static getters and setters for user settings stored through DatabaseManager under "_setting_"
 * keys, with each read falling back to its own default when unset. Only the label flag is also
 * cached in a static field, which its first read fills and its setter updates.
 */
package cn.norvavio.pdf.share.database.settings;

import android.content.Context;

import cn.norvavio.pdf.share.database.DatabaseManager;

public abstract class AppSettings {
    /**
     * Null means not yet read; once set, isEnableLabel no longer reads storage, so a write to that
     * key by any other path goes unseen until the process restarts.
     */
    private static Boolean cachedLabelEnabled;

    public static void setDataCollection(final Context context, final boolean enabled) {
        DatabaseManager.writeProperty(context, "_setting_data_collection", enabled);
    }

    public static void setEnableGesture(final Context context, final boolean enabled) {
        DatabaseManager.writeProperty(context, "_setting_enable_gesture", enabled);
    }

    public static void setEnableLabel(final Context context, final boolean enabled) {
        DatabaseManager.writeProperty(context, "_setting_enable_label", enabled);
        cachedLabelEnabled = enabled;
    }

    /**
     * Volume key and keep-screen-on default to off, while data collection and gestures default to
     * on.
     */
    public static boolean isEnableVolumeKey(final Context context) {
        return DatabaseManager.getProperty(context, "_setting_enable_volume_key", false);
    }

    public static boolean isKeepScreenOn(final Context context) {
        return DatabaseManager.getProperty(context, "_setting_keep_screen_on", false);
    }

    public static boolean isDataCollection(final Context context) {
        return DatabaseManager.getProperty(context, "_setting_data_collection", true);
    }

    public static boolean isEnableGesture(final Context context) {
        return DatabaseManager.getProperty(context, "_setting_enable_gesture", true);
    }

    public static void setEnableVolumeKey(final Context context, final boolean enabled) {
        DatabaseManager.writeProperty(context, "_setting_enable_volume_key", enabled);
    }

    public static void setKeepScreenOn(final Context context, final boolean click) {
        DatabaseManager.writeProperty(context, "_setting_keep_screen_on", click);
    }

    public static boolean isEnableLabel(Context context) {
        if (cachedLabelEnabled == null)
            cachedLabelEnabled = DatabaseManager.getProperty(context, "_setting_enable_label", true);
        return cachedLabelEnabled;
    }
}
