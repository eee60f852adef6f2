/*
 * System-level lookups: reading an Android system property through the non-public SystemProperties
 * class by reflection, checking whether a named process holds foreground importance, and returning
 * the device model string.
 */
package cn.norvavio.pdf.share.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 主要功能:系统工具类.
 *
 */

public class SystemUtils {
    public static String getSystemProperty(String property, String defaultValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            // get is static, so the receiver passed to invoke is ignored. Any of the caught
            // reflection failures return defaultValue.
            return (String) get.invoke(clz, property, defaultValue);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        }

        return defaultValue;
    }

    /**
     * getRunningAppProcesses can return null, in which case this returns false. Only a process whose name
     * equals packageName and whose importance is exactly IMPORTANCE_FOREGROUND counts.
     */
    public static boolean isProcessForeground(Context context, String packageName) {
        int importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Names must match exactly, so a secondary process named like "package:remote" does
            // not match the bare package name.
            if (appProcess.processName.equals(packageName) && appProcess.importance == importance) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取设备型号.
     *
     * @return 设备型号.
     */
    public static String getDeviceModel() {
        // Build.MODEL is the end-user device model name set by the manufacturer.
        return Build.MODEL;
    }
}
