/*
 * SharedPreferences-backed store used by CloudControl. Values live in a file named by the
 * constructor argument, per-key write times live in "_pdf_c_c_t_sp", and integer-to-string maps
 * are kept as JSON in "_pdf_c_c_v_sp". putValue writes a value and stamps its time. containsKey
 * treats a key as fresh until that stamp plus getInitTime() has passed, and getValue reads the
 * value back by the requested class. initialize must come first, because every preference access
 * goes through getContext, which fails while no context is set.
 */
package cn.norvavio.pdf.share.cloudcontrol2;

import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;

import base.common.core.DebugConfig;

import cn.norvavio.pdf.share.cloudcontrol.CloudControlModel;
import cn.norvavio.pdf.share.cloudcontrol.CloudControlReflect;
import cn.norvavio.pdf.share.database.settings.TemporaryPrefs;
import cn.norvavio.pdf.share.util.ObjectUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

final class SharedPrefsStore implements CloudControlModel {
    /**
     * Name of the values file; CloudControl passes its getName().
     */
    private final String prefsName;

    SharedPrefsStore(String key) {
        this.prefsName = key;
    }

    private final Gson gson = new Gson();
    private Context context;

    @Override
    public long getInitTime() {
        return TemporaryPrefs.getCloudControlNetTime(getContext());
    }

    @Override
    public boolean hasValue(String key) {
        if (key == null) {
            if (DebugConfig.DEBUG) {
                Log.e("PDFCloudControl", "key  is null");
            }
            return false;
        }
        return getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).contains(key);
    }

    @Override
    public Context getContext() {
        ObjectUtils.requireNonNull(context, "Context can't be null");
        return context;
    }

    @Override
    public void initialize(Context context) {
        // The application context is kept, so the store holds no reference to a shorter-lived
        // context.
        this.context = context.getApplicationContext();
        //非正式环境
        if (!DebugConfig.RELEASED) {
            LocalBroadcastManager.getInstance(this.context).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    clearAll();
                }
            }, new IntentFilter("_remove_message___"));
        }
    }

    @Override
    public Map<Integer, String> getMap(String key) {
        // Reads from the maps file, not prefsName; an absent or empty entry yields a new empty
        // HashMap instead of null.
        String mapping = getContext().getSharedPreferences("_pdf_c_c_v_sp", Context.MODE_PRIVATE).getString(key, "");
        if (mapping == null || mapping.isEmpty()) {
            return new HashMap<>();
        }
        return gson.fromJson(mapping, new TypeToken<Map<Integer, String>>() {
        }.getType());
    }

    private void clearAll() {
        if (DebugConfig.RELEASED) {
            return;
        }

        getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit().clear().apply();
        getContext().getSharedPreferences("_pdf_c_c_t_sp", Context.MODE_PRIVATE)
                .edit().clear().apply();
        getContext().getSharedPreferences("_pdf_c_c_v_sp", Context.MODE_PRIVATE)
                .edit().clear().apply();

        if (DebugConfig.DEBUG) {
            Log.w("PDFCloudControl", "Clear all data");
        }
    }

    @Override
    public boolean isInitialized() {
        return context != null;
    }

    @Override
    public <T> void putValue(String key, T t) {
        if (key == null || t == null) {
            if (DebugConfig.DEBUG) {
                Log.e("PDFCloudControl", "key or appendObject object is null");
            }
            return;
        }
        SharedPreferences.Editor editor = getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        // Primitive-like values use typed editor methods; byte arrays and any other objects go in
        // as Gson JSON strings. Doubles are narrowed to float, so 0.1 comes back as the float
        // nearest 0.1.
        if (CloudControlReflect.isPrimitiveType(t.getClass())) {
            Class clz = t.getClass();
            if (CloudControlReflect.isBooleanType(clz)) {
                editor.putBoolean(key, (boolean) t);
            }
            if (CloudControlReflect.isIntType(clz)) {
                editor.putInt(key, (int) t);
            }
            if (CloudControlReflect.isStringType(clz)) {
                editor.putString(key, t.toString());
            }
            if (CloudControlReflect.isByteArrayType(clz)) {
                String json = gson.toJson(t);
                editor.putString(key, json);
            }
            if (CloudControlReflect.isDoubleType(clz)) {
                editor.putFloat(key, ((Number) t).floatValue());
            }
            if (CloudControlReflect.isLongType(clz)) {
                editor.putLong(key, (long) t);
            }
            if (DebugConfig.DEBUG) {
                Log.d("PDFCloudControl", "Success to save: " + key + "(" + t.toString() + ")");
            }
        } else {
            String json = gson.toJson(t);
            editor.putString(key, json);
            if (DebugConfig.DEBUG) {
                Log.d("PDFCloudControl", "Success to save: " + key + "(" + json + ")");
            }
        }
        // apply writes asynchronously; markUpdated then records the write time in the timestamps
        // file.
        editor.apply();

        markUpdated(key);
    }

    @Override
    public <T> T getValue(String key, Class<?> clz) {
        if (key == null || clz == null) {
            if (DebugConfig.DEBUG) {
                Log.e("PDFCloudControl", "key or appendObject object is null");
            }
            return null;
        }
        // Missing keys return null here, so the typed fallback defaults below are never returned
        // for absent entries.
        if (!hasValue(key)) {
            return null;
        }
        SharedPreferences preferences = getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (CloudControlReflect.isPrimitiveType(clz)) {
            if (CloudControlReflect.isBooleanType(clz)) {
                return (T) Boolean.valueOf(preferences.getBoolean(key, false));
            }
            if (CloudControlReflect.isIntType(clz)) {
                return (T) Integer.valueOf(preferences.getInt(key, 0));
            }
            if (CloudControlReflect.isStringType(clz)) {
                String s = preferences.getString(key, "");
                ObjectUtils.requireNonNull(s);
                return (T) s;
            }
            if (CloudControlReflect.isByteArrayType(clz)) {
                String json = preferences.getString(key, "");
                return (T) gson.fromJson(json, byte[].class);
            }
            if (CloudControlReflect.isDoubleType(clz)) {
                // Mirrors putValue: a double-typed request is read back as a Float.
                return (T) Float.valueOf(preferences.getFloat(key, 0));
            }
            if (CloudControlReflect.isLongType(clz)) {
                return (T) Long.valueOf(preferences.getLong(key, 0));
            }
            throw new RuntimeException("Only support simple data type: " +
                    "Boolean, Integer, String, ByteArray, Double, Long, but is " + clz.getName());
        } else {
            // Non-primitive classes are parsed from the JSON that putValue wrote; an empty string
            // gives null.
            String json = preferences.getString(key, "");
            if (json == null || json.isEmpty()) {
                return null;
            }
            //TODO dangerous strong cast  but still work
            return gson.fromJson(json, (Type) clz);
        }
    }

    @Override
    public boolean containsKey(String key) {
        // Example: a key written at 1,000,000 ms with getInitTime() of 3,600,000 ms has expiry
        // 4,600,000, so it counts as present until the clock passes that.
        long expiry = getExpiry(key);
        if (expiry > System.currentTimeMillis()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void putMap(String key, Map<Integer, String> map) {
        // The JSON replaces any earlier map stored under the same key.
        String json = gson.toJson(map);
        if (DebugConfig.DEBUG) {
            Log.d("PDFCloudControl", "Version: " + json);
        }
        getContext().getSharedPreferences("_pdf_c_c_v_sp", Context.MODE_PRIVATE)
                .edit().putString(key, json).apply();
    }

    private long getExpiry(String key) {
        return getContext().getSharedPreferences("_pdf_c_c_t_sp", Context.MODE_PRIVATE).getLong(key, 0)
                + getInitTime();
    }

    private void markUpdated(String key) {
        // Stored under the same key as the value, so getExpiry can find the write time for that
        // key.
        getContext().getSharedPreferences("_pdf_c_c_t_sp", Context.MODE_PRIVATE)
                .edit()
                .putLong(key, System.currentTimeMillis())// 以字段名为key，当前时间为value，存在一张表上
                .apply();
    }
}
