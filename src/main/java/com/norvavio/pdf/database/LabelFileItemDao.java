/*
 * Maps LabelFileItem objects to table_file_label, which holds an id, a unique path and a favourite
 * flag. It also finds the files attached to a tag by joining through the LabelTmpItem table.
 * Binding and reading use the same scheme as the other DAOs: bind index is ordinal + 1 and cursor
 * column is offset + ordinal. _queryLabelTagItem_Files builds its join query once under a lock,
 * caches it, and on each call takes a copy for the current thread with the tag id set as its
 * parameter.
 */
package com.norvavio.pdf.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTmpItem;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class LabelFileItemDao extends AbstractDao<LabelFileItem, Long> {

    public static final String TABLENAME = "table_file_label";

    /**
     * Built lazily by the first _queryLabelTagItem_Files call and reused by all later calls.
     */
    private Query<LabelFileItem> labelTagItem_FilesQuery;
    /**
     * Null when the config-only constructor is used, in which case attachEntity passes a null
     * session on.
     */
    private DaoSession daoSession;


    public static class Properties {
        public final static Property FileId = new Property(0, Long.class, "fileId", true, "_id");
        /**
         * fullPath is nullable, but the path column is UNIQUE.
         */
        public final static Property FullPath = new Property(1, String.class, "fullPath", false, "path");
        public final static Property Favorite = new Property(2, Boolean.class, "favorite", false, "favorite");
    }

    ;


    public LabelFileItemDao(DaoConfig config) {
        super(config);
    }

    public LabelFileItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because of the UNIQUE constraint, inserting a second row with an existing path fails.
        // SQLite still allows several rows whose path is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"path\" TEXT UNIQUE ," +
                "\"favorite\" INTEGER);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelFileItem entity) {
        // Clearing first ensures that a null field leaves its parameter NULL rather than the value
        // bound for the previous entity.
        stmt.clearBindings();

        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(1, fileId);
        }

        String fullPath = entity.getFullPath();
        if (fullPath != null) {
            // All three columns are nullable here, so every field is checked and a null simply
            // stays unbound.
            stmt.bindString(2, fullPath);
        }

        Boolean favorite = entity.getFavorite();
        if (favorite != null) {
            // The favourite flag is stored as 1 or 0; reading maps any nonzero value back to true.
            stmt.bindLong(3, favorite ? 1l : 0l);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelFileItem entity) {
        stmt.clearBindings();

        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(1, fileId);
        }

        String fullPath = entity.getFullPath();
        if (fullPath != null) {
            stmt.bindString(2, fullPath);
        }

        Boolean favorite = entity.getFavorite();
        if (favorite != null) {
            stmt.bindLong(3, favorite ? 1l : 0l);
        }
    }

    @Override
    protected final void attachEntity(LabelFileItem entity) {
        super.attachEntity(entity);
        // Attaches after the base class has done its own attach.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LabelFileItem readEntity(Cursor cursor, int offset) {
        // Every column is null-checked, since the table declares none NOT NULL. Indexes are
        // shifted by offset, so with offset 3 the favourite flag comes from column 5.
        LabelFileItem entity = new LabelFileItem(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // fileId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fullPath
                cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // favorite
        );
        return entity;
    }


    @Override
    public void readEntity(Cursor cursor, LabelFileItem entity, int offset) {
        // Refreshes an existing instance in place using the same offsets and null rules as the
        // constructing readEntity.
        entity.setFileId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFullPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFavorite(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(LabelFileItem entity, long rowId) {
        // Stores the new row id as fileId so the object can be updated or deleted afterwards.
        entity.setFileId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LabelFileItem entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getFileId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LabelFileItem entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getFileId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "files" to-many relationship of LabelTagItem.
     */
    public List<LabelFileItem> _queryLabelTagItem_Files(Long tagId) {
        // Only the one-time build is locked, so two threads calling at once cannot both build and
        // assign the cached query.
        synchronized (this) {
            if (labelTagItem_FilesQuery == null) {
                QueryBuilder<LabelFileItem> queryBuilder = queryBuilder();
                queryBuilder.join(LabelTmpItem.class, LabelTmpItemDao.Properties.FileId)
                        .where(LabelTmpItemDao.Properties.TagId.eq(tagId));
                labelTagItem_FilesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter
        // below does not affect a query running on another thread.
        Query<LabelFileItem> query = labelTagItem_FilesQuery.forCurrentThread();
        // Parameter 0 is the only parameter, the tagId condition. For example, if the first call
        // built the query with tag 3, a later call with tag 7 sets it to 7 and lists the files
        // linked to tag 7.
        query.setParameter(0, tagId);
        return query.list();
    }

}
