/*
 * Mutable, Serializable record for one entry of a cloud listing, filled by the converters in
 * CloudItems from several drive APIs so UI code can treat them alike. Which fields are set depends
 * on the source; fields a source does not fill stay null, false or zero.
 */
package cn.norvavio.pdf.cloud.model;

import java.io.Serializable;

public class CloudItem implements Serializable {
    private String cloudItemId;
    private String fileName;
    private boolean isFolder;
    private String mimeType;
    /**
     * Holds whatever string the source supplies: a direct download URL for OneDrive items, but the
     * file revision for the WPS converter.
     */
    private String downLoadUrl;
    /**
     * Already formatted for display, not a parseable timestamp; empty for WPS folders.
     */
    private String modifiedDate;
    /**
     * Only the OneDrive converter sets this, and it stores epoch milliseconds from a Date despite
     * the name.
     */
    private long secondTime;
    private long size;
    private String filePath;
    private long groupId;
    private long parentId;
    /**
     * Source tag written by CloudItems: 0 share files, 1 Google Drive, 2 OneDrive, 3 WPS.
     */
    private int authDriveType;

    public int getAuthDriveType() {
        return authDriveType;
    }

    public void setAuthDriveType(int authDriveType) {
        this.authDriveType = authDriveType;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    public String getCloudItemId() {
        return cloudItemId;
    }

    public void setCloudItemId(String cloudItemId) {
        this.cloudItemId = cloudItemId;
    }


    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSecondTime() {
        return secondTime;
    }

    public void setSecondTime(long secondTime) {
        this.secondTime = secondTime;
    }
}
