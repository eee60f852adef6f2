/*
 * Abstract base for one app-side billing flow. Public entry methods store the caller's request and
 * listener in fields, pre-build the response object where the flow has one, then call an abstract
 * hook that a subclass implements. Server calls run on new threads and post their results to a
 * Handler, which routes each message by its what code back into handleOrderCreated,
 * onConfirmResult, notifyQueryHistoryResult or onRetryResult. Subclasses report outcomes through
 * the notify helpers, which forward to whichever listener is still set. Each flow holds a single
 * request and listener pair, so starting the same flow again replaces the earlier one, and release
 * stops further delivery.
 */
package cn.norvavio.pdf.pay.google.billing.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.norvavio.pdf.pay.commonPay.google.billing.model.ConfirmRecord;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.OrderRequest;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.OrderResponse;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.PaymentRecord;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.PurchaseRecord;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.SkuDetails;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.UnconsumedRecord;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.api.ConfirmRequest;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.api.ConfirmResponse;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.api.DeliverResult;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.i.PurchaseRequest;
import cn.norvavio.pdf.pay.google.callback.ConsumeInfoCallback;
import cn.norvavio.pdf.pay.google.callback.ProductDetailsCallback;
import cn.norvavio.pdf.pay.google.callback.ProductInfoCallback;
import cn.norvavio.pdf.pay.google.callback.PurchaseInfoCallback;
import cn.norvavio.pdf.pay.google.callback.ResultCallback;
import cn.norvavio.pdf.pay.google.callback.UnconsumedRecordsCallback;
import cn.norvavio.pdf.pay.google.manager.PayManager;
import cn.norvavio.pdf.pay.log.PayLogger;
import cn.norvavio.pdf.pay.network.HttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Extending BillingTask means every concrete handler must also answer isAvailable.
 */
public abstract class BillingHandler extends BillingTask {

    protected Activity activity;
    protected String packageName;

    /**
     * These listeners are set by initialize, startPurchase, startConsume and queryHistory, and
     * release sets each of them back to null.
     */
    protected ResultCallback initListener;
    protected PurchaseInfoCallback purchaseListener;
    protected ProductDetailsCallback consumeListener;
    protected UnconsumedRecordsCallback queryListener;

    /**
     * startPurchase sets both of these before the subclass hook runs; notifyPurchaseResult logs
     * purchaseResponse, so it must only be called after startPurchase.
     */
    protected ConfirmRecord purchaseRequest;
    protected PaymentRecord purchaseResponse;

    /**
     * The consume response gets product id and type copied from the request but no order id,
     * unlike the purchase response.
     */
    protected PurchaseRecord consumeRequest;
    protected PaymentRecord consumeResponse;

    /**
     * Receives the server's order result through handleOrderCreated on the handler's thread;
     * release does not reset it.
     */
    protected ProductInfoCallback orderCreateListener;

    /**
     * queryResponse is a fresh object for each startRetry and is the payload that
     * notifyRetryResult hands to retryListener.
     */
    protected ConsumeInfoCallback retryListener;
    protected PurchaseRecord retryRequest;
    protected SkuDetails queryResponse;

    // 1: 下单结果, 2: 确认结果, 3: 未消耗记录, 4: 补单结果
    protected Handler handler = new Handler(new Handler.Callback() {
        // The Handler is built in a field initializer, so it binds to the Looper of the thread
        // that constructs this object, which must have one; every callback below then runs on that
        // thread rather than on the worker threads.
        @Override
        public boolean handleMessage(Message msg) {
            // Codes 1, 2 and 4 carry their result in msg.obj, while code 3 carries a parcelable
            // list in the Bundle under historyList; any other code is ignored.
            if (msg.what == 1) {
                OrderResponse response = (OrderResponse) msg.obj;
                handleOrderCreated(response);
            } else if (msg.what == 2) {
                ConfirmResponse response = (ConfirmResponse) msg.obj;
                onConfirmResult(response);
            } else if (msg.what == 3) {
                Bundle data = msg.getData();
                ArrayList<UnconsumedRecord> records = data.getParcelableArrayList("historyList");
                // A history message is always reported as code 0 with "success", so a failed query
                // has to call notifyQueryHistoryResult directly.
                notifyQueryHistoryResult(0, "success", records);
            } else if (msg.what == 4) {
                DeliverResult result = (DeliverResult) msg.obj;
                onRetryResult(result);
            }
            // Returning false lets the Handler's own handleMessage run afterwards, which does
            // nothing in the base Handler.
            return false;
        }
    });

    /**
     * 撸货，开始赔付流程
     *
     * @param request  赔付的结果数据
     * @param listener 结果的回调接口
     */
    public void startRetry(PurchaseRecord request, ConsumeInfoCallback listener) {
        // The request and listener are stored before the hook because onRetryStart and the later
        // notifyRetryResult read them from these fields.
        this.retryRequest = request;
        this.retryListener = listener;
        queryResponse = new SkuDetails();
        onRetryStart();
    }

    /**
     * 撸货，开始赔付流程
     */
    protected abstract void onRetryStart();

    /**
     * 撸货，赔付结果回来的时候进回调
     *
     * @param result
     */
    protected abstract void onRetryResult(DeliverResult result);

    /**
     * 初始化接入
     *
     * @param context  接入者的上下文信息
     * @param listener 初始化结果的回调接口
     */
    public void initialize(Context context, ResultCallback listener) {
        // notifyError reports through this listener, so errors raised later in other flows also
        // reach the initialize caller.
        this.initListener = listener;
        // The context is used only here; the Activity needed for purchasing arrives later through
        // startPurchase.
        this.packageName = context.getPackageName();
        onInit(context);
    }

    /**
     * 开始支付流程
     *
     * @param activity 由调用者传进来
     * @param request  需要支付的商品信息
     * @param listener 支付结果的回调接口
     */
    public void startPurchase(Activity activity, ConfirmRecord request, PurchaseInfoCallback listener) {
        this.activity = activity;
        this.purchaseRequest = request;
        this.purchaseListener = listener;
        // The response starts with the request's order id, product id and type, so a result
        // reported before the store answers still names the purchase.
        purchaseResponse = new PaymentRecord();
        purchaseResponse.setOrderId(purchaseRequest.getOrderId());
        purchaseResponse.setProductId(purchaseRequest.getProductId());
        purchaseResponse.setProductType(purchaseRequest.getProductType());
        onPurchaseStart();
    }

    /**
     * 查询未消耗的支付记录
     *
     * @param listener 查询结果的回调接口
     */
    public void queryHistory(UnconsumedRecordsCallback listener) {
        // Results come back either from the subclass calling notifyQueryHistoryResult or through a
        // code 3 message on the handler.
        this.queryListener = listener;
        onQueryHistoryStart();
    }

    /**
     * 开始消耗流程
     *
     * @param request  需要消耗的支付记录
     * @param listener 消耗结果的回调接口
     */
    public void startConsume(PurchaseRecord request, ProductDetailsCallback listener) {
        this.consumeRequest = request;
        this.consumeListener = listener;
        // A new response per call keeps fields from an earlier consume from leaking into this
        // result.
        consumeResponse = new PaymentRecord();
        consumeResponse.setProductId(this.consumeRequest.getProductId());
        consumeResponse.setProductType(this.consumeRequest.getProductType());
        onConsumeStart();
    }

    /**
     * 开始下单流程，先和服务端打通，创建内购的订单信息
     *
     * @param request  下单需要的请求体
     * @param listener 下单结果的回调接口 包含下单结果数据
     */
    public void createOrderInServer(OrderRequest request, ProductInfoCallback listener) {

        // Only the listener is stored; the request is captured by the thread, which runs the
        // blocking HTTP call off the calling thread and posts the outcome with code 1.
        this.orderCreateListener = listener;
        new Thread() {
            @Override
            public void run() {
                try {
                    String bodyString = request.toString();
                    // The host is chosen at call time from the current environment, so switching
                    // environments affects the next order.
                    String url = getCenterUrl() + "/kpaycenter/api/custom_order/create";
                    OrderResponse response = OrderResponse.fromJson(HttpClient.post(url, bodyString));
                    // After release the handler is null and the server's answer is dropped without
                    // a callback.
                    if (handler != null) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = response;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    PayLogger.logError("retryPayInServer => " + e.getMessage());
                    if (handler != null) {
                        OrderResponse response = new OrderResponse();
                        // -13 is the code used for any local exception in all three server calls,
                        // with the exception message as the text.
                        response.setCode(-13);
                        response.setMessage(e.getMessage());
                        Message message = new Message();
                        message.what = 1;
                        message.obj = response;
                        handler.sendMessage(message);
                    } else {
                        PayLogger.logVerbose("retryPayInServer => mHandler is null");
                    }
                }
            }
        }.start();
    }

    /**
     * 初始化之后调用
     *
     * @param context
     */
    protected abstract void onInit(Context context);

    /**
     * 开始支付时调用
     */
    protected abstract void onPurchaseStart();

    /**
     * 开始查询未消耗的支付记录时调用
     */
    protected abstract void onQueryHistoryStart();

    /**
     * 开始消耗支付记录时调用
     */
    protected abstract void onConsumeStart();

    /**
     * 和服务端确认收单结果
     *
     * @param response 服务端返回的收单结果
     */
    protected abstract void onConfirmResult(ConfirmResponse response);


    /**
     * 关闭当前的排队处理
     */
    public void release() {
        // Queued messages are removed first so no pending result reaches a listener; a second call
        // would fail because the handler is already null.
        handler.removeCallbacksAndMessages(null);
        // Worker threads still running check this field, so nulling it makes them discard their
        // results.
        handler = null;

        activity = null;
        initListener = null;
        consumeListener = null;
        queryListener = null;
        purchaseListener = null;
    }

    /**
     * 把创建订单的结果转发给调用者
     */
    private void handleOrderCreated(OrderResponse response) {
        // With no listener set the order result is simply dropped.
        if (orderCreateListener != null) {
            orderCreateListener.onProductInfo(response);
        }
    }

    protected void notifyPurchaseResult(int code, String msg) {
        PayLogger.logVerbose(String.format(Locale.getDefault(), "setPurchaseResult, code : %d, msg : %s, mPurchaseResponse: %s", code, msg, purchaseResponse.toString()));
        if (purchaseListener != null) {
            purchaseListener.onResult(code, msg, purchaseResponse);
        }
    }

    protected void notifyConsumeResult(int code, String msg) {
        if (consumeListener != null) {
            consumeListener.onResult(code, msg, consumeResponse);
        }
    }


    protected void notifyQueryHistoryResult(int code, String msg, List<UnconsumedRecord> records) {
        // A null list is logged as size 0 but still passed to the listener as null.
        PayLogger.logVerbose(String.format(Locale.getDefault(), "setQueryHistoryResult, code : %d, msg : %s, record size: %d", code, msg, records != null ? records.size() : 0));
        if (queryListener != null) {
            queryListener.onResult(code, msg, records);
        }
    }

    protected void notifyRetryResult(int code, String msg) {
        if (retryListener != null) {
            // Retry results always carry queryResponse, the object created in startRetry.
            retryListener.onResult(code, msg, queryResponse);
        }
    }

    protected void notifyError(int code, String msg) {
        // Errors go to the listener from initialize, not to the flow that failed.
        if (initListener != null) {
            initListener.onResult(code, msg);
        }
    }

    protected String getCenterUrl() {
        String env = PayManager.getInstance().getEnvironment();
        // Only the exact string "debug" selects the test host; any other value, including "Debug",
        // gives production, and a null environment throws here.
        if (env.equals("debug")) {
            return "https://billing-center-test.example";
        } else {
            return "https://billing-center.example";
        }
    }

    protected String getGoogleUrl() {
        String env = PayManager.getInstance().getEnvironment();
        // Same rule as getCenterUrl: exactly "debug" selects the test host, everything else
        // production.
        if (env.equals("debug")) {
            return "https://billing-store-test.example";
        } else {
            return "https://billing-store.example";
        }
    }

    /**
     * Unlike the other server calls, the caller supplies the full URL; the result is posted with
     * code 2 and handled by onConfirmResult.
     */
    protected void confirmPayInServer(final String url, final ConfirmRequest request) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String bodyString = request.toString();
                    ConfirmResponse response = ConfirmResponse.fromJson(HttpClient.post(url, bodyString));
                    // The request's token is copied onto the parsed response so onConfirmResult
                    // can tell which purchase the answer belongs to.
                    response.setToken(request.getToken());
                    if (handler != null) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = response;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    PayLogger.logError("confirmPayInServer => " + e.getMessage());
                    if (handler != null) {
                        // The failure response is built with code -13 and the exception message.
                        ConfirmResponse response = new ConfirmResponse(-13, e.getMessage(), "");
                        Message message = new Message();
                        message.what = 2;
                        message.obj = response;
                        handler.sendMessage(message);
                    } else {
                        PayLogger.logVerbose("confirmPayInServer => mHandler is null");
                    }
                }
            }
        }.start();
    }

    /**
     * Posts its result with code 4, which the handler routes to onRetryResult.
     */
    protected void retryPayInServer(final PurchaseRequest request) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String bodyString = request.toString();
                    String url;
                    // Product type 1 selects the charge retry path; any other value, for example
                    // 2, selects the subscription retry path.
                    if (request.getProductType() == 1) {
                        url = getGoogleUrl() + "/android_google/api/google/custom_charge_retry";
                    } else {
                        url = getGoogleUrl() + "/android_google/api/google/custom_subscription_retry";
                    }
                    DeliverResult result = DeliverResult.fromJson(HttpClient.post(url, bodyString));
                    // Copies the request's token onto the result, as the confirm call does, so the
                    // retry outcome can be matched to its purchase.
                    result.setToken(request.getToken());

                    if (handler != null) {
                        Message message = new Message();
                        message.what = 4;
                        message.obj = result;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    // The stack trace is printed as well as logged, so the full cause shows up in
                    // the system log.
                    e.printStackTrace();
                    PayLogger.logError("retryPayInServer => " + e.getMessage());
                    if (handler != null) {
                        DeliverResult result = new DeliverResult(-13, e.getMessage(), "");
                        Message message = new Message();
                        message.what = 4;
                        message.obj = result;
                        handler.sendMessage(message);
                    } else {
                        PayLogger.logVerbose("retryPayInServer => mHandler is null");
                    }
                }
            }
        }.start();
    }
}
