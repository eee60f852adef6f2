/*
 * Receives the outcomes that PayTmTransaction relays from each gateway request: failures and
 * errors with their codes, plus the sku, order, token and payment-URL results.
 */
package cn.norvavio.pdf.pay.paytm.callback;

import cn.norvavio.pdf.pay.sku.OrderResponse;
import cn.norvavio.pdf.pay.sku.PayInfoWrapper;
import cn.norvavio.pdf.pay.sku.PayTmPayResponse;

public interface PayTmCallback {
    void onFailure(int responseCode);

    void onError(int responseCode, String errorMessage);

    void onUrlResult(PayInfoWrapper payInfoWrapper);

    void onOrderResult(OrderResponse payTmOrderResponse);

    void onPayResult(PayTmPayResponse payTmPayResponse);

    void onTokenResult(String token);
}
