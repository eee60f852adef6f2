/*
 * Orders Drive entries so that folders, meaning a MIME type containing "folder", come first.
 */
package cn.norvavio.pdf.cloud.files;

import com.google.api.services.drive.model.File;

import java.util.Comparator;

/**
 * 文件夹排在前面
 */
class FolderFirstComparator implements Comparator<File> {

    @Override
    public int compare(File f1, File f2) {
        int b1 = f1.getMimeType().contains("folder") ? 1 : 0;
        int b2 = f2.getMimeType().contains("folder") ? 1 : 0;
        // A folder compared with a file gives 0 - 1 = -1, so the folder comes first; two entries
        // of the same kind give 0.
        return b2 - b1;
    }
}
