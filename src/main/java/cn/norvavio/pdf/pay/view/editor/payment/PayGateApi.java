package cn.norvavio.pdf.pay.view.editor.payment;

/**
 * 支付入口接口。
 */
public interface PayGateApi {
}
