package cn.norvavio.pdf.document.storage;

import android.content.SharedPreferences;
import android.util.Base64;

import cn.norvavio.pdf.share.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * The document module's key-value cache: plain values in one preferences file, serializable
 * objects and JSON objects in named preferences files.
 */
public class CacheStore {
    public enum StorageType {
        SP
    }

    private static final String FILE = "document_cache";
    private static volatile CacheStore instance;
    private final PreferenceStore store;

    private CacheStore() {
        store = new PreferenceStore(BaseApplication.getInstance());
    }

    public static CacheStore getInstance() {
        if (instance == null) {
            synchronized (CacheStore.class) {
                if (instance == null) {
                    instance = new CacheStore();
                }
            }
        }
        return instance;
    }

    public static PreferenceStore getPreferenceStore(StorageType type) {
        return getInstance().store;
    }

    private SharedPreferences prefs(String file) {
        return PreferenceStore.get(BaseApplication.getInstance(), file);
    }

    public String getString(String key, String def) {
        return prefs(FILE).getString(key, def);
    }

    public void putString(String key, String value) {
        prefs(FILE).edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs(FILE).getInt(key, def);
    }

    public void putLong(String key, long value) {
        prefs(FILE).edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        prefs(FILE).edit().remove(key).apply();
    }

    public Object load(String file, String key, Type type) {
        return store.getObject(file, key, type);
    }

    public boolean save(String file, String key, Object value) {
        return store.putObject(file, key, value);
    }

    public Object get(String file, String key) {
        String text = prefs(file).getString(key, null);
        if (text == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean put(String file, String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            return prefs(file).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
        } catch (Exception e) {
            return false;
        }
    }
}
