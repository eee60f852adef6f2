/*
 * Callback interface that hands one file path string to its implementer.
 */
package cn.norvavio.pdf.document.fileBrowse.externalDocument.backup;

public interface BackupPathListener {
    void onPath(String path);
}
