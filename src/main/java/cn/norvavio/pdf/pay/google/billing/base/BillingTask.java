/*
 * Base type requiring each billing task to report whether payment can start.
 */
package cn.norvavio.pdf.pay.google.billing.base;

public abstract class BillingTask {
    /**
     * 查询当前是否可以开启支付流程
     *
     * @return 是否可以支付
     */
    public abstract boolean isAvailable();
}
