/*
 * Firebase Remote Config source. Every key asked for through request or getValue is first recorded
 * in pending with its local default, and pending is pushed to Firebase as defaults. request lets
 * one caller in at a time with a one-permit semaphore and fetches and activates until a fetch
 * succeeds. resolve then copies Firebase values for all pending keys, caches the result for the
 * asked key in memory and in the store, and notifies the listener. Until a fetch succeeds,
 * getValue returns null and request hands back the caller's default.
 */
package cn.norvavio.pdf.share.cloudcontrol2;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import base.common.core.DebugConfig;

import cn.norvavio.pdf.share.cloudcontrol.CloudControlListener;
import cn.norvavio.pdf.share.cloudcontrol.CloudControlReflect;
import cn.norvavio.pdf.share.util.ObjectUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Semaphore;

final class FirebaseCloudControl extends CloudControl {

    //本地缓存
    private final Map<String, Object> cache = new HashMap<>();
    //缓存一些需要获取的key，方便做好批处理
    private final Map<String, Object> pending = new HashMap<>();
    /**
     * One permit: only its holder has a fetch or resolve in progress; it is released from the
     * Firebase callbacks, or right after resolve once ready.
     */
    private final Semaphore requestLock = new Semaphore(1);
    //firebase返回的对象
    private FirebaseRemoteConfig remoteConfig;

    //将pending的资源都请求
    private <T> T syncPending(String key, T current) {
        // Before a successful fetch, or while init has not set remoteConfig, the caller's default
        // comes back unchanged.
        if (!ready.get() || remoteConfig == null) {
            return current;
        }
        synchronized (pending) {
            // Every pending key is refreshed, not only the asked one, so one sync updates all
            // fields a data object may later read from pending.
            for (String k : pending.keySet()) {
                Object value = pending.get(k);
                if (value == null) {
                    if (DebugConfig.DEBUG) {
                        Log.e("PDFCloudControl", pending + " error: " + k + "'s value is null");
                    }
                    continue;
                }
                // The default's runtime type picks the typed Firebase getter; float and int are
                // read as double and long and then narrowed, e.g. a remote long 5 becomes Integer
                // 5.
                if (CloudControlReflect.isBooleanType(value.getClass())) {
                    pending.put(k, getRemoteBoolean(k));
                } else if (CloudControlReflect.isStringType(value.getClass())) {
                    // Firebase中存在Value为空串的情况，即保持本地默认值（远端+本地+默认值）
                    String remoteString = getRemoteString(k);
                    // An empty remote string leaves the pending default in place.
                    if (remoteString != null && remoteString.length() > 0) {
                        pending.put(k, remoteString);
                    }
                } else if (CloudControlReflect.isByteArrayType(value.getClass())) {
                    byte[] bytes = getRemoteBytes(k);
                    if (bytes != null) {
                        pending.put(k, bytes);
                    }
                } else if (CloudControlReflect.isDoubleType(value.getClass())) {
                    pending.put(k, getRemoteDouble(k));
                } else if (CloudControlReflect.isFloatType(value.getClass())) {
                    pending.put(k, getRemoteDouble(k).floatValue());
                } else if (CloudControlReflect.isIntType(value.getClass())) {
                    pending.put(k, getRemoteLong(k).intValue());
                } else if (CloudControlReflect.isLongType(value.getClass())) {
                    pending.put(k, getRemoteLong(k));
                }

                //char missed
                if (CloudControlReflect.isCharType(value.getClass())) {
                    throw new IllegalArgumentException("Firebase can't support char type");
                }
            }

            // A primitive-like default returns the refreshed entry for its own key; an object has
            // its fields filled in place from pending and is itself returned.
            if (CloudControlReflect.isPrimitiveType(current.getClass())) {
                return (T) pending.get(key);
            } else {
                //填充，回写，复杂对象Filed一般不会为Final
                CloudControlReflect.fillFromMap(pending, current);
                return current;
            }
        }
    }

    private Long getRemoteLong(String key) {
        return remoteConfig.getLong(key);
    }

    private String getRemoteString(String key) {
        return remoteConfig.getString(key);
    }

    @Override
    <T> void request(final String key, final T current, final Map<String, Object> args, final CloudControlListener<T> listener) {
        //异步
        //对pending进行请求并且缓存到本地
        updatePending(key, current);

        //这里做一个排他限制
        //一次只接受一个request请求
        try {
            // The ready check is made after acquiring, so a caller that waited while the first
            // fetch succeeded sees ready and goes straight to resolve.
            requestLock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Firebase is contacted only while no fetch has succeeded; getInitTime() is in
        // milliseconds and is divided by 1000 for fetch's cache expiration in seconds.
        if (!ready.get()) {
            if (DebugConfig.DEBUG) {
                Log.d("PDFCloudControl", "Firebase start request and cache time is: "
                        + getStore().getInitTime() / 1000);
            }
            //第一次进行request请求
            Task<Void> fetchRequest = remoteConfig.fetch(getStore().getInitTime() / 1000);
            //request成功
            fetchRequest.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // Fetched values reach the getters only after activation, so this must precede
                    // setting ready and calling resolve.
                    remoteConfig.activateFetched();

                    if (DebugConfig.DEBUG) {
                        Log.d("PDFCloudControl", "Firebase request success");
                    }
                    ready.set(true);
                    resolve(key, current, listener);

                    requestLock.release();
                }
            });

            //request失败
            fetchRequest.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    if (DebugConfig.DEBUG) {
                        Log.w("PDFCloudControl", "Firebase request fail", exception);
                    }
                    // Staying not ready makes the next request try the fetch again, while this
                    // caller still gets its default through resolve.
                    ready.set(false);
                    resolve(key, current, listener);

                    //释放掉requestLock
                    requestLock.release();
                }
            });
        } else {
            resolve(key, current, listener);
            //释放requestLock
            requestLock.release();
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setDeveloperModeEnabled(!DebugConfig.RELEASED);
        remoteConfig.setConfigSettings(settingsBuilder.build());
    }

    @Override
    public <T> T getValue(String key, T current) {
        // The default is registered first so the key joins the next sync and the Firebase defaults
        // even when null is returned.
        updatePending(key, current);
        if (!ready.get()) {
            return null;
        }
        //第一步 从本地缓存中获取
        if (cache.containsKey(key)) {
            if (DebugConfig.DEBUG) {
                Log.d("PDFCloudControl", "Firebase get cache0: " + key + "(" + cache.get(key) + ")");
            }
            return (T) Objects.requireNonNull(cache.get(key));
        } else {
            // On a miss the same sync, cache and persist path as resolve runs, synchronously on
            // the caller's thread.
            T temp = syncPending(key, current);
            if (DebugConfig.DEBUG) {
                Log.d("PDFCloudControl", "Success to save: " + key + "(" + current + ")");
            }
            //更新本地cache & sharedPreferences
            ObjectUtils.requireNonNull(temp);
            cache.put(key, temp);
            getStore().putValue(key, temp);
            if (DebugConfig.DEBUG) {
                Log.d("PDFCloudControl", "Firebase get cache1: " + key + "(" + cache.get(key) + ")");
            }
            return temp;
        }
    }

    //更新pending
    private <T> void updatePending(String key, T current) {
        synchronized (pending) {
            // Primitive-like values are stored under the given key; any other object is flattened
            // by CloudControlReflect.toMap into its field keys, and the key argument goes unused.
            if (CloudControlReflect.isPrimitiveType(current.getClass())) {
                //key值不能为空
                if (key.isEmpty()) {
                    throw new RuntimeException("You maybe want to get the base type, but the key is null");
                }
                pending.put(key, current);
            } else {
                //数据对象的填充
                Map<String, Object> map = CloudControlReflect.toMap(current);
                pending.putAll(map);
            }
            if (remoteConfig != null) {
                // Firebase receives the whole pending map as defaults each time, so its getters
                // fall back to these values for keys without a remote entry.
                remoteConfig.setDefaults(pending);
            }
        }
    }

    @Override
    public boolean hasRemoteValue(Class<?> clz) {
        //进过了remote请求
        if (!cache.isEmpty() && cache.containsKey(clz.getName())) {
            return true;
        }
        //曾经进过了remote请求
        if (getStore().hasValue(clz.getName()) && getStore().containsKey(clz.getName())) {
            return true;
        }
        //未进过了remote请求
        if (ready.get()) {
            // After a fetch, any declared field whose key has a remotely sourced value is enough.
            for (Field field : clz.getDeclaredFields()) {
                String key = CloudControlReflect.getFieldKey(field);
                //防止Key不存在返回True
                int key_value = remoteConfig.getValue(key).getSource();
                // 2: 值来自remote
                if (key_value == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    //===========================================

    private byte[] getRemoteBytes(String key) {
        return remoteConfig.getByteArray(key);
    }

    private Double getRemoteDouble(String key) {
        return remoteConfig.getDouble(key);
    }

    private <T> void resolve(final String key, final T current, final CloudControlListener<T> listener) {
        if (DebugConfig.DEBUG) {
            Log.d("PDFCloudControl", "Status: " + ready.get());
        }
        // When not ready, the listener gets the caller's default as it was passed in.
        T compatibleT = current;
        //结果复合或者成功，都进行缓存
        if (ready.get()) {
            T temp = syncPending(key, current);

            if (DebugConfig.DEBUG) {
                Log.d("PDFCloudControl", "Success to save: " + key + "(" + current + ")");
            }
            //更新本地cache & sharedPreferences
            ObjectUtils.requireNonNull(temp);
            cache.put(key, temp);
            getStore().putValue(key, temp);
            compatibleT = temp;
        }
        //无论结果是否复合，都进行通知
        listener.onSuccess(compatibleT);
    }

    private Boolean getRemoteBoolean(String key) {
        return remoteConfig.getBoolean(key);
    }

    @Override
    public String getName() {
        // Also names the store's SharedPreferences file.
        return "_t_firebase";
    }
}
