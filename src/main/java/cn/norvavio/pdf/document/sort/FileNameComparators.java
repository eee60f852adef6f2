package cn.norvavio.pdf.document.sort;

import cn.norvavio.pdf.document.entites.FileNode;

import java.util.Comparator;

/**
 * Orders files by name, ignoring case.
 */
public final class FileNameComparators {
    public static final Comparator<FileNode> byName = (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName());

    private FileNameComparators() {
    }
}
