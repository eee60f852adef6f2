/*
 * Receives an OrderResponse carrying product information through a single method.
 */
package cn.norvavio.pdf.pay.google.callback;

import cn.norvavio.pdf.pay.commonPay.google.billing.model.OrderResponse;

public interface ProductInfoCallback {
    void onProductInfo(OrderResponse orderResponse);
}
