/*
 * Adapts a LocalFileData record to the FileNode interface. Name, path, size, folder flag and
 * source are all forwarded to the record, so those methods need data to be non-null. The date and
 * the formatted date use a last-reading time instead when one greater than zero has been set. The
 * special folder is worked out once from the path and then cached, and type sorts the node into
 * folder, PDF or other file.
 */
package cn.norvavio.pdf.document.cache.node;

import android.text.TextUtils;

import app.util.FileUtils;
import cn.norvavio.pdf.document.fileparse.FileSourceClassifier;
import cn.norvavio.pdf.document.entites.FileNode;
import cn.norvavio.pdf.document.entites.ShareRight;
import cn.norvavio.pdf.share.util.DateUtil;

import java.io.File;
import java.util.Date;

public class LocalFileNode implements FileNode {
    private static final long serialVersionUID = 1L;
    /**
     * 内部数据
     */
    public LocalFileData data;
    private long mLastReadingTime = 0L;
    private String folder;

    public LocalFileNode(){
    }

    public LocalFileNode(LocalFileData data) {
        this.data = data;

    }

    /**
     * Returns false rather than throwing when data is missing, when the path is empty, or when the
     * file check raises any exception.
     */
    @Override
    public boolean exists() {
        boolean flag = false;
        try {
            if (null != data && !TextUtils.isEmpty(data.getPath())) {
                flag = (new File(data.getPath())).exists();
            }
        } catch (Exception ignored) {
        }

        return flag;
    }


    @Override
    public String getFormatDate() {
        return DateUtil.formatDate(getModifyDate());
    }

    @Override
    public String getFromWhere() {
        return data.getFromWhere();
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public Date getModifyDate() {
        if (mLastReadingTime > 0) {
            return new Date(mLastReadingTime);
        }
        return data.getModifyTime();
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
    public ShareRight getRight() {
        return ShareRight.write;
    }

    @Override
    public long getSize() {
        return data.getFileSize();
    }

    //获取文件所属的特殊目录
    @Override
    public String getSpecialFolder() {
        // A null result from the classifier is not cached, so it is looked up again on every call.
        if (this.folder == null) {
            this.folder = FileSourceClassifier.getSourceName(getPath());
        }
        return this.folder;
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


    @Override
    public FileNode[] list() {
        return null;
    }

    /**
     * 设置最后阅读时间，大于0时作为修改时间返回
     *
     * @param lastReadingTime 上次阅读时间
     */
    public void setLastReadDate(long lastReadingTime) {
        this.mLastReadingTime = lastReadingTime;
    }

    @Override
    public String toString() {
        return "RecentReadingNode"+" > "+ "LocalFileNode" + "  path = " + getPath() + " , name = " + getName() + " , fromWhere = " + getFromWhere();
    }

    /**
     * A folder gives 1, a PDF file 99 and any other file 98; the PDF check passes a File built
     * from the path to FileUtils.
     */
    @Override public int type() {
        int type;
        if (isFolder()) {
            type = 1;
        }else{
            if(FileUtils.isPdfFile(new File(getPath()))){
                type = 99;
            }else{
                type = 98;
            }
        }
        return type;
    }

}
