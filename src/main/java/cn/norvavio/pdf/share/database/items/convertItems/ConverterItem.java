/*
 * Holds one conversion task as a greenDAO entity: source and target paths, page range, output
 * format, options, progress and state, plus cloud and scanner flags. Source and target paths are
 * each kept in a single string; the plural setters write a JSON array into it and the plural
 * getters parse it back into a list. Most boxed getters replace a null field with a default, so
 * callers read 0, false or a fixed state instead of null. The delete, refresh and update calls
 * work only after __setDaoSession has attached a session, and throw DaoException until then.
 */
package cn.norvavio.pdf.share.database.items.convertItems;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.norvavio.pdf.database.ConverterItemDao;
import com.norvavio.pdf.database.DaoSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public final class ConverterItem {
    /**
     * One Gson instance is shared by all items; it reads and writes the JSON path lists.
     */
    private static Gson gson = new Gson();
    /**
     * Transient, so Gson skips the session and DAO; __setDaoSession fills both, and delete,
     * refresh and update depend on myDao.
     */
    private transient DaoSession daoSession;
    private transient ConverterItemDao myDao;
    private Long taskId;
    private String method;
    private Long updateTime;
    private Integer pageFrom;
    private Integer pageTo;
    private String password = null;
    private String newFileName;
    private String toFormat;
    private Boolean isScannerDoc;
    private String srcFilePath;
    private String targetFilePath;
    private Integer progress;
    private Integer state;
    private Boolean isCloud = false;
    /**
     * Not set by either constructor, so it starts true and changes only through setExist.
     */
    private boolean exist = true;

    public ConverterItem(Long taskId, String method, Long updateTime, Integer pageFrom, Integer pageTo, String password, String newFileName, String toFormat, Boolean isScannerDoc, String srcFilePath, String targetFilePath, Integer progress, Integer state, Boolean isCloud) {
        this.taskId = taskId;
        this.method = method;
        this.updateTime = updateTime;
        this.pageFrom = pageFrom;
        this.pageTo = pageTo;
        this.password = password;
        this.newFileName = newFileName;
        this.toFormat = toFormat;
        this.isScannerDoc = isScannerDoc;
        this.srcFilePath = srcFilePath;
        this.targetFilePath = targetFilePath;
        this.progress = progress;
        this.state = state;
        this.isCloud = isCloud;
    }

    public ConverterItem() {
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too, which makes the later DAO calls throw DaoException.
        this.myDao = daoSession != null ? daoSession.getConverterItemDao() : null;
    }

    public String debugString() {
        return "[ ConverterItem : taskId = " + this.taskId + " , method = " + this.method + " , updateTime = " + this.updateTime + " , pageFrom = " + this.pageFrom + " , pageTo = " + this.pageTo + " , password = " + this.password + " , newFileName = " + this.newFileName + " , toFormat = " + this.toFormat + " , isScannerDoc = " + this.isScannerDoc + " , srcFilePath = " + this.srcFilePath + " , targetFilePath = " + this.targetFilePath + " , progress = " + this.progress + " , isCloud = " + this.isCloud + " , exist = " + this.exist + " , state = " + this.state + " ]";
    }

    public void delete() {
        if (this.myDao != null) {
            this.myDao.delete(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }

    /**
     * Two items are equal when their method and source-path string match, whatever their task id,
     * state or progress.
     */
    public boolean equals(Object arg) {
        if (arg == null || !(arg instanceof ConverterItem)) {
            return false;
        }
        ConverterItem mItem = (ConverterItem) arg;
        if (mItem == this) {
            return true;
        }
        // Both fields are dereferenced, so method and srcFilePath must be set before comparing,
        // and before hashing as well.
        if (mItem.getMethod().equals(getMethod()) && mItem.getSrcFilePath().equals(getSrcFilePath())) {
            return true;
        }
        return false;
    }

    public Boolean getIsCloud() {
        // A null flag is reported as false, so callers never unbox a null.
        return this.isCloud != null ? this.isCloud.booleanValue() : false;
    }

    public Boolean getIsScannerDoc() {
        return this.isScannerDoc != null ? this.isScannerDoc.booleanValue() : false;
    }

    public String getMethod() {
        return this.method;
    }

    public String getNewFileName() {
        return this.newFileName;
    }

    public Integer getPageFrom() {
        // A page bound that was never set reads as 0, as pageTo does below.
        return this.pageFrom != null ? this.pageFrom.intValue() : 0;
    }

    public Integer getPageTo() {
        return this.pageTo != null ? this.pageTo.intValue() : 0;
    }

    public String getPassword() {
        return this.password;
    }

    public Integer getProgress() {
        return this.progress != null ? this.progress.intValue() : 0;
    }

    public String getSrcFilePath() {
        return this.srcFilePath;
    }

    public ArrayList<String> getSrcFilePaths() {
        if (getSrcFilePath() == null) {
            return new ArrayList();
        }
        // Parses the stored JSON array, so setSrcFilePaths("a.pdf", "b.pdf") reads back as a
        // two-element list; a null field gives an empty list.
        return (ArrayList) gson.fromJson(getSrcFilePath(), new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public Integer getState() {
        // With no stored state, the default is Integer.MIN_VALUE + 3, and isConverting reports
        // that value as converting.
        return this.state != null ? this.state.intValue() : -2147483645;
    }

    public String getTargetFilePath() {
        return this.targetFilePath;
    }

    public ArrayList<String> getTargetFilePaths() {
        if (getTargetFilePath() == null) {
            return new ArrayList();
        }
        return (ArrayList) gson.fromJson(getTargetFilePath(), new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public Long getTaskId() {
        return this.taskId;
    }

    public String getToFormat() {
        return this.toFormat;
    }

    public Long getUpdateTime() {
        return this.updateTime != null ? this.updateTime.longValue() : 0;
    }

    public int hashCode() {
        // Uses the same two fields as equals, so equal items always hash alike.
        return (getMethod().hashCode() * 31) + getSrcFilePath().hashCode();
    }

    public static boolean isConverting(int state) {
        // Integer.MIN_VALUE itself is excluded. For example, -2147483645 and -2147483640 return
        // true, while -2147483639 and 0 return false.
        if (state == Integer.MIN_VALUE) {
            return false;
        }
        // the states just above Integer.MIN_VALUE count as a running conversion
        return state <= -2147483640;
    }

    public boolean isExist() {
        return this.exist;
    }

    public void refresh() {
        if (this.myDao != null) {
            this.myDao.refresh(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public void setIsCloud(Boolean isCloud) {
        this.isCloud = isCloud;
    }

    public void setIsScannerDoc(Boolean isScannerDoc) {
        this.isScannerDoc = isScannerDoc;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setNewFileName(String newFileName) {
        this.newFileName = newFileName;
    }

    public void setPageFrom(Integer pageFrom) {
        this.pageFrom = pageFrom;
    }

    public void setPageTo(Integer pageTo) {
        this.pageTo = pageTo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public void setSrcFilePath(String srcFilePath) {
        this.srcFilePath = srcFilePath;
    }

    public void setSrcFilePaths(String... filePaths) {
        // A null array leaves the stored string unchanged. Otherwise the paths are copied into a
        // list and stored as a JSON array such as ["a.pdf","b.pdf"].
        if (filePaths != null) {
            List<String> mPaths = new ArrayList(filePaths.length);
            mPaths.addAll(Arrays.asList(filePaths));
            this.srcFilePath = gson.toJson(mPaths);
        }
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTargetFilePath(String targetFilePath) {
        this.targetFilePath = targetFilePath;
    }

    public void setTargetFilePaths(String... filePaths) {
        if (filePaths != null) {
            List<String> mPaths = new ArrayList(filePaths.length);
            mPaths.addAll(Arrays.asList(filePaths));
            // Mirrors setSrcFilePaths for the target side, which getTargetFilePaths reads back.
            this.targetFilePath = gson.toJson(mPaths);
        }
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setToFormat(String toFormat) {
        this.toFormat = toFormat;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String toString() {
        return "[ ConverterItem : srcFilePath = " + this.srcFilePath + " , method = " + this.method + " , password = " + this.password + " , isScannerDoc = " + this.isScannerDoc + " ]";
    }

    /**
     * Writes the current field values through the attached DAO, and throws when no session is
     * attached.
     */
    public void update() {
        if (this.myDao != null) {
            this.myDao.update(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }
}
