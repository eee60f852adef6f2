/*
 * Coordinates document saves for the reader. Requests go to a lazily created SaveHandlerThread,
 * and its callbacks come back here. They are passed to the registered listeners before the
 * controller runs any pending action and hides the progress indicator. A pending action lets a
 * caller defer work until an edited document has been saved; the saving flag marks that wait and
 * keeps silent temp saves from starting meanwhile. One shared instance lives until the component
 * is detached, which stops the thread and resets the instance.
 */
package cn.norvavio.pdf.viewer.link.save;

import android.net.Uri;

import base.common.core.DebugConfig;
import app.util.AppLog;

import cn.norvavio.moffice.pdf.core.io.DocumentSaver;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.share.external.ExternalStorageUtil;
import cn.norvavio.pdf.share.save.SaveStateManager;
import cn.norvavio.pdf.viewer.common.progress.ProgressController;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SaveController extends ReaderComponent implements DocumentSaver.SaveListener {

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built controller.
     */
    private static volatile SaveController instance = null;
    /**
     * True from showSaving until dismissSaving, which is while a pending action waits on a save
     * and the progress indicator is scheduled.
     */
    private volatile boolean saving = false;
    private static final boolean DEBUG = DebugConfig.DEBUG;

    private List<DocumentSaver.SaveListener> listeners = new ArrayList<>();
    private SaveHandlerThread saveThread;
    /**
     * Run once after the next save finishes, whatever its outcome, then cleared.
     */
    private Runnable pendingAction;
    /**
     * Overrides the session's document when set; getSaveThread falls back to the session document
     * when this is null.
     */
    private PDFDocument document;

    /**
     * A failed or cancelled save clears the recorded save state so it is not used for recovery;
     * the pending action runs either way.
     */
    private void onSaveFinished(boolean success) {
        if (!success) {
            clearRecovery();
        }
        runPendingAction();
    }

    private boolean needsSaveCheck() {
        PDFDocument doc = DocumentSession.getInstance().getDocument();
        if (doc != null && doc.isEdited()) {
            if (DEBUG) {
                AppLog.debug("SaveController", "need checkDocModify ");
            }
            return true;
        }
        return false;
    }

    private void dismissSaving() {
        if (saving) {
            saving = false;
            ProgressController.dismiss();
        }
    }

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
        dismissSaving();
    }

    public static SaveController getInstance() {
        if (instance == null) {
            synchronized (SaveController.class) {

                if (instance == null) {
                    instance = new SaveController();
                }
            }
        }
        return instance;
    }

    private void showSaving() {
        if (!saving) {
            saving = true;
            ProgressController.scheduleShow();
        }
    }

    private void stopSaveThread() {
        if (saveThread != null) {
            saveThread.quit();
            saveThread = null;
        }
    }

    public synchronized void addListener(DocumentSaver.SaveListener listener) {
        if (listener == null) {
            AppLog.debug("SaveController", "register Ignore, the listener is null");
            return;
        }
        listeners.add(listener);
    }

    public synchronized void removeListener(DocumentSaver.SaveListener listener) {
        if (listener == null) {
            AppLog.debug("SaveController", "unregister Ignore, the listener is null");
            return;
        }
        listeners.remove(listener);
    }

    @Override
    protected void onDetach() {
        stopSaveThread();
        // The list is nulled after clearing, and the callback methods below test for null, so
        // callbacks arriving after detach reach no listener.
        if (listeners != null) {
            listeners.clear();
        }
        listeners = null;
        // Resetting the instance makes the next getInstance build a new controller and, on first
        // use, a new thread.
        instance = null;
    }

    public void clearRecovery() {
        SaveStateManager.getInstance().clear();
    }

    /**
     * Creates and starts the thread on first use. On later calls it binds a fresh saver for the
     * current document, which cancels any save still running, and points the callbacks back here.
     */
    public SaveHandlerThread getSaveThread() {
        if (saveThread == null) {
            PDFDocument document = this.document == null ? DocumentSession.getInstance().getDocument() : this.document;
            saveThread = new SaveHandlerThread(document);
            saveThread.start();
            saveThread.setSaveListener(this);
        } else {
            PDFDocument document = this.document == null ? DocumentSession.getInstance().getDocument() : this.document;
            saveThread.setDocument(document);
            saveThread.setSaveListener(this);
        }
        return saveThread;
    }

    /**
     * Calls interruptSave, which cancels the saver. getSaveThread has already cancelled any
     * running save while binding a new saver for the current document.
     */
    public void saveNow() {
        getSaveThread().interruptSave();
    }

    public boolean isSaving() {
        // Reads the existing thread only; it does not rebind the saver or cancel a running save.
        return saveThread != null && saveThread.isSaving();
    }

    public void saveIfNeeded() {
        saveCurrentIfModified();
    }

    public void saveCurrentIfModified() {
        DocumentSession ds = DocumentSession.getInstance();
        PDFDocument doc = ds.getDocument();
        // Nothing happens with no document, no unsaved changes, or a save already running: one a
        // pending action waits for (saving) or another.
        if (doc != null && doc.hasUnsavedChanges() && !saving && !isSaving()) {
            // The silent save writes to the session's temp file path.
            String target = ds.getTempFile().getAbsolutePath();
            getSaveThread().saveAsTemp(target);
        }
    }

    /**
     * Saves back to the source file path through saveAndReopen on the save thread;
     * setPendingAction relies on its callbacks to run the waiting action.
     */
    public void saveAsTempBackup() {
        DocumentSession ds = DocumentSession.getInstance();
        String srcFile = ds.getSourceFile().getAbsolutePath();
        getSaveThread().saveFile(srcFile);
    }

    /**
     * For a path on external storage, the source file is first copied to the document Uri for that
     * path. Then the save thread writes the file with the given mutability.
     */
    public void saveAs(String target, boolean mutableModel) {
        if (ExternalStorageUtil.isExternalPath(new File(target))) {
            DocumentSession ds = DocumentSession.getInstance();
            Uri defaultUri = ExternalStorageUtil.toDocumentUri(target);
            ExternalStorageUtil.copyToUri(defaultUri, ds.getSourceFile());
        }

        getSaveThread().saveAsFile(target, mutableModel);
    }

    @Override
    public void onStarted() {
        // These run on the main thread, since MainThreadSaveListener posts the saver's callbacks
        // there.
        if (listeners != null && listeners.size() > 0) {
            Iterator l = listeners.iterator();
            while (l.hasNext()) {
                ((DocumentSaver.SaveListener) l.next()).onStarted();
            }
        }
    }

    @Override
    public void onProgress(float progress) {
        if (listeners != null && listeners.size() > 0) {
            Iterator l = listeners.iterator();
            while (l.hasNext()) {
                ((DocumentSaver.SaveListener) l.next()).onProgress(progress);
            }
        }
    }

    @Override
    public void onCancelled() {
        if (listeners != null && listeners.size() > 0) {
            Iterator l = listeners.iterator();
            while (l.hasNext()) {
                ((DocumentSaver.SaveListener) l.next()).onCancelled();
            }
        }
        onSaveFinished(false);
    }

    @Override
    public void onSaved(String filePath) {
        if (listeners != null && listeners.size() > 0) {
            Iterator l = listeners.iterator();
            while (l.hasNext()) {
                ((DocumentSaver.SaveListener) l.next()).onSaved(filePath);
            }
        }
        onSaveFinished(true);
    }

    @Override
    public void onError(int errCode, String message) {
        if (listeners != null && listeners.size() > 0) {
            Iterator l = listeners.iterator();
            while (l.hasNext()) {
                ((DocumentSaver.SaveListener) l.next()).onError(errCode, message);
            }
            // After an error all listeners are removed, so they must register again to hear of
            // later saves.
            listeners.clear();
        }
        onSaveFinished(false);
    }

    /**
     * The action is stored before checking, so a save already started for an earlier action will
     * trigger it when it finishes. A silent temp save reports nothing, so it is not waited for.
     */
    public void setPendingAction(Runnable action) {
        this.pendingAction = action;
        if (saving) {
            showSaving();
            return;
        }

        // With no edited document there is nothing to save, so the action runs at once and any
        // progress indicator is dismissed.
        if (this.needsSaveCheck()) {
            showSaving();
            this.saveAsTempBackup();
        } else {
            runPendingAction();
        }
    }

    /**
     * Takes effect on the next getSaveThread call, which binds a new saver to this document.
     */
    public void setDocument(PDFDocument document) {
        this.document = document;
    }


}
