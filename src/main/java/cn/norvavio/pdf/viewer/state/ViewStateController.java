/*
 * Tracks the reader's render mode (single, double or fullscreen) and its zoom mode in a shared
 * instance, and tells listeners when either changes. switchStateWithCallback is the path every
 * mode change takes. It updates the zoom first, and if the render mode differs, applyState
 * notifies ViewStateListeners before and after asking the render view to switch. It then binds the
 * given params or applies the render mode. Zoom changes are reported to ZoomListeners with the old
 * and new values.
 */
package cn.norvavio.pdf.viewer.state;

import android.util.SparseArray;

import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.link.ViewerListener;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.reader.k.params.BaseParams;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ViewStateController extends ReaderComponent implements ViewerListener {
    /**
     * Render mode values are distinct bits, and 0 means unset; switchStateWithCallback maps a 0
     * request to single.
     */
    public static final int RENDER_MODE_SINGLE = 1;
    public static final int RENDER_MODE_DOUBLE = 2;
    public static final int RENDER_MODE_FULLSCREEN = 4;
    public static final int ZOOM_MODE_FIT_WIDTH = 2;
    /**
     * The first non-zero mode requested; once set it is not changed again here.
     */
    private int firstState = 0;
    private int state = 0;
    private int previousState = 0;
    private int zoomMode = 0;
    private int previousZoomMode = 0;
    private static ViewStateController instance;
    /**
     * Copy-on-write, so listeners may add or remove themselves while being notified.
     */
    private CopyOnWriteArrayList<ViewStateListener> stateListeners;
    private CopyOnWriteArrayList<ZoomListener> zoomListeners;
    private SparseArray<ViewerListener> renderers;

    public static synchronized ViewStateController getInstance() {
        if (instance == null) {
            instance = new ViewStateController();
        }

        return instance;
    }

    private void notifyZoomListeners() {
        Iterator iterator = this.zoomListeners.iterator();

        while (iterator.hasNext()) {
            ZoomListener listener = (ZoomListener) iterator.next();
            listener.onZoomChanged(this.previousZoomMode, this.zoomMode);
        }

    }

    @Override
    public void attach(BasePDFReader reader) {
        super.attach(reader);
        // Each attach sets the zoom to 1 and notifies zoom listeners if it was different.
        updateZoomMode(1);
    }

    /**
     * Returns whether the zoom changed and keeps the old value for listeners. For example,
     * starting at 1, updateZoomMode(4) sets previous to 1 and current to 4, notifies, and returns
     * true; a second call with 4 returns false.
     */
    public boolean updateZoomMode(int newZoom) {
        if (this.zoomMode != newZoom) {
            this.previousZoomMode = this.zoomMode;
            this.zoomMode = newZoom;
            this.notifyZoomListeners();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The argument becomes the render mode, with zoom set to 1.
     */
    public void setZoomMode(int newZoom) {
        setState(newZoom, 1);
    }

    public void addStateListener(ViewStateListener l) {
        stateListeners.add(l);
    }

    public void removeStateListener(ViewStateListener l) {
        stateListeners.remove(l);
    }

    public void registerRenderer(int key, ViewerListener renderer) {
        renderers.put(key, renderer);
    }

    public void unregisterRenderer(int key) {
        renderers.remove(key);
    }

    public void setState(int newState, int newZoom) {
        switchState(newState, newZoom, null);
    }

    public void switchState(int newState, int newZoom, BaseParams params) {
        this.switchStateWithCallback(newState, newZoom, params, null);
    }

    public void switchStateWithCallback(int newState, int newZoom, BaseParams params, Runnable callback) {

        if (newState == 0) {
            newState = RENDER_MODE_SINGLE;
        }

        if (firstState == 0) {
            firstState = newState;
        }

        // The zoom is updated even when the render mode is unchanged.
        updateZoomMode(newZoom);

        if (state != newState) {
            applyState(newState, params);
            // Runs whenever the mode differed, even if applyState changed nothing.
            if (callback != null) {
                callback.run();
            }
        }

    }

    @Override
    protected void onDetach() {
        // Resetting the instance lets getInstance create a fresh controller with unset state next
        // time.
        this.stateListeners.clear();
        this.renderers.clear();
        instance = null;
    }


    private void applyState(int newState, BaseParams params) {
        // The switch happens only when the session reports isModified and a render view exists;
        // otherwise state and listeners stay untouched.
        if (DocumentSession.getInstance().isModified()) {
            PDFRenderView_Logic reader = this.reader.getReaderController().getRenderView();
            if (reader != null) {
                Iterator iterator = this.stateListeners.iterator();

                while(iterator.hasNext()) {
                    ViewStateListener listener = (ViewStateListener)iterator.next();
                    listener.beforeChange(this.state, newState);
                }

                // State changes between the before and after notifications, so getState still
                // returns the old mode inside beforeChange.
                this.previousState = this.state;
                this.state = newState;
                reader.switchMode(this.previousState, this.state);
                iterator = this.stateListeners.iterator();

                while(iterator.hasNext()) {
                    ViewStateListener listener = (ViewStateListener)iterator.next();
                    listener.afterChange(this.previousState, this.state);
                }

                // Given params are bound to the read manager; without them the render view applies
                // the mode change itself.
                if (params != null) {
                    this.reader.getReaderController().getRenderView().getReadMgr().bindSource(params, null);
                } else {
                    this.reader.getReaderController().getRenderView().applyRenderMode(this.previousState, this.state);
                }
            }
        }
    }

    public int getState() {
        return this.state;
    }

    public boolean isSingleState() {
        return this.state == RENDER_MODE_SINGLE;
    }

    public boolean isDoubleState() {
        return this.state == RENDER_MODE_DOUBLE;
    }

    public boolean isFullscreenState() {
        return this.state == RENDER_MODE_FULLSCREEN;
    }

    public boolean isZoomWidth() {
        return this.zoomMode == ZOOM_MODE_FIT_WIDTH;
    }

    public boolean isCropState() {
        // Crop is zoom mode 4. While it is on, ScrollMemoryStore ignores saved positions whose
        // mode is not 0.
        return 4 == zoomMode;
    }


    public ViewStateController() {
        this.stateListeners = new CopyOnWriteArrayList<>();
        this.zoomListeners = new CopyOnWriteArrayList<>();
        this.renderers = new SparseArray<>(3);
    }
}
