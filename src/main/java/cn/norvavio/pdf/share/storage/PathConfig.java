/*
 * Holds the path strings the storage manager works out at start-up and hands them out through
 * getters, with one static list of storage roots shared by every instance. Values stay null until
 * initPaths or another caller sets them, and nothing here checks or creates the folders. Only the
 * cache root is computed on each call, from the application's own cache directory.
 */
package cn.norvavio.pdf.share.storage;

import cn.norvavio.pdf.share.BaseApplication;

import java.io.File;
import java.util.ArrayList;

public class PathConfig {

    /**
     * 内置卡 & 所有外置卡
     */
    public final static ArrayList<String> storageRoots = new ArrayList<String>();

    /**
     * Set twice by initPaths: first to the bare storage root, then, when the shared cache check
     * passes, to the chosen volume with a trailing separator.
     */
    private String externalRoot;
    private String usbPath; // /mnt/usb/

    /**
     * initPaths computes this only while it is null, so a value set earlier through setRootDir is
     * kept and the derived folders hang off it.
     */
    private String rootDir;
    private String downloadDir; // rootDir + file/download/
    private String scrollMemoryDir;
    private String fontDir; // .cache/.font/
    private String settingDir;
    private String userDir;
    private String customPath; // user-chosen scan folder; none unless set

    public String getRootDir() {
        return rootDir;
    }

    public void setRootDir(String path) {
        this.rootDir = path;
    }

    public void setDownloadDir(String path) {
        this.downloadDir = path;
    }

    public String getDownloadDir() {
        return downloadDir;
    }


    public String getExternalRoot() {
        return externalRoot;
    }

    public String getSettingDir() {
        return settingDir;
    }

    public String getUsbPath() {
        return usbPath;
    }

    public String getUserDir() {
        return userDir;
    }

    public void setExternalRoot(String externalRoot) {
        this.externalRoot = externalRoot;
    }

    public void setSettingDir(String externalRoot) {
        this.settingDir = externalRoot;
    }

    public void setUsbPath(String usbPath) {
        this.usbPath = usbPath;
    }

    public void setUserDir(String userDir) {
        this.userDir = userDir;
    }

    public void setFontDir(String fontDir) {
        this.fontDir = fontDir;
    }

    public String getFontDir() {
        return fontDir;
    }

    public void setScrollMemoryDir(String path) {
        this.scrollMemoryDir = path;
    }

    public void setBookmarkDir(String path) {

    }

    public String getScrollMemoryDir() {
        return scrollMemoryDir;
    }

    public void setPrintDir(String path) {

    }

    public void setFontsDir(String path) {
    }

    public void setDatabasesDir(String path) {
    }

    public void setTempDir(String path) {
    }

    public void setFormTemplatesDir(String path) {
    }

    public void setUserInfoDir(String path) {
    }

    /**
     * Root of the primary storage volume (the external root initPaths sets).
     */
    public String getRootPath() {
        // Same field as getExternalRoot, so both change together.
        return externalRoot;
    }

    public String getCustomPath() {
        return customPath;
    }

    /**
     * The app's cache folder, ending with a separator; temp copies of streamed files go under it.
     */
    public String getCacheRoot() {
        // Needs the application singleton to exist; a cache dir of /data/user/0/app/cache yields
        // /data/user/0/app/cache/.
        return BaseApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator;
    }
}
