/*
 * Keeps one shared session for the open PDF document. open() resolves the work file and cache file
 * from the source path and starts a DocumentOpener, attachDocument() binds the loaded document to
 * the session and its permission checker, and saveAs() writes a password-changed copy back over
 * the source. getCacheDir() and getCacheFileFor() depend on sourceFile, so open() must run first.
 * Document change events are debounced onto the main thread, and onDetach() releases the opener
 * and checker and drops the singleton so the next getInstance() starts fresh.
 */
package cn.norvavio.pdf.viewer.document;

import android.net.Uri;
import android.text.TextUtils;

import app.util.FileUtils;
import app.util.HashUtils;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.external.ExternalPathInfo;
import cn.norvavio.pdf.share.external.ExternalStorageUtil;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.work.WorkFileManager;
import cn.norvavio.pdf.share.work.WorkFileRecord;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.opening.DocumentOpener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state of the currently opened {@link PDFDocument}
 */
public class DocumentSession extends ReaderComponent implements PDFDocument.DocumentChangeListener {
    private ArrayList<PDFDocument.DocumentChangeListener> listeners;
    private boolean modified;
    private PDFDocument document;
    /**
     * Created with the session and set to null in onDetach(), so getPermissions() on a detached
     * session returns null.
     */
    private PermissionChecker permissions = new PermissionChecker();
    private File cacheFile;
    private File cacheDir;
    private File sourceFile;
    private File workFile;
    private String fileName;
    /**
     * Set by resolveWorkFile() when a work file record exists and cleared by lockAgain(); while
     * true, attachDocument() marks the document edited and then saved.
     */
    private boolean unlocked;
    private String sourceName;
    private String displayName;
    private DocumentOpener engine;
    /**
     * volatile so the double-checked locking in getInstance() publishes a fully built session to
     * other threads.
     */
    private static volatile DocumentSession instance;

    /**
     * Filled by addPendingTask(); close() posts every task without removing it, and only
     * onDetach() empties the list.
     */
    private final List<Runnable> pendingTasks = new ArrayList<>();

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            notifyChanged();
        }
    };

    /**
     * Copies the session's source file, not the given path, to the given path plus ".temp". The
     * listener ignores progress and never cancels. The File is returned whatever the copy did, so
     * saveAs() checks its existence and length.
     */
    private File copyToTemp(String cacheFile) {
        File cacheTempFile = new File(cacheFile + ".temp");
        FileUtils.copyFileWithProgress(sourceFile.getAbsolutePath(), cacheTempFile.getAbsolutePath(),
                new FileUtils.CopyProgressListener() {
                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public boolean isCancelled() {
                        return false;
                    }
                });
        return cacheTempFile;
    }

    /**
     * 返回当前文档的工作文件；如果存在该文档的工作文件记录，则直接使用记录中的工作文件并设置 unlock 标识
     * @return 当前文档工作文件
     */
    private File resolveWorkFile() {
        // The record is keyed by the source's absolute path; when its old path differs from the
        // current source, that old file is deleted, e.g. a record for /x/a.pdf with old path
        // /y/a.pdf deletes /y/a.pdf.
        WorkFileRecord workFileRecord = WorkFileManager.getInstance().find(sourceFile.getAbsolutePath());
        if (workFileRecord != null) {
            String oldWorkFile = workFileRecord.getWorkPath();
            String oldSourcePath = workFileRecord.getOldPath();
            if (!sourceFile.getAbsolutePath().equals(oldSourcePath)) {
                FileUtils.deleteFileByPath(oldSourcePath);
            }
            unlocked = true;
            workFile = new File(oldWorkFile);
        } else {
            // Without a record the document is opened from the source file itself.
            workFile = sourceFile;
        }
        return workFile;
    }

    public static DocumentSession getInstance() {
        if (instance == null) synchronized (DocumentSession.class) {
            if (instance == null) {
                instance = new DocumentSession();
            }
        }
        return instance;
    }

    private void notifyChanged() {
        if (listeners != null && listeners.size() > 0) {
            for (PDFDocument.DocumentChangeListener listener : listeners) {
                listener.onDocumentChanged();
            }
        }
    }

    public void removePendingTask(Runnable task) {
        pendingTasks.remove(task);
    }

    @Override
    public void onDocumentChanged() {
        // Removing before reposting debounces bursts: changes arriving less than 10 ms apart
        // produce a single notifyChanged() 10 ms after the last one.
        MainThreadHandler.getInstance().removeCallback(refreshTask);
        MainThreadHandler.getInstance().postDelayed(refreshTask, 10);
    }

    public void setModified(boolean value) {
        modified = value;
    }

    public void setAutoSave(boolean value) {

    }

    public void stopEngine() {
        if (engine != null) engine.stopLoadThread();
    }

    public File getTempFile() {
        return cacheFile;
    }

    public File getCacheDir() {
        // The folder is named by the hash of the source's absolute path, so each source gets its
        // own folder under the app cache; the name is computed once and reused.
        if (cacheDir == null) {
            File cacheRootPath = FileUtils.getCacheDirectory(BaseApplication.getInstance());
            String cacheName = HashUtils.hashOf(sourceFile.getAbsolutePath());
            cacheDir = new File(cacheRootPath, cacheName);
        }

        // Checked on every call, so a folder deleted after first use is created again.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public File getWorkFile() {
        return workFile;
    }

    public String getDisplayName() {
        return displayName;
    }

    public PDFDocument getDocument() {
        return document;
    }

    public int getPageCount() {
        return document == null ? 0 : document.getPageCount();
    }

    public String getFileName() {
        return fileName;
    }

    public PermissionChecker getPermissions() {
        return permissions;
    }

    public File getSourceFile() {
        return sourceFile;
    }

    public String getSourcePath() {
        return sourceFile != null ? sourceFile.getAbsolutePath() : null;
    }

    public String getSourceName() {
        return sourceName;
    }

    public boolean isModified() {
        return modified;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public boolean isSaveable() {
        return document != null && document.isValid();
    }

    public void close() {
        synchronized (pendingTasks) {
            // Each task is posted, not run, so it executes later on the main thread in the order
            // it was queued.
            for (Runnable task : pendingTasks) {
                MainThreadHandler.getInstance().post(task);
            }
        }

        // Routes later document changes through onDocumentChanged(); a document must already be
        // attached or getDocument() returns null here.
        getDocument().setListener(this);
    }

    public void lockAgain() {
        unlocked = false;
    }

    public void open(String sourcePath, String password) {
        // Order matters: resolveWorkFile() reads sourceFile, and getCacheFileFor() reaches
        // getCacheDir(), which hashes sourceFile's path.
        sourceFile = new File(sourcePath);
        workFile = resolveWorkFile();
        cacheFile = getCacheFileFor(workFile);
        // The opener loads the work file rather than the source, using the reader inherited from
        // ReaderComponent; stopEngine() stops its load thread.
        engine = new DocumentOpener(reader, workFile.getAbsolutePath());
        engine.load(password);
    }

    public void loadFile(String pwd) {
        // A null name is ignored; otherwise updateNames() needs an attached document, because its
        // non-crypt branch asks getDocument() for owner status.
        if (pwd == null) return;
        updateNames(pwd, false);
        pwd = normalizeName(pwd);
        fileName = pwd;
    }

    public void saveDocument(boolean async) {
        if (async && document.isEdited()) {
            document.markEdited();
        }
    }

    private void setNames(String sourceName, String displayName) {
        this.sourceName = sourceName;
        this.displayName = displayName;
    }

    @Override
    protected void onDetach() {
        // Cancels any queued refresh before the task reference is dropped.
        MainThreadHandler.getInstance().removeCallback(refreshTask);
        refreshTask = null;
        if (listeners != null) {
            listeners.clear();
        }
        listeners = null;
        stopEngine();
        if (engine != null) {
            engine.release();
            engine = null;
        }

        if (permissions != null) {
            permissions.release();
            permissions = null;
        }

        pendingTasks.clear();

        modified = false;
        cacheDir = null;
        // Clearing the singleton makes the next getInstance() build a new session with a fresh
        // PermissionChecker, since this session's checker is now null.
        instance = null;
    }

    /**
     * 将任务加入待执行队列，队列中的任务在 {@link #close()} 中投递到主线程执行
     * @param task 执行任务
     */
    public void addPendingTask(Runnable task) {
        pendingTasks.add(task);
    }

    public void attachDocument(PDFDocument document) {
        this.document = document;
        permissions.attachDocument(this.document);
        // Documents opened from a recorded work file are marked edited and then saved right after
        // binding.
        if (unlocked) {
            document.markEdited();
            document.markSaved();
        }
    }

    private File getCacheFileFor(File sourceFile) {
        // Only the file name is hashed; the per-source folder from getCacheDir() keeps names from
        // different sources apart.
        String hash = HashUtils.hashOf(sourceFile.getName());
        return new File(getCacheDir(), hash);
    }

    public boolean saveAs(String sourcePath, String displayName, String pwd, int ownerPermission, boolean setReaderPwd) {
        // Names are recorded before any check, so they stay set even when the method returns
        // false; here pwd becomes the source name.
        setNames(pwd, displayName);
        String revealPath;
        File sourceFile = new File(sourcePath);
        ExternalPathInfo pathInfo = ExternalStorageUtil.getExternalPathInfo(sourceFile);
        // For external storage the temp copy goes to pathInfo.path followed directly by the file
        // name; otherwise it sits beside sourcePath, e.g. /d/out.pdf gives /d/out.pdf.temp.
        if (pathInfo.isExternal) {
            revealPath = pathInfo.path + sourceFile.getName();
        } else {
            revealPath = sourcePath;
        }
        File cacheFile = copyToTemp(revealPath);
        // A missing temp file, or one whose length differs from the session source, means the copy
        // did not complete, and the original source is left untouched.
        if (!cacheFile.exists() || cacheFile.length() != this.sourceFile.length()) {
            return false;
        }
        final String sourceName = this.sourceFile.getName();
        // Writes the passwords and permissions into the temp copy; on failure the original source
        // is still untouched.
        if (!getDocument().setPasswords(cacheFile.getAbsolutePath(), displayName, pwd, ownerPermission, setReaderPwd)) {
            return false;
        }
        if (pathInfo.isExternal) {
            // The external write targets the document URI of the session's source, not sourcePath;
            // the temp file is deleted only when that copy succeeds.
            Uri uri = Uri.parse(ExternalStorageUtil.toDocumentPath(this.sourceFile.getAbsolutePath()));
            boolean result = ExternalStorageUtil.copyToUri(uri, cacheFile);
            if (result) {
                cacheFile.delete();
            }
            return result;
        }

        if (this.sourceFile.exists()) {
            this.sourceFile.delete();
        }

        String path = cacheFile.getAbsolutePath();
        // Swaps the temp file's name in its path for the old source name, e.g. /d/out.pdf.temp
        // with source a.pdf becomes /d/a.pdf, so the result lands in the temp file's folder.
        String newName = path.replace(cacheFile.getName(), sourceName);
        return cacheFile.renameTo(new File(newName));
    }

    public void updateNames(String pwd, boolean cryptOperation) {
        fileName = pwd;

        // With cryptOperation only displayName follows pwd. Otherwise owners compare pwd with the
        // user password. When there is none, displayName is set. An exact match or a match on the
        // first 32 characters sets sourceName. Any other value sets sourceName to the user
        // password and displayName to pwd. Non-owners set only sourceName.
        if (cryptOperation) displayName = pwd;
        else if (getDocument().isOwner()) {
            String cryptedPwd = getDocument().getUserPassword();
            if (TextUtils.isEmpty(cryptedPwd)) {
                displayName = pwd;
            } else if (TextUtils.equals(cryptedPwd, pwd)) {
                sourceName = pwd;
            } else {
                // For a 40-character pwd whose first 32 characters equal the user password,
                // sourceName becomes the full pwd and displayName keeps its old value.
                if (pwd.length() > 32) {
                    if (TextUtils.equals(cryptedPwd, pwd.substring(0, 32))) {
                        sourceName = pwd;
                        return;
                    }
                }
                sourceName = cryptedPwd;
                displayName = pwd;
            }
        } else {
            sourceName = pwd;
        }
    }

    private String normalizeName(String pwd) {
        return pwd;
    }
}
