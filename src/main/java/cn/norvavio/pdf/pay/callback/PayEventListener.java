/*
 * Lets a payment-flow listener report, as a string, where the payment came from.
 */
package cn.norvavio.pdf.pay.callback;

/**
 * 支付流程中事件监听器
 */
public interface PayEventListener {
    String getPayFrom();
}
