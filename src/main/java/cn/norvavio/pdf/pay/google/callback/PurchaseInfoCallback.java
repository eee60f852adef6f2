/*
 * Reports a result code and message together with the PaymentRecord describing a purchase.
 */
package cn.norvavio.pdf.pay.google.callback;

import cn.norvavio.pdf.pay.commonPay.google.billing.model.PaymentRecord;

public interface PurchaseInfoCallback {
    void onResult(int code, String msg, PaymentRecord purchaseInfo);
}
