package cn.norvavio.pdf.share.database.items.labelItems;

import com.norvavio.pdf.database.DaoSession;
import com.norvavio.pdf.database.LabelFileItemDao;
import com.norvavio.pdf.database.LabelTagItemDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A label, stored in "table_tag_label"; its files are reached through the LabelTmpItem join rows.
 */
public class LabelTagItem {
    private Long tagId;
    private String tagName;
    private long addTime;
    private long modifyTime;
    private long modifyFrequency;
    private List<LabelFileItem> files;
    private transient DaoSession daoSession;
    private transient LabelTagItemDao myDao;

    public LabelTagItem(Long tagId, String tagName, long addTime, long modifyTime, long modifyFrequency) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.addTime = addTime;
        this.modifyTime = modifyTime;
        this.modifyFrequency = modifyFrequency;
    }

    public LabelTagItem() {
    }

    public Long getTagId() {
        return this.tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return this.tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public long getAddTime() {
        return this.addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getModifyFrequency() {
        return this.modifyFrequency;
    }

    public void setModifyFrequency(long modifyFrequency) {
        this.modifyFrequency = modifyFrequency;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<LabelFileItem> getFiles() {
        if (files == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LabelFileItemDao targetDao = daoSession.getLabelFileItemDao();
            List<LabelFileItem> filesNew = targetDao._queryLabelTagItem_Files(tagId);
            synchronized (this) {
                if (files == null) {
                    files = filesNew;
                }
            }
        }
        return files;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFiles() {
        files = null;
    }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLabelTagItemDao() : null;
    }
}
