/*
 * Callback for an OrderResponse, plus the inherited default error hooks.
 */
package cn.norvavio.pdf.pay.tm.listener;

import cn.norvavio.pdf.pay.sku.OrderResponse;

public interface PayTmOrderStatusListener extends PayTmBaseListener {
    void onOrderStatus(OrderResponse orderResponse);
}
