/*
 * Holds listeners for permit expiry changes and calls each one with the new expiry and validity.
 * Registering comes from the Android Observable base class. Removing an observer that is not
 * registered only logs, where the base class would throw.
 */
package cn.norvavio.pdf.pay.config2;

import android.database.Observable;

import java.util.ArrayList;

import app.util.AppLog;

public class SubscriptObservable extends Observable<SubscriptObservable.SubscriptListener> {
    /**
     * This walks a copy of mObservers taken under its lock, so a register or unregister during the loop
     * does not disturb it.
     */
    public void notifyExpireChanged(long expireTime, boolean isValid) {
        ArrayList<SubscriptListener> snapshot;
        synchronized (mObservers) {
            snapshot = new ArrayList<>(mObservers);
        }
        for (SubscriptListener observer : snapshot){
            observer.onExpireChanged(expireTime, isValid);
        }
    }

    @Override
    public void unregisterObserver(SubscriptListener observer) {
        // A null observer still throws, as in the base class.
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized(mObservers) {
            int index = mObservers.indexOf(observer);
            // An observer that is not registered is logged and ignored, so calling this twice does
            // not throw.
            if (index == -1) {
                AppLog.error3("SubscriptMemberObservable",
                        "Observer " + observer + " was not registered.");
                return;
            }
            mObservers.remove(index);
        }
    }

    public interface SubscriptListener {
        void onExpireChanged(long expireTime, boolean isValid);
    }
}
