/*
 * Holds ChangeObserver subscribers and sends one string to each of them. Registration comes from
 * android.database.Observable, while dispatching and a lenient unregister are defined here.
 */
package cn.norvavio.pdf.pay.config2;

import android.database.Observable;

import app.util.LogUtil;

// 用来管理订阅者
public class PayObservable extends Observable<PayObservable.ChangeObserver> {
    private static final String TAG = PayObservable.class.getSimpleName();
    public interface ChangeObserver {
        void onChanged(String state);
    }

    /**
     * Looping over a copy lets an observer register or unregister from inside onChanged without
     * upsetting the loop. It also keeps the callbacks from running while the lock is held.
     */
    public void dispatchChange(String property) {
        // Copies the list under the mObservers lock, then iterates the copy outside it.
        final ChangeObserver[] snapshot;
        synchronized (mObservers) {
            snapshot = mObservers.toArray(new ChangeObserver[0]);
        }
        for (ChangeObserver observer : snapshot) {
            observer.onChanged(property);
        }
    }

    @Override
    public void unregisterObserver(ChangeObserver observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized(mObservers) {
            // An observer that was never registered is logged and ignored instead of raising an
            // exception, so unregistering twice does no harm.
            int index = mObservers.indexOf(observer);
            if (index == -1) {
                LogUtil.log(TAG, "Observer " + observer + " was not registered.");
                return;
            }
            mObservers.remove(index);
        }
    }
}
