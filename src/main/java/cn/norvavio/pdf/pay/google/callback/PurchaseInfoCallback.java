package cn.norvavio.pdf.pay.google.callback;

import cn.norvavio.pdf.pay.commonPay.google.billing.model.PurchaseInfo;

public interface PurchaseInfoCallback {
    void onResult(int code, String msg, PurchaseInfo purchaseInfo);
}
