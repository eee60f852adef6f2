/*
 * Static accessors for flags and values stored through DatabaseManager under "_temporary_" keys,
 * many of them pinned by DebugConfig.isRelease. In release builds the network mode is always
 * online, the cloud-control and converter flags read true, the document-open and editor flags read
 * false, and the cloud-control interval is fixed. Debug builds read the stored values with per-key
 * defaults. The network mode is also cached in a static field, which setNetworkConfig writes and
 * getNetworkConfig fills lazily from storage.
 */
package cn.norvavio.pdf.share.database.settings;

import android.content.Context;
import android.text.TextUtils;

import base.common.core.DebugConfig;

import cn.norvavio.pdf.share.database.DatabaseManager;

public abstract class TemporaryPrefs {
    public static void setDeviceImei(Context context, String imei) {
        // Null or empty input is ignored, keeping any previously stored value.
        if (!TextUtils.isEmpty(imei))
            DatabaseManager.writeProperty(context, "_temporary_device_imei", imei);
    }

    /**
     * In-memory copy of the network mode; null or an empty string makes getNetworkConfig reload it
     * from storage.
     */
    private static String networkConfig;

    private static void setNetworkConfig(Context context, String flag) {
        // Release builds store and cache "online" whatever flag is passed, so the offline and
        // preview setters act like setOnlineNetwork there.
        if (DebugConfig.isRelease) {
            networkConfig = "online";
        } else {
            networkConfig = flag;
        }

        DatabaseManager.writeProperty(context, "_temporary_network_config", networkConfig);
    }

    public static void setEditorFontFlag(Context context, boolean isOnLine) {
        DatabaseManager.writeProperty(context, "_temporary_editor_font_flag", isOnLine);
    }

    public static void setEditorPayFlag(Context context, boolean isOnLine) {
        DatabaseManager.writeProperty(context, "_temporary_editor_pay_flag", isOnLine);
    }

    public static void setLabelIsEmpty(Context context, boolean isEmpty) {
        DatabaseManager.writeProperty(context, "_temporary_label_is_empty", isEmpty);
    }

    public static void setMemberShow(Context context, boolean isShow) {
        DatabaseManager.writeProperty(context, "_temporary_member_show", isShow);
    }

    public static void setConverterPermission(Context context, boolean present) {
        // In release builds true is stored regardless of present.
        DatabaseManager.writeProperty(context, "_temporary_converter_permission", DebugConfig.isRelease || present);
    }

    public static boolean isCloudControlNetFlag(Context context) {
        // Short-circuit: release builds return true without reading storage, and debug builds
        // default to true.
        return DebugConfig.isRelease || DatabaseManager.getProperty(context, "_temporary_cloud_control_net_flag", true);
    }

    /**
     * One-shot flags: the three isFirst methods read true until the matching clear method stores
     * false.
     */
    public static boolean isFirstEnter(Context context) {
        return DatabaseManager.getProperty(context, "_temporary_first_enter", true);
    }

    public static boolean isFirstInsertDefaultTags(Context context) {
        return DatabaseManager.getProperty(context, "_temporary_first_insert_default_tags", true);
    }

    public static boolean isFirstLabelManagement(Context context) {
        return DatabaseManager.getProperty(context, "_temporary_first_label_management", true);
    }

    public static boolean isLabelIsEmpty(Context context) {
        return DatabaseManager.getProperty(context, "_temporary_label_is_empty", true);
    }

    public static boolean isOnlineNetwork(Context context) {
        return DebugConfig.isRelease || "online".equals(getNetworkConfig(context));
    }

    public static boolean isPreviewNetwork(Context context) {
        return !DebugConfig.isRelease && "preview".equals(getNetworkConfig(context));
    }

    public static boolean isPriceIsolationFlag(Context context) {
        // Off by default.
        return DatabaseManager.getProperty(context, "_temporary_price_isolation_flag", false);
    }

    public static boolean isConverterPermission(Context context) {
        return DebugConfig.isRelease || DatabaseManager.getProperty(context, "_temporary_converter_permission", true);
    }

    public static void clearFirstEnter(Context context) {
        DatabaseManager.writeProperty(context, "_temporary_first_enter", false);
    }

    public static void clearFirstInsertDefaultTags(Context context) {
        DatabaseManager.writeProperty(context, "_temporary_first_insert_default_tags", false);
    }

    public static void clearFirstLabelManagement(Context context) {
        DatabaseManager.writeProperty(context, "_temporary_first_label_management", false);
    }

    public static void setOfflineNetwork(Context context) {
        setNetworkConfig(context, "offline");
    }

    public static void setOnlineNetwork(Context context) {
        setNetworkConfig(context, "online");
    }

    public static void setPreviewNetwork(Context context) {
        setNetworkConfig(context, "preview");
    }

    public static boolean isDocumentOpen(Context context) {
        // These three flags read false in release builds, even though their setters still write in
        // release.
        return !DebugConfig.isRelease && DatabaseManager.getProperty(context, "_temporary_document_open_flag", false);
    }

    public static boolean isEditorFontFlag(Context context) {
        return !DebugConfig.isRelease && DatabaseManager.getProperty(context, "_temporary_editor_font_flag", false);
    }

    public static boolean isEditorPayFlag(Context context) {
        return !DebugConfig.isRelease && DatabaseManager.getProperty(context, "_temporary_editor_pay_flag", false);
    }

    public static int getFragmentFlag(Context context) {
        // Defaults to 0 when unset.
        return DatabaseManager.getProperty(context, "_temporary_fragment_flag", 0);
    }

    public static void setCloudControlNetFlag(Context context, boolean flag) {
        // A no-op in release builds, where isCloudControlNetFlag ignores storage anyway.
        if (!DebugConfig.isRelease)
            DatabaseManager.writeProperty(context, "_temporary_cloud_control_net_flag", flag);
    }

    public static String getNetworkConfig(Context context) {
        if (DebugConfig.isRelease) {
            return "online";
        }

        if (networkConfig == null || networkConfig.length() <= 0) {
            // Default when nothing is stored: preview beats offline, which beats online; for
            // example, defaultOffline true with defaultPreview false gives "offline", and both
            // true gives "preview".
            String flag = DebugConfig.defaultOffline ? "offline" : "online";
            flag = DebugConfig.defaultPreview ? "preview" : flag;
            // isRelease is always false here because of the early return, so the default passed is
            // flag.
            networkConfig = DatabaseManager.getProperty(context, "_temporary_network_config", DebugConfig.isRelease ? "online" : flag);
        }

        return networkConfig;
    }

    public static void setCloudControlNetTime(Context context, long time) {
        // Ignored in release builds, where getCloudControlNetTime returns a fixed value.
        if (!DebugConfig.isRelease)
            DatabaseManager.writeProperty(context, "_temporary_cloud_control_net_time", time);
    }

    public static String getDeviceImei(Context context) {
        // Null when no identifier has been stored.
        return DatabaseManager.getProperty(context, "_temporary_device_imei", null);
    }

    public static void setDocumentOpenFlag(Context context, boolean isOpen) {
        DatabaseManager.writeProperty(context, "_temporary_document_open_flag", isOpen);
    }

    public static long getCloudControlNetTime(Context context) {
        if (DebugConfig.isRelease) {
            // Four hours in milliseconds: 1000 times 60 times 60 times 4 is 14,400,000.
            return 1000L * 60L * 60L * 4L;
        } else {
            // The debug default is ten minutes, 600,000 ms, unless setCloudControlNetTime stored
            // another value.
            return DatabaseManager.getProperty(context, "_temporary_cloud_control_net_time", 1000L * 60L * 10L);
        }
    }
}
