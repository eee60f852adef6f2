/*
 * Base for page views that keeps a duplicate-free list of page listeners plus one separately bound
 * listener, and records which page id is current and whether the view is on screen. Subclasses
 * record the current page with setState, then report show and hide events through notifyBound and
 * notifyListeners. The bound listener gets only one shown event before it is dropped. dispose
 * clears the listeners and resets the state to zero and inactive.
 */
package cn.norvavio.pdf.viewer.reader.manager;

import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.viewer.reader.k.params.BaseParams;

import java.util.ArrayList;

public abstract class AbstractPageView implements PageView {
    private ArrayList<PageListener> listeners = new ArrayList<>();
    private PageListener listener;

    private int state;

    /*
     * 页面在屏幕内的标志
     */
    private boolean active = false;

    @Override
    public void addListener(PageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(PageListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    protected void setState(int state, boolean active) {
        this.state = state;
        this.active = active;
    }

    @Override
    public void dispose() {
        listeners.clear();
        // With the list set to null, notifyListeners becomes a no-op after disposal.
        listeners = null;
        listener = null;
        setState(0, false);
    }

    @Override
    public void bindSource(BaseParams info, PageListener listener) {
        this.listener = listener;
    }

    protected void notifyBound(int pageID, boolean show) {
        if (null == listener) {
            return;
        }
        if (!show) {
            listener.onPageHidden(pageID);
        } else {
            listener.onPageShown(pageID);
            // Hidden events keep the bound listener, but the first shown event clears it, so later
            // events reach only the added listeners.
            this.listener = null;
        }
    }

    protected void notifyListeners(int pageID, boolean show) {
        if (listeners != null && listeners.size() > 0) {
            for (PageListener listener : listeners) {
                if (!show) {
                    listener.onPageHidden(pageID);
                } else {
                    listener.onPageShown(pageID);
                }
            }
        }
    }

    public boolean isActive() {
        return active;
    }

    protected boolean isActivePage(int id) {
        // Both conditions must hold: after setState(3, true), isActivePage(3) is true and
        // isActivePage(4) is false; after setState(3, false) both are false.
        return active && id == state;
    }

    @Override
    public PDFPage.HitResult hitTest(float x, float y) {
        return null;
    }

}
