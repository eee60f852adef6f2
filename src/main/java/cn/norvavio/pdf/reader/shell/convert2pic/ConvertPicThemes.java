/*
 * Holds parallel resource-id tables for the picture-conversion themes, where one theme index
 * selects the same slot in each table: the thumbnail, the top and bottom decoration drawables, the
 * background color and the bottom-card text color. Callers read the arrays through static getters
 * that return the arrays themselves, so any write into a returned array changes the shared table.
 */
package cn.norvavio.pdf.reader.shell.convert2pic;

import cn.norvavio.pdf.reader.R;

public class ConvertPicThemes {
    /**
     * Shared mutable theme index that starts at the default slot 0; the theme adapter falls back
     * to it to place its check mark until a thumbnail is tapped.
     */
    public static int currentThemeIndex = 0;

    private static final int[] thumbnails = new int[]{R.drawable.pdf_convert_pic_default_thumbnail,
            R.drawable.pdf_convert_pic_chart_thumbnail, R.drawable.pdf_convert_pic_dark_thumbnail,
            R.drawable.pdf_convert_pic_lover_thumbnail, R.drawable.pdf_convert_pic_rainbow_thumbnail};

    /**
     * Slot 0 holds 0 rather than a drawable id because the default theme has no top image, and
     * applyTheme passes null for it instead of reading this slot; the bottom table follows the
     * same rule.
     */
    private static final int[] topDrawables = new int[]{0, R.drawable.pdf_convert_pic_chart_top, R.drawable.pdf_convert_pic_dark_top,
            R.drawable.pdf_convert_pic_lover_top, R.drawable.pdf_convert_pic_rainbow_top};

    private static final int[] bottomDrawables = new int[]{0, R.drawable.pdf_convert_pic_chart_bottom, R.drawable.pdf_convert_pic_dark_bottom,
            R.drawable.pdf_convert_pic_lover_bottom, R.drawable.pdf_convert_pic_rainbow_bottom};

    private static final int[] themeColors = new int[]{R.color.pdf_convert_pic_default, R.color.pdf_convert_pic_chart,
            R.color.pdf_convert_pic_dark, R.color.pdf_convert_pic_lover, R.color.pdf_convert_pic_rainbow};

    private static final int[] bottomCardTextColors = new int[]{R.color.pdf_convert_pic_bottom_card_text_color,
            R.color.pdf_convert_pic_bottom_card_text_color_chart, R.color.pdf_convert_pic_bottom_card_text_color_dark,
            R.color.pdf_convert_pic_bottom_card_text_color_lover, R.color.pdf_convert_pic_bottom_card_text_color_rainbow};

    /**
     * Holds two strings, so unlike the five-entry arrays above it is not indexed by theme.
     */
    private static final int[] bottomCardWords = new int[]{R.string.pdf_convert_pic_bottom_card_word_1st,
            R.string.pdf_convert_pic_bottom_card_word_2nd};

    /**
     * Must stay equal to the slot whose top and bottom entries are 0, since applyTheme compares
     * against this value to skip those slots.
     */
    public static int getDefaultThemeIndex() {
        return 0;
    }

    public static int[] getThemeColors() {
        return themeColors;
    }

    public static int[] getBottomCardTextColors() {
        return bottomCardTextColors;
    }

    public static int[] getBottomCardWords() {
        return bottomCardWords;
    }

    public static int[] getThumbnails() {
        return thumbnails;
    }

    public static int[] getBottomDrawables() {
        return bottomDrawables;
    }

    public static int[] getTopDrawables() {
        return topDrawables;
    }
}
