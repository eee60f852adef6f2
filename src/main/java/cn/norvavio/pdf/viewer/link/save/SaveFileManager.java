/*
 * Supplies the file handling that PdfDocumentSaver uses: choosing where a save is written, putting
 * the written file at its target, and keeping the persisted SaveState in step. createSaveFile
 * either reuses an existing work file or empties a .temp scratch file beside the session temp
 * file. commitFile then copies or moves the result to the target and marks or discards the save
 * state. The tempFile field links the two, since canSaveDirectly reports whether the last
 * createSaveFile found a reusable file.
 */
package cn.norvavio.pdf.viewer.link.save;

import android.net.Uri;
import android.os.Build;

import app.util.AppLog;
import app.util.FileUtils;

import cn.norvavio.pdf.share.external.ExternalPathInfo;
import cn.norvavio.pdf.share.external.ExternalStorageUtil;
import cn.norvavio.pdf.share.save.SaveState;
import cn.norvavio.pdf.share.save.SaveStateManager;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SaveFileManager implements cn.norvavio.moffice.pdf.core.io.SaveFileManager {
    /**
     * Set by createSaveFile to the reused file, or null when a scratch .temp file was used
     * instead.
     */
    private File tempFile;

    /**
     * Once a save reaches its target, the recorded state is marked completed if the target is the
     * session temp file, and discarded otherwise.
     */
    private void replaceWithTemp(File target) {
        File workTemp = DocumentSession.getInstance().getTempFile();
        SaveState saveState = SaveStateManager.getInstance().getState();
        if (saveState != null) {
            if (!workTemp.equals(target)) {
                SaveStateManager.getInstance().discardState(saveState);
            } else {
                saveState.setCompleted(true);
                SaveStateManager.getInstance().saveState(saveState);
            }
        }
    }

    @Override
    public File createSaveFile(boolean override, File target, boolean mutable) {
        File workTemp = DocumentSession.getInstance().getTempFile();
        if (workTemp == null) {
            return null;
        }

        tempFile = findReusableFile(override, workTemp, target, mutable);
        if (tempFile != null) {
            return tempFile;
        }
        File file;
        try {
            // The scratch file sits in the temp file's directory, and an existing one is emptied
            // rather than recreated. If the file does not exist after this call, its path is
            // returned without truncation.
            file = FileUtils.createFileIfAbsent(workTemp.getParent() + "/.temp", false);
            if (!file.exists()) {
                return file;
            }

            FileWriter writer = new FileWriter(file, false);
            writer.write("");
            writer.flush();
            writer.close();
            return file;
        } catch (IOException e) {
            AppLog.error("SaveFileManager", "createTempFile: ", e);
            return null;
        }
    }

    @Override
    public void discardFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    private boolean copyToTarget(File source, File target) {
        ExternalPathInfo pathInfo = ExternalStorageUtil.getExternalPathInfo(target);
        if (pathInfo != null && pathInfo.isExternal) {
            // On KITKAT and later, external targets are written through a document Uri. A missing
            // file gets a new Uri, and an existing file gets one parsed from its document path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Uri targetUri = !target.exists() ?
                        ExternalStorageUtil.toDocumentUri(target.getAbsolutePath()) :
                        Uri.parse(ExternalStorageUtil.toDocumentPath(target.getAbsolutePath()));

                return ExternalStorageUtil.copyToUri(targetUri, source);
            }
        }
        // Internal targets, and external ones on older releases, are handled by
        // FileUtils.moveFileQuietly, whose result is returned.
        return FileUtils.moveFileQuietly(source, target);
    }

    @Override
    public boolean commitFile(File source, File target) {
        if (copyToTarget(source, target)) {
            replaceWithTemp(target);
            return true;
        }

        return false;
    }

    /**
     * Writes a not-completed state with the source, work and target paths, the mutability and the
     * reader mode, so an interrupted save can be recognised later. It reuses the current state
     * object when one exists.
     */
    private void recordSaveState(boolean mutable, File target) {
        SaveState saveState = SaveStateManager.getInstance().getState();
        if (saveState == null) {
            saveState = new SaveState();
        }
        DocumentSession ds = DocumentSession.getInstance();
        File sourceFile = ds.getSourceFile();
        File workFile = ds.getWorkFile();
        saveState.setSourcePath(sourceFile.getAbsolutePath());
        saveState.setTempPath(workFile.getAbsolutePath());
        saveState.setTargetPath(target.getAbsolutePath());
        saveState.setCompleted(false);
        saveState.setMutable(mutable);
        saveState.setMode(ReaderStateManager.getInstance().getMode());
        SaveStateManager.getInstance().saveState(saveState);
    }

    private File findReusableFile(boolean override, File workTemp, File target, boolean mutable) {
        // Saving into the temp file itself records state and returns null, so a scratch .temp file
        // is used instead.
        if (workTemp.equals(target)) {
            recordSaveState(mutable, workTemp);
            return null;
        }

        // Without override, a previous state with the same mutability lets an existing temp file,
        // or a work file distinct from the source, be reused as the output.
        if (!override) {
            //可直接利用文件
            SaveState saveState = SaveStateManager.getInstance().getState();
            if (saveState != null && saveState.isMutable() == mutable) {
                if (workTemp.exists()) {
                    return workTemp;
                }
                DocumentSession ds = DocumentSession.getInstance();
                File workFile = ds.getWorkFile();
                File sourceFile = ds.getSourceFile();
                if (!workFile.equals(sourceFile) && workFile.exists()) {
                    return workFile;
                }
            }
        }
        return null;
    }

    @Override
    public boolean canSaveDirectly(File source, boolean mutableModel) {
        return tempFile != null;
    }


}
