/*
 * Wraps one private SharedPreferences file and one editor that is created in the constructor and
 * reused for every write. The runtime type of the default or stored value picks which typed getter
 * or putter is used. Every write commits synchronously before the method returns.
 */
package cn.norvavio.pdf.share.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppLog;

public class PrefsHelper {

    /**
     * Both fields stay null when the constructor gets a null context, and put then returns without
     * doing anything.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PrefsHelper(Context ctx) {
        if (ctx != null) {
            prefs = ctx.getSharedPreferences("wps_pdf_shared", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
    }

    /**
     * A value must be read with a default of the type it was stored as, because that type picks
     * the getter: get("n", 0) returns an Integer. A null default, or a type not listed, falls back
     * to getString with a null default.
     */
    public Object get(String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return prefs.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return prefs.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return prefs.getLong(key, (Long) defaultObject);
        } else {
            return prefs.getString(key, null);
        }
    }

    /**
     * Values of any type other than the five listed are stored as their toString() text. A null
     * value adds nothing, but the commit still runs. The result of the blocking commit() is
     * logged.
     */
    public void put(String key, Object data) {

        if (editor == null) {
            return;
        }
        if (data instanceof String) {
            editor.putString(key, (String) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (data != null) {
            editor.putString(key, data.toString());
        }

        if (editor != null) {
            boolean result = editor.commit();
            AppLog.error("SharedPreferencesHelper", "logIn()> result = " + result);
        }
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    public void clear() {
        editor.clear();
        editor.commit();
    }
}
