package cn.norvavio.pdf.pay.callback;

/**
 * 支付回调通用类
 */
public interface PayCallback {
}
