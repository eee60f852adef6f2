/*
 * Base for remote-configuration sources, exposed as two singletons. fetch rejects calls made on
 * the main thread and passes the key, default value and arguments to a subclass's request. The
 * subclass answers through a listener, and that result is re-posted to the main looper. Each
 * instance owns a SharedPrefsStore named after getName(). init must run before that store can
 * reach preferences, and isInitialized reports whether it has.
 */
package cn.norvavio.pdf.share.cloudcontrol2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.norvavio.pdf.share.cloudcontrol.CloudControlListener;
import cn.norvavio.pdf.share.cloudcontrol.CloudControlModel;
import cn.norvavio.pdf.share.util.ObjectUtils;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CloudControl {
    private SoftReference<Handler> handlerRef;
    protected final AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * Built during construction, before subclass fields are set, so a subclass's getName() must
     * not depend on its own fields.
     */
    private final CloudControlModel store = new SharedPrefsStore(getName());

    //====================抽象函数=====================

    //子类需要实现的函数
    public abstract String getName();

    public abstract boolean hasRemoteValue(Class<?> clz);

    abstract <T> void request(String key, T t, Map<String, Object> args, CloudControlListener<T> listener);

    //===================公共函数======================
    //Listener的成功回调一定执行在UI线程
    private <T> void postSuccess(CloudControlListener<T> listener, T t) {
        // The null checks run inside the posted task, so a null listener or value fails on the
        // main thread, not in the caller.
        getHandler().post(() -> {
            ObjectUtils.requireNonNull(listener, "PDFCloudControlListener can't be null");
            ObjectUtils.requireNonNull(t);
            listener.onSuccess(t);
        });
    }

    protected final Handler getHandler() {
        // The Handler is only softly held; if it was reclaimed, a new one bound to the main looper
        // is made and held again.
        Handler handler = handlerRef == null ? null : handlerRef.get();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            handlerRef = new SoftReference<>(handler);
        }
        return handler;
    }

    public Map<String, Object> getAll() {
        return Collections.unmodifiableMap(Collections.emptyMap());
    }

    CloudControl() {
    }

    //核心函数function
    public final <T> void fetch(String key, T t, Map<String, Object> args, CloudControlListener<T> listener) {
        //不允许在主线程进行主动请求
        //但是可以在New Thread里面的Handler
        if (Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
            // Subclass requests may block (FirebaseCloudControl waits on a semaphore), so calls
            // from the main thread are refused outright.
            throw new RuntimeException("Get remote value can't run in main thread");
        }
        ObjectUtils.requireNonNull(t, "Value can't be null");
        this.request(key, t, args, v -> {
            ObjectUtils.requireNonNull(listener, "Listener can't be null");
            postSuccess(listener, v);
        });
    }

    public abstract <T> T getValue(String key, T t);

    public final boolean isInitialized() {
        return getStore().isInitialized();
    }

    //===================子类调用函数==================
    public final CloudControlModel getStore() {
        return store;
    }

    //外部初始化函数
    public void init(Context context) {
        getStore().initialize(context);
    }

    public static CloudControl getFirebase() {
        return CloudControl.Instances.firebase;
    }

    public static CloudControl getLocal() {
        return CloudControl.Instances.local;
    }

    /**
     * Holder class: both instances are created when getFirebase or getLocal first touches it, not
     * when CloudControl itself loads.
     */
    private static final class Instances {
        private static CloudControl firebase = new FirebaseCloudControl();
        private static CloudControl local = new CloudParamProvider();
    }

}
