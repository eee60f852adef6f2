/*
 * Orders CloudItem lists with folders ahead of files, and files from the largest getSecondTime
 * value to the smallest.
 */
package cn.norvavio.pdf.cloud.comparator;

import cn.norvavio.pdf.cloud.model.CloudItem;

import java.util.Comparator;

public class CloudFileDateComparator {

    /**
     * Folders first, files after them ordered from the newest modification time to the oldest.
     */
    public static Comparator<CloudItem> FOLDER_FIRST_DATE_ORDER = new Comparator<CloudItem>() {

        @Override
        public int compare(CloudItem lhs, CloudItem rhs) {

            // When either side is a folder, only folder status decides: two folders are equal, and
            // a folder against a file gives -1 for the folder side.
            if (lhs.isFolder() || rhs.isFolder()) {
                return lhs.isFolder() == rhs.isFolder() ? 0 : (lhs.isFolder() ? -1 : 1);
            } else {
                // A null modified date on either side compares equal, though the values compared
                // come from getSecondTime; example: lhs 100, rhs 200 returns 1, so rhs sorts
                // first.
                if (lhs.getModifiedDate() != null && rhs.getModifiedDate() != null) {
                    long lhsTime = lhs.getSecondTime();
                    long rhsTime = rhs.getSecondTime();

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
