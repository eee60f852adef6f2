package cn.norvavio.pdf.viewer.reader.page.continuous;

import android.graphics.Bitmap;
import android.graphics.Rect;

import cn.norvavio.pdf.viewer.link.scroll.model.ReflowPosition;
import cn.norvavio.pdf.viewer.link.scroll.model.ScrollMemory;
import cn.norvavio.pdf.viewer.link.scroll.model.ScrollPosition;
import cn.norvavio.pdf.viewer.reader.k.params.BaseParams;
import cn.norvavio.pdf.viewer.reader.layout.BaseLayout;
import cn.norvavio.pdf.viewer.reader.manager.AbstractPageView;
import cn.norvavio.pdf.viewer.reader.render.PageController;
import cn.norvavio.pdf.viewer.reader.render.ZoomHelper;

/**
 * Page view of the reflow layout (mode 2): jumps the reflow controller to the bound page.
 */
public class ScrollDrawController extends AbstractPageView {

    private PageController controller;

    public ScrollDrawController(BaseLayout layout) {
        controller = (PageController) layout;
    }

    @Override
    public void bindSource(BaseParams params, PageListener listener) {
        notifyListeners(params.getPage(), false);
        notifyBound(params.getPage(), false);
        super.bindSource(params, listener);
        setState(params.getPage(), true);
        controller.setRenderSize(params.getPage(), 0);
    }

    @Override
    public boolean setLocked(boolean locked) {
        return false;
    }

    @Override
    public int getPageCount() {
        return controller.getCurrentPageIndex();
    }

    @Override
    public void bindRenderer(ScrollMemory renderer, PageListener listener) {
        ScrollPosition pos = renderer.normalData;
        if (pos != null) {
            controller.setRenderSize(pos.pageNum, 0);
        }
    }

    /** A reflow memory (mode 1), as the bookmark and the reopen in read mode read it: the page, from its start, at the word size level (PageController hands it to ZoomHelper). */
    @Override
    public ScrollMemory getRenderer() {
        return new ScrollMemory(new ReflowPosition(controller.getCurrentPageIndex(), 0, ZoomHelper.zoomLevel));
    }

    @Override
    public void onPageUpdated(int pageIndex) {
        if (isActivePage(pageIndex)) {
            notifyListeners(pageIndex, true);
            notifyBound(pageIndex, true);
            setState(0, false);
        }
    }

    @Override
    public void onBitmapUpdated(int pageIndex, Bitmap bitmap, Rect bounds) {
        notifyListeners(pageIndex, true);
        notifyBound(pageIndex, true);
    }
}
