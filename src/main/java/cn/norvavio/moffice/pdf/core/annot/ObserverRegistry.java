/*
 * Keeps a duplicate-free list of annotation observers and fans each add, remove or change event
 * out to all of them. Every access locks the list itself, so registration and dispatch from
 * different threads do not interleave. Dispatch runs while holding that lock and notifies the
 * newest observer first.
 */
package cn.norvavio.moffice.pdf.core.annot;

import java.util.ArrayList;

public class ObserverRegistry {
    private final ArrayList<AnnotationObserver> observers = new ArrayList<>();

    public void addObserver(AnnotationObserver observer) {
        // Null is rejected up front rather than stored, so dispatch never meets a null entry.
        if (observer == null) {
            throw new IllegalArgumentException("The PDFAnnotationObserver is null.");
        }
        synchronized (this.observers) {
            // Adding an observer that is already registered does nothing, so it is notified once
            // per event.
            if (!this.observers.contains(observer)) {
                this.observers.add(observer);
            }
        }
    }

    public void removeObserver(AnnotationObserver observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The PDFAnnotationObserver is null.");
        }
        synchronized (this.observers) {
            int index = this.observers.indexOf(observer);
            // Removing an observer that was never added is silently ignored.
            if (index != -1) {
                this.observers.remove(index);
            }
        }
    }

    public void notifyAdded(int index) {
        synchronized (this.observers) {
            // Walks from the end, so the observer added last hears the event first.
            for (int i = this.observers.size() - 1; i >= 0; i--) {
                this.observers.get(i).onAnnotationAdded(index);
            }
        }
    }

    public void notifyRemoved(int index) {
        synchronized (this.observers) {
            for (int i = this.observers.size() - 1; i >= 0; i--) {
                this.observers.get(i).onAnnotationRemoved(index);
            }
        }
    }

    public void notifyChanged(int index) {
        synchronized (this.observers) {
            for (int i = this.observers.size() - 1; i >= 0; i--) {
                this.observers.get(i).onAnnotationChanged(index);
            }
        }
    }

    /**
     * After clear, events go to no one until observers are added again.
     */
    public void clear() {
        synchronized (this.observers) {
            this.observers.clear();
        }
    }
}
