package cn.norvavio.pdf.share.database.items.labelItems;

import com.norvavio.pdf.database.DaoSession;
import com.norvavio.pdf.database.LabelFileItemDao;
import com.norvavio.pdf.database.LabelTagItemDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A labelled or favorite file, stored in "table_file_label"; its tags are reached through the
 * LabelTmpItem join rows.
 */
public class LabelFileItem {
    private Long fileId;
    private String fullPath;
    private Boolean favorite;
    private List<LabelTagItem> tags;
    private transient DaoSession daoSession;
    private transient LabelFileItemDao myDao;

    public LabelFileItem(Long fileId, String fullPath, Boolean favorite) {
        this.fileId = fileId;
        this.fullPath = fullPath;
        this.favorite = favorite;
    }

    public LabelFileItem() {
    }

    public Long getFileId() {
        return this.fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public String getFullPath() {
        return this.fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public Boolean getFavorite() {
        return this.favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<LabelTagItem> getTags() {
        if (tags == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LabelTagItemDao targetDao = daoSession.getLabelTagItemDao();
            List<LabelTagItem> tagsNew = targetDao._queryLabelFileItem_Tags(fileId);
            synchronized (this) {
                if (tags == null) {
                    tags = tagsNew;
                }
            }
        }
        return tags;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTags() {
        tags = null;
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
        myDao = daoSession != null ? daoSession.getLabelFileItemDao() : null;
    }
}
