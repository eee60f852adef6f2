/*
 * Callbacks PayGate uses to report allowed, purchase-needed or cancelled outcomes.
 */
package cn.norvavio.pdf.pay.view.editor.payment;

/**
 * 支付结果回调接口
 */
public interface PayResultListener {
    void onAllowed();

    void onNeedPurchase();

    void onCanceled();
}
