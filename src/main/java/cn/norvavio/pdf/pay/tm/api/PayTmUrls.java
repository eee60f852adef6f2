/*
 * Builds request URLs for the SKU and payment hosts by string formatting; values are inserted as
 * given, so a null becomes the text null.
 */
package cn.norvavio.pdf.pay.tm.api;

import cn.norvavio.pdf.pay.tm.request.PayTmStatusRequest;

/**
 * 专门处理Paytm支付的配置URL的类
 */

public class PayTmUrls {
	public static final String PAY_TM_HOST = "https://pay-api.example";
	public static final String KPAY_BASE_SKU = "/kpaysku";
	public static final String GET_TRANSACTION_STATUS = "%s%s?wps_sid=%s&order_id=%s&platform=%s";
	public static final String KPAY_HOST_TEST = "https://sku-api.example";

	public static String skuDetailUrl(String skuId) {
		// Joins the SKU host, the kpaysku prefix with the detail_info path, and the sku_id query
		// parameter.
		return String.format("%s%s?sku_id=%s", KPAY_HOST_TEST, KPAY_BASE_SKU +  "/api/sku/detail_info" , skuId);
	}

	public static String buildOrderUrl(String url,PayTmStatusRequest orderStatusRequest) {
		// url is used verbatim as the base; session id, mobile number, email, order id and
		// platform follow as query parameters.
		return String.format("%s?wps_sid=%s&mobile_no=%s&email=%s&order_id=%s&platform=%s",
				url, orderStatusRequest.getWpsSid(), orderStatusRequest.getMobileNo(),
				orderStatusRequest.getEmail(), orderStatusRequest.getOrderId(), orderStatusRequest.getPlatform());
	}

	public static String transactionStatusUrl(PayTmStatusRequest orderStatusRequest) {
		// Placeholders take host, path, session id, order id and platform in that order; mobile
		// number, email and client version are not sent here.
		return String.format(PayTmUrls.GET_TRANSACTION_STATUS,
				PAY_TM_HOST, "/api/pay/transaction-status", orderStatusRequest.getWpsSid(),
				orderStatusRequest.getOrderId(), orderStatusRequest.getPlatform());
	}
}
