/*
 * Decides from stored timestamps and server data whether the file radar should act. A path can be
 * ignored once within 30 seconds of being recorded. The radar counts as paused within 30 seconds
 * of a recorded pause time. It is on only when the server entry under the tag from getRadarTag is
 * active.
 */
package cn.norvavio.pdf.document.fileparse;

import cn.norvavio.pdf.document.storage.PreferenceStore;
import cn.norvavio.pdf.share.BaseApplication;

public class FileRadarHelper {
    public static boolean isIgnoredPath(String path) {
        try {
            String ignorePathString = PreferenceStore.get(BaseApplication.getInstance(), "file_radar_settings").getString("ignore_file_path", null);
            if (ignorePathString == null) {
                return false;
            }
            // Stored as "<timestamp> <path>"
            int index = ignorePathString.indexOf(" ");
            // A stored value with no space gives an index of -1, so substring throws and the catch
            // returns false.
            String ignoreTime = ignorePathString.substring(0, index);
            String ignorePath = ignorePathString.substring(index + 1);
            // The path match ignores case, and the ignore lapses 30000 ms after the stored time;
            // for example, a value stored 31 s ago no longer matches.
            if (!path.equalsIgnoreCase(ignorePath) || System.currentTimeMillis() - Long.valueOf(ignoreTime).longValue() >= 30000) {
                return false;
            }
            // A match removes the entry, so the same path is ignored only once.
            PreferenceStore.get(BaseApplication.getInstance(), "file_radar_settings").edit().remove("ignore_file_path").apply();
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isRadarPaused() {
        boolean paused = false;
        try {
            // The default of 0 is far in the past, so an unset key never counts as paused.
            long pausedAt = PreferenceStore.get(BaseApplication.getInstance(), "file_radar_settings").getLong("pause_file_radar", 0);
            // Math.abs also treats a stored time up to 30 s in the future as paused.
            if (Math.abs(System.currentTimeMillis() - pausedAt) < 30000) {
                paused = true;
            }
        } catch (Throwable th) {
        }
        return paused;
    }

    private static boolean hasRadarExtras() {
        ServerDataUtils.ServerData data = ServerDataUtils.loadData(getRadarTag());
        // All three must hold: the data exists, its status is exactly "on", and extras is
        // non-null.
        if (data == null || !"on".equals(data.status) || data.extras == null) {
            return false;
        }
        return true;
    }

    public static boolean isRadarOn() {
        return hasRadarExtras();
    }

    public static String getRadarTag() {
        // RadarConfigLoader reads its server data under this same tag.
        return BaseApplication.getInstance().isCNVersionFromPackage() ? "file_radar" : "foreign_file_radar";
    }
}
