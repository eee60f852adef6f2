/*
 * Builds the endpoint URL for each PayTm step and hands it, with the caller's listener, to the
 * shared gateway from GatewayHolder. Results come back only through that listener, and nothing is
 * returned or stored here.
 */
package cn.norvavio.pdf.pay.paytm.callback;

import cn.norvavio.pdf.pay.tm.api.PayTmUrls;
import cn.norvavio.pdf.pay.paytm.gateway.GatewayHolder;
import cn.norvavio.pdf.pay.tm.listener.PayTmOrderListener;
import cn.norvavio.pdf.pay.tm.listener.PayTmOrderStatusListener;
import cn.norvavio.pdf.pay.tm.listener.PayTmPayInfoListener;
import cn.norvavio.pdf.pay.tm.listener.PayTmPriceListener;
import cn.norvavio.pdf.pay.tm.listener.PayTmTokenListener;
import cn.norvavio.pdf.pay.tm.request.PayTmOrderRequest;
import cn.norvavio.pdf.pay.tm.request.PayTmStatusRequest;
import cn.norvavio.pdf.pay.sku.OrderResponse;

public class PayTmRequestHelper {

    void sendTokenRequest(String productId, PayTmOrderListener tmOrderListener) {
        String url = PayTmUrls.skuDetailUrl(productId);
        GatewayHolder.getGateway().requestPayTmToken(url, tmOrderListener);
    }

    void createOrder(PayTmOrderRequest sessionRequest, PayTmOrderStatusListener statusListener) {
        // Order creation always goes to this fixed host and path; only the JSON body built from
        // the order request varies.
        String url = String.format("%s%s", "https://billing.example", "/kpaycenter/api/order/create");
        GatewayHolder.getGateway().createOrder(url, sessionRequest, statusListener);
    }

    void requestPayUrl(OrderResponse response, PayTmStatusRequest sessionRequest, PayTmTokenListener paytmTokenListener) {
        // With a null response or a null link list, nothing is sent and the listener is never
        // called. A non-null but empty list makes get(0) throw.
        if (response != null && response.getPayTmLinks() != null) {
            // Only the first link's href is used as the base URL for the status query.
            OrderResponse.PayTmLink link = (OrderResponse.PayTmLink) response.getPayTmLinks().get(0);
            String url = PayTmUrls.buildOrderUrl(link.getHrefUrl(), sessionRequest);
            GatewayHolder.getGateway().requestOrderStatus(url, paytmTokenListener);
        }
    }

    void requestPayToken(OrderResponse response, PayTmStatusRequest sessionRequest, PayTmPriceListener paytmTokenListener) {
        // Follows the same first-link rule as requestPayUrl, but the reply arrives as a token
        // response through the price listener.
        if (response != null && response.getPayTmLinks() != null) {
            OrderResponse.PayTmLink link = (OrderResponse.PayTmLink) response.getPayTmLinks().get(0);
            String url = PayTmUrls.buildOrderUrl(link.getHrefUrl(), sessionRequest);
            GatewayHolder.getGateway().requestAuthToken(url, paytmTokenListener);
        }
    }

    void submitPayment(PayTmStatusRequest request, PayTmPayInfoListener callback) {
        String url = PayTmUrls.transactionStatusUrl(request);
        GatewayHolder.getGateway().requestPaymentUrl(url, callback);
    }
}
