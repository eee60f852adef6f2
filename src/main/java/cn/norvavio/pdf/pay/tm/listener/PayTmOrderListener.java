package cn.norvavio.pdf.pay.tm.listener;

import cn.norvavio.pdf.pay.sku.PayTmPayResponse;

/**
 * Listener for order creation: the SKU detail on success, onOrderError on failure.
 */
public interface PayTmOrderListener extends PayTmBaseListener {
	/**
	 * 获取到商品详细信息后的回调
	 * @param code int 代码
	 * @param orderId String 订单号
	 * @param payTmPayResponse PayTmPayResponse paytm的订单信息
	 */
	void onSkuDetail(int code, String orderId, PayTmPayResponse payTmPayResponse);

	/**
	 * 拉取订单的出错回调
	 * @param code 代码
	 * @param message 内容
	 */
	void onOrderError(int code, String message);
}
