/*
 * Data holder for the reader preferences stored as JSON, with short serialized key names and field
 * defaults. It also maps the background style code to a theme style resource. The reserved setters
 * accept values but store nothing.
 */
package cn.norvavio.pdf.viewer.reader.settings.store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cn.norvavio.pdf.viewer.R;

public final class PrefsData {

    /**
     * Style code read by getThemeResId; the default 1 maps to the default theme.
     */
    @Expose
    @SerializedName("rbgs")
    private int backgroundStyle = 1;

    @Expose
    @SerializedName("so")
    private int screenOrientation = -1;

    @Expose
    @SerializedName("rlsm")
    private int layoutMode = -1;

    @Expose
    @SerializedName("sl")
    private boolean scrollLock;

    @Expose
    @SerializedName("prm")
    private int pageRenderMode = -1;

    @Expose
    @SerializedName("o_b")
    private int optionBits = 0;

    /**
     * With this no-argument constructor, Gson keeps the field defaults for keys absent from the
     * file.
     */
    public PrefsData() {
    }

    /**
     * Accepts and discards the value; nothing is stored or serialized.
     */
    public void setReservedFlag(boolean value) {
    }

    public void setReservedValue(int value) {
    }

    public int getBackgroundStyle() {
        return backgroundStyle;
    }

    /**
     * Codes 2, 4, 8 and 16 pick specific themes, with 16 the only night theme; any other code
     * falls back to the default light theme.
     */
    public int getThemeResId() {
        switch (getBackgroundStyle()) {
            case 2:
                return R.style.ReaderLightTheme_Gray;
            case 8:
                return R.style.ReaderLightTheme_Green;
            case 4:
                return R.style.ReaderLightTheme_Yellow;
            case 16:
                return R.style.ReaderNightTheme_Night;
            default:
                return R.style.ReaderLightTheme_Default;
        }
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setPageRenderMode(int pageRenderMode) {
        this.pageRenderMode = pageRenderMode;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public boolean isScrollLock() {
        return scrollLock;
    }

    public void setScrollLock(boolean scrollLock) {
        this.scrollLock = scrollLock;
    }

    public void setBackgroundStyle(int backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setOptionBits(int optionBits) {
        this.optionBits = optionBits;
    }

    public int getOptionBits() {
        return optionBits;
    }

    public int getPageRenderMode() {
        return pageRenderMode;
    }
}
