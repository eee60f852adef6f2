package cn.norvavio.pdf.share.save;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import cn.norvavio.pdf.share.BaseApplication;

/**
 * Keeps the one SaveState of the current document in the app's preferences (as JSON), so that it
 * outlives the process until the save is discarded or cleared.
 */
public class SaveStateManager {
    private static final String PREFS = "save_state";
    private static final String KEY_STATE = "state";
    private static volatile SaveStateManager instance;
    private final Gson gson = new Gson();

    public static SaveStateManager getInstance() {
        if (instance == null) {
            synchronized (SaveStateManager.class) {
                if (instance == null) {
                    instance = new SaveStateManager();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The kept state, or null when there is none.
     */
    public SaveState getState() {
        String json = prefs().getString(KEY_STATE, null);
        return json == null ? null : gson.fromJson(json, SaveState.class);
    }

    public void saveState(SaveState state) {
        prefs().edit().putString(KEY_STATE, gson.toJson(state)).apply();
    }

    /**
     * Drops the kept state if it is the given one.
     */
    public void discardState(SaveState state) {
        SaveState kept = getState();
        if (kept != null && state != null && gson.toJson(kept).equals(gson.toJson(state))) {
            clear();
        }
    }

    public void clear() {
        prefs().edit().remove(KEY_STATE).apply();
    }
}
