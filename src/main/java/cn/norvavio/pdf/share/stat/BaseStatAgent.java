package cn.norvavio.pdf.share.stat;

import android.os.Bundle;
import android.util.Log;

/**
 * One row of an ad statistics table: a subclass names the table and puts its default values in
 * buildValues; callers overwrite values and call report, which sends the row as one analytics
 * event named after the table.
 */
public abstract class BaseStatAgent {

    private static final String TAG = "BaseStatAgent";
    private static volatile boolean debugLogging;

    private final Bundle values = new Bundle();

    protected BaseStatAgent() {
        buildValues();
    }

    public static void setDebugLogging(boolean enabled) {
        debugLogging = enabled;
    }

    protected abstract String getTableName();

    protected abstract void buildValues();

    public void putInt(String key, int value) {
        values.putInt(key, value);
    }

    public void putString(String key, String value) {
        values.putString(key, value);
    }

    public void report() {
        if (debugLogging) {
            Log.d(TAG, getTableName() + " " + values);
        }
        FirebaseTracker.logEventBundle(getTableName(), values);
    }
}
