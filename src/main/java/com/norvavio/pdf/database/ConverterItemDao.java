/*
 * Maps ConverterItem objects to rows of the table_converter_info SQLite table for greenDAO.
 * createTable and dropTable manage the schema, the two bindValues overloads write an entity into
 * statement parameters 1 to 14, and readKey and readEntity read one back from a cursor starting at
 * a given column offset. The column order is shared by four things: the Properties ordinals, the
 * CREATE TABLE column list, the bind indexes (ordinal + 1) and the cursor offsets (offset +
 * ordinal), so a column change must touch all of them. After an insert, the new row id becomes the
 * entity's taskId, and each entity passed to attachEntity is given this DAO's session.
 */
package com.norvavio.pdf.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.norvavio.pdf.share.database.items.convertItems.ConverterItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ConverterItemDao extends AbstractDao<ConverterItem, Long> {

	public static final String TABLENAME = "table_converter_info";

	/**
	 * Stays null when the config-only constructor is used, so attachEntity then hands entities a
	 * null session.
	 */
	private DaoSession daoSession;


	/**
	 * Each ordinal is the column's cursor position relative to offset and one less than its bind
	 * index. TaskId is the only property flagged as primary key and maps to _id.
	 */
	public static class Properties {
		public final static Property TaskId = new Property(0, Long.class, "taskId", true, "_id");
		public final static Property Method = new Property(1, String.class, "method", false, "method");
		public final static Property UpdateTime = new Property(2, Long.class, "updateTime", false, "update_time");
		public final static Property PageFrom = new Property(3, Integer.class, "pageFrom", false, "page_from");
		public final static Property PageTo = new Property(4, Integer.class, "pageTo", false, "page_to");
		public final static Property Password = new Property(5, String.class, "password", false, "password");
		public final static Property NewFileName = new Property(6, String.class, "newFileName", false, "new_file_name");
		public final static Property ToFormat = new Property(7, String.class, "toFormat", false, "to_format");
		/**
		 * Boolean properties are stored in INTEGER columns as 1 or 0.
		 */
		public final static Property IsScannerDoc = new Property(8, Boolean.class, "isScannerDoc", false, "is_scanner_doc");
		public final static Property SrcFilePath = new Property(9, String.class, "srcFilePath", false, "src_path");
		public final static Property TargetFilePath = new Property(10, String.class, "targetFilePath", false, "target_path");
		public final static Property Progress = new Property(11, Integer.class, "progress", false, "progress");
		public final static Property State = new Property(12, Integer.class, "state", false, "state");
		public final static Property IsCloud = new Property(13, Boolean.class, "isCloud", false, "cloud_flag");
	};


	public ConverterItemDao(DaoConfig config) {
		super(config);
	}

	public ConverterItemDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
		this.daoSession = daoSession;
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true, calling this on a database that already has the table does
		// nothing. With false, SQLite reports an error if the table exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// method and src_path are NOT NULL, which is why bindValues binds them without a null
		// check and readEntity reads them without isNull.
		db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
				"\"method\" TEXT NOT NULL ," +
				"\"update_time\" INTEGER," +
				"\"page_from\" INTEGER," +
				"\"page_to\" INTEGER," +
				"\"password\" TEXT," +
				"\"new_file_name\" TEXT," +
				"\"to_format\" TEXT," +
				"\"is_scanner_doc\" INTEGER," +
				"\"src_path\" TEXT NOT NULL ," +
				"\"target_path\" TEXT," +
				"\"progress\" INTEGER," +
				"\"state\" INTEGER," +
				"\"cloud_flag\" INTEGER);");
	}

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(Database db, boolean ifExists) {
		// With ifExists false, dropping a missing table is an SQL error rather than a no-op.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, ConverterItem entity) {
		// Statements are reused, so clearing first makes every null field below leave its
		// parameter NULL instead of keeping the previous entity's value.
		stmt.clearBindings();

		Long taskId = entity.getTaskId();
		// A null taskId leaves parameter 1 NULL, so on insert SQLite assigns the next
		// AUTOINCREMENT id.
		if (taskId != null) {
			stmt.bindLong(1, taskId);
		}
		// method must be non-null: it is bound unchecked, and Android's bindString rejects null.
		stmt.bindString(2, entity.getMethod());

		Long updateTime = entity.getUpdateTime();
		if (updateTime != null) {
			stmt.bindLong(3, updateTime);
		}

		Integer pageFrom = entity.getPageFrom();
		if (pageFrom != null) {
			stmt.bindLong(4, pageFrom);
		}

		Integer pageTo = entity.getPageTo();
		if (pageTo != null) {
			stmt.bindLong(5, pageTo);
		}

		String password = entity.getPassword();
		if (password != null) {
			stmt.bindString(6, password);
		}

		String newFileName = entity.getNewFileName();
		if (newFileName != null) {
			stmt.bindString(7, newFileName);
		}

		String toFormat = entity.getToFormat();
		if (toFormat != null) {
			stmt.bindString(8, toFormat);
		}

		Boolean scannerDoc = entity.getIsScannerDoc();
		if (scannerDoc != null) {
			// true is stored as 1 and false as 0; readEntity turns any nonzero value back into
			// true.
			stmt.bindLong(9, scannerDoc ? 1l : 0l);
		}

		// srcFilePath must be non-null for the same reason as method.
		stmt.bindString(10, entity.getSrcFilePath());

		String targetFilePath = entity.getTargetFilePath();
		if (targetFilePath != null) {
			stmt.bindString(11, targetFilePath);
		}

		Integer progress = entity.getProgress();
		if (progress != null) {
			stmt.bindLong(12, progress);
		}

		Integer state = entity.getState();
		if (state != null) {
			stmt.bindLong(13, state);
		}

		Boolean isCloud = entity.getIsCloud();
		if (isCloud != null){
			stmt.bindLong(14,isCloud?1l:0l);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, ConverterItem entity) {
		stmt.clearBindings();

		Long taskId = entity.getTaskId();
		if (taskId != null) {
			stmt.bindLong(1, taskId);
		}
		stmt.bindString(2, entity.getMethod());

		Long updateTime = entity.getUpdateTime();
		if (updateTime != null) {
			stmt.bindLong(3, updateTime);
		}

		Integer pageFrom = entity.getPageFrom();
		if (pageFrom != null) {
			stmt.bindLong(4, pageFrom);
		}

		Integer pageTo = entity.getPageTo();
		if (pageTo != null) {
			stmt.bindLong(5, pageTo);
		}

		String password = entity.getPassword();
		if (password != null) {
			stmt.bindString(6, password);
		}

		String newFileName = entity.getNewFileName();
		if (newFileName != null) {
			stmt.bindString(7, newFileName);
		}

		String toFormat = entity.getToFormat();
		if (toFormat != null) {
			stmt.bindString(8, toFormat);
		}

		Boolean scannerDoc = entity.getIsScannerDoc();
		if (scannerDoc != null) {
			stmt.bindLong(9, scannerDoc ? 1l : 0l);
		}

		stmt.bindString(10, entity.getSrcFilePath());

		String targetFilePath = entity.getTargetFilePath();
		if (targetFilePath != null) {
			stmt.bindString(11, targetFilePath);
		}

		Integer progress = entity.getProgress();
		if (progress != null) {
			stmt.bindLong(12, progress);
		}

		Integer state = entity.getState();
		if (state != null) {
			stmt.bindLong(13, state);
		}

		Boolean isCloud = entity.getIsCloud();
		if (isCloud != null){
			stmt.bindLong(14,isCloud?1l:0l);
		}
	}

	@Override
	protected final void attachEntity(ConverterItem entity) {
		super.attachEntity(entity);
		// Runs after the base attach so that the entity holds the session that manages it.
		entity.__setDaoSession(daoSession);
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is the first column of this entity's block; a NULL _id yields a null key.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public ConverterItem readEntity(Cursor cursor, int offset) {
		// Arguments follow column order with every index shifted by offset. For example, with
		// offset 5, taskId is read from column 5 and srcFilePath from column 14. Only the two NOT
		// NULL columns skip the isNull check.
		ConverterItem entity = new ConverterItem(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // taskId
				cursor.getString(offset + 1), // method
				cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // updateTime
				cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // pageFrom
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // pageTo
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // password
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // newFileName
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // toFormat
				cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isScannerDoc
				cursor.getString(offset + 9), // srcFilePath
				cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // targetFilePath
				cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // progress
				cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // state
				cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0  //云端文件标记位
		);
		return entity;
	}


	@Override
	public void readEntity(Cursor cursor, ConverterItem entity, int offset) {
		// Overwrites every field of an existing instance in place, using the same offsets and null
		// rules as the constructing readEntity.
		entity.setTaskId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setMethod(cursor.getString(offset + 1));
		entity.setUpdateTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
		entity.setPageFrom(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
		entity.setPageTo(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setNewFileName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setToFormat(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setIsScannerDoc(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
		entity.setSrcFilePath(cursor.getString(offset + 9));
		entity.setTargetFilePath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setProgress(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
		entity.setState(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
		entity.setIsCloud(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
	}

	@Override
	protected final Long updateKeyAfterInsert(ConverterItem entity, long rowId) {
		// Writes the database row id back into taskId so that later updates and deletes of this
		// object target the new row, and returns it as the key.
		entity.setTaskId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(ConverterItem entity) {
		// A null entity yields a null key rather than an exception.
		if (entity != null) {
			return entity.getTaskId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(ConverterItem entity) {
		// Unlike getKey, this expects a non-null entity.
		return entity.getTaskId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// Returning true allows entities of this type to be updated in place.
		return true;
	}

}
