package cn.norvavio.pdf.document.typefilter;

import android.util.SparseArray;

import cn.norvavio.pdf.share.ui.FileTypeUtils;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The scanner's format table: file type to the extensions of that type, grouped as FileTypeUtils
 * groups them.
 */
public final class FileTypeSets {
    private FileTypeSets() {
    }

    public static SparseArray<HashSet<String>> buildTypeSets() {
        SparseArray<HashSet<String>> sets = new SparseArray<>();
        put(sets, 1, FileTypeUtils.oneExtensions);
        put(sets, 2, FileTypeUtils.twoExtensions);
        put(sets, 2, FileTypeUtils.emptyTwoExtensions);
        put(sets, 3, FileTypeUtils.threeExtensions);
        put(sets, 4, FileTypeUtils.fourExtensions);
        put(sets, 5, FileTypeUtils.fiveExtensions);
        put(sets, 6, FileTypeUtils.sixExtensions);
        put(sets, 7, FileTypeUtils.sevenExtensions);
        put(sets, 7, FileTypeUtils.moreSevenExtensions);
        return sets;
    }

    private static void put(SparseArray<HashSet<String>> sets, int type, String[] extensions) {
        HashSet<String> set = sets.get(type);
        if (set == null) {
            set = new HashSet<>();
            sets.put(type, set);
        }
        set.addAll(Arrays.asList(extensions));
    }
}
