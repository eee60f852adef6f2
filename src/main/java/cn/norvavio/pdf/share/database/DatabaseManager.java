/*
 * Gives the app one shared entry to its local storage. It is a lazily built singleton that wraps a
 * DatabaseThread for greenDAO access, plus static helpers that keep string key/value settings
 * through PDFContentProvider's settings URI. DAO work goes through requestDatabase, which queues
 * an AsyncLoader on the database thread, and the DAO getters only work on that thread. The
 * settings helpers go through the ContentResolver instead, so they need a Context but not the
 * singleton. destroy queues shutdown behind pending tasks and then drops the cached instance.
 */
package cn.norvavio.pdf.share.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util.AppLog;

import cn.norvavio.pdf.share.util.ParseUtils;
import cn.norvavio.pdf.share.util.ObjectUtils;

import com.norvavio.pdf.database.ConverterItemDao;
import com.norvavio.pdf.database.DaoMaster;
import com.norvavio.pdf.database.LabelFileItemDao;
import com.norvavio.pdf.database.LabelTagItemDao;
import com.norvavio.pdf.database.LabelTmpItemDao;
import com.norvavio.pdf.database.UserInfoItemDao;

public final class DatabaseManager {

    private static final String TAG = "b";

    /**
     * Null when the database could not be opened; every DAO getter and isDatabaseReady then fall
     * back to null or false.
     */
    private final DatabaseThread databaseThread;

    /**
     * Cached singleton, read without the lock first, so getInstance(null) can hand back null
     * before the first real call or after destroy has run.
     */
    private static DatabaseManager instance = null;

    private DatabaseManager(DatabaseThread thread) {
        this.databaseThread = thread;
    }

    public final ConverterItemDao getConverterItemDao() {
        // Like the getters below, this must be called on the database thread, because
        // DatabaseThread.getDao throws otherwise; each call also clears the session's cached
        // entities.
        return databaseThread != null ? databaseThread.getConverterItemDao() : null;
    }

    /**
     * 获取DAO
     */
    public final LabelFileItemDao getLabelFileItemDao() {
        return databaseThread != null ? databaseThread.getLabelFileItemDao() : null;
    }

    /**
     * 获取DAO
     */
    public final LabelTagItemDao getLabelTagItemDao() {
        return databaseThread != null ? databaseThread.getLabelTagItemDao() : null;
    }

    /**
     * 获取DAO
     */
    public final LabelTmpItemDao getLabelTmpItemDao() {
        return databaseThread != null ? databaseThread.getLabelTmpItemDao() : null;
    }

    /**
     * 获取DAO
     */
    public final UserInfoItemDao getUserInfoItemDao() {
        return databaseThread != null ? databaseThread.getUserInfoItemDao() : null;
    }

    /**
     * 数据库是否准备好
     */
    public boolean isDatabaseReady() {
        return databaseThread != null && databaseThread.isReady();
    }

    /**
     * 获取一个实例
     *
     * @param app 为空时返回缓存的实例
     * @return 实例
     */
    public static DatabaseManager getInstance(Context app) {
        // A null Context cannot build anything, so this path only returns whatever is cached;
        // DatabaseThread uses it to hand each task the current manager.
        if (app == null) {
            return instance;
        }

        if (instance == null) {
            synchronized (DatabaseManager.class) {
                // Second check under the lock, so two threads racing past the first check open the
                // database only once.
                if (instance == null) {
                    DatabaseThread thread = null;
                    try {
                        SQLiteDatabase database = UpgradeOpenHelper
                                .instance(app).getWritableDatabase();
                        if (!database.isOpen()) {
                            AppLog.error(TAG, "Database open fail");
                            // A failed open still caches a manager with no thread, so later calls
                            // return that same manager rather than retrying.
                            instance = new DatabaseManager(null);
                        } else {
                            // The DatabaseThread starts itself in its constructor, but its handler
                            // exists only once its looper is prepared, so requests sent in that
                            // gap are logged and dropped.
                            thread = new DatabaseThread(new DaoMaster(database));
                            instance = new DatabaseManager(thread);
                            AppLog.debug(TAG, "Database create or initialization success: "
                                    + instance);
                        }
                    } catch (Exception e) {
                        AppLog.error(TAG, "Database create or initialization fail: "
                                + e.getLocalizedMessage());
                        instance = new DatabaseManager(null);
                    }

                }
            }
        }

        return instance;
    }

    /**
     * 加载读取
     *
     * @param app 上下文
     * @param key 需要读取的key
     * @return 读取数据不成功或者数据不存在返回空字符串,否则返回对应的值
     */
    private static String readProperty(Context app, String key) {
        // Stays empty when the context check or query throws, when the cursor is null, or when the
        // key has no row.
        String value = "";
        try {
            app = ObjectUtils.requireNonNull(app, "Context is null");
            try (Cursor cursor = app.getApplicationContext().getContentResolver()
                    .query(PDFContentProvider.getSettingsUri(app), null, "__k=?",
                            new String[]{key}, null)) {
                if (cursor != null) {
                    int count = cursor.getCount();
                    // Exactly one row is the normal case, and the value is read from its __v
                    // column.
                    if (count == 1) {
                        if (cursor.moveToFirst()) {
                            value = cursor.getString(cursor.getColumnIndex("__v"));
                        }
                        AppLog.debug(TAG, "get properties: <" + key + "> value is " + value);
                    }
                    // Duplicate rows for a key are all deleted and the empty string is returned,
                    // so the key then reads as absent until written again. For example, two rows
                    // for one key give a delete count of 2 and a result of the empty string.
                    if (count > 1) {
                        AppLog.warn(TAG, "This properties has repeated: " + key);
                        int delete = app.getApplicationContext().getContentResolver()
                                .delete(PDFContentProvider.getSettingsUri(app), "__k=?",
                                        new String[]{key});
                        AppLog.warn(TAG, "getProperties-> delete: " + delete);
                    }
                }
            }
        } catch (Exception e) {
            AppLog.warn(TAG, e);
        }
        return value;
    }

    /**
     * 写入属性
     *
     * @param app   应用上下文
     * @param key   写入的key，不为空
     * @param value 写入的值，可为空，空为字符串存储
     * @return true 写入成功 false 写入失败
     */
    public static boolean writeProperty(Context app, String key, String value) {
        key = ObjectUtils.requireNonNull(key, "Setting key is null");
        // Null is stored as the empty string, so it later reads back the same as a stored empty
        // value.
        value = value == null ? "" : value;

        ContentValues values = new ContentValues();
        values.put("__v", value);

        app = ObjectUtils.requireNonNull(app, "Context is null");
        boolean success;
        // Existence decides between update and insert, and __k is only added for insert because
        // update selects rows by key. The check and the write are two separate resolver calls.
        boolean has = hasProperty(app, key);
        if (has) {
            // Success means at least one row changed; the provider returns -1 when its database is
            // unavailable, which counts as failure here.
            success = app.getContentResolver().update(PDFContentProvider.getSettingsUri(app),
                    values, "__k=?", new String[]{key}) > 0;
            AppLog.debug(TAG, "update properties: " + key + "<" + value + "> is " + success);
        } else {
            values.put("__k", key);
            // Success here only means the resolver returned a non-null Uri.
            if (app.getContentResolver().insert(PDFContentProvider.getSettingsUri(app), values)
                    != null) {
                success = true;
            } else {
                success = false;
            }
            AppLog.debug(TAG, "insert properties: " + key + "<" + value + "> is " + success);
        }

        return success;
    }

    public static boolean writeProperty(Context app, String key, long value) {
        // Numbers and booleans are stored as their String.valueOf text, for example 42 as "42" and
        // true as "true", for the matching getProperty overloads to parse.
        return writeProperty(app, key, String.valueOf(value));
    }

    public static boolean writeProperty(Context app, String key, boolean value) {
        return writeProperty(app, key, String.valueOf(value));
    }

    /**
     * 获取读取数据
     *
     * @param app          应用上下文
     * @param key          key
     * @param defaultValue 默认值
     * @return 返回对应类型的数据或默认值
     */
    public static int getProperty(Context app, String key, int defaultValue) {
        // A missing key and a read failure both reach ParseUtils as the empty string, together
        // with defaultValue.
        return ParseUtils.parseInt(readProperty(app, key), defaultValue);
    }

    public static long getProperty(Context app, String key, long defaultValue) {
        return ParseUtils.parseLong(readProperty(app, key), defaultValue);
    }

    public static boolean getProperty(Context app, String key, boolean defaultValue) {
        return ParseUtils.parseBoolean(readProperty(app, key), defaultValue);
    }

    public static String getProperty(Context app, String key, String defaultValue) {
        // Checks existence first, so a key stored with an empty value returns the empty string
        // while a missing key returns defaultValue. This costs two queries.
        return hasProperty(app, key)
                ? readProperty(app, key)
                : defaultValue;
    }

    /**
     * 判断key 是否存在
     *
     * @param app 应用上下文
     * @param key 需要查找的key
     * @return true 存在，false 不存在
     */
    public static boolean hasProperty(Context app, String key) {
        // This key check sits outside the try, so what it throws reaches the caller. A failure in
        // the context check or in the query is logged and reported as absent.
        key = ObjectUtils.requireNonNull(key, "Setting key is null");

        int count = 0;
        try {
            app = ObjectUtils.requireNonNull(app, "Context is null");
            try (Cursor cursor = app.getApplicationContext().getContentResolver()
                    .query(PDFContentProvider.getSettingsUri(app), new String[]{"__k"}, "__k=?",
                            new String[]{key}, null)) {
                count = cursor == null ? 0 : cursor.getCount();
            }
        } catch (Exception e) {
            AppLog.warn(TAG, e);
        }

        // Any number of matching rows, duplicates included, counts as present.
        return count >= 1;
    }

    public final void requestDatabase(AsyncLoader task) {
        // Without a thread the task is ignored, so its callbacks never run.
        if (databaseThread != null) {
            databaseThread.requestDatabase(task);
        }
    }

    /**
     * 安全销毁，加入队列销毁
     */
    public final void destroy() {
        if (databaseThread != null) {
            // The destroy message is queued after earlier tasks. The callback runs on the database
            // thread after that thread has closed the session's database; it then closes the
            // shared open helper and clears the singleton, so the next getInstance with a Context
            // builds a new one.
            databaseThread.requestDestroy(new AsyncLoader.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    AppLog.debug(TAG, "Destroy...");
                    UpgradeOpenHelper helper = UpgradeOpenHelper.instance(null);
                    if (helper != null) {
                        helper.close();
                    }
                    instance = null;
                }
            });
        }
    }

}
