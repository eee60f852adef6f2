/*
 * Fetches remote feature-switch settings as protobuf and uses them to fill switch model objects,
 * with an in-memory cache and the inherited store as fallbacks. request builds a body with
 * buildRequestBody, posts it synchronously, parses the reply into funcValues, sets ready, then
 * fills the caller's record from funcValues or, failing that, from the store. getValue and
 * hasRemoteValue check the cache first and read funcValues only once ready is set. Per-function
 * versions pass between calls through the store key "_version_k": parseFuncValues writes them and
 * buildRequestBody sends them back on the next request. init clears the cache but keeps
 * funcValues.
 */
package cn.norvavio.pdf.share.cloudcontrol2;

import android.content.Context;
import android.net.TrafficStats;
import android.text.TextUtils;
import android.util.Log;

import base.common.core.DebugConfig;

import cn.norvavio.pdf.share.cloudcontrol.CloudControlListener;
import cn.norvavio.pdf.share.cloudcontrol.CloudControlReflect;
import cn.norvavio.pdf.share.devicemodel.DeviceInfo;
import cn.norvavio.pdf.share.devicemodel.SwitchModel;
import cn.norvavio.pdf.share.cloudcontrol.help.WpsOPProtoBuf;
import cn.norvavio.pdf.share.appsflyer.ChannelUtil;
import cn.norvavio.pdf.share.database.settings.TemporaryPrefs;
import cn.norvavio.pdf.share.net.NetworkClient;
import cn.norvavio.pdf.share.path.StorageRoots;
import cn.norvavio.pdf.share.user.UserConfigStore;
import cn.norvavio.pdf.share.user.UserInfo;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.ObjectUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

/**
 * PDFCloudControl Provider
 */
final class CloudParamProvider extends CloudControl {

    private static final String TAG = "PDFCloudControl";

    /**
     * Held softly so the client can be reclaimed under memory pressure; getClient rebuilds it from
     * NetworkClient whenever the reference is missing or cleared.
     */
    private SoftReference<OkHttpClient> client;
    /**
     * Function entries keyed by function name and merged across successful requests; an entry is
     * replaced only when a later reply carries the same name.
     */
    private final Map<String, WpsOPProtoBuf.ProtoBufFuncValue> funcValues = new HashMap<>();
    /**
     * Filled records shared by getValue, hasRemoteValue, fillFromCache and getFromLocal; cleared
     * only by init.
     */
    private final Map<String, Object> cache = new HashMap<>();

    private OkHttpClient getClient() {
        if (client == null || client.get() == null) {
            client = new SoftReference<>(NetworkClient.getHttpClient());
        }
        return client.get();
    }

    /**
     * Returns an empty string when there is no store or context, otherwise the production or test
     * endpoint, chosen by the cloud-control network flag in TemporaryPrefs.
     */
    private String getOnlineParamsUrl() {
        Context context = getStore() == null ? null : getStore().getContext();
        return context == null ? "" :
                TemporaryPrefs.isCloudControlNetFlag(context) ? "https://params.example/api/pdf_param/onlineParamByVersion" : "https://params-test.example/onlineParamByVersion";
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Drops records cached before a re-init so later lookups go back to funcValues or the
        // store.
        cache.clear();
    }

    /**
     * Blocks the calling thread on the HTTP call. Before any network use it throws unless the
     * record class is a SwitchModel with a function name, is not a primitive type, and params
     * holds "_pdf_wps_c_c_type" whose text parses to 1, as in the map from getAll; a non-numeric
     * type throws NumberFormatException. Once the request is sent, IO failures and HTTP errors
     * still end in onSuccess, with the original record when nothing was filled.
     */
    @Override
    <T> void request(String name, final T record, Map<String, Object> params, CloudControlListener<T> callback) {
        String tableName = getTableName(record.getClass());
        if (CloudControlReflect.isPrimitiveType(record.getClass())) {
            throw new RuntimeException("Wps can't get simple value, only get object");
        }

        if (params == null || params.isEmpty()) {
            throw new IllegalArgumentException("The additional parameter is null");
        }

        Object type = params.get("_pdf_wps_c_c_type");
        ObjectUtils.requireNonNull(type, "The request type can't be null");

        if (Integer.parseInt(type.toString()) != 1) {
            throw new IllegalArgumentException("Can't support host");
        }

        T result = null;
        final String host = getOnlineParamsUrl();

        if (DebugConfig.enabled) {
            Log.d(TAG, "No cache, request network to get " + record.getClass().getName());
        }
        // The body carries device and app details plus the stored function versions.
        byte[] body = buildRequestBody(getStore().getContext());
        Request.Builder builder = new Request.Builder();
        builder.url(host);
        builder.post(RequestBody.create(MediaType.parse("application/x-protobuf;charset=UTF-8"), Objects.requireNonNull(body)));
        Request request = builder.build();
        // Tags sockets opened on this thread so their traffic is attributed in the platform's
        // network statistics.
        TrafficStats.setThreadStatsTag(1000);
        // try-with-resources closes the response, and with it the body stream, on every path.
        try (Response response = getClient().newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                byte[] bytes = response.body().bytes();
                if (DebugConfig.enabled) {
                    Log.d(TAG, "WPS Request string: " + new String(bytes, StandardCharsets.UTF_8));
                }
                // parseFrom throws InvalidProtocolBufferException, an IOException, on malformed
                // bytes, so a bad reply lands in the catch below without setting ready.
                WpsOPProtoBuf.ProtoBufClientValue protoBuf = WpsOPProtoBuf.ProtoBufClientValue.parseFrom(bytes);
                final Map<String, WpsOPProtoBuf.ProtoBufFuncValue> vs = parseFuncValues(protoBuf);
                funcValues.putAll(vs);
                if (DebugConfig.enabled && funcValues.isEmpty()) {
                    Log.w(TAG, "WPS Request count empty");
                }
                // Set only after a successful parse, and before the local fallback below, which
                // reads the store only once ready; getValue and hasRemoteValue look at this flag
                // before reading funcValues.
                ready.set(true);
                //  找到所要拿的功能,那么将它添加到 cache
                result = fillFromCache(tableName, record);
                //  PB 中没有数据,那么尝试使用本地的数据
                if (result == null) {
                    if (DebugConfig.enabled) {
                        Log.w(TAG, "Can't find the target protoBuf, then update the timestamp");
                    }
                    // Looks up the store under the class's full name; since ready is already true,
                    // this is null only if nothing was stored.
                    Object localRecord = getFromLocal(record.getClass().getName(), record.getClass());
                    result = localRecord == null ? result : (T) localRecord;
                }
            } else {
                // An HTTP error clears ready, so getValue returns null on a cache miss and
                // hasRemoteValue ignores funcValues until a later request succeeds; an IOException
                // leaves ready as it was.
                ready.set(false);
                if (DebugConfig.enabled) {
                    Log.w(TAG, host + " ===>>> \n\tError code: " + response.code());
                }
            }
        } catch (IOException e) {
            if (DebugConfig.enabled) {
                Log.e(TAG, "Error: " + e.getLocalizedMessage(), e);
            }
        }

        callback.onSuccess(result != null ? result : record);
    }

    @Override
    public Map<String, Object> getAll() {
        // Supplies the one parameter request accepts: type 1 under "_pdf_wps_c_c_type".
        return Collections.unmodifiableMap(Collections.singletonMap("_pdf_wps_c_c_type", 1));
    }

    /**
     * Looks in the cache under the function name first; then, once ready, in funcValues, then the
     * store under the class name, then falls back to orignal itself, so a ready provider returns
     * non-null unless an exception is caught. Before ready it returns null on a cache miss.
     * fillFromCache writes into orignal, so the caller's object is changed in place.
     */
    @Override
    public <T> T getValue(String name, T orignal) {
        String key = getTableName(orignal.getClass());
        //  优先从缓存中获取
        if (!cache.isEmpty() && cache.containsKey(key)) {
            if (DebugConfig.enabled) {
                Log.d(TAG, "WPS Remote Get cache0: " + key + "(" + cache.get(key) + ")");
            }
            return (T) cache.get(key);
        }
        try {
            if (ready.get()) {
                // 如果 cloudcontrol 没有返回, 则使用默认数据.
                Object record = fillFromCache(key, orignal);
                if (record == null) {
                    record = getFromLocal(orignal.getClass().getName(), orignal.getClass());
                    if (record == null) {
                        if (DebugConfig.enabled) {
                            Log.w(TAG, "PB has no objects, and local has no objects yet, waring: " + orignal.getClass().getName());
                        }
                        record = orignal;
                    }
                }
                return (T) record;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True when the cache holds the function name, when the store has a value under the class
     * name, or, once ready, when a parsed reply listed the function; the store check works even
     * before any request.
     */
    @Override
    public boolean hasRemoteValue(Class<?> SwitchModelClass) {
        final String tableName = getTableName(SwitchModelClass);
        if (!cache.isEmpty() && cache.containsKey(tableName)) {
            return true;
        }
        if (getStore().containsKey(SwitchModelClass.getName()) && getStore().hasValue(SwitchModelClass.getName())) {
            return true;
        }
        if (ready.get()) {
            return funcValues.containsKey(tableName);
        } else {
            return false;
        }
    }


    /** 将 ProtoBuf 中的功能项按名称放入 Map, 并持久化各功能的版本 */
    private Map<String, WpsOPProtoBuf.ProtoBufFuncValue> parseFuncValues(WpsOPProtoBuf.ProtoBufClientValue protoBuf) {
        // Built fresh for each reply; request merges it into funcValues.
        final Map<String, WpsOPProtoBuf.ProtoBufFuncValue> result = new HashMap<>();
        if (protoBuf == null) {
            return result;
        }
        final List<WpsOPProtoBuf.ProtoBufFuncValue> funcs = protoBuf.getParamsList();
        if (funcs != null && !funcs.isEmpty()) {
            final Iterator<WpsOPProtoBuf.ProtoBufFuncValue> iterator = funcs.iterator();
            final String versionKey = "_version_k";
            // Starts from the stored versions, so ids missing from this reply keep their earlier
            // version.
            Map<Integer, String> versions = getStore().getMap(versionKey);
            try {
                while (iterator.hasNext()) {
                    final WpsOPProtoBuf.ProtoBufFuncValue v = iterator.next();
                    // Entries with id 0 or an empty version string are neither returned nor
                    // versioned; a repeated name keeps the last entry.
                    if (v != null && v.getId() != 0 && !TextUtils.isEmpty(v.getFuncVersions())) {
                        result.put(v.getFuncName(), v);
                        //  功能识别id -> 返回版本
                        versions.put(v.getId(), v.getFuncVersions());
                    }
                }
                // Saved only if the loop finishes; if anything throws, the versions are not
                // written but the entries gathered so far are still returned.
                getStore().putMap(versionKey, versions);
            } catch (Exception e) {
                if (DebugConfig.enabled) {
                    Log.w(TAG, "Error: " + e.getLocalizedMessage());
                }
            }
        }
        return result;
    }

    /**
     * Store lookup under the given key, which callers pass as the class's full name. Returns null
     * until ready; a hit is copied into the cache and written back to the store under the same
     * key.
     */
    private <T> T getFromLocal(final String tableName, Class<T> cls) {
        if (!ready.get()) {
            return null;
        }
        Object result = getStore().getValue(tableName, cls);
        if (result != null) {
            cache.put(tableName, result);
            getStore().putValue(tableName, result);
        }
        return (T) result;
    }

    /** 根据注解获取 model 中的表的名称 */
    private String getTableName(Class<?> cls) {

        // Rejects any class that is not a SwitchModel; a reflection error while reading the
        // function name is printed and treated as a missing name, which throws below.
        if (!SwitchModel.class.isAssignableFrom(cls)) {
            throw new IllegalArgumentException("Wps model must extends WpsBaseModel");
        }
        String name = null;
        try {
            name = CloudControlReflect.getFuncName(cls);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("The table name must not be null, use PDFCloudControlFuncName annotation to define a table name");
        } else {
            return name;
        }
    }

    /**
     * Reads funcValues, not cache: when the function is present, its extras become a key-to-value
     * map that CloudControlReflect copies into record, then status and result are set on the
     * SwitchModel. Returns null when the function is absent. Only the first record per class name
     * goes into the cache and the store; later calls still fill and return the passed record but
     * leave the cache entry and store unchanged.
     */
    private <T> T fillFromCache(String tableName, final T record) {
        if (funcValues.containsKey(tableName)) {
            WpsOPProtoBuf.ProtoBufFuncValue value = funcValues.get(tableName);
            if (value == null) {
                return null;
            }
            Map<String, Object> objectMap = new HashMap<>();
            List<WpsOPProtoBuf.ProtoBufExtraData> extraDataList = value.getExtrasList();
            for (WpsOPProtoBuf.ProtoBufExtraData extraData : extraDataList) {
                objectMap.put(extraData.getKey(), extraData.getValue());
            }
            CloudControlReflect.fillFromMap(objectMap, record);
            if (record instanceof SwitchModel) {
                final SwitchModel object = (SwitchModel) record;
                object.setStatus(value.getStatus());
                object.setResult(value.getResult());
            }

            if (DebugConfig.enabled) {
                Log.d(TAG, "WPS Remote Get cache1: " + value);
            }
            String key = record.getClass().getName();
            if (!cache.containsKey(key)) {
                cache.put(key, record);
                getStore().putValue(key, record);
            }
            return record;
        }
        return null;
    }

    public byte[] buildRequestBody(Context context) {
        DeviceInfo info = new DeviceInfo().init(context);
        String osversion = info.getOsversion();
        String version = DisplayUtils.getVersionCode(context);
        String channel = ChannelUtil.getChannelCode(context);
        // Whole hours of the raw offset, truncated toward zero: +5:30 (19800000 ms) sends 5 and
        // -3:30 sends -3; daylight saving is not included.
        int curTimeZone = TimeZone.getDefault().getRawOffset() / 60 / 60 / 1000;
        // Sends "true" for any build not marked release.
        String debug = DebugConfig.release ? "false" : "true";
        String equip = DisplayUtils.isPhone(context) ? "phone" : "pad";

        WpsOPProtoBuf.ProtoBufParam.Builder protoParam = WpsOPProtoBuf.ProtoBufParam.newBuilder();
        protoParam.setType("")
                .setFirstchannel(channel)
                .setChannel("")
                .setOsversion(osversion)
                .setVersion(version)
                .setDeviceid(DeviceUtil.getUniqueId(context))
                .setPackage(context.getPackageName())
                .setBrand(info.getBrand())
                .setModel(info.getModel())
                .setLang(StorageRoots.getLanguageDir(context))
                .setDevicetype(equip)
                .setBeta(debug)
                .setZone(curTimeZone)
                .setAndroidId(info.getAndroidId());

        UserInfo userInfo = UserConfigStore.getInstance().getConfig();
        // An empty user id is sent when no user config is loaded.
        protoParam.setUserId(userInfo == null ? "" : userInfo.getUserid());
        protoParam.setClientType("android");

        // Request time in epoch milliseconds.
        protoParam.setT(System.currentTimeMillis());

        // Same key parseFuncValues writes, so each request reports the versions from earlier
        // replies; when the map is null or empty no versions are added.
        final String KEY = "_version_k";
        final Map<Integer, String> versions = getStore().getMap(KEY);
        if (versions != null && !versions.isEmpty()) {
            final List<WpsOPProtoBuf.Version> versionsList = new ArrayList<>();
            final Set<Integer> keys = versions.keySet();
            Iterator<Integer> iterator = keys.iterator();
            while (iterator.hasNext()) {
                final Integer k = iterator.next();
                final WpsOPProtoBuf.Version.Builder vBuilder = WpsOPProtoBuf.Version.newBuilder();
                final String v = versions.get(k);
                // Ids with an empty version are skipped, so the list can be shorter than the map;
                // its order follows the map's key iteration.
                if (TextUtils.isEmpty(v)) {
                    continue;
                }
                vBuilder.setId(k);
                vBuilder.setV(v);
                versionsList.add(vBuilder.build());
            }

            for (int i = 0; i < versionsList.size(); i++) {
                // Each index equals the current list size, so every insert lands at the end.
                protoParam.addFuncVersions(i, versionsList.get(i));
            }

        }

        final WpsOPProtoBuf.ProtoBufParam param = protoParam.build();
        if (DebugConfig.enabled) {
            Log.d(TAG, "Params: " + param.toString());
        }
        return param.toByteArray();
    }

    @Override
    public String getName() {
        return "_t_wps_online_params";
    }
}
