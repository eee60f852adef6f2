/*
 * Lazily created singleton around the private SharedPreferences file kai_shared, using
 * double-checked locking on a volatile field so only one instance is built across threads.
 * ModelManager's context must be available at first use.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.ModelManager;

public class PreferenceStore {
	private static volatile PreferenceStore instance = null;
	private SharedPreferences prefs;

	private PreferenceStore() {
		prefs = ModelManager.getContext().getSharedPreferences("kai_shared", Context.MODE_PRIVATE);
	}

	public static PreferenceStore getInstance() {
		if (instance == null) {
			synchronized (PreferenceStore.class) {
				if (instance == null) {
					instance = new PreferenceStore();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取Editor
	 */
	public SharedPreferences.Editor getEditor() {
		return prefs.edit();
	}

	/**
	 * 获取SharedPreferences
	 */
	public SharedPreferences getPrefs() {
		return prefs;
	}

}
