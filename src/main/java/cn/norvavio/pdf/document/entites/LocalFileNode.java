/*
 * Adapts one LocalFileData record, plus optional child records, to the FileNode contract, mostly
 * by delegating to that record. Some answers come from the disk: exists and getModifyDate look at
 * the file at the record's path, list keeps only folders and existing files, and type asks
 * FileUtils whether the file is a PDF. The source folder name is computed once and then cached.
 */
package cn.norvavio.pdf.document.entites;

import android.text.TextUtils;

import app.util.FileUtils;
import cn.norvavio.pdf.document.cache.node.LocalFileData;
import cn.norvavio.pdf.document.fileparse.FileSourceClassifier;
import cn.norvavio.pdf.share.util.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocalFileNode implements FileNode {
    private static final long serialVersionUID = 1L;
    private String TAG = "LocalFileNode";
    /**
     * Child records that list turns into nodes; may be null when the one-argument constructor is
     * used.
     */
    public LocalFileData[] children;
    public LocalFileData data;
    private String folder;
    public LocalFileNode(LocalFileData[] children, LocalFileData data) {
        this.children = children;
        this.data = data;
    }

    public LocalFileNode(LocalFileData data) {
        this.data = data;
    }

    @Override
    public String getName() {
        return data.getName();
    }

    @Override
    public String getPath() {
        return data.getPath();
    }

    @Override
    public boolean isDirectory() {
        return data.isFolder();
    }

    @Override
    public boolean isFolder() {
        return data.isFolder();
    }

    @Override
    public boolean isTag() {
        return data.isTag();
    }

    /**
     * False when data is null, the path is empty, or checking the file throws.
     */
    @Override
    public boolean exists() {
        boolean result = false;
        try {
            if (data != null && !TextUtils.isEmpty(data.getPath())) {
                File file = new File(data.getPath());
                result = file.exists();
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public long getSize() {
        return data.getFileSize();
    }

    /**
     * A null name from getSourceName is not cached, so the lookup runs again on the next call.
     */
    @Override
    public String getSpecialFolder() {
        if (folder == null) {
            folder = FileSourceClassifier.getSourceName(getPath());
        }
        return folder;
    }

    @Override
    public String getFormatDate() {
        return DateUtil.formatDate(this.getModifyDate());
    }

    /**
     * Prefers the on-disk last-modified time and falls back to the recorded modify time only when
     * the file is missing.
     */
    @Override
    public Date getModifyDate() {
        File file = new File(getPath());
        if (file.exists()) {
            return new Date(file.lastModified());
        } else {
            return data.getModifyTime();
        }
    }

    public Date getCreateTime() {
        return data.getCreateTime();
    }

    @Override
    public ShareRight getRight() {
        return ShareRight.write;
    }

    @Override
    public FileNode[] list() {
        // No children gives null, not an empty array; a list whose entries are all filtered out
        // gives an empty array.
        if (children == null || children.length == 0) {
            return null;
        }
        List<FileNode> nodes = new ArrayList<FileNode>();
        for (int i = 0; i < children.length; i++) {
            if (children[i] == null) {
                continue;
            }
            /** 这里添加判断，区别文件夹和文件，不显示所有文件 */
            if (children[i].isFolder() || FileUtils.isExistingFile(children[i].getPath())) {
                nodes.add(new LocalFileNode(children[i]));
            }
        }
        // The result's runtime type is LocalFileNode[], returned as FileNode[].
        return nodes.toArray(new LocalFileNode[0]);
    }

    @Override
    public String getFromWhere() {
        return data.getFromWhere();
    }

    @Override
    public String toString() {
        return "LocalFileNode [Browser] path = " + getPath() + " , name = " + getName() + " , fromWhere = " + getFromWhere();
    }

    @Override
    public int getItemType() {
        return 2;
    }
    
    @Override
    public int type() {
        //type=1表示文件夹，type=99表示pdf，type=98表示非pdf
        if (isFolder()) {
            return 1;
        } else if (FileUtils.isPdfFile(new File(getPath()))) {
            return 99;
        } else {
            return 98;
        }
    }
    
}
