/*
 * Callback for a PayTmTokenResponse as price information, plus inherited hooks.
 */
package cn.norvavio.pdf.pay.tm.listener;

import cn.norvavio.pdf.pay.sku.PayTmTokenResponse;

public interface PayTmPriceListener extends PayTmBaseListener {
	void onPriceInfo(PayTmTokenResponse response);
}
