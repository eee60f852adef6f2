package vendor.json.core;

import com.google.gson.Gson;

/** JSON to and from objects, through Gson. */
public class GsonHelper {
    private final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
