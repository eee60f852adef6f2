package cn.norvavio.pdf.cloud.comparator;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;

import java.util.Comparator;

public class DocumentRecordComparator {

    /**
     * Folders first, the others after them ordered from the newest date to the oldest.
     */
    public static Comparator<Metadata> RECORD_DATE_ORDER = new Comparator<Metadata>() {

        @Override
        public int compare(Metadata lhs, Metadata rhs) {
            // Folders sort ahead of every other entry.
            if (lhs instanceof FolderMetadata || rhs instanceof FolderMetadata) {
                return lhs instanceof FolderMetadata ? (rhs instanceof FolderMetadata ? 0 : -1) : 1;
            } else {
                // Entries that are not folders are cast to FileMetadata, so any other type throws
                // ClassCastException. A null date on either side compares equal.
                if (((FileMetadata) lhs).getServerModified() != null && ((FileMetadata) rhs).getServerModified() != null) {
                    long lhsTime = ((FileMetadata) lhs).getServerModified().getTime();
                    long rhsTime = ((FileMetadata) rhs).getServerModified().getTime();

                    // The later date sorts first, so time 2000 comes before 1000.
                    if (rhsTime > lhsTime) {
                        return 1;
                    } else if (lhsTime == rhsTime) {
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
