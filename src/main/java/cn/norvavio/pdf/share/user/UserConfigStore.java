/*
 * Keeps one process-wide UserInfo, loaded once from a JSON file in the user directory named by
 * StoragePathManager. getInstance builds the store lazily. The constructor resolves the file path,
 * creating the directory and an empty file if they are missing, and loads the object, which
 * getConfig returns unchanged.
 */
package cn.norvavio.pdf.share.user;

import app.util.FileUtils;
import app.util.JsonFileStore;

import cn.norvavio.pdf.share.storage.StoragePathManager;

import java.io.File;
import java.io.IOException;

public class UserConfigStore {

    /**
     * Volatile so that the double-checked test in getInstance sees a fully constructed store from
     * any thread.
     */
    private static volatile UserConfigStore sInstance = null;

    private UserInfo config;

    private UserConfigStore() {
        if (config == null) {
            synchronized (UserConfigStore.class) {
                this.config = JsonFileStore.loadObject(getConfigPath(), UserInfo.class);
            }
        }
    }

    public static UserConfigStore getInstance() {
        if (sInstance == null) {
            synchronized (UserConfigStore.class){
                if (sInstance == null) {
                    sInstance = new UserConfigStore();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the absolute path of user_config, or an empty string when creating the file throws
     * IOException.
     */
    private String getConfigPath() {
        File dir = new File(StoragePathManager.peekInstance().getConfig().getUserDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File configFile = new File(dir.getAbsolutePath() + "/user_config");
        try {
            if (!configFile.exists()) {
                FileUtils.createFileIfAbsent(configFile.getAbsolutePath(), false);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return configFile.getAbsolutePath();
    }

    public UserInfo getConfig() {
        return this.config;
    }
}
