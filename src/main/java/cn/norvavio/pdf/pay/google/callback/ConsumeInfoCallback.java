/*
 * Reports a result code and message together with the matching SKU details.
 */
package cn.norvavio.pdf.pay.google.callback;

import cn.norvavio.pdf.pay.commonPay.google.billing.model.SkuDetails;

public interface ConsumeInfoCallback {
    void onResult(int code, String msg, SkuDetails skuDetails);
}
