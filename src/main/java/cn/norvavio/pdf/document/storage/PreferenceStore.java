package cn.norvavio.pdf.document.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Named SharedPreferences files; objects are kept in them as JSON.
 */
public class PreferenceStore {
    private final Context context;
    private final Gson gson = new Gson();

    PreferenceStore(Context context) {
        this.context = context;
    }

    public static SharedPreferences get(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public Object getObject(String file, String key, Type type) {
        String json = get(context, file).getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    public boolean putObject(String file, String key, Object value) {
        return get(context, file).edit().putString(key, gson.toJson(value)).commit();
    }
}
