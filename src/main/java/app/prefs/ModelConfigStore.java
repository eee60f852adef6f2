/*
 * Static settings kept in the shared PreferenceStore: a library path, a global model version under
 * model_v, and a per-type version tree stored as JSON text under model_json_current_conf. The tree
 * has the form {"config":[{"TYPE":{"version":n,"extra":""}},...]}. Both per-type methods parse it,
 * fall back to a default with version 1 for every type, and write the whole tree back. They are
 * synchronized so their read-modify-write cycles do not interleave within the process.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.classify.ClassifierFactory.ModelType;
import app.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelConfigStore {

	/**
	 * so存储路径
	 */
	public static void setSoPath(String path) {
		SharedPreferences.Editor editor = PreferenceStore.getInstance().getEditor();
		editor.putString("so_path", path);
		// commit writes synchronously, unlike the apply used for the version tree.
		editor.commit();
	}

	public static String getSoPath() {
		return PreferenceStore.getInstance().getPrefs().getString("so_path", "");
	}

	/**
	 * 默认的配置
	 */
	private static JSONObject defaultConfig() {
		// Each type gets its own item object, so a write to one type's version changes only that
		// type in this default tree.
		JSONObject result = new JSONObject();
		try {
			JSONArray jsonArray = new JSONArray();
			/**
			 * 对于新增模型，没有进行初始化时，需要设置默认的版本号
			 */
			for (ModelType type : ModelType.values()) {
				JSONObject item = new JSONObject();
				item.put("version", 1);
				item.put("extra", "");
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(type.toString(), item);

				jsonArray.put(jsonObject);
			}
			result.put("config", jsonArray);
		} catch (JSONException e) {
			LogUtil.error(e.getMessage());
		}
		return result;
	}

	/**
	 * 存储模型版本号
	 */
	public static void setModelVersion(int version) {
		SharedPreferences.Editor editor = PreferenceStore.getInstance().getEditor();
		editor.putInt("model_v", version);
		editor.commit();
	}

	public static int getModelVersion() {
		// Defaults to 1, matching the per-type default, so with nothing stored isVersionChanged is
		// false.
		return PreferenceStore.getInstance().getPrefs().getInt("model_v", 1);
	}

	/**
	 * 设置模型的当前版本号
	 */
	public synchronized static void setModelCurrentVersion(ModelType type, int version) {
		// Only the first entry holding this type is changed; if none holds it, the tree is written
		// back as parsed.
		SharedPreferences prefs = PreferenceStore.getInstance().getPrefs();
		String confStr = prefs.getString("model_json_current_conf", "");
		JSONObject json;
		try {
			// An empty or damaged stored string fails to parse here, so the default tree is used
			// instead.
			json = new JSONObject(confStr);
		} catch (JSONException e) {
			//解析失败时使用默认配置
			json = defaultConfig();
		}
		try {
			JSONArray config = json.getJSONArray("config");
			for (int i = 0; i < config.length(); i++) {
				JSONObject item = (JSONObject) config.get(i);
				if (item.has(type.toString())) {
					//对于存在的type,设置其version字段为特定值
					item.getJSONObject(type.toString()).put("version", version);
					break;
				}
			}
		} catch (JSONException e) {
			LogUtil.error("setModelCurrentVersion:" + e.getMessage());
		}

		LogUtil.info("update configure to : " + json.toString());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("model_json_current_conf", json.toString());
		// apply saves the new text asynchronously.
		editor.apply();
	}

	/**
	 * 模型的当前版本号
	 */
	public synchronized static int getModelCurrentVersion(ModelType type) {
		SharedPreferences prefs = PreferenceStore.getInstance().getPrefs();
		String confStr = prefs.getString("model_json_current_conf", "");
		JSONObject json;
		try {
			json = new JSONObject(confStr);
		} catch (JSONException e) {
			json = defaultConfig();
		}
		// Stays 1 when the type is absent or the tree cannot be read.
		int result = 1;
		boolean stringFound = false;
		try {
			JSONArray config = json.getJSONArray("config");
			for (int i = 0; i < config.length(); i++) {
				JSONObject item = (JSONObject) config.get(i);
				if (item.has(type.toString())) {
					result = item.getJSONObject(type.toString()).getInt("version");
					stringFound = true;
					break;
				}
			}
			// Adds a default entry for a type missing from the stored tree, so later
			// setModelCurrentVersion calls find it.
			if (!stringFound) {
				JSONObject item = new JSONObject();
				item.put("version", 1);
				item.put("extra", "");
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(type.toString(), item);
				config.put(jsonObject);
			}
		} catch (JSONException e) {
			LogUtil.error("getModelCurrentVersion: " + e.getMessage());

		}
		// Writes back even when nothing changed, which stores the default tree on first use.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("model_json_current_conf", json.toString());
		editor.apply();
		return result;
	}
}
