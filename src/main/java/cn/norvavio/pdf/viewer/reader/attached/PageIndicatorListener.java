/*
 * Receives the page value and page count each time the attached view's refresh finds either one
 * changed.
 */
package cn.norvavio.pdf.viewer.reader.attached;

public interface PageIndicatorListener {
    void onPageIndexChanged(int page, int pageCount);
}
