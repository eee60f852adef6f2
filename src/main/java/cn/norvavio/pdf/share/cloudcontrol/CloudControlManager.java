/*
 * Resolves typed configuration objects from two CloudControl stores, one from
 * CloudControl.getFirebase and one from CloudControl.getLocal. Each object is keyed by its class
 * name, with a fresh instance as the default. initialize must run first: before it, reads return
 * the default and observers are dropped without a callback. Reads go through resolveValue, which
 * returns a cached or default value at once and may schedule a background fetch. Observe calls
 * queue fetches on one worker thread, so fetches run one at a time in submission order.
 */
package cn.norvavio.pdf.share.cloudcontrol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import cn.norvavio.pdf.share.cloudcontrol2.CloudControl;
import cn.norvavio.pdf.share.util.ObjectUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import base.common.core.DebugConfig;

public final class CloudControlManager {

    private static final CloudControlManager INSTANCE;
    private final String TAG = CloudControlManager.class.getSimpleName();
    /**
     * Single-thread executor named "cloud_control"; its monitor also serializes the checks and the
     * submit in observeValue.
     */
    private final ExecutorService executor;

    static {
        INSTANCE = new CloudControlManager();
    }

    private CloudControlManager() {
        this.executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "cloud_control"));
    }

    private CloudControl getOnlineParams() {
        return this.getParamsByTag("_t_wps_online_params");
    }

    /**
     * Only two tag strings are accepted; any other tag throws IllegalArgumentException.
     */
    private CloudControl getParamsByTag(String tag) {
        CloudControl store;
        if (!tag.equals("_t_firebase")) {
            if (tag.equals("_t_wps_online_params")) {
                store = CloudControl.getLocal();
                ObjectUtils.requireNonNull(store);
                return store;
            }

            throw new IllegalArgumentException("Can't recognize this tag: " + tag);
        } else {
            store = CloudControl.getFirebase();
            ObjectUtils.requireNonNull(store);
            return store;
        }
    }

    /**
     * newInstance2 runs outside the try in resolveValue. A class without a public no-arg
     * constructor therefore throws to the caller instead of yielding a default.
     */
    public <T> T getOnlineValue(Class<T> clzz) {
        CloudControl param = this.getOnlineParams();
        return this.resolveValue(param, param.getAll(), clzz.getName(), CloudControlReflect.newInstance2(clzz));
    }

    public static CloudControlManager getInstance() {
        return INSTANCE;
    }

    public <T> T getFirebaseValue(Class<T> clzz) {
        CloudControl param = this.getFirebaseParams();
        return this.resolveValue(param, param.getAll(), clzz.getName(), CloudControlReflect.newInstance2(clzz));
    }

    public <T> void observeOnline(Class<T> clzz, CloudControlListener<T> listener) {
        CloudControl param = this.getOnlineParams();
        this.observeValue(param, clzz.getName(), CloudControlReflect.newInstance2(clzz), param.getAll(), listener);
    }

    /**
     * Looks first in CloudControl.getValue, then in the backing store. A store value is returned
     * directly only when containsKey also holds. Otherwise the value found, or the default, is
     * returned after queuing a background observe with an empty listener. Any exception thrown
     * along the way returns defaultValue.
     */
    private <T> T resolveValue(CloudControl cloudControl, Map<String, Object> all, String tag, T defaultValue) {

        try {
            if (!cloudControl.isInitialized()) {
                if (DebugConfig.debug) {
                    Log.w(this.TAG, "Must be call initialization() method");
                }

                return defaultValue;
            }

            Object o = cloudControl.getValue(tag, defaultValue);
            if (o != null) {
                return (T) o;
            }

            // The read type comes from defaultValue.getClass(), so a null default throws here and
            // the catch returns null.
            if (cloudControl.getStore().hasValue(tag)) {
                o = cloudControl.getStore().getValue(tag, defaultValue.getClass());
            }

            if (cloudControl.getStore().containsKey(tag) && o != null) {
                return (T) o;
            }

            o = o == null ? defaultValue : o;

            this.observeValue(cloudControl, tag, o, all, (result) -> {
            });
            return (T) o;
        } catch (Exception e) {
            if (DebugConfig.debug) {
                Log.w(this.TAG, "CloudControlModel error: ", e);
            }

            return defaultValue;
        }
    }

    private <T> void observeValue(CloudControl cloudControl,
                                  String tag,
                                  T defaultValue,
                                  Map<String, Object> all,
                                  CloudControlListener<T> listener) {

        synchronized (this.executor) {
            // In this branch the listener still gets the default, but on the main thread via a
            // Handler, not on the worker.
            if (this.executor.isTerminated() || this.executor.isShutdown()) {
                if (DebugConfig.debug) {
                    Log.w(this.TAG, "ExecutorService is shutdown,,, just return default value");
                }

                (new Handler(Looper.getMainLooper())).post(() -> {
                    ObjectUtils.requireNonNull(listener, "PDFCloudControlListener can't be null");
                    listener.onSuccess(defaultValue);
                });
                return;
            }

            // Unlike the shutdown branch, the listener is never called here, so observers
            // registered before initialize receive nothing.
            if (!cloudControl.isInitialized()) {
                if (DebugConfig.debug) {
                    Log.w(this.TAG, "Must be call initialization() method");
                }

                return;
            }

            this.executor.submit(() -> {
                ObjectUtils.requireNonNull(cloudControl, "CloudControl can't be null");
                cloudControl.fetch(tag, defaultValue, all, listener);
            });
        }
    }

    /**
     * Initializes each store only if needed, so repeated calls leave the stores as they are. The
     * initializer runs afterwards because its observers are dropped while a store is
     * uninitialized.
     */
    public CloudControlManager initialize(Context context) {
        CloudControl firebase = this.getFirebaseParams();
        if (!firebase.isInitialized()) {
            firebase.init(context);
        }

        CloudControl online = this.getOnlineParams();
        if (!online.isInitialized()) {
            online.init(context);
        }

        (new CloudControlInitializer()).setupFirstTime(firebase.getStore()).setupAfterInit(online.getStore()).complete();
        return this;
    }

    public <T> T fetchAll(Class<T> clzz) {
        return this.fillFromGroup(clzz, (CloudControlGroup) null);
    }

    /**
     * Visits the getFirebase store first, then the getLocal one, and consults only stores whose
     * hasRemoteValue is true; a store with an unknown name throws. Each consulted store gets a
     * HashMap copy of its values and runs resolveValue with the new instance as default, which can
     * queue a background observe. The resolved value is only logged in debug builds, and the
     * method returns the instance that newInstance2 created.
     */
    private <T> T fillFromGroup(Class<T> clzz, CloudControlGroup group) {
        Object target;
        if (group == null) {
            target = CloudControlGroup.of(this.getFirebaseParams(), this.getOnlineParams());
        } else {
            target = group;
        }

        int size = ((CloudControlGroup) target).clients.size();
        Object result = CloudControlReflect.newInstance2(clzz);

        for (int i = 0; i < size; ++i) {
            CloudControl cloudControl = ((CloudControlGroup) target).clients.valueAt(i);
            if (cloudControl.hasRemoteValue(clzz)) {
                Map all = new HashMap(cloudControl.getAll());
                Object value;
                if (cloudControl.getName().equals("_t_firebase")) {
                    value = result;
                } else {
                    if (!cloudControl.getName().equals("_t_wps_online_params")) {
                        throw new IllegalArgumentException("Can't recognize this tag: " + cloudControl.getName());
                    }

                    value = result;
                }

                value = this.resolveValue(cloudControl, all, clzz.getName(), value);
                if (DebugConfig.debug) {
                    Log.d(this.TAG, "Find the " + cloudControl.getName() + " object and return " + value);
                }
            }
        }

        return (T) result;
    }

    public <T> void observeFirebase(Class<T> clzz, CloudControlListener<T> listener) {
        CloudControl param = this.getFirebaseParams();
        T defaultValue;
        Map<String, Object> all;
        defaultValue = CloudControlReflect.newInstance2(clzz);
        all = param.getAll();
        observeValue(param, clzz.getName(), defaultValue, all, listener);
    }

    /**
     * Uses the getFirebase store with any tag and the caller's default, instead of a class name
     * and a new instance.
     */
    public <T> void observeByTag(String tag, T defaultValue, CloudControlListener<T> listener) {
        CloudControl param = this.getFirebaseParams();
        Map<String, Object> all = param.getAll();
        observeValue(param, tag, defaultValue, all, listener);
    }


    private CloudControl getFirebaseParams() {
        return this.getParamsByTag("_t_firebase");
    }

    /**
     * Ordered list of stores: of keys them 0, 1, 2 and so on in argument order, which is the order
     * fillFromGroup visits them.
     */
    public static final class CloudControlGroup {
        private final SparseArray<CloudControl> clients;

        private CloudControlGroup() {
            this.clients = new SparseArray<>(4);
            this.clients.clear();
        }

        static CloudControlGroup of(CloudControl... cloudControls) {
            CloudControlGroup group = new CloudControlGroup();
            int i = 0;

            for (int len = cloudControls.length; i < len; ++i) {
                CloudControl cloudControl = cloudControls[i];
                group.clients.put(group.clients.size(), cloudControl);
            }

            return group;
        }
    }


}
