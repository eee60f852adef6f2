/*
 * Saves a PDFDocument to a path. It stages a file through SaveFileManager, writes it with the
 * native saver in resumable steps, commits it over the target and can then reopen the document
 * from it. The notify methods send the listener callbacks and also drive the running flag: start
 * and progress set it, while error and saved clear it. A silent save suppresses callbacks but not
 * the flag. Success is also reported through onError with code 0.
 */
package cn.norvavio.moffice.pdf.core.io;

import app.exception.DiskFullException;
import app.util.AppLog;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PdfDocumentSaver implements DocumentSaver {

	private final static String TAG = "b";

	private DocumentSaver.SaveListener listener;

	private final PDFNativeSaver nativeSaver;

	private final PDFDocument document;

	private SaveFileManager saveFileManager;

	/**
	 * True only during saveSilently; each notify method checks it before calling the listener.
	 */
	private boolean silent;

	private final AtomicBoolean running = new AtomicBoolean(false);

	/**
	 * Cleared at each save start and polled between native steps; it also decides whether a
	 * failure is reported as cancelled or as an unknown error.
	 */
	private final AtomicBoolean interrupted = new AtomicBoolean(false);

	/////////////////////////////////////////////////////////////////
	/////////////////////             init             /////////////
	/////////////////////////////////////////////////////////////////

	public PdfDocumentSaver(final PDFDocument document, SaveFileManager saveFileManager) {
		this.document = document;
		nativeSaver = new PDFNativeSaver();
		this.saveFileManager = saveFileManager;
	}

	/////////////////////////////////////////////////////////////////
	/////////////////////    asyn save - implement     //////////////
	/////////////////////////////////////////////////////////////////

	private int saveNative(final File file, boolean compact) {
		// The compact flag goes in as the native open's second argument, and later also triggers a
		// document reset.
		final long nativeHandle = nativeSaver.open(document.getNativePointer(), compact);
		if (!nativeSaver.start(nativeHandle, file.getAbsolutePath())) {
			notifyError(3, "Native start fail");
			nativeSaver.delete(nativeHandle);
			// 0 is neither a negative code nor 100, so saveInternal takes its non-commit branch
			// and discards the file.
			return 0;
		}
		// resume until 100%, a negative error code or cancellation
		int result = 0;
		// For example, resume returning 40 and then 100 ends with result 100, while -2 ends at
		// once and is reported as a space error. A cancel before the first step leaves result at
		// 0.
		for (int i = 0;i < 100 && i >= 0;) {
			if (interrupted.get()) {
				break;
			}
			notifyProgress(i);
			i = nativeSaver.resume(nativeHandle, 50);
			result = i;
		}
		if (interrupted.get() || compact) {
			nativeSaver.resetDocument(nativeHandle);
		}
		// The native handle is freed on both exit paths of this method.
		nativeSaver.delete(nativeHandle);
		return result;
	}

	/////////////////////////////////////////////////////////////////
	/////////////////////         notify listener     ////////////////
	/////////////////////////////////////////////////////////////////
	private void notifyStart() {
		running.set(true);
		if (silent || listener == null) {
			return;
		}
		listener.onStarted();
	}

	private void notifyProgress(final float progress) {
		if (!silent && listener != null) {
			listener.onProgress(progress);
		}
		running.set(true);
	}

	private void notifyError(final int errorCode, final String errorMsg) {
		if (!silent && listener != null) {
			listener.onError(errorCode, errorMsg);
		}
		running.set(false);
	}

	private void notifyCancelled() {
		if (!silent && listener != null) {
			listener.onCancelled();
		}
		// A cancel also reports code 8 through onError, which clears the running flag.
		notifyError(8, "interrupted");
	}

	private void notifySaved(final String saveFilePath) {
		if (!silent && listener != null) {
			listener.onSaved(saveFilePath);
		}
		running.set(false);
	}

	/////////////////////////////////////////////////////////////////
	/////////////////////          close parser         ////////////
	/////////////////////////////////////////////////////////////////
	private boolean reopenDocument(final String saveFilePath) {
		// A negative result stops the method before the document is reopened.
		final int result = nativeSaver.closeParser(document.getNativePointer());
		if (result < 0) {
			notifyError(5, "Native close parser fail: " + result);
			return false;
		}
		return document.reopen(saveFilePath);
	}

	/////////////////////////////////////////////////////////////////
	/////////////////////          public method        ////////////
	/////////////////////////////////////////////////////////////////
	@Override
	public void setListener(DocumentSaver.SaveListener listener) {
		this.listener = listener;
		// A listener attached while a save is running gets onStarted right away.
		if (running.get() && !silent) {
			notifyStart();
		}
	}

	@Override
	public boolean isRunning() {
		return running.get();
	}

	@Override
	public boolean saveAs(final String saveFilePath, boolean compact) {
		return saveInternal(saveFilePath, compact, false);
	}

	@Override
	public boolean saveSilently(final String saveFilePath) {
		if (!document.hasUnsavedChanges())
			return false;

		// The flag is reset only after saveAs returns, so callbacks stay suppressed for the whole
		// save.
		silent = true;
		boolean success = saveAs(saveFilePath, false);
		silent = false;
		return success;
	}

	@Override
	public boolean saveAndReopen(final String saveFilePath) {
		return saveInternal(saveFilePath, false, true);
	}

	@Override
	public void cancel() {
		if (isRunning()) {
			interrupted.set(true);
		} else {
			// With no save running, cancellation is reported at once through onCancelled and code
			// 8.
			notifyCancelled();
		}
	}

	/////////////////////////////////////////////////////////////////
	/////////////////////       save asyn - implement   /////////////
	/////////////////////////////////////////////////////////////////

	private boolean saveInternal(String path, boolean compact, boolean reopen) {
		// A save already in progress is rejected without any callback.
		if (running.get()) {
			return false;
		}
		if (document == null || !document.isValid() || saveFileManager == null) {
			notifyError(1, "Document is not valid or saveFileManager is null");
			return false;
		}

		interrupted.set(false);
		notifyStart();

		// Read before saving. With no changes and canSaveDirectly true, the native writer is
		// skipped and commitFile alone produces the target.
		final boolean shouldRecordChanges = document.hasUnsavedChanges();
		final File targetFile = new File(path);
		File saveFile = saveFileManager.createSaveFile(shouldRecordChanges, targetFile, compact);
		if (saveFile == null || !saveFile.exists() || !saveFile.canWrite()) {
			notifyError(6, "Can't create temporary or backup file");
			// saveFile may be null here and is handed to discardFile as it is.
			saveFileManager.discardFile(saveFile);
			return false;
		}
		//begin real save
		int percent = 0;
		if (!shouldRecordChanges && saveFileManager.canSaveDirectly(targetFile, compact)) {
			//direct copy
			percent = 100;
		} else {
			// The document is marked saved only after the file is committed.
			percent = saveNative(saveFile, compact);
		}
		// -1 comes from a native error or from resume's exception fallback; -2 is treated as lack
		// of space.
		if (percent == -1) {
			notifyError(4, "Native error");
			saveFileManager.discardFile(saveFile);
			return false;
		} else if (percent == -2) {
			notifyError(5, "Native space error");
			saveFileManager.discardFile(saveFile);
			return false;
		}
		try {
			// Only a result of exactly 100 reaches the commit. A shorter result, a cancel or a
			// commit returning false falls to the else branch.
			if (percent == 100 && saveFileManager.commitFile(saveFile, targetFile)) {
				AppLog.debug3(TAG, "saveTo: " + targetFile);
				// The document is marked saved before notifySaved and before any reopen, so a
				// reopen failure (code 7) still leaves it marked saved and the method returns
				// true.
				document.markSaved();
				notifySaved(targetFile.getAbsolutePath());
				if (reopen) {
					//Reopen document from the saved file
					if (reopenDocument(targetFile.getAbsolutePath())) {
						notifyError(0, "Save success");
					} else {
						notifyError(7, "Reopen error");
					}
				} else {
					notifyError(0, "Save success");
				}
				return true;
			} else {
				// Cancelled or failed commits return false after discarding the temporary
				// file.
				if (interrupted.get()) {
					notifyCancelled();
				} else {
					notifyError(0xff, "Unknown error");
				}
				saveFileManager.discardFile(saveFile);
				return false;
			}
		} catch (DiskFullException e) {
			// A full disk during commit maps to code 5, as the native space error does.
			AppLog.error2(TAG, "saveTo: ", e);
			notifyError(5, e.getMessage());
			saveFileManager.discardFile(saveFile);
		} catch (Exception e) {
			AppLog.error2(TAG, "saveTo: ", e);
			notifyError(0xff, e.getMessage());
			saveFileManager.discardFile(saveFile);
		}
		// Reached only after a caught exception, once the staged file has been discarded.
		return false;
	}
}
