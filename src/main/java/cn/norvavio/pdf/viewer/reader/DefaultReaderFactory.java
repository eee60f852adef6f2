/*
 * Builds the per-layout parts of the reader for one PDFRenderView. A switch picks the concrete
 * class by layout mode and knows only modes 1, 2 and 4. Each create method is independent and
 * keeps no state beyond the view, so callers may ask for components in any order. For an unknown
 * mode most methods return null, the scroll handler falls back to the shared no-op NULL_LISTENER,
 * and createPageController ignores the mode entirely. Renderers also receive the page mode, which
 * is passed through untouched.
 */
package cn.norvavio.pdf.viewer.reader;

import cn.norvavio.pdf.viewer.gesture.GestureDispatch;
import cn.norvavio.pdf.viewer.gesture.PageTurnGestureDispatch;
import cn.norvavio.pdf.viewer.gesture.SideTapGestureDispatch;
import cn.norvavio.pdf.viewer.gesture.ZoomGestureDispatch;
import cn.norvavio.pdf.viewer.reader.layout.BaseLayout;
import cn.norvavio.pdf.viewer.reader.layout.page.ContinuousLayout;
import cn.norvavio.pdf.viewer.reader.layout2.SlidingPageLayout;
import cn.norvavio.pdf.viewer.reader.render.PageController;
import cn.norvavio.pdf.viewer.reader.manager.PageView;
import cn.norvavio.pdf.viewer.reader.manager.ReadGestureHandler;
import cn.norvavio.pdf.viewer.reader.page.continuous.ScrollDrawController;
import cn.norvavio.pdf.viewer.reader.control.scroll.PageGestureHandler;
import cn.norvavio.pdf.viewer.reader.control.scroll.ZoomAction;
import cn.norvavio.pdf.viewer.reader.scroll.PDFScrollController;
import cn.norvavio.pdf.viewer.reader.gesture.scroll.ContinuousScrollHandler;
import cn.norvavio.pdf.viewer.reader.gesture.flip.SinglePageFlipHandler;
import cn.norvavio.pdf.viewer.reader.pages.SglPagesHolder;
import cn.norvavio.pdf.viewer.reader.k.jump.PageJumper;
import cn.norvavio.pdf.viewer.reader.render2.PageRenderer;
import cn.norvavio.pdf.viewer.reader.background.PageDecorView;
import cn.norvavio.pdf.viewer.reader.annotation.AnnotationLayer;
import cn.norvavio.pdf.viewer.reader.render.bitmap.BitmapPageRenderer;

/**
 * 默认阅读器工厂：
 * 用于提供阅读器的组件，布局模式为1、2、4以外时返回null或空实现。
 *
 */
public class DefaultReaderFactory implements ReaderFactory {
    /**
     * The single view every component is built around; depending on the component it is passed
     * directly, as its getBaseLogic() result, or as its getContext().
     */
    private PDFRenderView view;

    public DefaultReaderFactory(PDFRenderView view) {
        this.view = view;
    }


    @Override
    public PageRenderer createPageView(int layout_mode, int page_mode) {
        switch (layout_mode) {
            case 1:
                return new BitmapPageRenderer(view, page_mode);
            case 2:
                return new PageDecorView(view, page_mode);
            case 4:
                return new AnnotationLayer(view, page_mode);
        }
        return null;
    }

    @Override
    public ReadGestureHandler createPageController(int layout_mode) {
        return new ReadGestureHandler(view);
    }

    @Override
    public PageView createDrawController(int layout_mode) {
        switch (layout_mode) {
            case 1:
                return new PageJumper(view.getBaseLogic());
            case 2:
                return new ScrollDrawController(view.getBaseLogic());
            case 4:
                return new SglPagesHolder(view.getBaseLogic());
        }
        return null;
    }

    @Override
    public GestureDispatch createPageDecorator(int layout_mode) {
        switch (layout_mode) {
            case 1:
                return new ZoomGestureDispatch(view);
            case 2:
                return new PageTurnGestureDispatch(view);
            case 4:
                return new SideTapGestureDispatch(view);
        }
        return null;
    }

    @Override
    public BaseLayout createPageComponent(int layout_mode) {
        switch (layout_mode) {
            case 1:
                return new ContinuousLayout(view.getContext());
            case 2:
                return new PageController(view.getContext());
            case 4:
                return new SlidingPageLayout();
        }
        return null;
    }

    @Override
    public PageGestureHandler createScrollHandler(int layout_mode) {
        switch (layout_mode) {
            case 1:
                return new PDFScrollController(view);
            case 2:
                return new SinglePageFlipHandler(view);
            case 4:
                return new ContinuousScrollHandler(view);
        }
        return NULL_LISTENER;
    }

    /**
     * Stateless no-op handler held in a static field: it consumes no scroll or scale event, since
     * every boolean answer is false. Its lifecycle calls (cancel, reset, dispose) do nothing, so
     * calling them on it has no effect.
     */
    public static final PageGestureHandler NULL_LISTENER = new PageGestureHandler() {
        @Override
        public float getScale() {
            // Reports 0 rather than 1, so any value computed from this scale for an unknown mode
            // comes out as zero.
            return 0;
        }

        @Override
        public boolean onScale(float scale, float focusX, float focusY) {
            return false;
        }

        @Override
        public boolean isFlinging() {
            return false;
        }

        @Override
        public void onScaleBegin(float focusX, float focusY) {

        }

        @Override
        public boolean isScrolling() {
            return false;
        }

        @Override
        public boolean zoomTo(float focusX, float focusY, int zoomType) {
            return false;
        }

        @Override
        public boolean zoom(ZoomAction zoomAction) {
            return false;
        }

        @Override
        public boolean onScroll(float distanceX, float distanceY, boolean isMoved) {
            return false;
        }

        @Override
        public boolean isScaling() {
            return false;
        }

        @Override
        public void onScaleEnd() {

        }

        @Override
        public void cancel() {

        }

        @Override
        public void reset() {

        }

        @Override
        public boolean abort(boolean immediately) {
            return false;
        }


        @Override
        public void dispose() {

        }
    };
}
