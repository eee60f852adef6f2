/*
 * Looks up and stores ConverterItem rows through DatabaseManager.requestDatabase, wrapping each
 * database step in an AsyncLoader whose loadData does the DAO work. A lookup matches a row on two
 * columns: the Gson JSON text of the source path list and the method string. Because the paths are
 * compared as one JSON string, the list's contents and order must equal what is in the row.
 * Results reach the caller only through the ResultCallback.
 */
package cn.norvavio.pdf.share.util;

import android.content.Context;
import android.text.TextUtils;

import cn.norvavio.pdf.share.database.AsyncLoader;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.items.convertItems.ConverterItem;

import com.norvavio.pdf.database.ConverterItemDao;

import com.google.gson.Gson;

import java.util.ArrayList;

public final class ConverterItemRepository {
    /**
     * One shared Gson instance turns the path list into the string that is compared against the
     * SrcFilePath column.
     */
    private static final Gson GSON_HELPER = new Gson();

    public static void queryConverterItem(final ArrayList<String> filePaths, final String method,
                                          AsyncLoader.ResultCallback<ConverterItem> callback) {
        // A null Context is passed to getInstance; if it still returns null, the guard below
        // answers with null instead of querying.
        DatabaseManager dm = DatabaseManager.getInstance((Context) null);
        // Null or empty paths, an empty method or no manager each make the callback fire at once,
        // on the calling thread, with null.
        if (filePaths == null || filePaths.isEmpty() || TextUtils.isEmpty(method) || dm == null) {
            callback.onResult(null);
            return;
        }
        dm.requestDatabase(new AsyncLoader<ConverterItem>(callback) {
            @Override
            public ConverterItem loadData(DatabaseManager dm) {
                // Both where clauses must hold. For example, a list of "a" then "b" serialises to
                // a different string than "b" then "a", so the two lists are separate keys.
                return dm.getConverterItemDao()
                        .queryBuilder()
                        .where(ConverterItemDao.Properties.SrcFilePath.eq(GSON_HELPER.toJson(filePaths)))
                        .where(ConverterItemDao.Properties.Method.eq(method))
                        .unique();
            }
        });
    }

    public static void saveConverterItem(final ConverterItem item) {
        DatabaseManager dm = DatabaseManager.getInstance((Context) null);
        if (dm != null) {
            // No callback is given, so the caller learns nothing about the outcome; when the
            // manager is null the save is skipped without notice.
            dm.requestDatabase(new AsyncLoader<Object>(false) {
                @Override
                public Object loadData(DatabaseManager dm) {
                    dm.getConverterItemDao().save(item);
                    return null;
                }
            });
        }
    }
}
