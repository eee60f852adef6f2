/*
 * Implements the reader settings over one PrefsData object held in a static field and shared by
 * every instance. Getters and setters go through prefs(), which loads the object from a JSON file
 * in the settings directory on first use or after clearCache, and uses defaults when loading
 * yields null. Setters change only memory, and writeToFile serializes the cached object with Gson.
 * The touch-lock and auto-fit checks come from ZoomHelper, not from stored data.
 */
package cn.norvavio.pdf.viewer.reader.settings;

import app.util.FileUtils;
import app.util.JsonFileStore;

import com.google.gson.Gson;

import cn.norvavio.moffice.pdf.core.theme.ColorTheme;
import cn.norvavio.pdf.share.storage.StoragePathManager;
import cn.norvavio.pdf.viewer.reader.render.ZoomHelper;
import cn.norvavio.pdf.viewer.reader.settings.store.PrefsData;

final class ReaderSettingsImpl extends ReaderSettings {
    private static PrefsData prefsCache;

    /**
     * Loads the settings file into the shared cache unless it is there already; prefs() loads it
     * again on the next getter or setter after the cache was cleared.
     */
    ReaderSettingsImpl() {
        prefs();
    }

    /**
     * Double-checked lazy load: reads the field once outside the lock, then checks again inside it
     * so concurrent first calls load the file only once.
     */
    private static PrefsData prefs() {
        PrefsData data = prefsCache;
        if (data == null) {
            synchronized (ReaderSettingsImpl.class) {
                data = prefsCache;
                if (data == null) {
                    data = JsonFileStore.loadObject(
                        StoragePathManager.peekInstance().getConfig().getSettingDir(),
                        PrefsData.class);
                    // When loading returns null, the field defaults of a new PrefsData apply.
                    if (data == null) {
                        data = new PrefsData();
                    }
                    prefsCache = data;
                }
            }
        }
        return data;
    }

    @Override
    public void setOrientationAndScrollLock(int screenOrientation, boolean scrollBarEnabled) {
        prefs().setScreenOrientation(screenOrientation);
        prefs().setScrollLock(scrollBarEnabled);
    }

    @Override
    public void setReservedFlag(boolean flag) {
        prefs().setReservedFlag(flag);
    }

    @Override
    public void setReservedValue(int value) {
        prefs().setReservedValue(value);
    }

    @Override
    public int getBackgroundStyle() {
        return prefs().getBackgroundStyle();
    }

    @Override
    public int getThemeResId() {
        return prefs().getThemeResId();
    }

    @Override
    public int getScreenOrientation() {
        return prefs().getScreenOrientation();
    }

    @Override
    public int getLayoutMode() {
        return prefs().getLayoutMode();
    }

    @Override
    public int getOptionBits() {
        return prefs().getOptionBits();
    }

    @Override
    public int getPageRenderMode() {
        return prefs().getPageRenderMode();
    }

    @Override
    public boolean isScrollLock() {
        return prefs().isScrollLock();
    }

    @Override
    public boolean isTouchLocked() {
        // Derived from zoom state, not stored: locked whenever zooming out is not possible.
        return !ZoomHelper.canZoomOut();
    }

    @Override
    public boolean isAutoFitDisabled() {
        // Likewise derived: true whenever zooming in is not possible.
        return !ZoomHelper.canZoomIn();
    }

    @Override
    protected void clearCache() {
        // After this, the next getter or setter on any instance reloads the cache from the
        // settings file.
        prefsCache = null;
    }

    @Override
    public void setBackgroundStyle(int styleResId) {
        prefs().setBackgroundStyle(styleResId);
    }

    @Override
    public ColorTheme getBackground() {
        // Maps the stored style code to a ColorTheme.
        return ColorTheme.getBGFromMode(getBackgroundStyle());
    }

    @Override
    public void setLayoutMode(int layoutMode) {
        prefs().setLayoutMode(layoutMode);
    }

    @Override
    public void setOptionBits(int optionBits) {
        prefs().setOptionBits(optionBits);
    }

    @Override
    public void setPageRenderMode(int pageRenderMode) {
        prefs().setPageRenderMode(pageRenderMode);
    }

    @Override
    protected boolean writeToFile() {
        // Serializes the cached object, loading it first if the cache was cleared. A plain new
        // Gson() ignores @Expose, so every non-transient field is written under its
        // @SerializedName key. The returned flag decides whether persist clears the cache.
        return FileUtils.writeStringToFile(
            StoragePathManager.peekInstance().getConfig().getSettingDir(),
            new Gson().toJson(prefs()));
    }
}
