/*
 * Saves objects as JSON files and loads them back through a lazily built Gson that includes only
 * fields marked with @Expose. With a non-null password the JSON text goes through
 * StringTransformer.encrypt before writing and StringTransformer.decrypt after reading. Any
 * exception is logged and becomes false or null, never thrown.
 */
package app.util;

import java.io.File;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonFileStore {
    private static final String logTag = null;
    private static Gson serializer = null;
    /**
     * Built on first use and then shared by every save and load.
     */
    private static Gson getSerializer() {
        if(serializer == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.excludeFieldsWithoutExposeAnnotation();
            serializer = builder.create();
        }

        return serializer;
    }

    public static <T> boolean saveObject(T object, String filePath) {
        return saveEncryptedObject(object, filePath, null);
    }

    public static <T> boolean saveEncryptedObject(T object, String filePath, String password) {
        try {
            String json = getSerializer().toJson(object);
            if (password != null) {
                json = StringTransformer.encrypt(json, password);
            }

            File file = new File(filePath);
            // Makes parent folders for a new path; writeStringToFile then replaces the file's
            // content.
            if (!file.exists()) {
                FileUtils.createFileWithParents(filePath);
            }

            return FileUtils.writeStringToFile(filePath, json);
        } catch (Exception e) {
            AppLog.error(logTag, "Exceprion", e);
            return false;
        }
    }

    public static <T> T loadObject(String filePath, Class<T> type) {
        return loadEncryptedObject(filePath, type, null);
    }

    public static <T> T loadEncryptedObject(String filePath, Class<T> type, String password) {
        try {
            File file = new File(filePath);
            // A missing file returns null without logging; readFileContent returns "" on read
            // errors, and Gson turns "" into null.
            if (file.exists()) {
                String text = FileUtils.readFileContent(filePath);
                String json = text;
                if (password != null) {
                    json = StringTransformer.decrypt(text, password);
                }

                return getSerializer().fromJson(json, type);
            }
        } catch (Exception e) {
            AppLog.error(logTag, "Exception", e);
        }

        return null;
    }

}
