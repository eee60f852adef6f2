/*
 * Hooks PdfDocumentSaver uses to stage a save: create a temporary or backup file, then commit it
 * to the target or discard it.
 */
package cn.norvavio.moffice.pdf.core.io;

import app.exception.DiskFullException;

import java.io.File;

public interface SaveFileManager {
	boolean canSaveDirectly(File saveFile, boolean isNativePdfDocument);
	File createSaveFile(boolean hasChanges, File saveFile, boolean isNativePdfDocument);
	void discardFile(File saveFile);
	boolean commitFile(File fromFile, File toFile) throws DiskFullException;
}
