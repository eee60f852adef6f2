/*
 * Decides which window and status-bar flags to apply on particular vendor ROMs. init must run
 * first: it sets customRomDetected, which canUseLightStatusBarApi and canUseImmersiveApi both
 * require along with a minimum API level. Those two checks then gate the flags that
 * applyWindowFlags and setLightStatusBar add. On MIUI V6 to V9, applyWindowFlags also copies the
 * hidden extraFlags field by reflection. The MIUI check, the status-bar height and the reflected
 * Field are cached in static fields for the life of the process.
 */
package cn.norvavio.pdf.share.util;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/// 处理不同厂商rom状态栏背景颜色定制实现
public class WindowFlagUtil {

    /**
     * Stays false until init runs; while false, both API checks fail and no flags are added.
     */
    private static boolean customRomDetected;

    interface StatusBarStrategy {
    }

    public static class DefaultStatusBarStrategy implements StatusBarStrategy {
    }

    public static class MarshmallowStatusBarStrategy implements StatusBarStrategy {

    }

    public static class MiuiStatusBarStrategy implements StatusBarStrategy {
    }

    static {
        new DefaultStatusBarStrategy();
    }

    private static int cachedStatusBarHeight;
    private static Boolean cachedMiuiCheck;

    public static void init(Context context) {
        customRomDetected = DisplayUtils.isPhone(context);
        // Flyme is tested first, so a Flyme device with the flag set never reaches the MIUI or
        // OPPO branches.
        if (canUseImmersiveApi() && isFlyme()) {
            // Flyme: no strategy is created
        } else if (DeviceUtil.isMiui()) {
            if (canUseLightStatusBarApi()) {
                new MarshmallowStatusBarStrategy();
            } else if (isMiui()) {
                new MiuiStatusBarStrategy();
            }
        } else if (canUseLightStatusBarApi() && DeviceUtil.isOppo()) {
            new MarshmallowStatusBarStrategy();
        }
    }

    public static String getBuildDisplayId() {
        return SystemUtils.getSystemProperty("ro.build.display.id", "");
    }

    /**
     * Returns whether the SDK is at least {@code Build.VERSION_CODES.M} and the custom ROM flag is set.
     */
    public static boolean canUseLightStatusBarApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && customRomDetected;
    }

    public static boolean canUseImmersiveApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && customRomDetected;
    }

    public static boolean isFlyme() {
        // An empty display id, the property default, gives false.
        String displayId = getBuildDisplayId().toLowerCase();
        return displayId.contains("flyme");
    }

    public static boolean isMiui() {
        if (cachedMiuiCheck == null) {
            // Only version names V6 to V9, in any case, count. A null version name fails every
            // comparison and gives false. The answer is computed once and cached.
            cachedMiuiCheck = "V6".equalsIgnoreCase(getMiuiVersion()) || "V7".equalsIgnoreCase(getMiuiVersion())
                    || "V8".equalsIgnoreCase(getMiuiVersion()) || "V9".equalsIgnoreCase(getMiuiVersion());
        }
        return cachedMiuiCheck;
    }

    public static int getStatusBarHeight(Context context) {
        // Zero means not yet measured; the first positive value is kept and returned from then on.
        if (cachedStatusBarHeight > 0) {
            return cachedStatusBarHeight;
        }
        int result = DisplayUtils.getStatusBarHeight(context);
        if (result <= 0) {
            // Falls back to 25 dp when the platform gives no height; for example, at 3 pixels per
            // dp this yields 75 px.
            result = (int) (25 * DisplayUtils.getPixelsPerDp(context));
        }
        cachedStatusBarHeight = result;
        return cachedStatusBarHeight;
    }

    private static Field extraFlagsField;

    public static int getExtraFlags(WindowManager.LayoutParams layoutParams) {
        Field field = getExtraFlagsField(layoutParams);
        if (field != null) {
            try {
                // A missing field or any access failure makes this method return 0.
                return field.getInt(layoutParams);
            } catch (IllegalAccessException ignore) {
            } catch (IllegalArgumentException ignore) {
            }
        }
        return 0;
    }

    public static void setExtraFlags(WindowManager.LayoutParams layoutParams, int extraFlags) {
        Field field = getExtraFlagsField(layoutParams);
        if (field != null) {
            try {
                // A write that fails leaves the params' extraFlags unchanged, and no error is
                // reported.
                field.setInt(layoutParams, extraFlags);
            } catch (IllegalAccessException ignore) {
            } catch (IllegalArgumentException ignore) {
            }
        }
    }

    /**
     * Changes and returns the same layoutParams object. On MIUI V6 to V9, the window's current
     * extraFlags are copied in first. Translucent status (API 19 and up) and system-bar
     * backgrounds (API 23 and up) are then ORed in, each only after init has set the flag.
     */
    public static WindowManager.LayoutParams applyWindowFlags(WindowManager.LayoutParams layoutParams, Window window) {
        if (isMiui()) {
            setExtraFlags(layoutParams, WindowFlagUtil.getExtraFlags(window.getAttributes()));
        }
        if (canUseImmersiveApi()) {
            layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        if (canUseLightStatusBarApi()) {
            layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        }
        return layoutParams;
    }

    public static String getMiuiVersion() {
        return SystemUtils.getSystemProperty("ro.miui.ui.version.name", null);
    }

    private static Field getExtraFlagsField(WindowManager.LayoutParams layoutParams) {
        if (extraFlagsField == null) {
            try {
                // getField finds public fields only. A found Field is cached; a lookup that fails
                // leaves the cache null, so it is tried again on the next call.
                extraFlagsField = layoutParams.getClass().getField("extraFlags");
                extraFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
            }
        }
        return extraFlagsField;
    }

    public static boolean isLightStatusBarEnabled() {
        return lightStatusBarEnabled;
    }

    private static boolean lightStatusBarEnabled;

    public static void setLightStatusBar(View rootView) {
        // Acts only on API 23 and up with the flag set, and only on OPPO or MIUI devices; anywhere
        // else the view is left untouched.
        if (canUseLightStatusBarApi() && (DeviceUtil.isOppo() || DeviceUtil.isMiui())) {
            if (rootView != null && isLightStatusBarEnabled()) {
                // isLightStatusBarEnabled decides whether the light-status-bar bit is set or
                // cleared. Other visibility bits are kept, and a null view is skipped.
                rootView.setSystemUiVisibility(rootView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (rootView != null) {
                rootView.setSystemUiVisibility(rootView.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
        }
    }
}
