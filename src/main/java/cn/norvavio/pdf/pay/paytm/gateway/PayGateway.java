/*
 * Contract for the five PayTm network calls. Each takes a ready URL and reports only through its
 * listener, so none returns a result. DefaultPayGateway is the implementation that GatewayHolder
 * shares.
 */
package cn.norvavio.pdf.pay.paytm.gateway;

import cn.norvavio.pdf.pay.tm.listener.PayTmOrderListener;
import cn.norvavio.pdf.pay.tm.listener.PayTmOrderStatusListener;
import cn.norvavio.pdf.pay.tm.listener.PayTmPayInfoListener;
import cn.norvavio.pdf.pay.tm.listener.PayTmPriceListener;
import cn.norvavio.pdf.pay.tm.listener.PayTmTokenListener;
import cn.norvavio.pdf.pay.tm.request.PayTmOrderRequest;

public interface PayGateway {
    void requestPayTmToken(String url, PayTmOrderListener listener);

    /**
     * The only call that also takes a request object, which the default implementation sends as
     * JSON.
     */
    void createOrder(String url, PayTmOrderRequest payTmOrderRequest, PayTmOrderStatusListener listener);

    void requestAuthToken(String url, PayTmPriceListener listener);

    void requestOrderStatus(String url, PayTmTokenListener listener);

    void requestPaymentUrl(String url, PayTmPayInfoListener listener);
}
