/*
 * Serializable record of one local file's attributes, read and written through plain getters and
 * setters. Equality depends on the path alone: equals and hashCode look only at the path, so two
 * records with the same path but different names or sizes count as equal in sets and maps.
 * getFromWhere fills in the source folder from the path the first time it is asked and keeps that
 * value in the field.
 */
package cn.norvavio.pdf.document.cache.node;

import app.util.AppLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.norvavio.pdf.share.model.SerializableModel;

import java.util.Date;

/**
 * 本地文件数据
 */
public class LocalFileData implements SerializableModel {
    private static final long serialVersionUID = 1L;
    /**
     * Log tag for the AppLog calls in getFromWhere.
     */
    private String TAG = "FileAttribute";

    /**
     * 文件名
     */
    private String name;
    /**
     * 文件大小
     */
    private long fileSize;
    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 修改时间
     */
    private Date modifyTime;

    /**
     * 文件的mimeType
     */
    private String mimeType;

    private String dirCn;

    private String dirEn;

    @Expose
    @SerializedName("path")
    private String path;

    private boolean isFolder;

    private boolean isTag;

    private boolean isHasTextRightTag;

    private String fromWhere;

    private boolean isAsh;

    private boolean forceDirectoryHidden;
    /**
     * 是否是最近阅读文件夹下的第一层级
     */
    private boolean isRootRecentFolder;

    private int iconResId;

    private int id;
    public Date getCreateTime() {
        return this.createTime;
    }
    public String getDirCn() {
        return this.dirCn;
    }

    public String getDirEn() {
        return this.dirEn;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    /**
     * 未设置来源时，取路径中倒数第二段作为来源目录
     * @return 来源目录
     */
    public String getFromWhere() {
        // Derives a value only when none is set or it is empty, and stores it through setFromWhere
        // so later calls skip the split; the path must be non-null or split throws. For
        // "/storage/emulated/0/Download/a.pdf" the split gives ["", "storage", "emulated", "0",
        // "Download", "a.pdf"], and the second-to-last element, "Download", is taken.
        if(null == this.fromWhere || this.fromWhere.isEmpty()){
            String parentPath = getPath();
            String[] parents = parentPath.split("/");
            // More than two segments are needed; "/a.pdf" splits into ["", "a.pdf"], goes to the
            // log branch and leaves fromWhere as it was.
            if(null!=parents && parents.length > 2){
                AppLog.error3(TAG,"getFromWhere()>  setFromWhere()> parents[parents.length-2] = " + parents[parents.length-2]);
                setFromWhere(parents[parents.length-2]);
            }
            else{
                AppLog.error3(TAG,"error, the file is root ?? or fata exception parentPath = " + parentPath);
            }
        }
        return fromWhere;
    }

    public int getId(){
        return id;
    }

    public Date getModifyTime() {
        return this.modifyTime;
    }

    public String getName() {
        return this.name;
    }
    public String getPath() {
        return this.path;
    }
    public boolean isFolder(){
        return this.isFolder;
    }

    public boolean isTag(){
        return this.isTag;
    }


    public void setCreateTime(Date createTime) {
        this.createTime = createTime;

    }

    public void setDirCn(String dirCn) {
        this.dirCn = dirCn;
    }

    public void setDirEn(String dirEn) {
        this.dirEn = dirEn;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFolder(boolean isFolder){
        this.isFolder = isFolder;
    }

    public void setForceDirectoryHidden(boolean rcd) {
        this.forceDirectoryHidden = rcd;

    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }


    public void setIconResId(int resId){
        iconResId = resId;
    }

    public void setId(int id){
        this.id = id;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRootRecentFolder(boolean isRootRecentFolder){
        this.isRootRecentFolder = isRootRecentFolder;
    }

    public void setTag(boolean isTag){
        this.isTag = isTag;
    }

    @Override
    public String toString() {
        return "LocalFileData" + " [path=" + this.path + "]";
    }

    /**
     * Two null paths count as equal, and the exact class check means an instance of a subclass
     * never equals a LocalFileData.
     */
    @Override public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (LocalFileData.class != obj.getClass()) {
            return false;
        } else {
            LocalFileData other = (LocalFileData) obj;
            if (this.path == null) {
                if (other.path != null) {
                    return false;
                }
            } else if (!this.path.equals(other.path)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Hashes only the path to match equals, with a null path hashing to 0, so the result is 31
     * plus the path's hash code.
     */
    @Override public int hashCode() {
        int result = 1;
        result = 31 * result + (path == null ? 0 : path.hashCode());
        return result;
    }
}
