/*
 * Performs each PayTm HTTP call through PayRequestHelper and turns the result into listener calls.
 * Every method wraps the listener in an ApiCallback typed to the expected response. That callback
 * reports one of three outcomes: a failure with an HTTP response code, an exception failure passed
 * on with code -1 and the exception's message, or a parsed success. With a null listener the
 * request still goes out, but its outcome is dropped. If PayRequestHelper throws
 * NoSuchAlgorithmException, the stack trace is printed and the listener is never told, so the
 * caller gets no reply.
 */
package cn.norvavio.pdf.pay.paytm.gateway;

import okhttp3.Call;
import cn.norvavio.pdf.pay.tm.listener.PayTmOrderListener;
import cn.norvavio.pdf.pay.tm.listener.PayTmOrderStatusListener;
import cn.norvavio.pdf.pay.tm.listener.PayTmPayInfoListener;
import cn.norvavio.pdf.pay.tm.listener.PayTmPriceListener;
import cn.norvavio.pdf.pay.tm.listener.PayTmTokenListener;
import cn.norvavio.pdf.pay.net.request.PayRequestHelper;
import cn.norvavio.pdf.pay.tm.request.PayTmOrderRequest;
import cn.norvavio.pdf.pay.sku.OrderResponse;
import cn.norvavio.pdf.pay.sku.PayInfoWrapper;
import cn.norvavio.pdf.pay.sku.PayTmPayResponse;
import cn.norvavio.pdf.pay.sku.PayTmTokenResponse;
import cn.norvavio.pdf.share.net.http.callback.ApiCallback;
import cn.norvavio.pdf.share.net.http.callback.subscriber.DefaultApiSubscriber;
import cn.norvavio.pdf.share.util.GsonUtils;
import request.PayErrorInfo;

import java.security.NoSuchAlgorithmException;

public class DefaultPayGateway implements PayGateway {

    public DefaultPayGateway(boolean debug) {
    }

    @Override
    public void requestPayTmToken(String url, PayTmOrderListener listener) {
        try {
            // Parses the reply as a PayTmPayResponse. Unlike the other methods, both kinds of
            // failure go to onOrderError rather than to onStatusChanged or onError.
            PayRequestHelper.request(url, new ApiCallback<PayTmPayResponse>(new DefaultApiSubscriber()) {

                @Override
                public void onError(Call error, int responseCode) {
                    // Status failures carry the fixed message "price error" whatever the code.
                    if (listener != null)
                        listener.onOrderError(responseCode, "price error");
                }

                @Override
                public void onError(Call error, Exception e) {
                    // The base callback handles the exception first; only then is the listener
                    // told.
                    super.onError(error, e);
                    // getMessage may be null, so the listener can receive code -1 with a null
                    // message.
                    if (listener != null)
                        listener.onOrderError(-1, e.getMessage());
                }

                @Override
                public void onSuccess(PayTmPayResponse payTmPayResponse) {
                    // The body's own code and message are passed along with the response; this
                    // method does not check them.
                    if (listener != null)
                        listener.onSkuDetail(payTmPayResponse.getCode(), payTmPayResponse.getMessage(), payTmPayResponse);
                }
            });
        } catch (NoSuchAlgorithmException e) {
            // Swallowed here: no listener method runs, unlike on the network failure paths.
            e.printStackTrace();
        }
    }

    @Override
    public void createOrder(String url, PayTmOrderRequest payTmOrderRequest, PayTmOrderStatusListener listener) {
        try {
            // The only call that sends a body: the order request is serialized to JSON with
            // GsonUtils and sent through the region-aware variant.
            PayRequestHelper.requestWithRegion(url, GsonUtils.toJson(payTmOrderRequest),
                    new ApiCallback<OrderResponse>(new DefaultApiSubscriber()) {

                        @Override
                        public void onError(Call error, int responseCode) {
                            // The okhttp Call is handed on as it is, so the listener gets the call
                            // object rather than an error description.
                            if (listener != null)
                                listener.onStatusChanged(error, responseCode);
                        }

                        @Override
                        public void onError(Call error, Exception e) {
                            super.onError(error, e);
                            if (listener != null)
                                listener.onError(-1, e.getMessage());
                        }

                        @Override
                        public void onSuccess(OrderResponse payTmPriceResponse) {
                            if (listener != null)
                                listener.onOrderStatus(payTmPriceResponse);

                        }
                    });
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestAuthToken(String url, PayTmPriceListener listener) {
        try {
            // The reply is parsed as a PayTmTokenResponse and goes to onPriceInfo, where
            // PayTmTransaction reads the token value from it.
            PayRequestHelper.request(url, new ApiCallback<PayTmTokenResponse>(new DefaultApiSubscriber()) {

                @Override
                public void onError(Call error, int responseCode) {
                    if (listener != null)
                        listener.onStatusChanged(error, responseCode);
                }

                @Override
                public void onError(Call error, Exception e) {
                    super.onError(error, e);
                    if (listener != null)
                        listener.onError(-1, e.getMessage());
                }

                @Override
                public void onSuccess(PayTmTokenResponse payTmPriceResponse) {
                    if (listener != null) {
                        listener.onPriceInfo(payTmPriceResponse);
                    }

                }
            });
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void requestOrderStatus(String url, PayTmTokenListener listener) {
        try {
            // The reply is taken as a plain String with no model parsing, and its whole text is
            // forwarded to onTokenReceived.
            PayRequestHelper.request(url, new ApiCallback<String>(new DefaultApiSubscriber()) {
                @Override
                public void onError(Call error, int responseCode) {
                    if (listener != null)
                        listener.onStatusChanged(error, responseCode);
                }

                @Override
                public void onError(Call error, Exception e) {
                    super.onError(error, e);
                    if (listener != null)
                        listener.onError(-1, e.getMessage());
                }

                @Override
                public void onSuccess(String status) {
                    if (listener != null)
                        listener.onTokenReceived(status);
                }
            });
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestPaymentUrl(String url, PayTmPayInfoListener listener) {
        try {
            // The reply is parsed into a PayInfoWrapper, which PayTmTransaction forwards to
            // onUrlResult.
            PayRequestHelper.request(url, new ApiCallback<PayInfoWrapper>(new DefaultApiSubscriber()) {
                @Override
                public void onError(Call error, int responseCode) {
                    if (listener != null)
                        listener.onStatusChanged(error, responseCode);

                }

                @Override
                public void onError(Call error, Exception e) {
                    super.onError(error, e);
                    if (listener != null)
                        listener.onError(-1, e.getMessage());
                }

                @Override
                public void onSuccess(PayInfoWrapper payInfoWrapper) {
                    if (listener != null)
                        listener.onPayInfo(payInfoWrapper);

                }
            });
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
