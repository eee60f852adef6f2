/*
 * Creates one shared dispatcher that passes visibility changes on to any number of registered
 * listeners. getManager builds an ObserverRegistry on first use from the component's reader, with
 * this dispatcher as the registry's listener. Registry callbacks therefore arrive in
 * onVisibilityChanged and go to each listener in the order it was added. onDetach empties the
 * list, drops the registry and clears the static instance, so the next getInstance call builds a
 * new dispatcher.
 */
package cn.norvavio.pdf.viewer.shell;

import cn.norvavio.pdf.share.util.immersion.ObserverRegistry;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;

import java.util.ArrayList;

public class PdfEventDispatcher extends ReaderComponent implements ObserverRegistry.VisibilityListener {
    private static PdfEventDispatcher instance;

    private ArrayList<ObserverRegistry.VisibilityListener> listeners;

    private ObserverRegistry manager;

    /**
     * The second null check inside the synchronized block stops two threads that both saw null
     * from each creating an instance.
     */
    public static PdfEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (PdfEventDispatcher.class) {
                if (instance == null) {
                    instance = new PdfEventDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The list is null until the first addListener call, so events before any registration are
        // dropped.
        if (listeners != null) {
            for (ObserverRegistry.VisibilityListener listener : listeners) {
                listener.onVisibilityChanged(visible);
            }
        }
    }

    public void removeListener(ObserverRegistry.VisibilityListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    protected void onDetach() {
        if (listeners != null) {
            listeners.clear();
        }
        listeners = null;
        manager = null;
        instance = null;
    }

    public ObserverRegistry getManager() {
        if (manager == null) {
            createManager();
        }
        return manager;
    }

    public void createManager() {
        BasePDFReader reader = this.reader;
        // With no reader, no registry is made and getManager returns null; a later call tries
        // again.
        if (reader == null) {
            return;
        }
        manager = new ObserverRegistry(reader, 3, 2, this);
    }

    public boolean isBusy() {
        // This stays false until a registry has been created.
        return manager != null && manager.isSystemUiVisible();
    }

    public void addListener(ObserverRegistry.VisibilityListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }
}
