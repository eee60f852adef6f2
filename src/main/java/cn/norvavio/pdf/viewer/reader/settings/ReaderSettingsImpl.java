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

    private static PrefsData prefs() {
        PrefsData data = prefsCache;
        if (data == null) {
            synchronized (ReaderSettingsImpl.class) {
                data = prefsCache;
                if (data == null) {
                    data = JsonFileStore.loadObject(
                        StoragePathManager.peekInstance().getConfig().getSettingDir(),
                        PrefsData.class);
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
        // Not stored in preferences. It comes from ZoomHelper's current zoom state.
        return !ZoomHelper.canZoomOut();
    }

    @Override
    public boolean isAutoFitDisabled() {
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
        return FileUtils.writeStringToFile(
            StoragePathManager.peekInstance().getConfig().getSettingDir(),
            new Gson().toJson(prefs()));
    }
}
