/*
 * Keeps one shared popup menu for the reader and decides when it is shown and for which callback.
 * The popup and the pending callback are static, so every controller instance and every static
 * method act on the same menu. postShowDelayed stores the callback, cancels pending work and
 * closes the open menu, then posts dismissTask, which later calls show with that callback. show
 * creates the popup on first use from the reader's render view. release destroys and forgets the
 * popup, so the next show builds a new one.
 */
package cn.norvavio.pdf.viewer.annotation.menu;

import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.viewer.base.ReaderViewsManager;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

public class PopMenuController {
    private static PopMenuView popMenu;
    private static PopMenuView.MenuCallback callback;
    /**
     * Runs after the posted delay: shows the menu for the stored callback, then clears it, so a
     * later run with no new post shows nothing.
     */
    private static Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            show(callback);
            callback = null;
        }
    };
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshPosition();
        }
    };

    public PopMenuController(PopMenuView.MenuCallback menuCallback) {
        callback = menuCallback;
    }

    public static void show(PopMenuView.MenuCallback menuCallback) {
        PopMenuView popMenu = getPopMenu();
        // This same callback's menu is already up, so it is left as is rather than rebuilt and
        // placed again.
        if (PopMenuController.hasVisibleMenu() && menuCallback == popMenu.getCallback()) {
            return;
        }

        if (menuCallback == null) {
            return;
        }

        if (popMenu == null) {
            PDFRenderView menuView = ReaderViewsManager.getInstance().getController().getRenderView();
            popMenu = createPopMenu(menuView);
        }
        popMenu.setCallback(menuCallback);
        popMenu.showMenu();
    }

    public static boolean dismiss() {
        (MainThreadHandler.getInstance()).removeCallback(dismissTask);
        boolean isShowing = PopMenuController.isShowing();
        if (isShowing) {
            getPopMenu().dismissMenu();
        }
        // Tells whether a menu was showing before this call, not after it.
        return isShowing;
    }

    public static boolean hasVisibleMenu() {
        PopMenuView popMenu = getPopMenu();
        return popMenu != null && popMenu.isShowing();
    }

    public static void release() {
        PopMenuController.dismiss();
        if (popMenu != null) {
            popMenu.destroy();
        }
        popMenu = null;
        callback = null;
    }

    private static PopMenuView getPopMenu() {
        return popMenu;
    }

    public boolean isShowingFor(PopMenuView.MenuCallback menu) {
        PopMenuView popMenu = getPopMenu();
        return popMenu != null && menu == popMenu.getCallback() && popMenu.isShowing();
    }

    public void postShow(PopMenuView.MenuCallback menuCallback) {
        // Example: postShow(cb) closes any open menu now and shows cb's menu 200 ms later, unless
        // dismiss or cancelPending runs first.
        postShowDelayed(menuCallback, 200);
    }

    public void refreshPosition() {
        PopMenuView popMenu = getPopMenu();
        if (!PopMenuController.hasVisibleMenu()) {
            return;
        }
        popMenu.refreshPosition();
    }

    public void cancelPending() {
        (MainThreadHandler.getInstance()).removeCallback(dismissTask);
        (MainThreadHandler.getInstance()).removeCallback(refreshTask);
        PopMenuView popMenu = getPopMenu();
        if (popMenu != null) {
            popMenu.dismissMenu();
        }
    }

    public static boolean isShowing() {
        PopMenuView popMenu = getPopMenu();
        return popMenu != null && popMenu.isShowing();
    }

    public void postShowDelayed(PopMenuView.MenuCallback menu, int delay) {
        // A null menu still clears the stored callback and closes the open menu, and nothing is
        // posted, so it acts as a cancel.
        callback = menu;
        this.cancelPending();

        if (menu == null) {
            return;
        }

        (MainThreadHandler.getInstance()).removeCallback(dismissTask);
        (MainThreadHandler.getInstance()).postDelayed(dismissTask, delay);
    }

    private static PopMenuView createPopMenu(PDFRenderView renderView) {
        if (popMenu == null) {
            popMenu = new PopMenuView(renderView.getContext(), renderView);
        }
        return popMenu;
    }
}
