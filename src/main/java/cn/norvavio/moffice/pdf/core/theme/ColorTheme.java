/*
 * Fixed reading color schemes, each pairing background, font and cursor colors as packed ARGB ints
 * with an invert flag and a bitmap id. getBGFromMode maps single mode values to five of the
 * themes; the others are reachable only by name. alpha re-applies a color with a new alpha through
 * HSV conversion.
 */
package cn.norvavio.moffice.pdf.core.theme;

import android.graphics.Color;

public enum ColorTheme {

    DEFAULT(-1, -13421773, -16218128, false, 0),
    GRAY(-460552, -13421773, -16218128, false, 0),
    COWHIDE_YELLOW(-264471, -10075633, -1, false, 0),
    EYEPROTECTION_GREEN(-2888226, -12698307, -1, false, 0),
    NIGHT(-13553359, -6514020, -1, false, 0),
    DARK_BROWN(-9938353, -4152694, -1, false, 0),
    BLUE_GREEN(-8866626, -14919325, -1, false, 0),
    LIGHT_BLUE(-2234383, -13876899, -1, false, 0),
    DARK_BLUE(-13021587, -6050113, -1, false, 0),
    LIGHT_PINK(-534300, -5810835, -1, false, 0);

    /**
     * Mode values are distinct powers of two, but getBGFromMode compares for equality, so a
     * combination of bits falls back to DEFAULT.
     */
    public static final int BG_MODE_GRAY = 2;
    public static final int BG_MODE_GREEN = 8;
    public static final int BG_MODE_NIGHT = 16;
    public static final int BG_MODE_WHITE = 1;
    public static final int BG_MODE_YELLOW = 4;
    private boolean antiColor;
    private int bgColor;
    private int bmpId;
    private int cursorColor;
    private int fontColor;
    /**
     * Scratch buffer for alpha; each enum constant exists once, so all callers of alpha on a theme
     * share it.
     */
    private float[] hsv = new float[3];

    private ColorTheme(int bgColor, int fontColor, int cursorColor, boolean antiColor, int bmpId) {
        this.bgColor = bgColor;
        this.fontColor = fontColor;
        this.cursorColor = cursorColor;
        this.antiColor = antiColor;
        this.bmpId = bmpId;
    }

    /**
     * White, unknown and combined modes all give DEFAULT.
     */
    public static ColorTheme getBGFromMode(int mode) {
        switch (mode) {
            default:
                return DEFAULT;
            case BG_MODE_GRAY:
                return GRAY;
            case BG_MODE_YELLOW:
                return COWHIDE_YELLOW;
            case BG_MODE_GREEN:
                return EYEPROTECTION_GREEN;
            case BG_MODE_NIGHT:
                return NIGHT;
            case BG_MODE_WHITE:
        }
        return DEFAULT;
    }

    /**
     * Converting to HSV and back keeps the hue, saturation and value apart from rounding, while
     * the color's own alpha is replaced by the argument in the range 0 to 255.
     */
    public int alpha(int alpha, int color) {
        Color.colorToHSV(color, this.hsv);
        return Color.HSVToColor(alpha, this.hsv);
    }

    public boolean antiColor() {
        return this.antiColor;
    }

    public int getBackColor() {
        return this.bgColor;
    }

    public int getBmpId() {
        return this.bmpId;
    }

    public int getCursorColor() {
        return this.cursorColor;
    }

    public int getFontColor() {
        return this.fontColor;
    }

    public boolean isDefaultMode() {
        return this == DEFAULT;
    }

    public boolean isNightMode() {
        return this == NIGHT;
    }
}
