/*
 * Static read and write helpers over the application's default SharedPreferences, looked up again
 * on each call. The runtime class of the given value chooses the typed accessor. Only String,
 * Integer, Boolean, Float and Long are handled.
 */
package cn.norvavio.pdf.share.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.norvavio.pdf.share.BaseApplication;

/**
 * SharedPreferences工具类
 */
public class SpUtils {

    /**
     * @param key          键
     * @param defaultValue 默认值
     * @param <T>          泛型
     * @return 返回结果
     */
    public static <T> T get(String key, T defaultValue) {

        // The preferences are resolved on every call, not cached, so the class holds no state.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());

        if (defaultValue instanceof String) {
            return (T) sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(sp.getFloat(key, (Float) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) defaultValue));
        }
        // A null default, or a type not listed, returns null without reading anything, so get(key,
        // null) always yields null.
        return null;
    }

    /**
     * @param key   待插入的key
     * @param value 待插入的value
     */
    public static void put(String key, Object value) {

        // Each put uses a fresh editor, so separate calls never share pending edits.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        // A null or unsupported value adds no edit, so the commit changes nothing. commit() blocks
        // until the write finishes.
        editor.commit();
    }

}
