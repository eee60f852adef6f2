/*
 * Keeps a recent-reading list of PDF entries in CacheStore under "RecentReading"/"content" and
 * opens files in the reader. Every change reads the current list, builds a new one and saves it
 * whole under the write lock. Reads take the read lock and drop entries whose files no longer
 * exist. Entries are matched by path strings and by a book id taken from the path's hashCode, and
 * the newest entry is appended last.
 */
package cn.norvavio.pdf.document.radar;

import android.app.Activity;
import android.content.Intent;

import app.util.AppLog;
import app.util.FileUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.cache.node.BookFileData;
import cn.norvavio.pdf.document.storage.CacheStore;
import cn.norvavio.pdf.document.entites.FileNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class RecentReadingManager {

    /**
     * Static, so every caller in the process shares one lock. Writers call getRecentReadings while
     * holding the write lock; ReentrantReadWriteLock allows this because the write-lock holder may
     * also take the read lock.
     */
    private static ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private static ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
    private static ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    public static ArrayList<BookFileData> getRecentReadings() {
        readLock.lock();
        try {
            ArrayList<BookFileData> files = (ArrayList<BookFileData>) CacheStore.getInstance().load("RecentReading", "content", new TypeToken<ArrayList<BookFileData>>(){}.getType());
            if (files == null) {
                return new ArrayList<BookFileData>();
            }

            ArrayList<BookFileData> recentReadings =  new ArrayList<BookFileData>(files.size());
            for (BookFileData data : files) {
                // Missing files are filtered out of the returned list but stay in storage until
                // the next write saves the filtered list.
                if (new File(data.mPath).exists()) {
                    recentReadings.add(data);
                }
            }

            return recentReadings;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Writes an empty list under the write lock.
     */
    public static void clearRecentReadings() {
        writeLock.lock();
        try {
            ArrayList<BookFileData> arr = new ArrayList<BookFileData>();
            CacheStore.getInstance().save("RecentReading", "content", arr);
        } finally {
            writeLock.unlock();
        }
    }

    public static void addRecentReading(long bookId, String bookName, String path) {
        // Paths not ending in ".pdf" are ignored, compared case-insensitively, so "Book.PDF" is
        // kept but "book.txt" is not.
        if (!path.toLowerCase().endsWith(".pdf")) {
            return;
        }
        writeLock.lock();
        try {
            ArrayList<BookFileData> arr = getRecentReadings();

            ArrayList<BookFileData> books = new ArrayList<BookFileData>();
            BookFileData book = new BookFileData(bookId, bookName, path, System.currentTimeMillis());
            for (int i = 0; i < arr.size(); i++) {
                BookFileData data = arr.get(i);
                // An old entry with the same path (ignoring case) and the same name is replaced,
                // while one with the same path but a different name is kept beside the new entry.
                // Only the stored path has its slashes normalized, so the incoming path must
                // already be in that form to match.
                if (FileUtils.normalizeSlashes(data.mPath).toLowerCase().equals(path.toLowerCase())) {
                    if (!data.bookName.equals(bookName)) {
                        books.add(data);
                    }
                } else {
                    books.add(data);
                }
            }

            books.add(book);
            CacheStore.getInstance().save("RecentReading", "content", books);
        } finally {
            writeLock.unlock();
        }
    }

    public static void renameRecentReading(File from, File to) {
        writeLock.lock();
        try {
            // Ids are int hashCodes widened to long, so this matches only entries added with the
            // hashCode of the exact same path string; "/sdcard/a.pdf" and "/sdcard//a.pdf" hash
            // differently.
            long fromId = from.getPath().hashCode();
            ArrayList<BookFileData> arr = getRecentReadings();
            ArrayList<BookFileData> books = new ArrayList<BookFileData>();

            // The renamed entry takes the new path's hash as its id and the current time, and is
            // appended as the newest entry.
            BookFileData book = new BookFileData(to.getPath().hashCode(), to.getName(),  to.getPath(), System.currentTimeMillis());
            for (int i = 0; i < arr.size(); i++) {
                BookFileData data = arr.get(i);
                if (data != null && data.bookId != fromId) {
                    books.add(data);
                }
            }

            books.add(book);
            CacheStore.getInstance().save("RecentReading", "content", books);
        } finally {
            writeLock.unlock();
        }
    }

    public static void removeRecentReading(File path) {
        writeLock.lock();
        try {
            long bookId = path.getPath().hashCode();
            ArrayList<BookFileData> arr = getRecentReadings();
            ArrayList<BookFileData> books = new ArrayList<BookFileData>();

            for (int i = 0; i < arr.size(); i++) {
                BookFileData data = arr.get(i);
                if (data != null && data.bookId != bookId) {
                    books.add(data);
                }
            }

            CacheStore.getInstance().save("RecentReading", "content", books);
        } finally {
            writeLock.unlock();
        }
    }

    public static void openFromEntry(boolean isChecked, FileNode data, Activity activity) {
        openPdf(isChecked, data.getPath(), activity);
    }

    public static void openPdf(boolean isChecked, String path, Activity activity) {
        // An unchecked entry is only removed from the list; a checked one is opened and recorded
        // as recent.
        if (!isChecked) {
            removeRecentEntry(path, new File(path).getName());
        } else {
            openInReader(path, activity);
        }
    }

    public static void openInReader(String path, Activity activity) {
        ARouter.getInstance()
                .build("/reader/PDFReader")
                .withTransition(R.anim.push_left_in, R.anim.push_left_out)
                .withString("FILEPATH", path)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(activity);
        // Recorded after navigation is requested. Its id comes from path.hashCode(), which matches
        // what renameRecentReading and removeRecentReading compute from a File with the same path.
        addRecentReading(path.hashCode(), new File(path).getName(), path);
    }

    public static void openPath(String path) {
        if (com.alibaba.android.arouter.utils.TextUtils.isEmpty(path)) {
            return;
        }
        //remove it
        removeRecentEntry(path, new File(path).getName());
    }

    private static void removeRecentEntry(String path, String name) {
        writeLock.lock();
        try {
            ArrayList<BookFileData> arr = getRecentReadings();
            ArrayList<BookFileData> books = new ArrayList<BookFileData>();

            for (int i = 0; i < arr.size(); i++) {
                BookFileData data = arr.get(i);
                if (data != null) {
                    // Both name and path must match exactly, case included. A null entry is never
                    // matched and is copied through unchanged.
                    if (data.bookName.equals(name) && data.mPath.equals(path)) {
                        continue;
                    }
                }

                books.add(data);
            }

            CacheStore.getInstance().save("RecentReading", "content", books);
        } finally {
            writeLock.unlock();
        }
    }

    public static void copyAssetsGuide(Activity activity) {
        try {
            InputStream is = activity.getAssets().open("Quick Start Guide.pdf");
            File dir = FileUtils.getFilesDirectory(activity);
            File destFile = new File(dir, "Quick Start Guide.pdf");
            FileUtils.writeStreamToFile(destFile, is);
            // The guide is added to the list only if the copied file exists. An IOException from
            // opening or copying is logged, and nothing is added.
            if (destFile.exists()) {
                String path = destFile.getAbsolutePath();
                RecentReadingManager.addRecentReading(path.hashCode(), "Quick Start Guide.pdf", path);
            }
        } catch (IOException e) {
            AppLog.error2("RecentReadingManager", "copyAssetsGuideToRecentList: ", e);
        }
    }
}
