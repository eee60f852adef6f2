/*
 * Exposes one SQLite settings table of key/value text rows through a ContentProvider, which is how
 * DatabaseManager's property helpers reach it. onCreate builds the content URI, a matcher that
 * accepts only the settings path, and the table. Each operation then checks the URI, fetches the
 * database from the shared UpgradeOpenHelper and works on the settings table, notifying observers
 * after a successful write.
 */
package cn.norvavio.pdf.share.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import cn.norvavio.pdf.share.util.ObjectUtils;

import java.lang.ref.WeakReference;

public final class PDFContentProvider extends ContentProvider implements BaseColumns {

    /**
     * Static and built from the first Context seen, so all provider instances and DatabaseManager
     * share the same value.
     */
    private static Uri authorityUri = null;

    private static Uri settingsUri = null;

    private UriMatcher uriMatcher = null;

    /**
     * Held weakly and reopened through UpgradeOpenHelper when collected or closed, so this
     * provider does not keep the database alive by itself.
     */
    private WeakReference<SQLiteDatabase> databaseRef = null;

    /**
     * 获取settings Uri
     */
    protected static Uri getSettingsUri(Context context) {
        if (settingsUri == null) {
            settingsUri = Uri.parse("content://" + getAuthorityUri(context).toString() + "/settings");
        }

        return settingsUri;
    }

    private SQLiteDatabase getDatabase() {
        SQLiteDatabase database = ObjectUtils.getReferent(databaseRef);
        if (database == null || !database.isOpen()) {
            if (getContext() != null) {
                SQLiteOpenHelper helper = UpgradeOpenHelper.instance(getContext());
                databaseRef = new WeakReference<>(helper.getWritableDatabase());
                database = databaseRef.get();
            }
        }

        return database;
    }

    /**
     * 校验URI，不匹配时抛出异常
     *
     * @param uri 操作的URI
     */
    private void checkUri(Uri uri) {
        int match = uriMatcher.match(uri);
        // UriMatcher gives NO_MATCH, which is -1, for anything other than the settings path, so
        // every operation rejects other URIs with IllegalArgumentException before touching the
        // database.
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkUri(uri);
        SQLiteDatabase database = getDatabase();
        int count;
        if (database == null || !database.isOpen() || getContext() == null) {
            return -1;
        }

        // The table is always settings, whatever the URI's path; rows are chosen by the caller's
        // selection, for example __k=? with the key.
        count = database.delete("settings", selection, selectionArgs);
        if (count >= 0) {
            if (getContext() != null) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
            return count;
        }

        return -1;
    }

    @SuppressWarnings("Duplicate")
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkUri(uri);
        if (values == null) {
            return null;
        }

        SQLiteDatabase database = getDatabase();
        if (database == null || !database.isOpen()) {
            return null;
        }

        ContentValues vs = new ContentValues();
        // Only __k and __v are copied, so any other column in values is ignored.
        vs.put("__k", values.getAsString("__k"));
        vs.put("__v", values.getAsString("__v"));
        long insert = database.insert("settings", null, vs);

        if (insert >= 0) {
            if (getContext() != null) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }

        // Returns the request URI, not one naming the new row; DatabaseManager only tests it for
        // null.
        return uri;
    }

    @Override
    public boolean onCreate() {
        getAuthorityUri(getContext());
        getSettingsUri(getContext());

        if (uriMatcher == null) {
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            // Integer.MAX_VALUE is only the match code for the settings path; checkUri just tests
            // that the match is non-negative.
            uriMatcher.addURI(getAuthorityUri(getContext()).toString(), "settings",
                    Integer.MAX_VALUE);
        }

        SQLiteDatabase database = getDatabase();
        if (database != null && database.isOpen()) {
            // Creates the table on first start. _id comes from BaseColumns and __k has no unique
            // constraint, so duplicate keys can exist, which readProperty removes when it meets
            // them.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + "settings" + "( "
                    + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, __k TEXT, __v TEXT )");
        }

        return database != null ? true : false;
    }

    @Override
    @SuppressWarnings("Duplicate")
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs, String sortOrder) {
        checkUri(uri);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        SQLiteDatabase database = getDatabase();
        if (database == null || !database.isOpen()) {
            return null;
        }

        qb.setTables("settings");
        // Projection, selection and sort order pass straight through, and the cursor is returned
        // open for the caller to close.
        return qb.query(database, projection, selection, selectionArgs, null, null,
                sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        checkUri(uri);
        SQLiteDatabase database = getDatabase();
        if (database == null || !database.isOpen()) {
            return -1;
        }

        // Missing or empty values, or a missing context, are refused with -1 before any update
        // runs.
        if (values == null || values.size() <= 0 || getContext() == null) {
            return -1;
        }

        int count = database.update("settings", values, selection, selectionArgs);
        if (count >= 0) {
            if (getContext() != null) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
            return count;
        }

        return -1;
    }

    /**
     * 获取唯一的Uri
     */
    protected static Uri getAuthorityUri(Context context) {
        if (authorityUri == null) {
            // The package name plus :database; the first Context's package fixes it for the rest
            // of the process.
            String authority = context.getApplicationInfo().packageName + ":database";
            ObjectUtils.requireNonNull(authority);
            authorityUri = Uri.parse(authority);
        }

        return authorityUri;
    }

    @Override
    public String getType(Uri uri) {
        return "";
    }

}
