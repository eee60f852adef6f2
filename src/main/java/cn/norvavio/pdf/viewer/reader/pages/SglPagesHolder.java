/*
 * Adapts a SlidingPageLayout to the AbstractPageView contract. Binding parameters or a saved
 * ScrollMemory moves the layout to the requested page. getRenderer captures the current page's
 * rotation, scale and bitmap top-left as a ScrollMemory, and bindRenderer restores a page from
 * one. Page and bitmap update callbacks are passed on as listener and bound notifications.
 */
package cn.norvavio.pdf.viewer.reader.pages;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import base.util.debug.assertion.Assert;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.viewer.link.scroll.model.ScrollMemory;
import cn.norvavio.pdf.viewer.link.scroll.model.ScrollPosition;
import cn.norvavio.pdf.viewer.reader.layout.BaseLayout;
import cn.norvavio.pdf.viewer.reader.layout2.PageItem;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;
import cn.norvavio.pdf.viewer.reader.manager.AbstractPageView;
import cn.norvavio.pdf.viewer.reader.manager.PageView;
import cn.norvavio.pdf.viewer.reader.k.params.BaseParams;
import cn.norvavio.pdf.viewer.reader.k.params.ZoomParams;

public class SglPagesHolder extends AbstractPageView {

    private SlidingPageLayout pagesLogic;

    public SglPagesHolder(BaseLayout layout) {
        pagesLogic = (SlidingPageLayout) layout;
    }

    @Override
    public void bindSource(BaseParams params, PageView.PageListener listener) {
        // Anything other than ZoomParams is ignored without notifying listeners or changing state.
        if (!(params instanceof ZoomParams)) return;

        notifyListeners(params.getPage(), false);
        notifyBound(params.getPage(), false);
        super.bindSource(params, listener);

        ZoomParams zoom = (ZoomParams) params;

        setState(params.getPage(), true);
        // Mode 0 jumps to the page number alone, while any other mode passes the full parameters
        // so their zoom and position are also applied.
        if (zoom.getMode() == 0) {
            pagesLogic.goToPage(zoom.getPage());
        } else {
            pagesLogic.goToPage(zoom);
        }
    }

    @Override
    public boolean setLocked(boolean locked) {
        // Always refuses the lock and reports false.
        return false;
    }

    @Override
    public PDFPage.HitResult hitTest(float x, float y) {
        return pagesLogic.hitTestPage(x, y);
    }

    @Override
    public ScrollMemory getRenderer() {
        PageItem page = pagesLogic.getCurrentPage();

        if (page == null) {
            return null;
        }

        RectF rectF = page.bitmapRect;
        // The snapshot holds the current page's rotation field, scale and the bitmap's top-left
        // corner. With no current page there is nothing to save, and the method returns null.
        ScrollPosition pos = new ScrollPosition(page.rotation, page.scale, rectF.left, rectF.top);
        ScrollMemory scrollMemory = new ScrollMemory(pos, 2);

        return scrollMemory;
    }

    public SlidingPageLayout getLogic() {
        return pagesLogic;
    }

    @Override
    public int getPageCount() {
        PageItem page = pagesLogic.getCurrentPage();
        // Reports the current page's rotation field, or 0 when the layout has no current page.
        return page == null ? 0 : page.rotation;
    }

    @Override
    public void bindRenderer(ScrollMemory renderer, PageView.PageListener listener) {
        Assert.notNull(renderer);
        ScrollPosition pos = renderer.normalData;

        // A memory with no normalData leaves the layout unchanged.
        if (pos == null) {
            return;
        } else {
            BaseParams.ParamsBuilder builder = ZoomParams.builder();
            ZoomParams params = (ZoomParams) builder.setPage(pos.pageNum);
            // The transform is set on the object returned by setPage, and the layout then goes to
            // the parameters the builder builds.
            params.setTransform(pos.scale, pos.offsetX, pos.offsetY);
            pagesLogic.goToPage((ZoomParams) builder.build());
        }
    }

    @Override
    public void onPageUpdated(final int pageIndex) {
        // Only the active page's update notifies listeners and resets the state to page 0, not
        // set.
        if (isActivePage(pageIndex)) {
            notifyListeners(pageIndex, true);
            notifyBound(pageIndex, true);
            setState(0, false);
        }
    }

    @Override
    public void onBitmapUpdated(final int pageIndex, Bitmap bitmap, Rect bounds) {
        // Notifies for any page index, without the active-page check; the bitmap and bounds are
        // not used.
        notifyListeners(pageIndex, true);
        notifyBound(pageIndex, true);
    }
}
