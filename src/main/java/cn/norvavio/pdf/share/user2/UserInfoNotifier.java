/*
 * Process-wide observable that passes a changed UserInfo to each registered observer, the most
 * recently registered first. Observers register through the inherited registerObserver.
 */
package cn.norvavio.pdf.share.user2;

import android.database.Observable;

public class UserInfoNotifier extends Observable<UserInfoNotifier.UserInfoObserver> {

    private static UserInfoNotifier instance;

    public static UserInfoNotifier getInstance(){
        if (null == instance){
            instance = new UserInfoNotifier();
        }
        return instance;
    }

    public void notifyUserInfoChanged(UserInfo userInfo) {
        // Walks from the end, so an observer that unregisters itself during its callback does not
        // shift observers that have not been called yet.
        int size = mObservers.size();
        for (int i = size - 1; i >= 0; i--) {
            mObservers.get(i).onUserInfoChanged(userInfo);
        }
    }

    @Override
    public void unregisterObserver(UserInfoObserver observer) {
        // Unlike the base class, an observer that is not registered is ignored instead of
        // throwing.
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (mObservers) {
            int index = mObservers.indexOf(observer);
            if (index == -1) {
                return;
            }
            mObservers.remove(index);
        }

    }

    /**
     * 用户信息变化监听器
     */
    public interface UserInfoObserver{
        void onUserInfoChanged(UserInfo userInfo);
    }
}
