package cn.norvavio.pdf.viewer.sign.holder;

import android.database.Observable;

import cn.norvavio.pdf.viewer.sign.brush.model.Painter;

import java.util.List;

/**
 * Hands the strokes drawn on the signature canvas to the views that preview them.
 */
public class BrushObservable extends Observable<BrushObservable.BrushObserver> {

    public interface BrushObserver {
        void onPaintersChanged(List<Painter> painters);
    }

    public void notifyPainters(List<Painter> painters) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onPaintersChanged(painters);
            }
        }
    }
}
