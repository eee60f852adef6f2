/*
 * Wraps a native text object for one page and answers selection queries: which character lies
 * under a point, which word surrounds it, the character range inside a rectangle, the text of a
 * range, and the rectangles covering a range. The constructor prepares the page and creates the
 * native object from the page handle, and release deletes it; every query uses that handle in
 * between. Points arrive in display coordinates and are mapped into page space with the page's
 * inverse matrix, while rectangles from getRects are mapped out with the display matrix. Word
 * boundaries come from isSeparator, which checks a fixed character list and then the Unicode block
 * table built once when the class loads.
 */
package cn.norvavio.moffice.pdf.core.select;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

public class PDFTextPage {
    // Unicode blocks whose characters end a word when selecting by word.
    private static Character.UnicodeBlock[] unicodeBlocks = null;
    /**
     * Captured once in the constructor and applied to every rectangle getRects returns.
     */
    private Matrix displayMatrix;
    /**
     * Inverse page matrix captured in the constructor; touch points are mapped through it before
     * each native point lookup.
     */
    private Matrix matrix;
    /**
     * Held only by getRects, keeping its count call and indexed reads together.
     */
    private Object lock = new Object();
    /**
     * Scratch x,y pair shared by both point lookups; each call overwrites it and maps it in place,
     * so its contents only matter within one call.
     */
    private float[] pointBuffer = new float[2];
    private PDFPage page;
    /**
     * Checked before the block table, by exact equality with the native Unicode value, so these
     * characters always split words.
     */
    private static final char[] punctuation = {' ', 12288, '\n', '\r', '\t', ',', '.', '\'', '\"', ';', ':', '<', '>', '?', '\\',
            '|', '[', '{', ']', '}', '`', '~', '!', '@', '#', '$', '/', '^', '&', '*', '(', ')', '=', '+'};

    static {
        // The longer table adds the blocks from ancient Greek musical notation through alchemical
        // symbols, and those constants are referenced only when the runtime reports KitKat or
        // newer; older runtimes get the list ending at the variation selectors supplement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            unicodeBlocks = new Character.UnicodeBlock[]{Character.UnicodeBlock.IPA_EXTENSIONS, Character.UnicodeBlock.SPACING_MODIFIER_LETTERS,
                    Character.UnicodeBlock.COMBINING_DIACRITICAL_MARKS, Character.UnicodeBlock.GENERAL_PUNCTUATION,
                    Character.UnicodeBlock.SUPERSCRIPTS_AND_SUBSCRIPTS, Character.UnicodeBlock.CURRENCY_SYMBOLS,
                    Character.UnicodeBlock.COMBINING_MARKS_FOR_SYMBOLS, Character.UnicodeBlock.LETTERLIKE_SYMBOLS,
                    Character.UnicodeBlock.NUMBER_FORMS, Character.UnicodeBlock.ARROWS, Character.UnicodeBlock.LATIN_1_SUPPLEMENT,
                    Character.UnicodeBlock.MATHEMATICAL_OPERATORS, Character.UnicodeBlock.MISCELLANEOUS_TECHNICAL,
                    Character.UnicodeBlock.CONTROL_PICTURES, Character.UnicodeBlock.OPTICAL_CHARACTER_RECOGNITION,
                    Character.UnicodeBlock.ENCLOSED_ALPHANUMERICS, Character.UnicodeBlock.BOX_DRAWING, Character.UnicodeBlock.BLOCK_ELEMENTS,
                    Character.UnicodeBlock.GEOMETRIC_SHAPES, Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS, Character.UnicodeBlock.DINGBATS,
                    Character.UnicodeBlock.BRAILLE_PATTERNS, Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION,
                    Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS, Character.UnicodeBlock.HIGH_SURROGATES,
                    Character.UnicodeBlock.HIGH_PRIVATE_USE_SURROGATES, Character.UnicodeBlock.LOW_SURROGATES,
                    Character.UnicodeBlock.PRIVATE_USE_AREA, Character.UnicodeBlock.ALPHABETIC_PRESENTATION_FORMS,
                    Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_A, Character.UnicodeBlock.COMBINING_HALF_MARKS,
                    Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS, Character.UnicodeBlock.SMALL_FORM_VARIANTS,
                    Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B, Character.UnicodeBlock.SPECIALS,
                    Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS, Character.UnicodeBlock.DESERET,
                    Character.UnicodeBlock.BYZANTINE_MUSICAL_SYMBOLS, Character.UnicodeBlock.MUSICAL_SYMBOLS,
                    Character.UnicodeBlock.MATHEMATICAL_ALPHANUMERIC_SYMBOLS,
                    Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B,
                    Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT, Character.UnicodeBlock.TAGS,
                    Character.UnicodeBlock.MISCELLANEOUS_MATHEMATICAL_SYMBOLS_A, Character.UnicodeBlock.SUPPLEMENTAL_ARROWS_A,
                    Character.UnicodeBlock.SUPPLEMENTAL_ARROWS_B, Character.UnicodeBlock.MISCELLANEOUS_MATHEMATICAL_SYMBOLS_B,
                    Character.UnicodeBlock.SUPPLEMENTAL_MATHEMATICAL_OPERATORS, Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS,
                    Character.UnicodeBlock.VARIATION_SELECTORS, Character.UnicodeBlock.SUPPLEMENTARY_PRIVATE_USE_AREA_A,
                    Character.UnicodeBlock.SUPPLEMENTARY_PRIVATE_USE_AREA_B, Character.UnicodeBlock.KHMER_SYMBOLS,
                    Character.UnicodeBlock.PHONETIC_EXTENSIONS, Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS_AND_ARROWS,
                    Character.UnicodeBlock.YIJING_HEXAGRAM_SYMBOLS,
                    Character.UnicodeBlock.TAI_XUAN_JING_SYMBOLS, Character.UnicodeBlock.VARIATION_SELECTORS_SUPPLEMENT,
                    Character.UnicodeBlock.ANCIENT_GREEK_MUSICAL_NOTATION, Character.UnicodeBlock.COMBINING_DIACRITICAL_MARKS_SUPPLEMENT,
                    Character.UnicodeBlock.MODIFIER_TONE_LETTERS, Character.UnicodeBlock.SUPPLEMENTAL_PUNCTUATION,
                    Character.UnicodeBlock.VERTICAL_FORMS, Character.UnicodeBlock.CUNEIFORM_NUMBERS_AND_PUNCTUATION,
                    Character.UnicodeBlock.COUNTING_ROD_NUMERALS, Character.UnicodeBlock.ANCIENT_SYMBOLS,
                    Character.UnicodeBlock.PHAISTOS_DISC, Character.UnicodeBlock.MAHJONG_TILES, Character.UnicodeBlock.DOMINO_TILES,
                    Character.UnicodeBlock.COMMON_INDIC_NUMBER_FORMS, Character.UnicodeBlock.RUMI_NUMERAL_SYMBOLS,
                    Character.UnicodeBlock.ENCLOSED_ALPHANUMERIC_SUPPLEMENT, Character.UnicodeBlock.ENCLOSED_IDEOGRAPHIC_SUPPLEMENT,
                    Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS_AND_PICTOGRAPHS, Character.UnicodeBlock.TRANSPORT_AND_MAP_SYMBOLS,
                    Character.UnicodeBlock.ALCHEMICAL_SYMBOLS};
        } else {
            unicodeBlocks = new Character.UnicodeBlock[]{Character.UnicodeBlock.IPA_EXTENSIONS, Character.UnicodeBlock.SPACING_MODIFIER_LETTERS,
                    Character.UnicodeBlock.COMBINING_DIACRITICAL_MARKS, Character.UnicodeBlock.GENERAL_PUNCTUATION,
                    Character.UnicodeBlock.SUPERSCRIPTS_AND_SUBSCRIPTS, Character.UnicodeBlock.CURRENCY_SYMBOLS,
                    Character.UnicodeBlock.COMBINING_MARKS_FOR_SYMBOLS, Character.UnicodeBlock.LETTERLIKE_SYMBOLS,
                    Character.UnicodeBlock.NUMBER_FORMS, Character.UnicodeBlock.ARROWS, Character.UnicodeBlock.LATIN_1_SUPPLEMENT,
                    Character.UnicodeBlock.MATHEMATICAL_OPERATORS, Character.UnicodeBlock.MISCELLANEOUS_TECHNICAL,
                    Character.UnicodeBlock.CONTROL_PICTURES, Character.UnicodeBlock.OPTICAL_CHARACTER_RECOGNITION,
                    Character.UnicodeBlock.ENCLOSED_ALPHANUMERICS, Character.UnicodeBlock.BOX_DRAWING, Character.UnicodeBlock.BLOCK_ELEMENTS,
                    Character.UnicodeBlock.GEOMETRIC_SHAPES, Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS, Character.UnicodeBlock.DINGBATS,
                    Character.UnicodeBlock.BRAILLE_PATTERNS, Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION,
                    Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS, Character.UnicodeBlock.HIGH_SURROGATES,
                    Character.UnicodeBlock.HIGH_PRIVATE_USE_SURROGATES, Character.UnicodeBlock.LOW_SURROGATES,
                    Character.UnicodeBlock.PRIVATE_USE_AREA, Character.UnicodeBlock.ALPHABETIC_PRESENTATION_FORMS,
                    Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_A, Character.UnicodeBlock.COMBINING_HALF_MARKS,
                    Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS, Character.UnicodeBlock.SMALL_FORM_VARIANTS,
                    Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B, Character.UnicodeBlock.SPECIALS,
                    Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS, Character.UnicodeBlock.DESERET,
                    Character.UnicodeBlock.BYZANTINE_MUSICAL_SYMBOLS, Character.UnicodeBlock.MUSICAL_SYMBOLS,
                    Character.UnicodeBlock.MATHEMATICAL_ALPHANUMERIC_SYMBOLS,
                    Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B,
                    Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT, Character.UnicodeBlock.TAGS,
                    Character.UnicodeBlock.MISCELLANEOUS_MATHEMATICAL_SYMBOLS_A, Character.UnicodeBlock.SUPPLEMENTAL_ARROWS_A,
                    Character.UnicodeBlock.SUPPLEMENTAL_ARROWS_B, Character.UnicodeBlock.MISCELLANEOUS_MATHEMATICAL_SYMBOLS_B,
                    Character.UnicodeBlock.SUPPLEMENTAL_MATHEMATICAL_OPERATORS, Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS,
                    Character.UnicodeBlock.VARIATION_SELECTORS, Character.UnicodeBlock.SUPPLEMENTARY_PRIVATE_USE_AREA_A,
                    Character.UnicodeBlock.SUPPLEMENTARY_PRIVATE_USE_AREA_B, Character.UnicodeBlock.KHMER_SYMBOLS,
                    Character.UnicodeBlock.PHONETIC_EXTENSIONS, Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS_AND_ARROWS,
                    Character.UnicodeBlock.YIJING_HEXAGRAM_SYMBOLS,
                    Character.UnicodeBlock.TAI_XUAN_JING_SYMBOLS, Character.UnicodeBlock.VARIATION_SELECTORS_SUPPLEMENT};
        }
    }

    /**
     * Native pointer from native_new, passed to every native call until release deletes it.
     */
    private long handle;

    public PDFTextPage(PDFPage page) {
        this.page = page;
        // Flag 16 is added here and removed again in release, so the two calls pair up over this
        // object's life; the native object is created only after the flag and beginLoad calls.
        this.page.addFlag(16);
        this.page.beginLoad(true);
        this.handle = native_new(this.page.getHandle());
        this.displayMatrix = this.page.getDisplayMatrix();
        this.matrix = this.page.getInverseMatrix();
    }

    /**
     * Deletes the native object and clears the constructor's page flag; TextSelection drops its
     * reference right after calling this, so no further query reaches the deleted handle.
     */
    public void release() {
        native_delete(this.handle);
        this.page.removeFlag(16);
    }

    public PDFPage getPage() {
        return this.page;
    }

    private native long native_new(long pageHandle);

    private native void native_delete(long handle);

    /**
     * Callers treat a negative result as no character at the point; the last two arguments are the
     * x and y search ranges chosen by the fuzzy flag.
     */
    private native int native_getCPAtPoint(long handle, float x, float y, float rangeX, float rangeY);

    /**
     * Returns how many rectangles cover the range; getRects then reads each one with
     * native_getRect using indices 0 to count-1.
     */
    private native int native_countRects(long handle, int start, int end);

    private native void native_getRect(long handle, int index, RectF rect);

    private native int native_getCharCount(long handle);

    private native String native_getText(long handle, int start, int end);

    /**
     * TextSelection reads range[0] as the first index and range[1] as the character count, and
     * treats a positive return as a hit.
     */
    private native int native_getCharRangeIndex(long handle, float left, float top, float right, float bottom, int[] range);

    /**
     * A negative value is read by isSeparator as no character.
     */
    private native int native_getUnicode(long handle, int index);

    /**
     * Decides whether the character at textIndex ends a word: a negative value never does, any
     * listed punctuation always does, and otherwise the character's Unicode block is looked up in
     * unicodeBlocks.
     */
    private boolean isSeparator(int textIndex) {
        int unicode = native_getUnicode(this.handle, textIndex);
        // Treated as part of a word, so the word scans in getCharRangeAtPoint do not stop here.
        if (unicode < 0) {
            return false;
        }
        for (int i = 0; i < punctuation.length; i++) {
            if (unicode == punctuation[i]) {
                return true;
            }
        }
        // UnicodeBlock.of returns null for a code point in no block; null matches no table entry,
        // so such characters count as word characters.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(unicode);
        int blockIndex = 0;
        while (true) {
            // Latin-1 Supplement letters such as é stay inside words while other characters of
            // that block, such as ×, split them; every other listed block splits without
            // exception.
            if (blockIndex >= unicodeBlocks.length) {
                break;
            } else if (block == unicodeBlocks[blockIndex]
                    && !(block == Character.UnicodeBlock.LATIN_1_SUPPLEMENT && Character.isLetter(unicode))) {
                return true;
            } else {
                blockIndex++;
            }
        }
        return false;
    }

    /**
     * Maps the display point into page space and returns the native character index there,
     * negative when none. With fuzzy the search ranges become the page's right and bottom values;
     * without it they are 0 in x and 10 in y.
     */
    public int getCharIndexAtPoint(float x, float y, boolean fuzzy) {
        this.pointBuffer[0] = x;
        this.pointBuffer[1] = y;
        // mapPoints writes the mapped coordinates back into the same buffer.
        this.matrix.mapPoints(this.pointBuffer);
        return native_getCPAtPoint(this.handle, this.pointBuffer[0], this.pointBuffer[1], fuzzy ? this.page.getRight() : 0.0f,
                fuzzy ? this.page.getBottom() : 10.0f);
    }

    /**
     * Returns the word under the point as {start, exclusive end}, or null when no character is
     * hit; a separator under the point comes back alone as a one-character range.
     */
    public int[] getCharRangeAtPoint(float x, float y, boolean fuzzy) {
        this.pointBuffer[0] = x;
        this.pointBuffer[1] = y;
        this.matrix.mapPoints(this.pointBuffer);
        int origin =
                native_getCPAtPoint(this.handle, this.pointBuffer[0], this.pointBuffer[1], fuzzy ? this.page.getRight() : 0.0f,
                        fuzzy ? this.page.getBottom() : 10.0f);
        if (origin < 0) {
            return null;
        }
        // Starts one past the hit and becomes the exclusive end of the word.
        int charIndex = origin + 1;
        if (isSeparator(origin)) {
            return new int[]{origin, charIndex};
        }
        int count = native_getCharCount(this.handle);
        // Example with text "ab cd" and the hit on 'd' (index 4): the leftward scan stops at the
        // space at index 2, so wordStart is 3; the rightward scan starts at 5, equal to count, so
        // the result is {3, 5}.
        int i = origin;
        // A scan that runs past index 0 leaves i at -1, giving wordStart 0 for a word at the start
        // of the text.
        while (i >= 0 && !isSeparator(i)) {
            i--;
        }
        int wordStart = i + 1;
        // Stops at count, so the exclusive end never exceeds the character total.
        while (charIndex < count && !isSeparator(charIndex)) {
            charIndex++;
        }
        return new int[]{wordStart, charIndex};
    }

    /**
     * Returns one new RectF per rectangle the native side reports for characters startIndex to
     * endIndex, or an empty array when it reports none.
     */
    public RectF[] getRects(int startIndex, int endIndex) {
        synchronized (this.lock) {
            // The count and the indexed reads run under one hold of the lock, so another getRects
            // on this object cannot run between them.
            int countRects = native_countRects(this.handle, startIndex, endIndex);
            RectF[] array = new RectF[countRects];
            for (int i = 0; i < countRects; i++) {
                array[i] = new RectF();
                native_getRect(this.handle, i, array[i]);
                // Each rectangle is transformed in place by the display matrix captured in the
                // constructor.
                this.displayMatrix.mapRect(array[i]);
            }
            return array;
        }
    }

    /**
     * Indices go straight to native code; TextSelection passes the end position's index as end.
     */
    public String getText(int start, int end) {
        return native_getText(this.handle, start, end);
    }

    public int getPageNumber() {
        return this.page.getPageNumber();
    }

    /**
     * Coordinates pass through unmapped; TextSelection.getRangeInRect maps them into page space
     * before calling this.
     */
    public int getCharRangeIndex(float left, float top, float right, float bottom, int[] point) {
        return native_getCharRangeIndex(this.handle, left, top, right, bottom, point);
    }
}
