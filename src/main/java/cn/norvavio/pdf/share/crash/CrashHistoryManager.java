/*
 * Keeps a persisted, process-wide list of crash-recovery entries on top of RecentList and cleans
 * up their files. addEntry puts a new entry at the front and makes it current. findEntryByBackup
 * looks an entry up by its source path and reconciles its paths against the files on disk, then
 * either keeps and persists the entry or drops it. The onRemoved override deletes an entry's
 * backup and any separate opening copy. currentEntry is shared by all these calls and is cleared
 * whenever removeEntry runs.
 */
package cn.norvavio.pdf.share.crash;

import android.content.Context;

import app.util.FileUtils;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.util.RecentList;

import java.util.List;

public class CrashHistoryManager extends RecentList<CrashHistoryEntry> {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built manager.
     */
    private static volatile CrashHistoryManager instance;
    private CrashHistoryEntry currentEntry;

    @Override
    protected void onRemoved(CrashHistoryEntry item) {
        // The source path itself is never deleted here. The opening path is deleted only when it
        // is a separate copy.
        FileUtils.deleteFileByPath(item.getBackupFile());
        String historyFullName = item.getSourceFile();
        String historyOpeningFullName = item.getOpeningFile();
        if (!historyFullName.equals(historyOpeningFullName)) {
            FileUtils.deleteFileByPath(historyOpeningFullName);
        }
    }

    private CrashHistoryManager(Context context) {
        // The list is stored as crash_history.data in the app-private CrashHistory directory. The
        // value 5 is passed to RecentList as given.
        super(context.getDir("CrashHistory", 0).getAbsolutePath() + "/crash_history.data", 5);
    }

    /**
     * Three cases. First, if both the backup and the source exist, a separate opening copy is
     * deleted and the entry is returned unchanged. Second, if the source is missing or the opening
     * path differs from it, the backup is deleted, the opening path becomes the source and the old
     * opening path becomes the backup. Otherwise the backup is deleted and null tells the caller
     * to drop the entry.
     */
    private CrashHistoryEntry reconcile(CrashHistoryEntry entry) {
        String historyBackupFullName = entry.getBackupFile();
        String historyOpeningFullName = entry.getOpeningFile();
        String historyFullName = entry.getSourceFile();
        boolean existed = FileUtils.isExistingFile(historyFullName);
        if (FileUtils.isExistingPath(historyBackupFullName) && existed) {
            if (!historyFullName.equals(historyOpeningFullName)) {
                FileUtils.deleteFileByPath(historyOpeningFullName);
            }
            return entry;
        } else if (!existed || !historyFullName.equals(historyOpeningFullName)) {
            FileUtils.deleteFileByPath(historyBackupFullName);
            entry.setDirty(true);
            entry.setOpeningFile(historyFullName);
            entry.setBackupFile(historyOpeningFullName);
            return entry;
        } else {
            FileUtils.deleteFileByPath(historyBackupFullName);
            return null;
        }
    }

    public static CrashHistoryManager getInstance() {
        if (instance == null) {
            synchronized (CrashHistoryManager.class) {
                if (instance == null) {
                    instance = new CrashHistoryManager(BaseApplication.getInstance());
                }
            }
        }
        return instance;
    }

    public void addEntry(CrashHistoryEntry entry) {
        this.currentEntry = entry;
        insert(0, entry);
    }

    @Override
    public synchronized List<CrashHistoryEntry> getList() {
        List<CrashHistoryEntry> history = super.getList();
        if (history != null && history.size() > 0) {
            boolean hasChanged = false;
            // Walks backwards so that a removal does not shift indexes still to be visited. The
            // file is rewritten only if something was removed.
            for (int index = history.size() - 1; index >= 0; index--) {
                if (!FileUtils.isExistingPath(history.get(index).getSourceFile())) {
                    history.remove(index);
                    hasChanged = true;
                }
            }
            if (hasChanged) {
                persist(history);
            }
        }
        return history;
    }

    public void clearCurrentEntry() {
        if (this.currentEntry != null) {
            removeEntry(this.currentEntry);
            this.currentEntry = null;
        }
    }

    public CrashHistoryEntry findEntryByBackup(String fullPath) {
        List<CrashHistoryEntry> entryList = getList();
        if (entryList != null && entryList.size() > 0) {
            for (CrashHistoryEntry entry : entryList) {
                if (entry.getSourceFile().equals(fullPath)) {
                    // Returning from inside the loop right after entryList is changed means
                    // iteration never continues over the modified list.
                    CrashHistoryEntry reconciled = reconcile(entry);
                    if (reconciled != null) {
                        entryList.remove(entry);
                        // The reconciled entry moves to the end of the list, not to the front
                        // where addEntry would put it.
                        entryList.add(reconciled);
                        persist(entryList);
                        this.currentEntry = reconciled;
                        return reconciled;
                    }
                    removeEntry(entry);
                    return null;
                }
            }
        }
        return null;
    }

    public synchronized void removeEntry(CrashHistoryEntry entry) {
        super.remove(entry);
        // Clears the current entry whichever entry was removed.
        this.currentEntry = null;
    }

    public CrashHistoryEntry getCurrent() {
        // Falls back lazily to the first entry of the pruned list. Stays null when the list is
        // empty.
        if (this.currentEntry == null) {
            List<CrashHistoryEntry> list = getList();
            if (list != null && list.size() > 0) {
                this.currentEntry = list.get(0);
            }
        }
        return this.currentEntry;
    }
}
