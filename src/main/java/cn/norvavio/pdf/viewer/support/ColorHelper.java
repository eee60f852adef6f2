package cn.norvavio.pdf.viewer.support;

import android.graphics.Color;

/**
 * Turns a theme colour from ThemeManager into a colour to paint with.
 */
public final class ColorHelper {
    private ColorHelper() {
    }

    /**
     * Integer.MIN_VALUE is ThemeManager's "no colour in this theme"; it becomes transparent, any
     * other value is already an ARGB colour.
     */
    public static int toColor(int themeColor) {
        return themeColor == Integer.MIN_VALUE ? Color.TRANSPARENT : themeColor;
    }
}
