/*
 * Ties the render view to a set of helpers built for each layout mode. switchMode stores the page
 * view's getPageCount value in renderMode and removes the old mode's decor. It then asks the
 * controller factory for a new page controller, layout, renderer, scroll handler, page view and
 * gesture dispatcher, and installs the mode's helper on the read manager. applyRenderMode then
 * binds a jump, zoom or page request that uses renderMode as the page. The helpers are shared
 * through getters, released together on each switch and on dispose, while orientation, back press
 * and size changes reset the selection or update the shared view rect.
 */
package cn.norvavio.pdf.viewer.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.ui.activity.OrientationActivity;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.viewer.common.progress.ProgressController;
import cn.norvavio.pdf.viewer.gesture.GestureDispatch;
import cn.norvavio.pdf.viewer.reader.attached.AttachedView;
import cn.norvavio.pdf.viewer.reader.layout.BaseLayout;
import cn.norvavio.pdf.viewer.reader.manager.PageView;
import cn.norvavio.pdf.viewer.reader.manager.ReadGestureHandler;
import cn.norvavio.pdf.viewer.reader.manager.ReadManager;
import cn.norvavio.pdf.viewer.reader.manager.reflow.DisplayHelper;
import cn.norvavio.pdf.viewer.reader.k.jump.RenderLogicAdapter;
import cn.norvavio.pdf.viewer.reader.pages.PagesMgrWrapper;
import cn.norvavio.pdf.viewer.reader.k.params.BaseParams;
import cn.norvavio.pdf.viewer.reader.k.params.JumpParams;
import cn.norvavio.pdf.viewer.reader.k.params.PageParams;
import cn.norvavio.pdf.viewer.reader.k.params.ZoomParams;
import cn.norvavio.pdf.viewer.reader.control.scroll.PageGestureHandler;
import cn.norvavio.pdf.viewer.reader.k.selection.AnnotationSelector;
import cn.norvavio.pdf.viewer.reader.overlay.Overlay;
import cn.norvavio.pdf.viewer.reader.overlay.OverlayFactory;
import cn.norvavio.pdf.viewer.reader.overlay.OverlayType;
import cn.norvavio.pdf.viewer.reader.highlight.AbstractHighlight;
import cn.norvavio.pdf.viewer.reader.render2.PageRenderer;
import cn.norvavio.pdf.viewer.support.GeometryUtils;

public class PDFRenderView_Logic extends PDFRenderView_Surface implements OrientationActivity.OrientationListener {
    protected ReadManager readMgrExpand;
    /**
     * True only between initControllers and releaseControllers; releasing does nothing while it is
     * false.
     */
    protected boolean controllersReady = false;
    protected PageView readMgr;
    protected PageRenderer render;
    protected BaseLayout baseLogic;
    protected PageGestureHandler scrollMgr;

    /**
     * On show, the progress indicator is dismissed and the tips task is scheduled 30 seconds (30 *
     * 1000 ms) later; on hide, progress is scheduled to show and any scroll is stopped.
     */
    private PageView.PageListener mPageListener = new PageView.PageListener() {
        @Override
        public void onPageShown(int currentPage) {
            ProgressController.dismiss();
            MainThreadHandler.getInstance().postDelayed(hideTipsTask, 30 * 1000);
        }

        @Override
        public void onPageHidden(int currentPage) {
            ProgressController.scheduleShow();
            PDFRenderView_Logic.this.scrollMgr.stopScroll();
        }
    };
    private Runnable hideTipsTask = new Runnable() {
        @Override
        public void run() {
        }
    };
    private GestureDispatch gestureDispatch;
    private AnnotationSelector menuUtil;
    private ReadGestureHandler controllerViews;
    private AbstractHighlight selection;
    private ReaderFactory controllerFactory;
    private AttachedView attachedView;
    /* 保存模式切换之前的临时缩放比 */
    private float zoomScale;

    public PDFRenderView_Logic(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    private void initControllers(int layoutMode) {
        // The old helpers are always released first; with no factory set, the view is left without
        // controllers and controllersReady stays false.
        releaseControllers();
        if (controllerFactory == null)
            return;
        controllerViews = controllerFactory.createPageController(layoutMode);
        baseLogic = controllerFactory.createPageComponent(layoutMode);
        // The renderer is created with the current background mode, so a mode set before the
        // switch carries over.
        render = controllerFactory.createPageView(layoutMode, readBGMode);
        scrollMgr = controllerFactory.createScrollHandler(layoutMode);
        readMgr = controllerFactory.createDrawController(layoutMode);
        gestureDispatch = controllerFactory.createPageDecorator(layoutMode);
        // The parts are wired after creation: the dispatcher scrolls through the new scroll
        // handler, and the page view listens to the renderer's pages.
        gestureDispatch.setScroller(scrollMgr);
        render.addPageListener(readMgr);
        controllersReady = true;
    }

    private void releaseControllers() {
        if (controllersReady) {

            readMgr.dispose();
            scrollMgr.dispose();
            render.dispose();
            baseLogic.dispose();
            gestureDispatch.dispose();
            controllerViews.reset();

            // All six references are nulled, so their getters return null between a release and
            // the next init; this is why computeScroll checks scrollMgr.
            readMgr = null;
            scrollMgr = null;
            render = null;
            baseLogic = null;
            gestureDispatch = null;
            controllerViews = null;

            controllersReady = false;
        }
    }

    private boolean hideMenuIfShowing() {
        if (menuUtil != null && menuUtil.isActive()) {
            menuUtil.clearSelection();
            return true;
        }
        return false;

    }

    private void initDefaults() {
        readMgrExpand = new ReadManager(this);
        OverlayFactory.getInstance().setLogic(this);
        // scrollMgr starts as the factory's NULL_LISTENER rather than null, so scroll calls before
        // the first mode switch reach an object; releaseControllers later sets it to null.
        scrollMgr = DefaultReaderFactory.NULL_LISTENER;
    }

    public PDFRenderView_Logic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    @Override
    public void onOrientationChanged(int currentOrientation) {
        // Rotation closes the menu and resets any selected range; both results are ignored.
        hideMenuIfShowing();
        initView();
    }

    /**
     * 视图模式发生了变化，更新一些相关参数
     *
     * @param oldMode 切换前的模式
     * @param newMode 切换后的模式
     */
    public void switchMode(int oldMode, int newMode) {
        // A previous mode exists only when oldMode is not 0; in that case the page view's
        // getPageCount value is stored in renderMode, which applyRenderMode uses as the page.
        if (oldMode != 0) {
            if (this.readMgr != null) {
                this.renderMode = this.readMgr.getPageCount();
            }
        }
        // && binds first, so the switch goes on when oldMode is 0 or when both the scroll handler
        // and the renderer exist. For example, oldMode 2 before any controllers exist (render
        // null) returns with nothing changed.
        if (oldMode == 0 || scrollMgr != null && render != null) {
            if (oldMode == 1) {
                // The zoom of mode 1 is kept in zoomScale so that applyRenderMode can restore it
                // on coming back (mode 4 crops the page to its content, a zoom mode 1 never had).
                zoomScale = scrollMgr.getZoom();
                render.removeDecor(OverlayType.ANNOTATIONSHAPE_CONTROL, Overlay.DecorAnchor.decor_view);
            } else if (oldMode == 2) {
                // Removes the decor that setupInteraction adds on entering mode 2.
                render.removeDecor(OverlayType.BATTERYANDTIMETIPS, Overlay.DecorAnchor.decor_page);
            }
        } else {
            return;
        }
        // Controllers must be rebuilt before setupInteraction, which adds the mode 2 decor to the
        // new renderer.
        initControllers(newMode);
        setupInteraction(oldMode, newMode);
    }

    private void setupInteraction(int oldMode, int newMode) {
        // Caches of the previous mode are released first. Only modes 1, 2 and 4 install a helper;
        // any other mode leaves the read manager without one.
        readMgrExpand.releaseCaches();
        switch (newMode) {
            case 1:
                readMgrExpand.setLayoutCache(new RenderLogicAdapter(this));
                break;
            case 2:
                readMgrExpand.setDisplayHelper(new DisplayHelper(this));
                // This needs a renderer, so setControllerFactory must be called before switching
                // to mode 2.
                render.addDecor(OverlayType.BATTERYANDTIMETIPS, Overlay.DecorAnchor.decor_page);
                break;
            case 4:
                readMgrExpand.setReflowCache(new PagesMgrWrapper(this));
                break;
        }
    }

    @Override
    public void computeScroll() {
        if (scrollMgr != null) {
            scrollMgr.computeScroll();
        }
    }

    public boolean handleBackPress() {
        // Both steps run on every call, the menu first; the back press counts as handled if either
        // a menu was closed or a range was cleared.
        boolean hide = hideMenuIfShowing();
        return initView() || hide;
    }

    public boolean initView() {
        // Resets only a non-empty range, and returns true only when it did.
        if (selection != null && selection.hasRange()) {
            selection.reset();
            return true;
        }
        return false;
    }

    @Override
    public void onOrientationLayout(int rotation) {
        // After 200 ms the shared view rect is set from ScreenInfo's current width and height.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ReaderRectManager.getInstance().setViewRectF(0f, 0f, ScreenInfo.getWidthPx(), ScreenInfo.getHeightPx());
            }
        }, 200);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a real size change updates the shared view rect.
        if (w != oldw || h != oldh)
            ReaderRectManager.getInstance().setViewRect(0, 0, w, h);
    }

    public AttachedView getAttachedView() {
        return attachedView;
    }

    public void setAttachedView(AttachedView attachedView) {
        this.attachedView = attachedView;
    }

    public BaseLayout getBaseLogic() {
        return this.baseLogic;
    }

    public ReadGestureHandler getControllerViews() {
        return this.controllerViews;
    }

    public void setControllerFactory(ReaderFactory controllerFactory) {
        this.controllerFactory = controllerFactory;
    }

    public GestureDispatch getGestureDispatch() {
        return this.gestureDispatch;
    }

    public final AnnotationSelector getMenuUtil() {
        return this.menuUtil;
    }

    public void setMenuUtil(AnnotationSelector menuUtil) {
        this.menuUtil = menuUtil;
    }

    public PageView getReadMgr() {
        return this.readMgr;
    }

    public ReadManager getReadMgrExpand() {
        return this.readMgrExpand;
    }

    public PageRenderer getRender() {
        return this.render;
    }

    public PageGestureHandler getScrollMgr() {
        return this.scrollMgr;
    }

    public AbstractHighlight getSelection() {
        return this.selection;
    }

    public void setSelection(AbstractHighlight selection) {
        this.selection = selection;
    }

    @Override
    public void dispose() {
        super.dispose();
        // The read manager is disposed first, then the controllers, then the menu helper;
        // attachedView is only dropped.
        this.readMgrExpand.dispose();
        // Releasing the controllers resets the selection, which asks the menu to show again; the
        // menu helper is disposed after them so that pending show is dropped with it.
        releaseControllers();
        if (this.menuUtil != null) {
            this.menuUtil.dispose();
        }
        this.menuUtil = null;
        this.attachedView = null;
    }

    public void setRenderRect(RectF renderRect) {
        // Needs controllers in place, because baseLogic is null before the first switch and after
        // a release.
        baseLogic.setVisibleRect(renderRect);
    }

    @Override
    public void setReadBGMode(int mode) {
        super.setReadBGMode(mode);
        // The mode is forwarded to the live renderer; when none exists, initControllers passes
        // readBGMode to the next one it creates.
        PageRenderer pageRenderer = render;
        if (pageRenderer != null) {
            pageRenderer.setMode(readBGMode);
        }
    }

    @Override
    protected void drawContent(Canvas canvas, Rect dstRect) {
        //方便dipose的时候不crash(dipose render时 会将render设为null因而需要空检查)
        PageRenderer render = this.render;
        if (render != null) {
            render.draw(canvas, dstRect);
        }
    }

    /**
     * 应用当前的渲染模式并复原之前的缩放比
     *
     * @param updateCode 为0时不应用
     * @param layoutMode 当layoutMode为1时需要处理缩放比例
     */
    public void applyRenderMode(int updateCode, int layoutMode) {
        // Stays null for modes other than 1, 2 and 4, and in that case nothing is bound.
        BaseParams pdfExtra = null;

        switch (layoutMode) {
            case 1:
                JumpParams.JumpParamsBuilder builder = JumpParams.builder();
                // zoomScale is 0 until a switch away from mode 1 saves a zoom. With none saved,
                // mode 0 is requested; otherwise mode 2 is requested and the saved zoom is passed
                // through setRotation, so a saved zoom of 1.5 gives mode 2 and setRotation(1.5).
                boolean zoomIsZero = GeometryUtils.nearlyEqual(this.zoomScale, 0f);
                builder.setPage(this.renderMode);
                builder.setOffsetX(0f);
                builder.setOffsetY(0f);
                if (zoomIsZero) {
                    builder.setMode(0);
                } else {
                    builder.setMode(2);
                    builder.setRotation(this.zoomScale);
                }
                pdfExtra = builder.build();
                break;
            case 4:
                ZoomParams.ZoomParamsBuilder zoomParamsBuilder = ZoomParams.builder();
                zoomParamsBuilder.setPage(renderMode);
                pdfExtra = zoomParamsBuilder.build();
                break;
            case 2:
                PageParams.PageParamsBuilder pageParamsBuilder = PageParams.builder();
                pageParamsBuilder.setPage(renderMode);
                // Page mode asks for renderMode as the page, with page number 0.
                pageParamsBuilder.setPageNum(0);
                pdfExtra = pageParamsBuilder.build();
                break;
        }
        // An updateCode of 0 skips binding. Otherwise readMgr must exist, so this is called after
        // switchMode has built the controllers.
        if (updateCode != 0 && pdfExtra != null) {
            readMgr.bindSource(pdfExtra, null);
        }
    }


}
