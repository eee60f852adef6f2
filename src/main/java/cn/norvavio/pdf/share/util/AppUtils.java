/*
 * Works out which of several apps the shared code is running in, and picks app-specific resource
 * strings such as cloud-service keys and client ids. It does this by matching the current package
 * name against four fixed names. The package name comes from the context, then from its
 * application info, then from the running process with this pid. getAppType is the single
 * classification point, and the is* checks and per-service getters build on it. Each getter falls
 * back to one default string for types without their own entry.
 */
package cn.norvavio.pdf.share.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import cn.norvavio.pdf.share.R;

/**
 * App tool
 * <p>
 * <pre>
 *   use getAppType check if is a pdf/editor/converter/fillsign app
 * </pre>
 */
public class AppUtils {

    /**
     * UNKNOWN is the result for any package name that matches none of the four, including an empty
     * one.
     */
    public static enum AppType {
        UNKNOWN,
        PDF,
        EDITOR,
        CONVERTER,
        FILL_SIGN
    }


    /**
     * Each is* call re-reads the package name through getAppType, so nothing is cached between
     * calls.
     */
    public static boolean isConverter(Context context) {
        return getAppType(context) == AppType.CONVERTER;
    }

    public static boolean isPdf(Context context) {
        return getAppType(context) == AppType.PDF;
    }

    public static boolean isEditor(Context context) {
        return getAppType(context) == AppType.EDITOR;
    }

    public static boolean isFillSign(Context context) {
        return getAppType(context) == AppType.FILL_SIGN;
    }

    /**
     * Only three types have their own key. Fill-and-sign and unknown apps both get the default
     * key.
     */
    public static String getDropboxAppKey(Context context) {
        if (AppUtils.isPdf(context)) {
            return context.getResources().getString(R.string.dropbox_app_key);
        } else if (AppUtils.isEditor(context)) {
            return context.getResources().getString(R.string.editor_dropbox_app_key);
        } else if (AppUtils.isConverter(context)) {
            return context.getResources().getString(R.string.converter_dropbox_app_key);
        } else {
            return context.getResources().getString(R.string.dropbox_app_key);
        }
    }

    /**
     * 获取google web client id
     *
     * @param context context
     * @return String
     */
    public static String getServerWebClientId(Context context) {
        // Here fill-and-sign has its own id, and unknown apps fall back to the editor id instead
        // of the reader id.
        if (AppUtils.isPdf(context)) {
            return context.getResources().getString(R.string.reader_server_web_client_id);
        } else if (AppUtils.isEditor(context)) {
            return context.getResources().getString(R.string.editor_server_web_client_id);
        } else if (AppUtils.isFillSign(context)) {
            return context.getResources().getString(R.string.fillsign_server_web_client_id);
        } else if (AppUtils.isConverter(context)) {
            return context.getResources().getString(R.string.converter_server_web_client_id);
        } else {
            return context.getResources().getString(R.string.editor_server_web_client_id);
        }
    }

    /**
     * 获取OneDrive client id
     *
     * @param context context
     * @return String
     */
    public static String getOneDriveClientId(Context context) {
        // As with the Dropbox key, fill-and-sign and unknown apps share the default id.
        if (AppUtils.isPdf(context)) {
            return context.getResources().getString(R.string.one_drive_client_id);
        } else if (AppUtils.isEditor(context)) {
            return context.getResources().getString(R.string.editor_one_drive_client_id);
        } else if (AppUtils.isConverter(context)) {
            return context.getResources().getString(R.string.converter_one_drive_client_id);
        } else {
            return context.getResources().getString(R.string.one_drive_client_id);
        }
    }

    /**
     * return current application-name, may values:
     *
     * <pre>
     *     1. WPS PDF       -- cn.norvavio.pdf
     *     2. PDF Editor    -- com.kmo.pdf.editor
     *     3. WPS PDF       -- com.kmo.pdf.converter
     *     4. WPS Fill&Sign -- cn.norvavio.pdf.fillsign
     * </pre>
     *
     * @param context {@link Context} to get applicationInfo
     * @return current application-name, or null if unknown
     */
    public static String getAppDisplayName(Context context) {
        // Two different package names map to the same display name.
        String packageName = getCurrentPackageName(context);
        if (!TextUtils.isEmpty(packageName)) {
            if (packageName.equals("cn.norvavio.pdf")) {
                return "WPS PDF";
            } else if (packageName.equals("com.kmo.pdf.editor")) {
                return "PDF Editor";
            } else if (packageName.equals("com.kmo.pdf.converter")) {
                return "WPS PDF";
            } else if (packageName.equals("cn.norvavio.pdf.fillsign")) {
                return "WPS Fill&Sign";
            }
        }

        // Unmatched or empty names give null here, whereas getAppType gives UNKNOWN for the same
        // input.
        return null;
    }

    /**
     * 获取app类型
     *
     * @param context context
     * @return AppType
     */
    public static AppType getAppType(Context context) {
        AppType currentAppType = AppType.UNKNOWN;
        String packageName = getCurrentPackageName(context);
        if (!TextUtils.isEmpty(packageName)) {
            // Matching uses exact equals, so a process name returned by the fallback path with a
            // suffix such as ":remote" is classified as UNKNOWN.
            if (packageName.equals("cn.norvavio.pdf")) {
                currentAppType = AppType.PDF;
            } else if (packageName.equals("com.kmo.pdf.editor")) {
                currentAppType = AppType.EDITOR;
            } else if (packageName.equals("com.kmo.pdf.converter")) {
                currentAppType = AppType.CONVERTER;
            } else if (packageName.equals("cn.norvavio.pdf.fillsign")) {
                currentAppType = AppType.FILL_SIGN;
            }
        }

        return currentAppType;
    }

    /**
     * 获取包名
     *  1. getPackageName
     *  2. getApplicationInfo
     *  3. Use ActivityManager
     * @param context  context to get packageName
     * @return App Package name
     */
    public static String getCurrentPackageName(Context context) {
        // Each later source is tried only when the earlier ones gave null or an empty string.
        String name = context.getPackageName();
        if (TextUtils.isEmpty(name)) {
            name = context.getApplicationInfo().packageName;
        }

        if (TextUtils.isEmpty(name)) {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The entry whose pid matches this process supplies its process name, which is
            // returned as is.
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        }

        // A null name is turned into an empty string, so callers' isEmpty checks treat it as
        // unknown.
        return name == null ? "" : name;
    }
}
