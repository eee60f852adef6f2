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
     * Loads the settings file at most once into the shared cache. The load runs outside the null
     * re-check, so a racing thread may read the file needlessly, but only the first result is
     * kept.
     */
    ReaderSettingsImpl() {
        if (prefsCache == null) {
            synchronized (ReaderSettingsImpl.class) {
                PrefsData data = JsonFileStore.loadObject(
                    StoragePathManager.peekInstance().getConfig().getSettingDir(),
                    PrefsData.class);
                // A missing or unreadable file falls back to defaults.
                if (data == null) {
                    data = new PrefsData();
                }
                if (prefsCache == null) {
                    prefsCache = data;
                }
            }
        }
    }

    @Override
    public void setOrientationAndScrollLock(int screenOrientation, boolean scrollBarEnabled) {
        prefsCache.setScreenOrientation(screenOrientation);
        prefsCache.setScrollLock(scrollBarEnabled);
    }

    @Override
    public void setReservedFlag(boolean flag) {
        prefsCache.setReservedFlag(flag);
    }

    @Override
    public void setReservedValue(int value) {
        prefsCache.setReservedValue(value);
    }

    @Override
    public int getBackgroundStyle() {
        return prefsCache.getBackgroundStyle();
    }

    @Override
    public int getThemeResId() {
        return prefsCache.getThemeResId();
    }

    @Override
    public int getScreenOrientation() {
        return prefsCache.getScreenOrientation();
    }

    @Override
    public int getLayoutMode() {
        return prefsCache.getLayoutMode();
    }

    @Override
    public int getOptionBits() {
        return prefsCache.getOptionBits();
    }

    @Override
    public int getPageRenderMode() {
        return prefsCache.getPageRenderMode();
    }

    @Override
    public boolean isScrollLock() {
        return prefsCache.isScrollLock();
    }

    @Override
    public boolean isTouchLocked() {
        // Not stored in preferences. It comes from ZoomHelper's current zoom state.
        return !ZoomHelper.canZoomOut();
    }

    @Override
    public boolean isAutoFitDisabled() {
        return !ZoomHelper.canZoomIn();
    }

    @Override
    protected void clearCache() {
        // After this, any instance created earlier will throw NullPointerException on its next
        // getter or setter until a new instance reloads the cache.
        prefsCache = null;
    }

    @Override
    public void setBackgroundStyle(int styleResId) {
        prefsCache.setBackgroundStyle(styleResId);
    }

    @Override
    public ColorTheme getBackground() {
        return ColorTheme.getBGFromMode(getBackgroundStyle());
    }

    @Override
    public void setLayoutMode(int layoutMode) {
        prefsCache.setLayoutMode(layoutMode);
    }

    @Override
    public void setOptionBits(int optionBits) {
        prefsCache.setOptionBits(optionBits);
    }

    @Override
    public void setPageRenderMode(int pageRenderMode) {
        prefsCache.setPageRenderMode(pageRenderMode);
    }

    @Override
    protected boolean writeToFile() {
        return FileUtils.writeStringToFile(
            StoragePathManager.peekInstance().getConfig().getSettingDir(),
            new Gson().toJson(prefsCache));
    }
}
