/*
 * Mutable bean describing one downloadable file: its url, id, name, size, group, info url,
 * modification time, progress and checksum string, plus two flags. Only the url is set at
 * construction; everything else is filled in through setters.
 */
package cn.norvavio.pdf.document.clouddocument.download;

public class DownloadInfo {

    public static final long TOTAL_ERROR = 1;
    private long fileid;
    private String fname;
    private long fsize;
    private long groupid;
    private String infoUrl;
    private String mtime;
    private long progress;
    private String url;
    private String fsha;

    /**
     * Public and also exposed through isUpdated/setUpdated, so it can change without the setter
     * being called.
     */
    public boolean isUpdated = false;


    /**
     * Public like isUpdated and defaults to false until setDownloadCompleted(true) or a direct
     * write.
     */
    public boolean isDownloadCompleted;

    /**
     * The other fields keep Java defaults (0, null, false) until their setters run.
     */
    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getDownloadUrl() {
        return url;
    }

    public long getFileId() {
        return fileid;
    }

    public String getFileName() {
        return fname;
    }

    public long getFileSize() {
        return fsize;
    }

    public String getFsha(){
        return fsha;
    }

    public long getGroupId() {
        return groupid;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public String getMtime() {
        return mtime;
    }

    public long getProgress() {
        return progress;
    }

    public boolean isDownloadCompleted() {
        return isDownloadCompleted;
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    public void setDownloadCompleted(boolean downloadCompleted) {
        isDownloadCompleted = downloadCompleted;
    }

    /**
     * Replaces the url given to the constructor; getDownloadUrl returns whichever was set last.
     */
    public void setDownloadUrl(String url) {
        this.url = url;
    }

    public void setFileId(long fileid) {
        this.fileid = fileid;
    }

    public void setFileName(String fname) {
        this.fname = fname;
    }

    public void setFileSize(long fsize) {
        this.fsize = fsize;
    }

    public void setFsha(String fsha) {
        this.fsha = fsha;
    }

    public void setGroupId(long groupid) {
        this.groupid = groupid;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setUpdated(boolean updated) {
        isUpdated = updated;
    }

}
