/*
 * Keeps the logged-in UserInfo in memory in a lazily created singleton and mirrors it to a JSON
 * file named user_login_config in the user directory. The constructor loads that file once.
 * saveUser updates memory and then writes the file. clearUser empties memory and deletes the file.
 */
package cn.norvavio.pdf.login.account;

import app.util.FileUtils;
import app.util.JsonFileStore;

import com.google.gson.Gson;

import cn.norvavio.pdf.share.storage.StoragePathManager;
import cn.norvavio.pdf.share.user2.UserInfo;

import java.io.File;
import java.io.IOException;

public class UserLoginManager {

    private UserInfo currentUser;

    /**
     * Runs once, from Holder. If the file loads as null, currentUser stays null.
     */
    private UserLoginManager() {
        if(currentUser == null){
            synchronized (UserLoginManager.class){
                UserInfo user = JsonFileStore.loadObject(getConfigFilePath(),UserInfo.class);
                if(user != null){
                    currentUser = user;
                }
            }
        }
    }

    public void clearUser() {
        currentUser = null;
        hasLocalConfig();
    }

    private static final class Holder {
        /**
         * Created on the first getInstance, when Holder is initialized. Class initialization makes
         * this happen once, even across threads.
         */
        private static final UserLoginManager instance = new UserLoginManager();
    }

    public static UserLoginManager getInstance() {
        return Holder.instance;
    }

    // 删除本地保存的登录配置文件
    private boolean hasLocalConfig(){
        return FileUtils.deletePath(StoragePathManager.peekInstance().getConfig().getUserDir() + "/user_login_config");
    }

    /**
     * Creates the directory and an empty file when they are absent, so callers get a path that
     * exists. On IOException it returns an empty string.
     */
    private String getConfigFilePath(){
        File configFileDir = new File( StoragePathManager.peekInstance().getConfig().getUserDir());
        if(!configFileDir.exists()){
            configFileDir.mkdirs();
        }
        File configFile = new File(configFileDir.getAbsolutePath() + "/user_login_config");
        if(!configFile.exists()){
            try {
                FileUtils.createFileIfAbsent(configFile.getAbsolutePath(), false);
                return configFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        } else{
            return configFile.getAbsolutePath();
        }
    }

    /**
     * A null user is ignored and leaves both the previous user and the file in place.
     */
    public void saveUser(UserInfo user) {
        if(user != null){
            currentUser = user;
            FileUtils.writeStringToFile(getConfigFilePath(),new Gson().toJson(user));
        }
    }

    public UserInfo getUser(){
        return currentUser;
    };

}
