/*
 * Sends requests to the pay and permit servers and turns their answers into stored membership
 * state. Most methods build a request from account, package, version and client id, then either
 * enqueue it with a callback or block on getResponse. Permit results go into AccountPrefs as
 * member time and server now time, and isPermitValid later compares the device clock against them.
 * Bought font pack ids are kept as a JSON list under "_editor_font_key", which getCachedMemberIds
 * reads and clearMemberCache empties. Results reach callers through the callback interfaces
 * declared here and through two shared static observables.
 */
package cn.norvavio.pdf.pay.config2;

import okhttp3.Call;
import android.text.TextUtils;

import app.util.AppLog;
import cn.norvavio.pdf.pay.config.PayConfig;
import cn.norvavio.pdf.pay.core.AppConfig;
import cn.norvavio.pdf.pay.model.OrderInfo;
import cn.norvavio.pdf.pay.model.PermitInfo;
import cn.norvavio.pdf.pay.model.ProductListResponse;
import cn.norvavio.pdf.pay.model.PurchaseResponse;
import cn.norvavio.pdf.pay.model.TimestampResponse;
import cn.norvavio.pdf.pay.model.VipStatus;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.cloudcontrol.CloudControlManager;
import cn.norvavio.pdf.share.devicemodel.TrialModel;
import cn.norvavio.pdf.share.database.settings.TemporaryPrefs;
import cn.norvavio.pdf.share.http.HttpClientManager;
import cn.norvavio.pdf.share.net.http.request.ApiRequestImpl;
import cn.norvavio.pdf.share.net.http.request.HttpRequestBuilder;
import cn.norvavio.pdf.share.net.http.callback.ApiCallback;
import cn.norvavio.pdf.share.net.http.callback.subscriber.DefaultApiSubscriber;
import cn.norvavio.pdf.share.prefs.SpUtils;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.GsonUtils;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import request.PayErrorInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MemberUtils {
    /**
     * Only queryFontPackPurchase uses this: it calls dispatchChange with the product id when
     * notifyChange is set, inside the same posted block that delivers the result.
     */
    private static PayObservable permitCallback = new PayObservable();
    /**
     * checkMemberPermit notifies this on every successful response, including the (0, false) case
     * when the server sends no data.
     */
    private static SubscriptObservable subscriptObservable = new SubscriptObservable();

    /**
     * Used by checkPermit: an expiry on data, empty on error codes or in the PDF app, and error on
     * exceptions.
     */
    public interface PermitCallback {
        void onExpireReceived(long expireDate);
        void onPermitEmpty();
        void onPermitError();
    }

    /**
     * Used by queryFreePermit and freeRecharge. An error code counts as empty, and only
     * freeRecharge reports exceptions as errors.
     */
    public interface FreePermitCallback {
        void onFreePermitReceived(VipStatus freePermit);
        void onFreePermitEmpty();
        void onFreePermitError();
    }

    /**
     * Used by checkMemberPermit and queryFontPackPurchase. An errorCode of -1 marks an exception
     * rather than a server code.
     */
    public interface MemberCheckCallback {
        void onPermitResult(long expireDate, boolean isValid);
        void onPermitFailed(Call errorInfo, int errorCode);
    }

    /**
     * Asks for SKUs with a fixed application_scene of 1 and no price group. The caller's callback
     * parses the response.
     */
    public static void querySkuInfo(ApiCallback callback) {
        HttpRequestBuilder request = HttpClientManager.post()
                .url(PayConfig.ApiUrls.getSkuInfoUrl())
                .addParam("userid", AccountPrefs.getInstance().getAccountEmail())
                .addParam("apppackage", BaseApplication.getInstance().getPackageName())
                .addParam("appversion", BaseApplication.getInstance().getVersionName())
                .addParam("client_id", AppConfig.getInstance().getAppId())
                .addParam("application_scene", 1);
        request.build().enqueue(callback);
    }

    /**
     * True only when the device time lies strictly between the stored server time and the stored
     * expiry. For example, now 1000 and expiry 5000 give true at 3000 and false at 900, which is a
     * clock behind the server. A disabled account always counts as valid.
     */
    public static boolean isPermitValid() {
        if (AccountPrefs.getInstance().isDisabled())
            return true;

        long expireTime = AccountPrefs.getInstance().getMemberTime();
        long nowTime = AccountPrefs.getInstance().getNowTime();
        long localTime = System.currentTimeMillis();
        return localTime > nowTime && localTime < expireTime;
    }

    public static void querySkuInfoByGroup(ApiCallback callback) {
        // The scene is 2 for the editor app and 0 for any other app.
        int applicationScene = AppUtils.isEditor(BaseApplication.getInstance()) ? 2 : 0;
        TrialModel noModel = CloudControlManager.getInstance().getFirebaseValue(TrialModel.class);
        String groupName;
        // When both test flags are set, the April group wins. With neither flag set, the default
        // group is sent.
        if (noModel.ismSkuLocalPriceTest()) {
            groupName = "local_price_april";
        } else if (noModel.ismSkuPriceMayTest()) {
            groupName = "local_price_may";
        } else {
            groupName = "default_price";
        }

        HttpRequestBuilder request = HttpClientManager.post()
                .url(PayConfig.ApiUrls.getSkuInfoUrl())
                .addParam("userid", AccountPrefs.getInstance().getAccountEmail())
                .addParam("apppackage", BaseApplication.getInstance().getPackageName())
                .addParam("appversion", BaseApplication.getInstance().getVersionName())
                .addParam("group_name", groupName)
                .addParam("client_id", AppConfig.getInstance().getAppId())
                .addParam("application_scene", applicationScene);
        request.build().enqueue(callback);
    }

    public static ProductListResponse getFirstFontPackage() {
        List<ProductListResponse> list = FontPackageCache.getInstance().getList();
        // This returns null, not an exception, when the cache holds no packages.
        return list.isEmpty() ? null : list.get(0);
    }

    private static String getAppVersion() {
        String appVersion = BaseApplication.getInstance().getVersionName();
        if (appVersion.startsWith("1.2.3")) {
            appVersion = "1.2.3";
        }
        return appVersion;
    }

    public static List<String> getCachedMemberIds() {
        String store = SpUtils.get("_editor_font_key", "");
        // An empty store, as left by clearMemberCache, gives null. Otherwise the JSON list of
        // product ids written by queryFontPackPurchase is parsed.
        return TextUtils.isEmpty(store) ? null :
                GsonUtils.getGson().fromJson(store, new TypeToken<List<String>>(){}.getType());
    }

    /**
     * A blocking version of the free permit query. It has no editor check and does not test the
     * response code. It stores and returns the expiry when data is present, and 0 otherwise.
     */
    public static long queryFreePermitSync() {
        HttpRequestBuilder builder = HttpClientManager.post()
                .url("https://pay.example/v1/pay/queryFreePermitNew")
                .addParam("deviceid", DeviceUtil.getUniqueId(BaseApplication.getInstance()))
                .addParam("apppackage", BaseApplication.getInstance().getPackageName())
                .addParam("appversion", BaseApplication.getInstance().getVersionName())
                .addParam("client_id", AppConfig.getInstance().getAppId());
        // getResponse runs the request in place instead of enqueuing it, so this call waits for
        // the answer.
        String result = builder.build().getResponse();

        VipStatus data = GsonUtils.getGson().fromJson(result, VipStatus.VipStatusResponse.class).getData();
        if (data != null) {
            // 离线保存
            String path = GsonUtils.toJson(data);
            AccountPrefs.getInstance().setFreeTrailPath(path);
            AccountPrefs.getInstance().setFreeTrailDate(data.getExpireTime());
            return data.getExpireTime();
        }
        return 0;
    }

    public static void queryFreePermit(FreePermitCallback callback) {
        // For apps other than the editor, this returns without sending a request and without
        // calling any callback method.
        if (!AppUtils.isEditor(BaseApplication.getInstance())) {
            return;
        }

        HttpRequestBuilder builder = HttpClientManager.post()
                .url("https://pay.example/v1/pay/queryFreePermitNew")
                .addParam("deviceid", DeviceUtil.getUniqueId(BaseApplication.getInstance()))
                .addParam("apppackage", BaseApplication.getInstance().getPackageName())
                .addParam("appversion", getAppVersion())
                .addParam("client_id", AppConfig.getInstance().getAppId());

        ApiCallback<VipStatus.VipStatusResponse> cb = new ApiCallback<VipStatus.VipStatusResponse>(new DefaultApiSubscriber()) {
            @Override
            public void onError(Call errorInfo, int errorCode) {
                // A failure with an error code is reported as empty, the same as a response
                // without data.
                if (callback != null) {
                    callback.onFreePermitEmpty();
                }
            }

            @Override
            public void onSuccess(VipStatus.VipStatusResponse response) {
                // Only code 200 with data is stored. Any other success body is reported as empty.
                if (response.getCode() == 200 && response.getData() != null){
                    VipStatus data = response.getData();
                    // 离线保存
                    String path = GsonUtils.toJson(data);
                    AccountPrefs.getInstance().setFreeTrailPath(path);
                    AccountPrefs.getInstance().setFreeTrailDate(data.getExpireTime());
                    if (callback != null) {
                        callback.onFreePermitReceived(data);
                    }
                }else {
                    if (callback != null) {
                        callback.onFreePermitEmpty();
                    }
                }
            }
        };
        builder.build().enqueue(cb);
    }

    /**
     * Grants a free permit and then confirms it. On success it stores the returned date and chains
     * into queryFreePermit with the same callback, so the caller's final answer comes from that
     * second request.
     */
    public static void freeRecharge(FreePermitCallback callback) {
        if (!AppUtils.isEditor(BaseApplication.getInstance())) {
            return;
        }

        HttpRequestBuilder rechargeBuilder = HttpClientManager.post()
                .url("https://pay.example/v1/pay/freeRecharge")
                .addParam("deviceid", DeviceUtil.getUniqueId(BaseApplication.getInstance()))
                .addParam("apppackage", BaseApplication.getInstance().getPackageName())
                .addParam("appversion", getAppVersion())
                .addParam("client_id", AppConfig.getInstance().getAppId());

        ApiCallback<TimestampResponse> cb = new ApiCallback<TimestampResponse>(new DefaultApiSubscriber()) {
            @Override
            public void onError(Call errorInfo, int errorCode) {
                if (callback != null) {
                    callback.onFreePermitEmpty();
                }
            }

            @Override
            public void onError(Call errorInfo, Exception exception) {
                super.onError(errorInfo, exception);
                if (callback != null) {
                    callback.onFreePermitError();
                }
            }

            @Override
            public void onSuccess(TimestampResponse response) {
                // The recharge counts only with code 200 and a positive timestamp. A zero or
                // negative one is treated as empty.
                if (response.getCode() == 200 && response.data > 0) {
                     AccountPrefs.getInstance().setFreeTrailDate(response.data);
                     queryFreePermit(callback);
                } else {
                    if (callback != null) {
                        callback.onFreePermitEmpty();
                    }
                }
            }
        };

        rechargeBuilder.build().enqueue(cb);
    }

    /**
     * Differs from querySubscriptionOrder only in that it sends no order_type.
     */
    public static void queryOrder(ApiCallback<OrderInfo.OrderResponse> callback) {
        HttpRequestBuilder request = HttpClientManager.post()
                .url("https://pay.example/v1/pay/queryOrder")
                .addParam("userid", AccountPrefs.getInstance().getAccountEmail())
                .addParam("apppackage", BaseApplication.getInstance().getPackageName())
                .addParam("appversion", BaseApplication.getInstance().getVersionName())
                .addParam("client_id", AppConfig.getInstance().getAppId());
        request.build().enqueue(callback);
    }

    /**
     * 只查询本地list缓存
     */
    public static boolean hasCachedMemberIds() {
        List<String> list = getCachedMemberIds();
        // Both a cleared key, which gives null, and an empty stored list give false.
        return list != null && list.size() > 0;
    }

    /**
     * Only the converter app uses this flag. An expiry later than now hides the member prompt, and
     * an expiry at or before now shows it again.
     */
    private static void updateMemberShow(long expireDate) {
        if (!AppUtils.isConverter(BaseApplication.getInstance())) {
            return;
        }

        if (expireDate > System.currentTimeMillis()) {
            TemporaryPrefs.setMemberShow(BaseApplication.getInstance(), false);
        } else {
            TemporaryPrefs.setMemberShow(BaseApplication.getInstance(), true);
        }
    }

    // 判断是否会员是否失效
    public static void checkPermitSync(String userId) {
        // The PDF app skips the check and leaves the stored times as they are.
        if (AppUtils.isPdf(BaseApplication.getInstance())) {
            return;
        }
        // The URL is filled with the permit host, the user id and the pay source used as
        // permitType.
        String permitAPI = String.format(
                "%s/permits/check?uid=%s&permitType=%s",
                "https://permits.example",
                userId,
                AppConfig.getInstance().getPayFrom());
        HttpRequestBuilder request = HttpClientManager.get().url(permitAPI);
        // The call blocks the thread until the answer arrives.
        String result = ((ApiRequestImpl) request).build().getResponse();
        Gson gson = new Gson();
        PermitInfo data = gson.fromJson(result, PermitInfo.PermitResponse.class).getData();
        // Without data, nothing is stored. Unlike checkMemberPermit, the server time is stored
        // without the one-minute shift.
        if (data != null) {
            long expiredDate = data.getLongExpireTime();
            AccountPrefs.getInstance().setMemberTime(expiredDate);
            AccountPrefs.getInstance().setNowTime(data.getLongNowTime());

            updateMemberShow(expiredDate);
        }
    }

    /**
     * The caller's callback parses the font package list.
     */
    public static void queryFontPackages(ApiCallback<ProductListResponse> callback) {
        HttpRequestBuilder request = HttpClientManager.post()
                .url(PayConfig.ApiUrls.getFontPackageUrl())
                .addParam("apppackage", BaseApplication.getInstance().getPackageName())
                .addParam("appversion", BaseApplication.getInstance().getVersionName())
                .addParam("client_id", AppConfig.getInstance().getAppId());
        request.build().enqueue(callback);
    }

    /**
     * 清空会员缓存
     */
    public static void clearMemberCache() {
        // Writing an empty string makes getCachedMemberIds return null, so hasCachedMemberIds
        // turns false.
        SpUtils.put("_editor_font_key", "");
        FontPackageCache.getInstance().clear();
        // Showing the member prompt here matches what updateMemberShow does for an expired permit.
        if (AppUtils.isConverter(BaseApplication.getInstance())) {
            TemporaryPrefs.setMemberShow(BaseApplication.getInstance(), true);
        }
    }

    public static void checkPermit(String userId, final PermitCallback callback) {
        // The PDF app asks no permit server: it answers "no permit", so a caller's loading ends.
        if (AppUtils.isPdf(BaseApplication.getInstance())) {
            if (callback != null) callback.onPermitEmpty();
            return;
        }

        // Uses the same host and query layout as checkPermitSync.
        String permitAPI = String.format(
                "%s/permits/check?uid=%s&permitType=%s",
                "https://permits.example",
                userId,
                AppConfig.getInstance().getPayFrom());
        HttpRequestBuilder request = HttpClientManager.get().url(permitAPI);
        ApiCallback<PermitInfo.PermitResponse> cb =
                new ApiCallback<PermitInfo.PermitResponse>(new DefaultApiSubscriber()) {
                    @Override
                    public void onError(Call errorInfo, int errorCode) {
                        if (callback != null) {
                            callback.onPermitEmpty();
                        }
                    }

                    @Override
                    public void onError(Call errorInfo, Exception exception) {
                        // Exceptions are reported as errors, after the default handling in super.
                        super.onError(errorInfo, exception);
                        if (callback != null) {
                            callback.onPermitError();
                        }
                    }

                    @Override
                    public void onSuccess(PermitInfo.PermitResponse response) {
                        PermitInfo data = response.getData();
                        // With null data nothing is stored and no callback method runs.
                        if (data != null) {
                            long memberDate = data.getLongExpireTime();
                            AppLog.debug3("click", "memberDate:  " + memberDate);
                            // Both times are stored before the callback runs, so a callback that
                            // calls isPermitValid sees the new values.
                            AccountPrefs.getInstance().setMemberTime(memberDate);
                            AccountPrefs.getInstance().setNowTime(data.getLongNowTime());

                            updateMemberShow(memberDate);

                            if (callback != null) {
                                callback.onExpireReceived(memberDate);
                            }
                        }
                    }
                };
        ((ApiRequestImpl) request).build().enqueue(cb);
    }

    /**
     * Checks the permit against the URL template in PayConfig. On success it stores the times,
     * works out validity from them, posts the result to the callback and notifies
     * subscriptObservable.
     */
    public static void checkMemberPermit(String userId, final MemberCheckCallback callback) {
        String permitAPI = String.format(
                PayConfig.FontAndPermitUrls.getPermitCheckUrl(),
                userId,
                AppConfig.getInstance().getPayFrom());
        HttpRequestBuilder request = HttpClientManager.get().url(permitAPI);
        ApiCallback<PermitInfo.PermitResponse> cb =
                new ApiCallback<PermitInfo.PermitResponse>(new DefaultApiSubscriber()) {
                    @Override
                    public void onError(Call errorInfo, Exception exception) {
                        // Exceptions reach the callback through MainThreadHandler with code -1.
                        // Error codes below call the callback directly on the current thread.
                        super.onError(errorInfo, exception);
                        if (callback != null) {
                            MainThreadHandler.getInstance().post(() -> {
                                callback.onPermitFailed(errorInfo, -1);
                            });
                        }
                    }

                    @Override
                    public void onError(Call errorInfo, int errorCode) {
                        if (callback != null) {
                            callback.onPermitFailed(errorInfo, errorCode);
                        }
                    }

                    @Override
                    public void onSuccess(PermitInfo.PermitResponse response) {
                        PermitInfo data = response.getData();
                        if (data != null) {
                            long memberDate = data.getLongExpireTime();
                            AccountPrefs.getInstance().setMemberTime(memberDate);
                            // 服务端时间减去一分钟
                            AccountPrefs.getInstance().setNowTime(data.getLongNowTime() -
                                    60000L);
                            // This must follow both setters, because isPermitValid reads the
                            // values just stored.
                            boolean validPermits = isPermitValid();
                            if (callback != null) {
                                MainThreadHandler.getInstance().post(() -> {
                                    callback.onPermitResult(
                                            memberDate, validPermits);
                                });
                            }
                            // Observers are called straight from this thread, not through
                            // MainThreadHandler.
                            subscriptObservable.notifyExpireChanged(memberDate, validPermits);
                        } else {
                            if (callback != null) {
                                MainThreadHandler.getInstance().post(() -> {
                                    // A response without data is treated as an expired permit,
                                    // with expiry 0.
                                    callback.onPermitResult(0L, false);
                                });
                            }
                            subscriptObservable.notifyExpireChanged(0L, false);
                        }
                    }
                };

        ((ApiRequestImpl) request).build().enqueue(cb);
    }

    public static void querySubscriptionOrder(ApiCallback<OrderInfo.OrderResponse> callback) {
        HttpRequestBuilder request = HttpClientManager.post()
                .url("https://pay.example/v1/pay/queryOrder")
                .addParam("userid", AccountPrefs.getInstance().getAccountEmail())
                .addParam("apppackage", BaseApplication.getInstance().getPackageName())
                .addParam("appversion", BaseApplication.getInstance().getVersionName())
                .addParam("client_id", AppConfig.getInstance().getAppId())
                .addParam("order_type", "1");

        request.build().enqueue(callback);
    }

    /**
     * Confirms that a user bought a font pack. When the server returns a record, its product id is
     * merged into the stored id list and the callback gets true. Without a record the callback
     * gets false. Every callback call is posted through MainThreadHandler.
     */
    public static void queryFontPackPurchase(String userId, String productId, boolean notifyChange,
                         MemberCheckCallback callback) {
        String fontApi = String.format(
                PayConfig.FontAndPermitUrls.getFontPackQueryUrl(),
                userId, productId);
        HttpRequestBuilder request = HttpClientManager.get().url(fontApi);
        ApiCallback<PurchaseResponse> cb =
                new ApiCallback<PurchaseResponse>(new DefaultApiSubscriber()) {
                    @Override
                    public void onError(Call errorInfo, Exception exception) {
                        if (callback != null) {
                            MainThreadHandler.getInstance().post(() -> {
                                callback.onPermitFailed(errorInfo, -1);
                            });
                        }
                        // The exception is also printed and logged after the failure is posted.
                        exception.printStackTrace();
                        AppLog.error3("PostMemberUtils", exception.getMessage());
                    }

                    @Override
                    public void onError(Call errorInfo, int errorCode) {
                        AppLog.error3("PostMemberUtils", " call errorCode: " + errorCode);
                        if (callback != null) {
                            MainThreadHandler.getInstance().post(() -> {
                                callback.onPermitFailed(errorInfo, errorCode);
                            });
                        }
                    }

                    @Override
                    public void onSuccess(PurchaseResponse response) {
                        PurchaseResponse.PurchaseRecord data = response.getData();
                        if (data != null) {
                            String legacy = SpUtils.get("_editor_font_key", "");
                            // Gson returns null for an empty string, so after a clear the branch
                            // below starts a new list.
                            List<String> list = GsonUtils.getGson().fromJson(legacy,
                                    new TypeToken<List<String>>(){}.getType());

                            if (list == null) {
                                list = new ArrayList<>();
                                list.add(data.getProductId());
                            }

                            // Each id is added only once. A stored ["a"] stays unchanged for id
                            // "a" and becomes ["a","b"] for id "b".
                            if (!list.contains(data.getProductId())) {
                                list.add(data.getProductId());
                            }

                            // The list is saved before the result is posted, so readers see the
                            // new id as soon as the callback runs.
                            SpUtils.put("_editor_font_key",
                                    GsonUtils.getGson().toJson(list));

                            if (callback != null) {
                                MainThreadHandler.getInstance().post(() -> {
                                    callback.onPermitResult(0L, true);
                                    // This runs after onPermitResult, and only when a callback was
                                    // given.
                                    if (notifyChange) {
                                        permitCallback.dispatchChange(productId);
                                    }
                                });
                            }
                        } else {
                            if (callback != null) {
                                MainThreadHandler.getInstance().post(() -> {
                                    callback.onPermitResult(0L, false);
                                });
                            }
                        }
                    }
                };
        ((ApiRequestImpl) request).build().enqueue(cb);
    }

    public static void queryFontPackPurchase(String userId, String productId, MemberCheckCallback callback) {
        // This overload does not notify permitCallback.
        queryFontPackPurchase(userId, productId, false, callback);
    }

    /**
     * Sends the userId passed in, unlike the other queries, which read the account email.
     */
    public static void queryHasBuyFreeProd(String userId, ApiCallback callback) {
        HttpRequestBuilder request = HttpClientManager.post()
                .url("https://pay.example/v1/pay/queryHasBuyFreeProd")
                .addParam("userid", userId)
                .addParam("apppackage", BaseApplication.getInstance().getPackageName())
                .addParam("appversion", BaseApplication.getInstance().getVersionName())
                .addParam("client_id", AppConfig.getInstance().getAppId());

        request.build().enqueue(callback);
    }
}
