/*
 * Turns volume-up and volume-down presses into page scrolls for the reader views. onKeyDown only
 * reports whether the key will be consumed. onKeyUp repeats the same checks and then scrolls one
 * page, so the down and up events are claimed together. All other keys return false from both.
 */
package cn.norvavio.pdf.viewer.base;

import android.view.KeyEvent;

import cn.norvavio.pdf.share.database.settings.AppSettings;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;

public abstract class VolumeKeyHandler extends ReaderViewsBase {


    public VolumeKeyHandler(BasePDFReader reader) {
        super(reader);
    }


    private boolean handleScroll(boolean up) {
        // Without a page view nothing scrolls and the key is reported as unhandled.
        if (renderView.getReadMgr() == null) {
            return false;
        }
        if (!renderView.getReadMgr().setLocked(up) && !up) {
            ViewStateController.getInstance().getState();
        }
        boolean result = renderView.getScrollMgr().scrollPage(up);
        // After a successful scroll the reader state is made visible if it was hidden. In
        // double-page state this happens in both directions; otherwise only when scrolling down,
        // and with zoom-to-width only in landscape.
        if (ViewStateController.getInstance().isDoubleState()) {
            if (result && !ReaderStateManager.getInstance().isVisible()) {
                ReaderStateManager.getInstance().setVisible(true);
            }
        } else if (!up) {
            if (result && !ReaderStateManager.getInstance().isVisible()) {
                if (ViewStateController.getInstance().isZoomWidth()) {
                    if (DisplayUtils.isLandscape(reader)) {
                        ReaderStateManager.getInstance().setVisible(true);
                    }
                } else {
                    ReaderStateManager.getInstance().setVisible(true);
                }
            }
        }
        // The menu helper's selection is cleared on every handled press, even when the page did
        // not move.
        getRenderView().getMenuUtil().clearSelection();
        return result;
    }

    private boolean canHandleVolumeKey() {
        // Every gate must pass: the volume-key setting is on, the state is editable, zoom-to-width
        // is off, and the reader is neither read-only nor waiting to exit.
        if (!AppSettings.isEnableVolumeKey(reader)) {
            return false;
        }

        if (!ReaderStateManager.getInstance().isEditable()) {
            return false;
        }
        if (ViewStateController.getInstance().isZoomWidth()) {
            return false;
        }

        if (ReaderStateManager.getInstance().isReadOnly()
                || ReaderStateManager.getInstance().isExitPending()) {
            return false;
        }
        return true;

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            return false;
        }
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        return canHandleVolumeKey();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            return false;
        }
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        if (!canHandleVolumeKey()) {
            return false;
        }
        return handleScroll(keyCode == KeyEvent.KEYCODE_VOLUME_UP ? true : false);
    }

    @Override
    public void onHide() {

    }

}
