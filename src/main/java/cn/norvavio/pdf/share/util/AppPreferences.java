package cn.norvavio.pdf.share.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's general preferences (install time, ad counters, GDPR switches). init must run first,
 * from the Application; the put methods apply in the background, the put...2 ones commit at once.
 */
public final class AppPreferences {

    private static final String NAME = "app_preferences";
    private static AppPreferences instance;

    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static AppPreferences getInstance() {
        return instance;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void putLong2(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }
}
