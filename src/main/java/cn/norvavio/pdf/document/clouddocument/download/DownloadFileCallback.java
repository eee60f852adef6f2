/*
 * Receives the absolute path of an up-to-date local copy of a cloud file.
 */
package cn.norvavio.pdf.document.clouddocument.download;

public interface DownloadFileCallback {
    void openOrToolFile(String filePath);
}
