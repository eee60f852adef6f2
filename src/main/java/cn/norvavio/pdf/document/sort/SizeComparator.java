package cn.norvavio.pdf.document.sort;

import cn.norvavio.pdf.document.entites.FileNode;

import java.util.Comparator;

/**
 * Orders files largest first.
 */
public final class SizeComparator {
    public static final Comparator<FileNode> bySize = (a, b) -> Long.compare(b.getSize(), a.getSize());

    private SizeComparator() {
    }
}
