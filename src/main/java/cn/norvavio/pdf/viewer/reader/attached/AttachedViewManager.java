/*
 * Process-wide singleton that keeps at most one attached overlay, chosen by the reader's view
 * state. On each state change, beforeChange detaches and disposes the current view, and
 * afterChange builds one for the new state, adds it to the controller's bottom layout and hands it
 * to the render view. onDetach disposes the current view but does not remove it from the layout.
 */
package cn.norvavio.pdf.viewer.reader.attached;

import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.reader.attached.page.PagePadAttachedView;
import cn.norvavio.pdf.viewer.reader.attached.page.PagePhoneAttachedView;
import cn.norvavio.pdf.viewer.reader.attached.reflow.ReflowPadAttachedView;
import cn.norvavio.pdf.viewer.reader.attached.reflow.ReflowPhoneAttachedView;
import cn.norvavio.pdf.viewer.reader.attached.singlepage.SglAttachedView;
import cn.norvavio.pdf.viewer.state.ViewStateListener;

public class AttachedViewManager extends ReaderComponent implements ViewStateListener {

    /**
     * Held through the interface; every view created here is an AttachedViewBase.
     */
    private AttachedView attachedView = null;

    private static class SingletonHolder {
        private static final AttachedViewManager INSTANCE = new AttachedViewManager();
    }

    /**
     * The holder class is initialised on the first call, so the instance is created lazily and
     * only once under Java's class-initialisation rules.
     */
    public static AttachedViewManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns null while no view is attached.
     */
    public AttachedViewBase getAttachedView() {
        if (attachedView != null && attachedView instanceof AttachedViewBase) {
            return (AttachedViewBase) attachedView;
        }
        return null;
    }

    @Override
    protected void onDetach() {
        if (attachedView != null) {
            attachedView.dispose();
            attachedView = null;
        }
    }

    @Override
    public void afterChange(int oldState, int newState) {
        // A view is created for the new state once the render view has switched to it. States
        // other than 1, 2 and 4 leave no attached view.
        AttachedViewBase view = createView(newState);
        // Assigned even when null, so a state with no view leaves no stale reference.
        attachedView = view;
        if (view != null) {
            // -1 for width and height is MATCH_PARENT, so the view fills the bottom layout.
            ReaderViewsManager.getInstance().getController().getBottomLayout().addView(view, -1, -1);
            ReaderViewsManager.getInstance().getController().getRenderView().setAttachedView(view);
        }
    }

    @Override
    public void beforeChange(int oldState, int newState) {
        // Before the change, the old view is detached from logic, the container is cleared, and
        // the view is disposed. Clearing the container also removes any other views in it.
        if (attachedView != null) {
            ReaderViewsManager.getInstance().getController().getRenderView().setAttachedView(null);
            ReaderViewsManager.getInstance().getController().getBottomLayout().removeAllViews();
            attachedView.dispose();
            attachedView = null;
        }
    }

    /**
     * States 1 and 2 pick a tablet or phone class from ScreenInfo, state 4 uses one class for
     * both, and getReader() is passed as the context.
     */
    private AttachedViewBase createView(int state) {
        boolean isTablet = ScreenInfo.isTablet();
        switch (state) {
            case 2:
                return isTablet ? new ReflowPadAttachedView(getReader(), null) : new ReflowPhoneAttachedView(getReader(), null);
            case 4:
                return new SglAttachedView(getReader(), null);
            case 1:
                return isTablet ? new PagePadAttachedView(getReader(), null) : new PagePhoneAttachedView(getReader(), null);
        }
        return null;
    }
}
