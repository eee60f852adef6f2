/*
 * Abstract reader settings API with a factory for the default implementation. persist writes the
 * settings out and drops the cached copy only after a successful write, so the next read reloads
 * from the file; with asyncWrite false it does nothing.
 */
package cn.norvavio.pdf.viewer.reader.settings;

import cn.norvavio.moffice.pdf.core.theme.ColorTheme;

public abstract class ReaderSettings {

    /**
     * Each call returns a new instance, but the implementation shares one cached data object among
     * all of them.
     */
    public static ReaderSettings create() {
        return new ReaderSettingsImpl();
    }

    public abstract void setOrientationAndScrollLock(int screenOrientation, boolean scrollBarEnabled);

    public abstract void setReservedFlag(boolean enabled);

    public abstract void setReservedValue(int value);

    public abstract int getBackgroundStyle();

    public abstract int getThemeResId();

    public abstract int getScreenOrientation();

    public abstract int getLayoutMode();

    public abstract int getOptionBits();

    public abstract int getPageRenderMode();

    public abstract boolean isScrollLock();

    public abstract boolean isTouchLocked();

    public abstract boolean isAutoFitDisabled();

    public abstract void setBackgroundStyle(int style);

    public abstract ColorTheme getBackground();

    public abstract void setLayoutMode(int layoutMode);

    public abstract void setOptionBits(int optionBits);

    public abstract void setPageRenderMode(int pageRenderMode);

    protected abstract boolean writeToFile();

    protected abstract void clearCache();

    public void persist(boolean asyncWrite) {
        if (asyncWrite) {
            if (writeToFile()) {
                clearCache();
            }
        }
    }
}
