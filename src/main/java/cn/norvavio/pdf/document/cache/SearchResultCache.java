/*
 * Reads and writes three cache records through the CacheStore singleton. All three share one file
 * name and differ only by key, so each record type has its own slot in that file. Reads run on the
 * calling thread and cast whatever is stored to the expected record class. Writes are handed to
 * BackgroundTask as Runnables instead of being run inline. A null record is never written, so a
 * save call cannot clear an entry that is already stored.
 */
package cn.norvavio.pdf.document.cache;

import app.util.task.BackgroundTask;
import cn.norvavio.pdf.document.storage.CacheStore;

public class SearchResultCache {

    /**
     * The cast throws ClassCastException if an object of another class sits under this key; a null
     * from the store passes through the cast as null.
     */
    public static CacheDirRecord getDirCache() {
        return  (CacheDirRecord)CacheStore.getInstance().get("alldocument_search_result_file", "alldocument_search_result_key_dir");
    }

    public static CachePathRecord getPathCache() {
        return  (CachePathRecord)CacheStore.getInstance().get("alldocument_search_result_file", "alldocument_search_result_key_path");
    }

    public static FormatRegexRecord getRegexCache() {
        return (FormatRegexRecord)CacheStore.getInstance().get("alldocument_search_result_file", "alldoc_regex_list");
    }

    public static void saveDirCache(final CacheDirRecord dir) {
        if (dir != null) {
            BackgroundTask.execute(new Runnable() {
                @Override
                public void run() {
                    CacheStore.getInstance().put("alldocument_search_result_file", "alldocument_search_result_key_dir", dir);
                }
            });
        }
    }

    public static void savePathCache(final CachePathRecord path) {
        if (path != null) {
            BackgroundTask.execute(new Runnable() {
                @Override
                public void run() {
                    CacheStore.getInstance().put("alldocument_search_result_file", "alldocument_search_result_key_path", path);
                }
            });
        }
    }

    public static void saveRegexCache(final FormatRegexRecord regex) {
        if (regex != null) {
            BackgroundTask.execute(new Runnable() {
                @Override
                public void run() {
                    CacheStore.getInstance().put("alldocument_search_result_file", "alldoc_regex_list", regex);
                }
            });
        }
    }
}
