package cn.norvavio.pdf.cloud.comparator;

import c.c.a.a0.j.h;
import c.c.a.a0.j.j;
import c.c.a.a0.j.w;

import java.util.Comparator;

public class DocumentRecordComparator {

    /**
     * Entries of type {@code j} first, the others after them ordered from the newest date to the oldest.
     */
    public static Comparator<w> RECORD_DATE_ORDER = new Comparator<w>() {

        @Override
        public int compare(w lhs, w rhs) {
            // Instances of j sort ahead of every other entry.
            if (lhs instanceof j || rhs instanceof j) {
                return lhs instanceof j ? -1 : 1;
            } else {
                // Entries that are not j are cast to h, so any other type throws
                // ClassCastException. A null date on either side compares equal.
                if (((h) lhs).d() != null && ((h) rhs).d() != null) {
                    long long1 = ((h) lhs).d().getTime();
                    long long2 = ((h) rhs).d().getTime();

                    // The later date sorts first, so time 2000 comes before 1000.
                    if (long2 > long1) {
                        return 1;
                    } else if (long1 == long2) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
                return 0;
            }
        }
    };
}
