/*
 * Wraps a Google Play billing handler so that the query, consume, order and purchase calls first
 * check that Play services exist and the handler is connected. The constructor configures the
 * shared pay manager with app id, key and environment, obtains the "GP" handler and then applies a
 * cached region value. Each of those calls goes through runAfterConnect, which runs the work at
 * once or after a successful initialize. Order and pay requests are built here from ProductInfo,
 * account prefs and the server's order response.
 */
package cn.norvavio.pdf.pay.purchase.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.norvavio.pdf.pay.commonPay.google.billing.model.ConfirmRecord;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.OrderRequest;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.OrderResponse;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.PurchaseRecord;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.UnconsumedRecord;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.i.SubInfo;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.info.CartInfo;
import cn.norvavio.pdf.pay.core.AppConfig;
import cn.norvavio.pdf.pay.google.manager.PayManager;
import cn.norvavio.pdf.pay.google.billing.base.BillingHandler;
import cn.norvavio.pdf.pay.google.callback.ConsumeInfoCallback;
import cn.norvavio.pdf.pay.google.callback.ProductDetailsCallback;
import cn.norvavio.pdf.pay.google.callback.ProductInfoCallback;
import cn.norvavio.pdf.pay.google.callback.PurchaseInfoCallback;
import cn.norvavio.pdf.pay.google.callback.ResultCallback;
import cn.norvavio.pdf.pay.google.callback.UnconsumedRecordsCallback;
import cn.norvavio.pdf.pay.log.PayLogger;
import cn.norvavio.pdf.pay.model.PaymentTrackingIds;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.appsflyer.AppsFlyerTracker;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.share.util.GsonUtils;
import cn.norvavio.pdf.share.util.MainThreadHandler;

import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {


    private BillingHandler billingClient;

    /**
     * The params go to the imported google.manager PayManager, not to this package's class of the
     * same name; a true flag selects the "debug" environment and false selects "release".
     */
    BillingManager(boolean isSigPage) {
        PayParams.Builder paramsBuilder = new PayParams.Builder();
        paramsBuilder.appId(AppConfig.getInstance().getAppId());
        paramsBuilder.cKey(AppConfig.getInstance().getCKey());

        paramsBuilder.channelType(PayLogger.VERBOSE_LEVEL);
        paramsBuilder.env(isSigPage ? "debug" : "release"); //开启debug 模式
        PayParams params = paramsBuilder.build();
        PayManager.getInstance().configure(params);
        this.billingClient = PayManager.getInstance().createHandler("GP");
        applyCachedUser();
    }

    /**
     * 查询商品详情
     */
    private void queryProducts(ProductInfo product, ConsumeInfoCallback listener) {
        // Only the product code and quantity are filled in, and quantity sits in the slot that
        // buildConsumeRequest fills with the product type; role and token are null and the time is
        // 0.
        PurchaseRecord skuQuery = new PurchaseRecord(null, product.code, product.quantity, null, 0L);
        billingClient.startRetry(skuQuery, listener);
    }

    private void applyCachedUser() {
        // Sets the app key only when a non-empty region value is cached; otherwise the key is left
        // as it was.
        String wpsSid = AccountPrefs.getInstance().getWpsRegion();
        if (!TextUtils.isEmpty(wpsSid)) {
            PayManager.getInstance().setAppKey(wpsSid);
        }
    }

    void connect(Context context, ResultCallback listener) {
        billingClient.initialize(context, listener);
    }

    public Boolean isConnected() {
        return billingClient.isAvailable();
    }

    public void runWhenReady(Context context, Runnable runnable) {
        runAfterConnect(context, runnable);
    }

    public void launchPurchase(Activity activity, OrderResponse orderInfo, String role, ProductInfo item, PurchaseInfoCallback listener) {
        runAfterConnect(activity, () -> {
            ConfirmRecord payRequest = buildPayRequest(orderInfo, role, item);
            billingClient.startPurchase(activity, payRequest, listener);
        });
    }

    public void release() {
        if (billingClient != null)
            billingClient.release();
    }

    public void queryProductDetails(Context context, ProductInfo product, ConsumeInfoCallback listener) {
        runAfterConnect(context, () -> queryProducts(product, listener));
    }

    /**
     * Returns without running or reporting anything when the handler is null or Play services are
     * unavailable. When the handler is disconnected, it initializes it and posts the work to the
     * front of the main-thread queue only on result code 0; any other code drops the work. When
     * the handler is already connected, the work runs at once on the caller's thread.
     */
    private void runAfterConnect(Context context, Runnable runnable) {
        if (billingClient == null) return;
        if (!isGooglePlayAvailable(context)) return;
        if (!billingClient.isAvailable()) {
            billingClient.initialize(context, (code, msg) -> {
                if (code == 0) {
                    MainThreadHandler.getInstance().postAtFront(runnable);
                }
            });
        } else {
            (runnable).run();
        }
    }

    /**
     * 查询未消耗的购买记录
     */
    public void queryPurchaseHistory(Context context, UnconsumedRecordsCallback listener) {
        runAfterConnect(context, () -> billingClient.queryHistory(listener));
    }

    public void consumePurchase(Context context, String role, UnconsumedRecord purchase, ProductDetailsCallback listener) {
        runAfterConnect(context, () -> billingClient.startConsume(buildConsumeRequest(role, purchase), listener));
    }

    private PurchaseRecord buildConsumeRequest(String role, UnconsumedRecord purchase) {
        // Copies the id, type, token and purchase time from the unconsumed record, with role taken
        // from the account value passed in.
        return new PurchaseRecord(role, purchase.getProductId(), purchase.getProductType(), purchase.getToken(), purchase.getPurchaseTime());
    }

    public void submitOrder(Context context, String role, ProductInfo item, ProductInfoCallback listener) {
        runAfterConnect(context, () -> billingClient.createOrderInServer(buildOrderRequest(role, item), listener));
    }

    private OrderRequest buildOrderRequest(String role, ProductInfo item) {
        // The tracking ids take the item title as the SKU name, the item description as the
        // one-time VIP id, and the AppsFlyer uid, and are sent as a Gson JSON string.
        PaymentTrackingIds paymentTrackingIds = new PaymentTrackingIds();
        paymentTrackingIds.setThirdSkuName(item.title);
        paymentTrackingIds.setOneTimePayVipId(item.description);
        paymentTrackingIds.setAppsFlyerId(AppsFlyerTracker.INSTANCE.getUid(BaseApplication.getInstance()));

        String paymentTrackingIdsJson = GsonUtils.getGson().toJson(paymentTrackingIds);

        List<CartInfo> items = new ArrayList<>();
        // The cart always holds exactly one line: the item's quantity and code with a count of 1.
        items.add(new CartInfo(0L, item.quantity, item.code, 1));

        SubInfo extra = new SubInfo(
                BaseApplication.getInstance().getPackageName(), String.valueOf(item.quantity), item.title);
        // The channel strings are fixed, and the cached region value from AccountPrefs is sent
        // alongside the role.
        return new OrderRequest(role, AppConfig.getInstance().getAppId(), BaseApplication.getInstance().getPackageName(), DisplayUtils.getVersionCode(BaseApplication.getInstance()),
                "ANDROID_GOOGLE_PAY", "ANDROID", paymentTrackingIdsJson, AccountPrefs.getInstance().getWpsRegion(), items, extra.toString());
    }

    private ConfirmRecord buildPayRequest(OrderResponse orderInfo, String role, ProductInfo item) {
        // Needs the order response to carry at least one link; the first link's href is passed on
        // together with the server order id and the cached region value.
        return new ConfirmRecord(item.quantity, item.code,
                orderInfo.getLinks().get(0).getHref(), orderInfo.getOrderId(), role, AccountPrefs.getInstance().getWpsRegion());
    }

    public boolean isGooglePlayAvailable(Context context) {
        int checkApi = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // 0 is ConnectionResult.SUCCESS; any other status, such as missing or outdated services,
        // counts as unavailable.
        return checkApi == 0;
    }
}
