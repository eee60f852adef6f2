/*
 * Runs the PayTm payment for one product through PayTmTransaction, which reports back through the
 * PayTmCallback methods here. querySkuDetail and onPayResult store each SKU's detail as JSON in
 * PayPreferences, keyed by SKU id. startPurchase(ProductInfo) reads that cache, submits an order
 * and signals onLoading. onOrderResult keeps the order in pendingOrder and starts checkout, and
 * startPurchase() re-sends the status check for that order. onUrlResult turns the outcome into
 * onEmpty or onError(-11) for the listener.
 */
package cn.norvavio.pdf.pay.view.common.font;

import android.text.TextUtils;

import app.util.LogUtil;

import cn.norvavio.pdf.pay.config2.PayPreferences;
import cn.norvavio.pdf.pay.paytm.callback.PayTmCallback;
import cn.norvavio.pdf.pay.paytm.callback.PayTmEventListener;
import cn.norvavio.pdf.pay.paytm.callback.PayTmTransaction;
import cn.norvavio.pdf.pay.tm.listener.PayTmOrderListener;
import cn.norvavio.pdf.pay.tm.request.PayTmCartItem;
import cn.norvavio.pdf.pay.tm.request.PayTmPaymentRequest;
import cn.norvavio.pdf.pay.tm.request.PayTmStatusRequest;
import cn.norvavio.pdf.pay.sku.OrderResponse;
import cn.norvavio.pdf.pay.sku.PayInfoWrapper;
import cn.norvavio.pdf.pay.sku.PayTmPayResponse;
import cn.norvavio.pdf.pay.sku.SkuDetailResponse;
import cn.norvavio.pdf.pay.model.PaymentTrackingIds;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.appsflyer.AppsFlyerTracker;
import cn.norvavio.pdf.share.util.GsonUtils;

import java.util.List;

public class PayTmPurchaser implements PayTmCallback {
    private PayTmTransaction requestHelper;
    private PayTmEventListener purchaseListener;
    private SkuDetailResponse payTmSkuInfo;
    private PayTmSkuCallback skuCallback;
    /**
     * Last order from onOrderResult. startPurchase() needs it to re-send a status check, and it
     * stays until the next order replaces it.
     */
    private OrderResponse pendingOrder;

    public PayTmPurchaser() {
        requestHelper = new PayTmTransaction(this);
    }

    public void setPurchaseListener(PayTmEventListener listener) {
        this.purchaseListener = listener;
    }

    @Override
    public void onError(int code, String message) {
        String msg = "code: " + code + "  message: " + message;
        LogUtil.error("FontPayTmPayPurchase", msg);
        if (purchaseListener != null) {
            // The code is passed through unchanged, so the listener's own rules decide whether it
            // counts as a cancel.
            purchaseListener.onError(code);
        }
    }

    @Override
    public void onTokenResult(String token) {
    }

    public void querySkuDetail(String skuId, PayTmSkuCallback callBack) {
        requestHelper.startTokenRequest(skuId, new PayTmOrderListener() {
            @Override
            public void onOrderError(int code, String message) {

            }

            @Override
            public void onSkuDetail(int code, String message, PayTmPayResponse payTmPayResponse) {
                // A null response is ignored and the callback is not called. On success, the JSON
                // cached here is what startPurchase later reads.
                if (payTmPayResponse != null) {
                    LogUtil.d("FontPayTmPayPurchase", "skuDetailResponse:  " + payTmPayResponse.getMessage());
                    SkuDetailResponse payTmSkuInfo = payTmPayResponse.getPayTmSkuInfoResponse();
                    String paytmItemDetailPayload = GsonUtils.toJson(payTmSkuInfo);
                    PayPreferences.getInstance().putString(payTmSkuInfo.getSkuId(), paytmItemDetailPayload);
                    if (callBack != null) {
                        callBack.onSkuInfo(payTmPayResponse.getPayTmSkuInfoResponse());
                    }
                }
            }
        });
    }

    @Override
    public void onPayResult(PayTmPayResponse payTmPayResponse) {
        if (payTmPayResponse != null) {
            LogUtil.d("FontPayTmPayPurchase", "skuDetailResponse:  " + payTmPayResponse.getMessage());
            SkuDetailResponse payTmSkuInfo = payTmPayResponse.getPayTmSkuInfoResponse();
            String paytmItemDetailPayload = GsonUtils.toJson(payTmSkuInfo);
            // Same caching as querySkuDetail, with the result sent to the skuCallback field when
            // one is set.
            PayPreferences.getInstance().putString(payTmSkuInfo.getSkuId(), paytmItemDetailPayload);
            if (skuCallback != null) {
                skuCallback.onSkuInfo(payTmPayResponse.getPayTmSkuInfoResponse());
            }
        }
    }

    public void startPurchase(ProductInfo info) {
        if (requestHelper == null) {
            requestHelper = new PayTmTransaction(this);
        }
        // info.subtitle must be the key of a SKU detail cached earlier. If the key or the cached
        // JSON is empty, the purchase stops silently before onLoading, so no loading state is
        // shown.
        if (TextUtils.isEmpty(PayPreferences.getInstance().getString(info.subtitle)) || TextUtils.isEmpty(info.subtitle)){
            return;
        }
        payTmSkuInfo = GsonUtils.fromJson(PayPreferences.getInstance().getString(info.subtitle), SkuDetailResponse.class);
        String goodsName = payTmSkuInfo.getSkuBaseInfo().getSkuName();
        PayTmPaymentRequest paymentRequest = requestHelper.createPayParams(AccountPrefs.getInstance().getWpsSid());
        // A cart of one item, named from the cached SKU detail.
        List<PayTmCartItem>  items = requestHelper.buildOrderItems(info, goodsName, 1);
        PaymentTrackingIds data2 = new PaymentTrackingIds();
        data2.setThirdSkuName(goodsName);
        data2.setOneTimePayVipId(info.subtitle);
        data2.setAppsFlyerId(AppsFlyerTracker.INSTANCE.getUid(BaseApplication.getInstance()));
        // The tracking ids go in as JSON in the customerEmail argument, and the account region
        // goes in the email argument.
        String customerEmail = GsonUtils.getGson().toJson(data2);
        String email = AccountPrefs.getInstance().getWpsRegion();
        // The order comes back through onOrderResult; onLoading is signalled right after
        // submitting, without waiting for it.
        requestHelper.submitOrder(requestHelper.buildOrderRequest(paymentRequest, items, customerEmail, email, 1));
        if (purchaseListener != null) {
            purchaseListener.onLoading();
        }
    }

    @Override
    public void onOrderResult(OrderResponse response) {
        if (requestHelper != null) {
            pendingOrder = response;
            // Fresh payment parameters are built from the session id for each checkout and each
            // re-check.
            PayTmPaymentRequest paymentRequest = requestHelper.createPayParams(AccountPrefs.getInstance().getWpsSid());
            PayTmStatusRequest request = requestHelper.buildCheckoutRequest(response, paymentRequest);
            requestHelper.startPayTmCheckout(response, request);
        }
    }

    public void startPurchase() {
        if (requestHelper != null && pendingOrder != null) {
            PayTmPaymentRequest paymentRequest = requestHelper.createPayParams(AccountPrefs.getInstance().getWpsSid());
            PayTmStatusRequest request = requestHelper.buildCheckoutRequest(pendingOrder, paymentRequest);
            requestHelper.submitStatusRequest(request);
        }
    }

    @Override
    public void onUrlResult(PayInfoWrapper payInfoWrapper) {
        if (purchaseListener != null) {
            // A missing wrapper or payload becomes error -11. Any payload is forwarded as onEmpty,
            // which the view model treats as a paid order.
            if (payInfoWrapper == null || payInfoWrapper.getPayload() == null) {
                purchaseListener.onError(-11);
            } else {
                purchaseListener.onEmpty();
            }
        }
    }

    @Override
    public void onFailure(int code) {

    }

    public interface PayTmSkuCallback {
        void onSkuInfo(SkuDetailResponse info);
    }
}
