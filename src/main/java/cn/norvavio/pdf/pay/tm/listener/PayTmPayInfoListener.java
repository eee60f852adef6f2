/*
 * Callback for a PayInfoWrapper, plus the inherited default error hooks.
 */
package cn.norvavio.pdf.pay.tm.listener;

import cn.norvavio.pdf.pay.sku.PayInfoWrapper;

public interface PayTmPayInfoListener extends PayTmBaseListener {
	void onPayInfo(PayInfoWrapper response);
}
