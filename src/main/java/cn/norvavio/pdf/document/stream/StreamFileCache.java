/*
 * Keeps an in-memory list of StreamFileEntry records, loaded from a preference store under
 * "stream1.file"/"data", and writes the whole list back after each add or update. Entries match by
 * uri through StreamFileEntry.equals. Adding or updating moves an entry to the end, so the list
 * runs from oldest to newest, and adding trims the oldest once the list exceeds 300. Changes
 * happen under lock, and the save is posted to the main thread.
 */
package cn.norvavio.pdf.document.stream;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import app.util.AppLog;
import cn.norvavio.pdf.document.storage.CacheStore;
import cn.norvavio.pdf.document.storage.PreferenceStore;
import cn.norvavio.pdf.share.util.MainThreadHandler;

import java.util.ArrayList;

public class StreamFileCache {
    /**
     * This field is not volatile; getInstance is synchronized instead.
     */
    private static StreamFileCache instance = null;

    private Object lock = new Object();
    private PreferenceStore storage = CacheStore.getPreferenceStore(CacheStore.StorageType.SP);
    /**
     * Field initializers run in textual order, so this must stay below lock and storage, which
     * initStreamFiles uses.
     */
    private ArrayList<StreamFileEntry> streamFiles = initStreamFiles();



    /**
     * The result is never null: a failed or empty read is logged and replaced with a new empty
     * list.
     */
    private ArrayList<StreamFileEntry> initStreamFiles() {
        synchronized (lock) {
            try {
                streamFiles = readStoredFiles();

            } catch (Exception e) {
                AppLog.error2("StreamFileDao", "init data error.", e);

            } finally {
                if (streamFiles == null)
                    streamFiles = new ArrayList<>();
            }

        }

        return streamFiles;
    }

    private ArrayList<StreamFileEntry> readStoredFiles() {
        return (ArrayList<StreamFileEntry>) storage.getObject("stream1.file", "data", new TypeToken<ArrayList<StreamFileEntry>>() {
        }.getType());
    }

    /**
     * The runnable reads streamFiles when it runs, so it stores the list as it is at that moment,
     * including any later changes.
     */
    private void saveStreamFilesAsync() {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                storage.putObject("stream1.file", "data", streamFiles);
            }
        });

    }

    /**
     * Example: adding at 300 entries gives 301, which is over the limit, so the two oldest at
     * index 0 are removed, leaving 299.
     */
    private void trimStreamFiles() {
        if (streamFiles != null && streamFiles.size() > 300) {
            streamFiles.remove(0);
            streamFiles.remove(0);
        }
    }

    private StreamFileCache() {

    }

    public synchronized static StreamFileCache getInstance() {
        if (instance == null) {
            instance = new StreamFileCache();
        }

        return instance;
    }

    /**
     * A null entry is ignored; an entry with an equal uri is removed before the new one is
     * appended, so each uri appears once.
     */
    public void addStreamFile(StreamFileEntry streamFile) {
        if (streamFile == null)
            return;

        synchronized (lock) {

            readStoredFiles();

            int index = streamFiles.indexOf(streamFile);
            if (index >= 0) {
                streamFiles.remove(index);
            }

            streamFiles.add(streamFile);

            trimStreamFiles();
            saveStreamFilesAsync();
        }
    }

    /**
     * Same replacement as addStreamFile but without trimming.
     */
    public void updateStreamFile(StreamFileEntry streamFile) {
        if (streamFile == null)
            return;

        synchronized (lock) {

            int index = streamFiles.indexOf(streamFile);
            if (index >= 0) {
                streamFiles.remove(index);
            }

            streamFiles.add(streamFile);

            saveStreamFilesAsync();
        }
    }

    /**
     * Rereads the store and replaces the in-memory list, discarding unsaved changes.
     */
    public ArrayList<StreamFileEntry> reloadStreamFiles() {
        streamFiles = initStreamFiles();

        return streamFiles;
    }

    /**
     * The list is copied under lock and searched without holding it. Matching here ignores case,
     * unlike equals, and a null or empty uri always returns null.
     */
    public StreamFileEntry findStreamFileByUri(String uri) {
        ArrayList<StreamFileEntry> streamFiles;
        synchronized (lock) {
            streamFiles = new ArrayList<>(this.streamFiles);
        }
        for (StreamFileEntry entry : streamFiles) {
            if (!TextUtils.isEmpty(uri) && uri.equalsIgnoreCase(entry.getUri()))
                return entry;
        }

        return null;
    }
}
