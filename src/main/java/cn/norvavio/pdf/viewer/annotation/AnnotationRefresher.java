package cn.norvavio.pdf.viewer.annotation;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.pdf.viewer.annotation.model.AnnotationNode;

/**
 * Tells the registered observers (the annotation list) that an annotation was added, changed or
 * removed.
 */
public class AnnotationRefresher {

    public interface Observer {
        void onAnnotationAdded(AnnotationNode annotationNode);

        void onAnnotationChanged(AnnotationNode annotationNode);

        void onAnnotationRemoved(AnnotationNode annotationNode);
    }

    private final List<Observer> observers = new ArrayList<>();

    public void registerObserver(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(Observer observer) {
        observers.remove(observer);
    }

    public void onAdded(AnnotationNode node) {
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onAnnotationAdded(node);
        }
    }

    public void onChanged(AnnotationNode node) {
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onAnnotationChanged(node);
        }
    }

    public void onRemoved(AnnotationNode node) {
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onAnnotationRemoved(node);
        }
    }
}
