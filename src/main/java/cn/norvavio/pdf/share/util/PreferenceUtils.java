/*
 * Reads and writes the app's default SharedPreferences through the BaseApplication instance,
 * choosing the typed getter or setter from the runtime class of the value passed in.
 */
package cn.norvavio.pdf.share.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.norvavio.pdf.share.BaseApplication;

public class PreferenceUtils {

    public static <T> T getPreference(String key, T defValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        // A default of any other type, or a null default, makes this return null. A key stored
        // with a different type makes SharedPreferences throw ClassCastException.
        T res = null;
        if (defValue instanceof String) {
            res = (T) sp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            res = (T) Integer.valueOf(sp.getInt(key, (Integer) defValue));
        } else if (defValue instanceof Boolean) {
            res = (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defValue));
        } else if (defValue instanceof Float) {
            res = (T) Float.valueOf(sp.getFloat(key, (Float) defValue));
        } else if (defValue instanceof Long) {
            res = (T) Long.valueOf(sp.getLong(key, (Long) defValue));
        }
        return res;
    }

    public static void putPreference(String key, Object value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        SharedPreferences.Editor edit = sp.edit();
        // A value of an unsupported type writes nothing, but the empty edit is still committed.
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        }
        // commit writes to disk synchronously and blocks the calling thread until it finishes.
        edit.commit();
    }

}
