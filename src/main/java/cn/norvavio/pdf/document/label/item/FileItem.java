/*
 * Wraps a filesystem path as a FileNode for the label lists. Size, date, existence and kind are
 * read from the file on every call. The source folder name and the special folder name are
 * computed on first use and cached in fields.
 */
package cn.norvavio.pdf.document.label.item;

import app.util.FileUtils;
import cn.norvavio.pdf.document.fileparse.FileSourceClassifier;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.entites.ShareRight;
import cn.norvavio.pdf.share.util.DateUtil;

import java.io.File;
import java.util.Date;

public class FileItem implements FileNode {
    private final File file; //文件
    private String folder;  //文件夹名
    private String frowWhere = "";  //文件来源

    public FileItem(String path) {
        file = new File(path);
    }

    @Override
    public boolean exists() {
        return file.exists();
    }

    @Override
    public String getFormatDate() {
        return DateUtil.formatDate(getModifyDate());
    }

    @Override
    public String getFromWhere() {
        if ((frowWhere == null || frowWhere.length() < 1) && file.getParent() != null) {
            // Takes the last segment of the parent path, e.g. /sdcard/Download/a.pdf gives
            // Download; with no parent the empty default is returned and the lookup is tried again
            // on the next call.
            String[] arr = file.getParent().split("/");
            frowWhere = arr[arr.length - 1];
        }
        return frowWhere;
    }

    @Override
    public Date getModifyDate() {
        // A file that does not exist reports lastModified 0, which gives the epoch date.
        return new Date(file.lastModified());
    }

    @Override
    public String getName() {
        // The root path has an empty name, so it is shown as a slash.
        return "".equals(file.getName()) ? "/" : file.getName();
    }

    @Override
    public String getPath() {
        return file.getAbsolutePath();
    }

    @Override
    public ShareRight getRight() {
        return ShareRight.write;
    }

    @Override
    public long getSize() {
        return file.length();
    }

    @Override
    public String getSpecialFolder() {
        // Cached after the first non-null result; a null from the classifier is looked up again on
        // the next call.
        if (folder == null) {
            folder = FileSourceClassifier.getSourceName(getPath());
        }

        return folder;
    }

    @Override
    public boolean isDirectory() {
        return file.isDirectory();
    }

    @Override
    public boolean isFolder() {
        return isDirectory();
    }

    @Override
    public int type() {
        // Directories are checked before the PDF test, and every other file falls into the last
        // case.
        if (isFolder()) {
            return 1;
        } else if (FileUtils.isPdfFile(file)) {
            return 99;
        } else {
            return 98;
        }
    }


    @Override
    public int getItemType() {
        return Integer.MIN_VALUE;
    }

    @Override
    public FileNode[] list() {
        // The item has no children to list and returns null.
        return null;
    }

    @Override
    public boolean isTag() {
        return false;
    }
}
