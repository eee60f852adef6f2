/*
 * Holds the state shared by the save-as activity and its fragments as three LiveData streams: a
 * back request, the fragment class to show next, and the request code of a finished child flow.
 * Writers post through the post methods, and readers get read-only LiveData through the getters. A
 * back request stays true until the activity calls onBackHandled.
 */
package cn.norvavio.pdf.document.save;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

public class SaveAsModel extends AndroidViewModel {
    // 返回键
    private MutableLiveData<Boolean> backEvent;
    // 切换Fragment
    private MutableLiveData<Class> fragmentEvent;
    // 返回结果码
    private MutableLiveData<Integer> resultCodeEvent;


    public SaveAsModel(Application application) {
        super(application);

        initLiveData();

    }

    private void initLiveData() {
        // All three streams are created once in the constructor and never replaced, so each getter
        // always returns the same instance.
        backEvent = new MutableLiveData<>();
        resultCodeEvent = new MutableLiveData<>();
        fragmentEvent = new MutableLiveData<>();
    }

    public void postFragment(Class aClass) {
        // postValue hands the value to the main thread, so callers may be on any thread. If two
        // values are posted before dispatch, only the last one is delivered.
        fragmentEvent.postValue(aClass);
    }

    public void postResultCode(int requestCode) {
        // The value posted is the request code passed in, for example 1001 after a successful
        // Google sign-in.
        resultCodeEvent.postValue(requestCode);
    }

    public LiveData<Boolean> getBackEvent() {
        return backEvent;
    }

    public LiveData<Class> getFragmentEvent() {
        return fragmentEvent;
    }

    public LiveData<Integer> getResultCodeEvent() {
        return resultCodeEvent;
    }

    public void postBack() {
        // true until the activity handles it, so an activity made again does not go back a second time.
        backEvent.postValue(true);
    }

    public void onBackHandled() {
        // setValue is synchronous and must run on the main thread. The activity calls it from
        // inside its back observer.
        backEvent.setValue(false);
    }
}
