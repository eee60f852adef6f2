package cn.norvavio.pdf.document.sort;

import cn.norvavio.pdf.document.entites.FileNode;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders files newest first; files without a date go last.
 */
public final class ModifyDateComparator {
    public static final Comparator<FileNode> byModifyDate = (a, b) -> {
        Date da = a.getModifyDate();
        Date db = b.getModifyDate();
        if (da == null || db == null) {
            return da == null ? (db == null ? 0 : 1) : -1;
        }
        return db.compareTo(da);
    };

    private ModifyDateComparator() {
    }
}
