/*
 * Contract for a page view that binds a data source or a renderer, reports page count and hit
 * tests, and raises page shown and hidden events to its listeners. It also receives page updates
 * and can be disposed.
 */
package cn.norvavio.pdf.viewer.reader.manager;

import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.viewer.link.scroll.model.ScrollMemory;
import cn.norvavio.pdf.viewer.reader.k.params.BaseParams;
import cn.norvavio.pdf.viewer.reader.render2.PageUpdateListener;

import app.lifecycle.Disposable;

public interface PageView extends PageUpdateListener, Disposable {

    boolean setLocked(boolean locked);

    /**
     * 绑定数据源
     *
     * @param info data source
     */
    void bindSource(BaseParams info, PageListener listener);

    void addListener(PageListener listener);

    void removeListener(PageListener listener);

    int getPageCount();

    PDFPage.HitResult hitTest(float x, float y);

    void bindRenderer(ScrollMemory renderer, PageListener listener);

    ScrollMemory getRenderer();

    /**
     * Callbacks keyed by page id; AbstractPageView delivers them both to the single bound listener
     * and to each added listener.
     */
    interface PageListener {

        /**
         * 页面显示回调
         *
         * @param pageId page id
         */
        void onPageShown(int pageId);

        /**
         * 页面隐藏回调
         *
         * @param pageId page id
         */
        void onPageHidden(int pageId);
    }
}
