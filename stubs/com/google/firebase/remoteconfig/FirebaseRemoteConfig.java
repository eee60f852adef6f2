package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config (old firebase-config API, not served): no Firebase server
 * can be reached, so fetch fails and every value comes from the defaults set here (source
 * DEFAULT) or is the static empty value (source STATIC).
 */
public class FirebaseRemoteConfig {

    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, Object> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public synchronized void setDefaults(Map<String, Object> values) {
        defaults.clear();
        if (values != null) {
            defaults.putAll(values);
        }
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forException(new IllegalStateException("Firebase Remote Config is not available"));
    }

    public boolean activateFetched() {
        return false;
    }

    public boolean getBoolean(String key) {
        return getValue(key).asBoolean();
    }

    public byte[] getByteArray(String key) {
        return getValue(key).asByteArray();
    }

    public double getDouble(String key) {
        return getValue(key).asDouble();
    }

    public long getLong(String key) {
        return getValue(key).asLong();
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        if (defaults.containsKey(key) && defaults.get(key) != null) {
            return new FirebaseRemoteConfigValue(defaults.get(key), VALUE_SOURCE_DEFAULT);
        }
        return new FirebaseRemoteConfigValue(null, VALUE_SOURCE_STATIC);
    }
}
