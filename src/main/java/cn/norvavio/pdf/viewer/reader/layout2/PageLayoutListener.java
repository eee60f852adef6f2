/*
 * Callbacks that PageLayout sends to every registered listener; onPageAdded, onPageReplaced and
 * onPageRemoved follow the slot passed to notifyPageChange.
 */
package cn.norvavio.pdf.viewer.reader.layout2;

public interface PageLayoutListener {
    void onPageAdded(PageItem cache);

    void onPageRemoved(PageItem cache);

    void onPageReplaced(PageItem cache);

    void onLayoutReset();//所有页被复位

    void onLayoutChanged();

    void onPageResized();

    void onPageMoved();

    void onScroll(float offsetX, float offsetY);

    void onScrollRect(float scaleX, float scaleY, float pivotX, float pivotY);

    void onBitmapReady();
}
