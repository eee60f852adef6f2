/*
 * Drives a PayTm purchase: startPayment builds payment parameters from the stored session id, one
 * cart item, tracking ids serialized to JSON and the account region, then submits the order
 * through the api helper. This object is passed to that helper as its callback. Results come back
 * through the PayTmCallback and PayCallback methods: an order response opens the PayTm checkout
 * page, a pay response caches the SKU detail and reports an OrderSkuInfo, and failures are routed
 * out. Output is split between two listeners. The PayTmEventListener taken from the constructor
 * gets loading and error-code events. The PayTmListener set through setListener gets SKU,
 * error-text and status-code results.
 */
package cn.norvavio.pdf.pay.core.tm;

import android.app.Activity;

import app.util.AppLog;
import cn.norvavio.pdf.pay.config2.PayPreferences;
import cn.norvavio.pdf.pay.core.PayCallback;
import cn.norvavio.pdf.pay.core.PurchaseStateListener;
import cn.norvavio.pdf.pay.paytm.callback.PayTmCallback;
import cn.norvavio.pdf.pay.paytm.callback.PayTmEventListener;
import cn.norvavio.pdf.pay.tm.request.PayTmCartItem;
import cn.norvavio.pdf.pay.tm.request.PayTmPaymentRequest;
import cn.norvavio.pdf.pay.tm.request.PayTmStatusRequest;
import cn.norvavio.pdf.pay.sku.OrderResponse;
import cn.norvavio.pdf.pay.sku.OrderSkuInfo;
import cn.norvavio.pdf.pay.sku.PayInfoWrapper;
import cn.norvavio.pdf.pay.sku.PayTmPayResponse;
import cn.norvavio.pdf.pay.sku.PaymentInfoResponse;
import cn.norvavio.pdf.pay.sku.SkuBaseInfo;
import cn.norvavio.pdf.pay.sku.SkuDetailResponse;
import cn.norvavio.pdf.pay.sku.SkuPriceResponse;
import cn.norvavio.pdf.pay.model.PaymentTrackingIds;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.appsflyer.AppsFlyerTracker;
import cn.norvavio.pdf.share.util.GsonUtils;

import java.util.List;

/**
 * PayTm支付业务
 */
public class PayTmTransaction implements PayTmCallback, PayCallback {
    /**
     * Set by casting the constructor's stateListener, so that argument must implement
     * PayTmEventListener or be null; it receives onLoading and onError.
     */
    private PayTmEventListener payCallback;
    /**
     * Fully qualified because the helper shares this class's simple name; it is built with this
     * object as its callback.
     */
    private cn.norvavio.pdf.pay.paytm.callback.PayTmTransaction api;

    public PayTmTransaction(PurchaseStateListener stateListener) {
        this.payCallback = (PayTmEventListener) stateListener;
        api = new cn.norvavio.pdf.pay.paytm.callback.PayTmTransaction(this);
    }

    public void startPayment(Activity activity, ProductInfo info) {
        if (info == null || activity == null) {
            return;
        }

        if (api == null) {
            api = new cn.norvavio.pdf.pay.paytm.callback.PayTmTransaction(this);
        }

        // 填充一下支付参数
        PayTmPaymentRequest parameters = api.createPayParams(AccountPrefs.getInstance().getWpsSid());

        // 填充订单项
        List<PayTmCartItem> cartItems = api.buildOrderItems(info, info.title, 1);

        // 创建跟踪ID
        PaymentTrackingIds trackingIds = new PaymentTrackingIds();
        // Tracking ids reuse the product title and subtitle plus the AppsFlyer user id, and travel
        // as a JSON string handed to buildOrderRequest along with info.quantity.
        trackingIds.setThirdSkuName(info.title);
        trackingIds.setOneTimePayVipId(info.subtitle);
        trackingIds.setAppsFlyerId(AppsFlyerTracker.INSTANCE.getUid(BaseApplication.getInstance()));

        // 转JSON
        String hint = GsonUtils.getGson().toJson(trackingIds);
        // 填充订单信息并提交订单
        api.submitOrder(api.buildOrderRequest(parameters, cartItems, hint,
                AccountPrefs.getInstance().getWpsRegion(), info.quantity));

        // Loading is signalled only after submitOrder returns, and only when an event listener was
        // supplied.
        if (payCallback != null) {
            payCallback.onLoading();
        }
    }

    /**
     * Hands the order id to api.requestToken; api needs no null check here because the constructor
     * always sets it.
     */
    public void queryStatus(String orderId) {
        api.requestToken(orderId);
    }

    @Override
    public void onUrlResult(PayInfoWrapper payInfoWrapper) {

    }

    /**
     * 建立PayTm交易信息
     * @param skuDetailResponse payTm的详细信息
     * @return 订单
     */
    private OrderSkuInfo buildSkuInfo(SkuDetailResponse skuDetailResponse) {
        // Returns null when any of the price, base-info or payment-info parts is missing;
        // otherwise ids come from the response, period and names from the base info, first-cycle
        // price from the PayTm payment info, and amount, currency and symbol from the INR price
        // entry.
        SkuPriceResponse priceResponse = skuDetailResponse.getPayTmSkuPriceResponse();
        SkuBaseInfo baseInfo = skuDetailResponse.getSkuBaseInfo();
        PaymentInfoResponse response = skuDetailResponse.getPaymentInfoResponse();
        if (priceResponse == null
                || baseInfo == null
                || response == null) {
            return null;
        } else {
            OrderSkuInfo orderSkuInfo = new OrderSkuInfo();
            orderSkuInfo.setSkuId(skuDetailResponse.getSkuId());
            orderSkuInfo.setSkuType(skuDetailResponse.getSkuType());
            orderSkuInfo.setClientAppId(skuDetailResponse.getClientAppId());
            orderSkuInfo.setOrderPeriod(baseInfo.getOrderPeriod());
            orderSkuInfo.setCategory(baseInfo.getCategory());
            orderSkuInfo.setOrderName(baseInfo.getOrderName());
            orderSkuInfo.setSkuName(baseInfo.getSkuName());
            orderSkuInfo.setFirstCyclePrice(response.getPayTmResponse().getFirstCyclePrice());
            orderSkuInfo.setAmount(priceResponse.getINRPayTmSkuPrice().getAmount());
            orderSkuInfo.setCurrency(priceResponse.getINRPayTmSkuPrice().getCurrency());
            orderSkuInfo.setCurrencySymbol(priceResponse.getINRPayTmSkuPrice().getCurrencySymbol());
            return orderSkuInfo;
        }
    }

    @Override
    public void onPayResult(PayTmPayResponse payTmPayResponse) {
        // A null response is ignored. Otherwise the SKU detail is cached in PayPreferences as JSON
        // keyed by its SKU id, then mapped by buildSkuInfo, so the listener can receive null when
        // parts of the detail are missing.
        if (payTmPayResponse != null) {
            AppLog.debug3("PayTmSubTransaction", "skuDetailResponse:  " + payTmPayResponse.getMessage());
            SkuDetailResponse skuDetailResponse = payTmPayResponse.getPayTmSkuInfoResponse();
            String json = GsonUtils.toJson(skuDetailResponse);
            PayPreferences.getInstance().putString(skuDetailResponse.getSkuId(), json);
            OrderSkuInfo orderSkuInfo = buildSkuInfo(skuDetailResponse);
            if (listener != null) {
                listener.onSkuLoaded(orderSkuInfo);
            }
        }
    }

    @Override
    public void onOrderResult(OrderResponse orderResponse) {
        // Builds fresh payment parameters from the current session id and wraps them with the
        // order response into a status request before opening the PayTm page.
        if (api != null) {
            PayTmPaymentRequest parameters = api.createPayParams(AccountPrefs.getInstance().getWpsSid());
            PayTmStatusRequest statusRequest = api.buildCheckoutRequest(orderResponse, parameters);
            api.launchPayTmPage(orderResponse, statusRequest);
        }
    }

    @Override
    public void onTokenResult(String errorResponse) {
        // The string is forwarded to the listener as a pay error; with no listener set it is
        // dropped.
        if (listener != null) {
            listener.onPayError(errorResponse);
        }
    }

    @Override
    public void onError(int state, String error) {
        // Only the numeric state reaches the event listener; the message text stays in the log.
        AppLog.error3("PayTmSubTransaction", "code: " + state + "  message: " + error);
        if (payCallback != null) {
            payCallback.onError(state);
        }
    }

    @Override
    public void onFailure(int status) {
        // Status codes go to PayTmListener, not to the event listener.
        if (listener != null) {
            listener.onPayStatusCode(status);
        }
    }

    // 支付流程的回调
    private PayTmListener listener;

    /**
     * Set this before results arrive; each listener callback checks for null and drops the result
     * otherwise.
     */
    public void setListener(PayTmListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the caller to receive the loaded SKU (possibly null), pay error text and
     * numeric status codes.
     */
    public interface PayTmListener {
        void onSkuLoaded(OrderSkuInfo orderSkuInfo);
        void onPayError(String error);
        void onPayStatusCode(int statusCode);
    }

}
