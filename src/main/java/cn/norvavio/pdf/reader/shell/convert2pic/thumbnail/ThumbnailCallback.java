/*
 * Declares onComplete, a callback with no arguments and no result.
 */
package cn.norvavio.pdf.reader.shell.convert2pic.thumbnail;

public interface ThumbnailCallback {
    void onComplete();
}
