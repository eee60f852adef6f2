package cn.norvavio.pdf.pay.config2;

import android.database.Observable;

import app.util.AppLog;

public class SubscriptObservable extends Observable<SubscriptObservable.SubscriptListener> {
    /**
     * This walks mObservers without holding its lock, so a register or unregister during the loop
     * may disturb it.
     */
    public void notifyExpireChanged(long expireTime, boolean isValid) {
        for (SubscriptListener observer : mObservers){
            observer.onExpireChanged(expireTime, isValid);
        }
    }

    @Override
    public void unregisterObserver(SubscriptListener observer) {
        // Null is rejected like the base class does, but an unknown observer is only logged
        // instead of thrown.
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized(mObservers) {
            int index = mObservers.indexOf(observer);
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
