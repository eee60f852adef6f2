/*
 * Drives a PayTm purchase: most request methods pass this object to PayTmRequestHelper as the
 * listener, and each listener method relays the gateway's reply to the PayTmCallback given at
 * construction. A typical run fetches sku details, then builds and submits an order. It then uses
 * the returned OrderResponse to build the checkout request for the token and payment-URL steps,
 * since buildCheckoutRequest reads the order id from it. No state is kept between steps, so
 * callers pass each needed object back in. If the factory yields no helper, every request call
 * does nothing.
 */
package cn.norvavio.pdf.pay.paytm.callback;

import okhttp3.Call;
import app.util.AppLog;
import cn.norvavio.pdf.pay.tm.api.PayTmApiFactory;
import cn.norvavio.pdf.pay.tm.listener.PayTmOrderListener;
import cn.norvavio.pdf.pay.tm.listener.PayTmOrderStatusListener;
import cn.norvavio.pdf.pay.tm.listener.PayTmPayInfoListener;
import cn.norvavio.pdf.pay.tm.listener.PayTmPriceListener;
import cn.norvavio.pdf.pay.tm.listener.PayTmTokenListener;
import cn.norvavio.pdf.pay.tm.request.PayTmCartItem;
import cn.norvavio.pdf.pay.tm.request.PayTmOrderRequest;
import cn.norvavio.pdf.pay.tm.request.PayTmPaymentRequest;
import cn.norvavio.pdf.pay.tm.request.PayTmStatusRequest;
import cn.norvavio.pdf.pay.sku.OrderResponse;
import cn.norvavio.pdf.pay.sku.PayInfoWrapper;
import cn.norvavio.pdf.pay.sku.PayTmPayResponse;
import cn.norvavio.pdf.pay.sku.PayTmTokenResponse;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.util.DisplayUtils;
import request.PayErrorInfo;

import java.util.ArrayList;
import java.util.List;

public class PayTmTransaction implements
        PayTmOrderListener,
        PayTmOrderStatusListener,
        PayTmPriceListener,
        PayTmPayInfoListener,
        PayTmTokenListener {

    private PayTmRequestHelper helper;
    /**
     * May be null; replies are then at most logged and dropped.
     */
    private PayTmCallback callback;


    public PayTmTransaction(PayTmCallback callback) {
        this.callback = callback;
        helper = PayTmApiFactory.getInstance().createClient("PayTm");
    }

    /**
     * Unlike requestToken, the caller's own listener receives the reply, so nothing reaches this
     * object's callback.
     */
    public void startTokenRequest(String productId, PayTmOrderListener sessionListener) {
        if (helper != null)
            helper.sendTokenRequest(productId, sessionListener);
    }

    @Override
    public void onOrderError(int responseCode, String errorMessage) {
        // Only the code is passed on; the error message is discarded.
        if (callback != null)
            callback.onFailure(responseCode);
    }

    public void requestToken(String skuDetail) {
        if (helper != null)
            helper.sendTokenRequest(skuDetail, this);
    }

    @Override
    public void onSkuDetail(int responseCode, String msg, PayTmPayResponse response) {
        AppLog.debug3("PayTmTransaction", "msg: " + msg);
        if (callback != null)
            callback.onPayResult(response);
    }

    public PayTmPaymentRequest createPayParams(String clientId) {
        // The second argument is always "PAY_TM"; only the client id varies.
        return new PayTmPaymentRequest(clientId, "PAY_TM");
    }

    public void launchPayTmPage(OrderResponse response, PayTmStatusRequest sessionRequest) {
        if (helper != null)
            helper.requestPayUrl(response, sessionRequest, this);
    }

    /**
     * Returns a one-item list. productInfo.subtitle must hold an integer string, otherwise
     * Integer.valueOf throws NumberFormatException: "12" gives 12, while "abc" fails.
     */
    public List<PayTmCartItem> buildOrderItems(ProductInfo productInfo, String skuDetailResponse, int quantity) {
        List<PayTmCartItem> items = new ArrayList<>();
        PayTmCartItem item = new PayTmCartItem(
                Integer.valueOf(productInfo.subtitle),
                productInfo.quantity,
                skuDetailResponse,
                quantity);
        items.add(item);
        return items;
    }

    public PayTmOrderRequest buildOrderRequest(PayTmPaymentRequest paymentRequest,
                                               List<PayTmCartItem> items,
                                               String orderId,
                                               String burst,
                                               int quantity) {
        // The session id is read from the stored account preferences and the version code from the
        // running application, so both reflect the current user and build at call time.
        return new PayTmOrderRequest(AccountPrefs.getInstance().getWpsSid(),
                quantity,
                paymentRequest.getClientId(),
                paymentRequest.getClient(),
                DisplayUtils.getVersionCode(BaseApplication.getInstance()),
                paymentRequest.getPayWay(),
                paymentRequest.getPlatform(),
                orderId,
                burst,
                items);
    }

    public void submitOrder(PayTmOrderRequest sessionRequest) {
        if (helper != null)
            helper.createOrder(sessionRequest, this);
    }

    @Override
    public void onOrderStatus(OrderResponse response) {
        // The order id is read for logging, so a null response throws before the callback is
        // reached.
        AppLog.debug3("PayTmTransaction", "PayTmOrderResponse:" + response.getOrderId());
        if (callback != null)
            callback.onOrderResult(response);
    }

    public void startPayTmCheckout(OrderResponse orderResponse, PayTmStatusRequest sessionRequest) {
        if (helper != null)
            helper.requestPayToken(orderResponse, sessionRequest, this);
    }

    public PayTmStatusRequest buildCheckoutRequest(OrderResponse mOrderResponse, PayTmPaymentRequest paymentRequest) {
        // The order id comes from the order created earlier; the other fields come from the
        // payment request and the current app version.
        return new PayTmStatusRequest(
                paymentRequest.getWpsSid(),
                paymentRequest.getMobileNo(),
                paymentRequest.getEmail(),
                mOrderResponse.getOrderId(),
                paymentRequest.getPlatform(),
                DisplayUtils.getVersionCode(BaseApplication.getInstance()));
    }

    @Override
    public void onPriceInfo(PayTmTokenResponse response) {
        StringBuilder sb = new StringBuilder();
        sb.append("PayTmTokenResponse:  ");
        // Assumes the response carries a token object; its value is both logged and forwarded.
        String token = response.getPayTmToken().getValue();
        sb.append(token);
        AppLog.debug3("PayTmTransaction", sb.toString());
        if (callback != null)
            callback.onTokenResult(token);
    }

    public void submitStatusRequest(PayTmStatusRequest sessionRequest) {
        if (helper != null)
            helper.submitPayment(sessionRequest, this);
    }

    @Override
    public void onPayInfo(PayInfoWrapper payInfo) {
        if (callback != null)
            callback.onUrlResult(payInfo);
    }

    @Override
    public void onError(int code, String msg) {
        AppLog.debug3("PayTmTransaction", "code: " + code + "  msg : " + msg);
        if (callback != null)
            callback.onError(code, msg);
    }

    @Override
    public void onStatusChanged(Call errorInfo, int code) {
        // errorInfo is the network call rather than an error object, and its text is only logged.
        if (errorInfo != null)
            AppLog.debug3("PayTmTransaction", "code: " + code + "  msg : " + errorInfo.toString());
        if (callback != null)
            callback.onError(code, "OnError");
    }

    @Override
    public void onTokenReceived(String url) {
        // The raw string body of the status request goes out through onTokenResult, the same hook
        // onPriceInfo uses, so the callback cannot tell the two sources apart.
        if (callback != null)
            callback.onTokenResult(url);
    }
}
