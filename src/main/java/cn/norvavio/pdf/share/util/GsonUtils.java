/*
 * Keeps one lazily built Gson for the process. It is configured so that JSON objects decoded as
 * TreeMap<String, Object> keep their keys sorted and store each value as a raw JsonElement tree.
 * fromJson assembles a parameterized type from a raw type plus its type arguments, so callers can
 * decode generic containers without writing a TypeToken subclass.
 */
package cn.norvavio.pdf.share.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class GsonUtils {

    /**
     * volatile lets the double-checked locking in getGson publish a fully built instance to other
     * threads.
     */
    private static volatile Gson gson;

    private GsonUtils() {
        // nothing to do
    }

    private static Gson createGson() {
        TypeToken<?> jsonTreeMap =
                TypeToken.getParameterized(TreeMap.class, String.class, Object.class);
        JsonDeserializer<TreeMap<String, Object>> jsonTreeMapDeserializer =
                new JsonDeserializer<TreeMap<String, Object>>() {
                    @Override
                    public TreeMap<String, Object> deserialize(JsonElement json, Type typeOfT,
                                                               JsonDeserializationContext context) {
                        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();

                        // Values are stored as JsonElement without unwrapping. Input that is not a
                        // JSON object makes getAsJsonObject throw IllegalStateException.
                        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                            treeMap.put(entry.getKey(), entry.getValue());
                        }

                        return treeMap;
                    }
                };
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(jsonTreeMap.getType(), jsonTreeMapDeserializer);
        return builder.create();
    }

    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonUtils.class) {
                if (gson == null) {
                    gson = createGson();
                }
            }
        }
        return gson;
    }

    public static <T> T fromJson(String json, Type typeOfT, Type... typeArguments) {
        // For example, fromJson(s, List.class, String.class) decodes s as List<String>.
        Type type = TypeToken.getParameterized(typeOfT, typeArguments).getType();
        return getGson().fromJson(json, type);
    }

    public static String toJson(Object src) {
        return getGson().toJson(src);
    }
}
