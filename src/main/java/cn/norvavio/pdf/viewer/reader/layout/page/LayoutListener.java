/*
 * Callbacks that PageLayout sends when pages are inserted or released, and on scroll and rect
 * changes.
 */
package cn.norvavio.pdf.viewer.reader.layout.page;

public interface LayoutListener {
    void onPageAdded(PageInfo pageInfo);

    void onPageRemoved(PageInfo pageInfo);

    void onScrolled(float offsetX, float offsetY);

    void onRectChanged(float scaleX, float scaleY, float pivotX, float pivotY);
}
