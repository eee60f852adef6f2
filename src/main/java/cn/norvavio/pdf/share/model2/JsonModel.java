/*
 * Gson helpers that turn JSON text into model objects and lists, and models back into JSON. Each
 * call builds a fresh Gson with HTML escaping turned off, so characters such as < > & are written
 * literally rather than as unicode escapes. Subclasses gain Serializable support with a fixed
 * serialVersionUID.
 */
package cn.norvavio.pdf.share.model2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public abstract class JsonModel implements Serializable {
    protected static final long serialVersionUID = 1L;
    protected static final JSONObject EMPTY_JSON = new JSONObject();

    public JsonModel() {
    }

    private static Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        return gsonBuilder.create();
    }

    /**
     * Renders the element to text, then parses it again with the subclass type.
     */
    public static <T extends JsonModel> T fromJson(JsonElement jsonElement, Class<T> cls) {
        return createGson().fromJson(jsonElement.toString(), cls);
    }

    public static <T extends JsonModel> T fromJson(String json, Class<T> cls) {
        return createGson().fromJson(json, cls);
    }

    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> cls) {
        // Parses the array into raw JsonElements first, then converts each one into cls; "[]"
        // yields an empty list.
        Type type = new TypeToken<ArrayList<JsonElement>>() {
        }.getType();
        ArrayList elements = (ArrayList) createGson().fromJson(json, type);
        ArrayList result = new ArrayList();
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            result.add(createGson().fromJson((JsonElement) it.next(), cls));
        }
        return result;
    }

    public static <T> List<T> jsonToList(String json, Class<? extends T[]> cls) {
        // Arrays.asList gives a fixed-size list backed by the parsed array, so add or remove
        // throws UnsupportedOperationException.
        return Arrays.asList(createGson().fromJson(json, cls));
    }

    public static <T> T parseJson(String json, Type type) {
        return createGson().fromJson(json, type);
    }

    public static String toJson(JsonModel jsonModel) {
        return createGson().toJson(jsonModel);
    }

    public JsonModel(JSONObject jsonObject) {
    }
}
