package cn.norvavio.pdf.share.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Device and OS checks: Android versions, makers and models with known quirks, and the app's
 * version code and a device id.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isLollipopOrAbove() {
        return isAtLeastLollipop();
    }

    public static boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Multi-window (resizable) activities exist from Android N. */
    public static boolean isResizableWindow() {
        return isAtLeastNougat();
    }

    /** Android P and later warn about hidden API use, which DisplayUtils turns off at start. */
    public static boolean needsDisplayInit() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    private static boolean manufacturerIs(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isVivo() {
        return manufacturerIs("vivo");
    }

    public static boolean isOppo() {
        return manufacturerIs("oppo");
    }

    public static boolean isMiui() {
        return manufacturerIs("xiaomi") || manufacturerIs("redmi");
    }

    public static boolean isMi5() {
        return isMiui() && "MI 5".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isRedmiNote5() {
        return isMiui() && "Redmi Note 5".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isVivoX21A() {
        return isVivo() && "vivo X21A".equalsIgnoreCase(Build.MODEL);
    }

    /** Vivo's split screen shows the app in a window smaller than the screen. */
    public static boolean isVivoSplitMode(Context context) {
        if (!(context instanceof android.app.Activity) || !isAtLeastNougat()) {
            return false;
        }
        return ((android.app.Activity) context).isInMultiWindowMode();
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
