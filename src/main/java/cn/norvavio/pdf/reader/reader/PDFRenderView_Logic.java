/*
 * Holds the per-mode reading components (logic, render, scroll manager, read manager, gesture and
 * controller views), rebuilt from ReaderComponents factories each time the read mode changes,
 * alongside readMgrExpand and util, which live for the whole view. changeMode takes the rotation
 * and scroll position from the outgoing components, strips that mode's decorations, rebuilds, and
 * attaches the new mode's controller. dispatchAction should then run so the new read manager jumps
 * to the matching position. The class also resets the viewport on size and orientation changes,
 * dismisses popups and selection, and tears everything down in destroy.
 */
package cn.norvavio.pdf.reader.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import cn.norvavio.pdf.reader.common.state.ReadStateTracker;
import cn.norvavio.pdf.reader.math.FloatUtil;
import cn.norvavio.pdf.reader.reader.controller.expand.PageExpand;
import cn.norvavio.pdf.reader.reader.controller.jump.DestinationJump;
import cn.norvavio.pdf.reader.reader.controller.jump.PageJump;
import cn.norvavio.pdf.reader.reader.controller.jump.ReaderJump;
import cn.norvavio.pdf.reader.reader.controller.jump.ScrollJump;
import cn.norvavio.pdf.share.DisplaySize;
import cn.norvavio.pdf.share.ui.activity.OrientationActivity;
import cn.norvavio.pdf.share.util.TaskExecutor;

public class PDFRenderView_Logic extends PDFRenderView_Surface implements OrientationActivity.OrientationListener {
    /**
     * Guards destroyViews: it is true from createViews until destroyViews.
     */
    protected boolean viewsCreated = false;
    protected cn.norvavio.pdf.reader.reader.controller.ReadMgr readMgr;
    protected cn.norvavio.pdf.reader.reader.controller.scroll.ScrollMgr scrollMgr;
    protected cn.norvavio.pdf.reader.reader.render.Render render;
    protected cn.norvavio.pdf.reader.reader.logic.BaseLogic baseLogic;
    protected cn.norvavio.pdf.reader.ui.gesture.UiGesture uiGesture;
    protected cn.norvavio.pdf.reader.reader.controller.ReadMgrExpand readMgrExpand;
    private RenderViewUtil util;
    private cn.norvavio.pdf.reader.reader.controller.ControllerViews controllerViews;
    private cn.norvavio.pdf.reader.reader.decor.selection.Selection selection;
    private cn.norvavio.pdf.reader.renderattached.AttachedView attachedView;
    /**
     * Written only when leaving mode 1 or 4 and read when entering mode 1, so entering mode 1 from
     * mode 2 reuses the last saved value, or 0 if nothing was saved.
     */
    private float savedScrollPosition;

    public PDFRenderView_Logic(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PDFRenderView_Logic(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Until changeMode first runs, scrollMgr holds the default instance and readMgr, render,
     * baseLogic, uiGesture and controllerViews are null, which is why drawContent, computeScroll
     * and setReadBGMode check for null.
     */
    private void initView() {
        readMgrExpand = new cn.norvavio.pdf.reader.reader.controller.ReadMgrExpand(this);
        cn.norvavio.pdf.reader.reader.decor.DecorManager.getInstance().bind(this);
        util = new RenderViewUtil(this);
        scrollMgr = ReaderComponents.getDefaultScrollMgr();
    }

    public void setRenderRect(RectF r) {
        // Needs baseLogic, so it must not be called before the first changeMode.
        baseLogic.setRenderRect(r);
    }

    /**
     * The old component set is disposed first. Afterwards the gesture uses the new scroll manager,
     * the render reads from the new read manager, and that read manager reports start and stop to
     * readModeListener.
     */
    private void createViews(int type) {
        destroyViews();
        viewsCreated = true;
        this.controllerViews = new cn.norvavio.pdf.reader.reader.controller.ControllerViews(this);
        baseLogic = ReaderComponents.getInstance().createBaseLogic(type);
        // The render is built with the current background mode, so a mode set before it existed
        // still takes effect.
        render = ReaderComponents.getInstance().createRender(type, readBGMode);
        scrollMgr = ReaderComponents.getInstance().createScrollMgr(type);
        readMgr = ReaderComponents.getInstance().createReadMgr(type);
        uiGesture = ReaderComponents.getInstance().createUiGesture(type);
        uiGesture.setScrollMgr(scrollMgr);
        render.setReadMgr(readMgr);
        readMgr.setReadModeListener(readModeListener);
    }

    /**
     * Each component is disposed and then nulled; a second call does nothing because viewsCreated
     * is then false.
     */
    private void destroyViews() {
        if (viewsCreated) {
            readMgr.dispose();
            scrollMgr.dispose();
            render.dispose();
            baseLogic.dispose();
            uiGesture.dispose();
            controllerViews.dispose();
            readMgr = null;
            scrollMgr = null;
            render = null;
            baseLogic = null;
            uiGesture = null;
            controllerViews = null;
            viewsCreated = false;
        }
    }

    public cn.norvavio.pdf.reader.reader.controller.ReadMgr getReadMgr() {
        return readMgr;
    }

    public cn.norvavio.pdf.reader.reader.render.Render getRender() {
        return render;
    }

    public cn.norvavio.pdf.reader.reader.controller.scroll.ScrollMgr getScrollMgr() {
        return scrollMgr;
    }

    public cn.norvavio.pdf.reader.ui.gesture.UiGesture getUiGesture() {
        return uiGesture;
    }

    public cn.norvavio.pdf.reader.reader.logic.BaseLogic getBaseLogic() {
        return baseLogic;
    }

    public cn.norvavio.pdf.reader.reader.controller.ReadMgrExpand getReadMgrExpand() {
        return readMgrExpand;
    }

    @Override
    public void setReadBGMode(int mode) {
        super.setReadBGMode(mode);
        if (render != null) {
            render.setReadBGMode(readBGMode);
        }
    }

    private Runnable idleTask = new Runnable() {
        @Override
        public void run() {

        }
    };

    /**
     * A read start aborts any scroll in progress; a read stop schedules idleTask 30000 ms later.
     */
    private cn.norvavio.pdf.reader.reader.controller.ReadMgr.ReadModeListener readModeListener =
            new cn.norvavio.pdf.reader.reader.controller.ReadMgr.ReadModeListener() {
        @Override
        public void onReadStart(int readMode) {
            ReadStateTracker.onStart();
            scrollMgr.abortScroll();
        }

        @Override
        public void onReadStop(int readMode) {
            ReadStateTracker.onStop();
            TaskExecutor.getInstance().postDelayed(idleTask, 30 * 1000);
        }
    };

    @Override
    public void computeScroll() {
        if (scrollMgr != null) {
            scrollMgr.computeScroll();
        }
    }

    @Override
    protected void drawContent(Canvas canvas, Rect rect) {
        if (render != null) {
            render.draw(canvas, rect);
        }
    }

    /**
     * Order matters: rotation and scroll position are read from the old readMgr and scrollMgr, and
     * decorations are removed from the old render, before createViews disposes them. With lastMode
     * 0 there are no old components, so rotation is not read.
     */
    public void changeMode(int lastMode, int curMode) {
        cn.norvavio.pdf.reader.renderattached.AttachedViewManager.getInstance().suspend();
        if (lastMode != 0) {
            rotation = readMgr.getRotation();
        }
        if (lastMode == 1) {
            savedScrollPosition = scrollMgr.getScrollPosition();

            render.removeDecor(cn.norvavio.pdf.reader.reader.decor.DecorKey.SIGNATURE_CONTROL,
                    cn.norvavio.pdf.reader.reader.decor.Decor.Layer.decor_view);
            render.removeDecor(cn.norvavio.pdf.reader.reader.decor.DecorKey.ANNOTATIONSHAPE_CONTROL,
                    cn.norvavio.pdf.reader.reader.decor.Decor.Layer.decor_view);
        } else if (lastMode == 4) {
            savedScrollPosition = scrollMgr.getScrollPosition();
        } else if (lastMode == 2) {
            render.removeDecor(cn.norvavio.pdf.reader.reader.decor.DecorKey.BATTERYANDTIMETIPS,
                    cn.norvavio.pdf.reader.reader.decor.Decor.Layer.decor_page);
        }
        // Attached views stay suspended while the component set is replaced and resume once the
        // new one exists.
        createViews(curMode);
        cn.norvavio.pdf.reader.renderattached.AttachedViewManager.getInstance().resume();
        // Runs after createViews because mode 2 adds its decoration to the new render.
        attachControllers(lastMode, curMode);
    }

    private void attachControllers(int lastMode, int mode) {
        // The previous mode's controller is always detached, so an unlisted mode ends up with
        // none.
        readMgrExpand.detachControllers();

        switch (mode) {
            case 1:
                readMgrExpand.attachController(new PageExpand(this));
                break;
            case 2:
                readMgrExpand.attachController(new cn.norvavio.pdf.reader.reader.controller.page.PageController(this));
                render.addDecor(cn.norvavio.pdf.reader.reader.decor.DecorKey.BATTERYANDTIMETIPS,
                        cn.norvavio.pdf.reader.reader.decor.Decor.Layer.decor_page);
                break;
            case 4:
                readMgrExpand.attachController(new cn.norvavio.pdf.reader.reader.controller.flow.FlowController(this));
                break;
            default:
                break;
        }
    }

    /**
     * Must follow changeMode so that the jump goes to the new read manager. Example: entering mode
     * 1 with savedScrollPosition 0.0 builds scroll type 0, while 350.5 builds type 2 with scrollY
     * 350.5. With lastMode 0, or a mode with no jump, nothing is dispatched.
     */
    public void dispatchAction(int lastMode, int curMode) {
        ReaderJump jump;

        switch (curMode) {
            case 1:
                DestinationJump.Builder param = DestinationJump.builder();
                boolean toTop = FloatUtil.isEqual(savedScrollPosition, 0.0F);
                param.setRotation(this.rotation);
                param.setOffsetX(0.0F);
                param.setOffsetY(0.0F);

                if (toTop) {
                    param.setScrollType(0);
                } else {
                    param.setScrollType(2);
                    param.setScrollY(savedScrollPosition);
                }
                jump = param.build();
                break;
            case 2:
                PageJump.Builder param1 = PageJump.builder();
                param1.setRotation(this.rotation);
                param1.setType(0);
                jump = param1.build();
                break;
            case 4:
                ScrollJump.Builder param2 = ScrollJump.builder();
                param2.setRotation(this.rotation);
                jump = param2.build();
                break;
            default:
                jump = null;
                break;
        }

        if (lastMode != 0 && jump != null) {
            readMgr.jump(jump, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The viewport bounds change only when the size really changed.
        if ((w != oldw) || (h != oldh)) {
            ViewportManager.getInstance().setViewBounds(0, 0, w, h);
        }
    }

    /**
     * Returns true only if a showing popup was dismissed.
     */
    private boolean dismissPopups() {
        if (util != null && util.isPopupShowing()) {
            util.dismissPopup();
            return true;
        } else {
            return false;
        }
    }

    //for orientation listener
    @Override
    public void onOrientationChanging(int curOritation) {
        // Open popups and any selection are closed before the rotation starts.
        dismissPopups();
        dismissSelection();
    }

    @Override
    public void onOrientationChanged(int i) {
        // The visible area is reset to the full DisplaySize 200 ms later, so it uses whatever
        // DisplaySize holds at that moment.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                ViewportManager.getInstance().setVisibleArea(0.0F, 0.0F, DisplaySize.getWidth(),
                        DisplaySize.getHeight());
            }
        }, 200);
    }

    public void setAttachedView(cn.norvavio.pdf.reader.renderattached.AttachedView attachedView) {
        this.attachedView = attachedView;
    }

    public cn.norvavio.pdf.reader.renderattached.AttachedView getAttachedView() {
        return this.attachedView;
    }

    public final RenderViewUtil getUtil() {
        return util;
    }

    public cn.norvavio.pdf.reader.reader.controller.ControllerViews getControllerViews() {
        return controllerViews;
    }

    public cn.norvavio.pdf.reader.reader.decor.selection.Selection getSelection() {
        return selection;
    }

    public boolean dismissSelection() {
        // Returns true only if a selection was showing and got dismissed.
        if (selection != null && selection.isShowing()) {
            selection.dismiss();
            return true;
        }
        return false;
    }

    public void setSelection(cn.norvavio.pdf.reader.reader.decor.selection.Selection selection) {
        this.selection = selection;
    }

    public boolean dismissOverlays() {
        // Popups are dismissed before selection is checked, and dismissSelection sits on the left
        // of the OR, so both always run; the result is true if either closed something.
        boolean ret = dismissPopups();
        return dismissSelection() || ret;
    }

    @Override
    public void destroy() {
        // Teardown runs in this order: the parent class, readMgrExpand, util, then the per-mode
        // components. Afterwards getUtil, getAttachedView and the component getters return null.
        super.destroy();
        readMgrExpand.dispose();
        if (util != null) {
            util.dispose();
        }
        destroyViews();
        util = null;
        attachedView = null;
    }
}
