/*
 * Looks up billing SKU details one request at a time. enqueue appends to a queue and starts
 * processing only when the queue was empty; the head stays queued while its query runs, and each
 * ResultDispatcher call removes it and starts the next. A discounted SKU may need two lookups,
 * discount then original. SkuInfoMeasurer turns their prices into a MeasureInfo cached in SpUtils
 * under the discount SKU id, and a cached measure with an unchanged price skips the second lookup.
 */
package cn.norvavio.pdf.pay.view.common.font;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.util.LogUtil;

import cn.norvavio.pdf.pay.commonPay.google.billing.model.SkuDetails;
import cn.norvavio.pdf.pay.purchase.billing.PayManager;
import cn.norvavio.pdf.pay.google.callback.ConsumeInfoCallback;
import cn.norvavio.pdf.pay.model.SkuInfo;
import cn.norvavio.pdf.pay.model.purchase.MeasureInfo;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.share.prefs.SpUtils;
import cn.norvavio.pdf.share.util.GsonUtils;

import java.util.concurrent.LinkedBlockingQueue;

public class SkuRequestQueue {
    private LinkedBlockingQueue<QueuedRequest> requestQueue;
    private PayManager billingHelper;
    private Context context;
    private ResultDispatcher dispatcher;
    private SkuInfoMeasurer measurer;

    public SkuRequestQueue(Context context, PayManager proxy) {
        this.context = context;
        this.billingHelper = proxy;
        this.dispatcher = new ResultDispatcher();
        this.requestQueue = new LinkedBlockingQueue<>();
    }

    public void enqueue(SkuInfo request, PurchaseCallback callback, int quantity) {
        QueuedRequest queuedRequest = new QueuedRequest(request, callback, quantity);
        try {
            requestQueue.put(queuedRequest);
            // A size of one after the put means no query was in flight; otherwise the running
            // chain reaches this entry through dequeue.
            if (requestQueue.size() == 1) {
                processHead();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void processHead() {
        // peek rather than poll, so onQueryResult can read the same head when the answer arrives.
        QueuedRequest r = requestQueue.peek();
        if (r == null) {
            return;
        }
        String skuId;
        if (TextUtils.isEmpty(r.request.getDiscountSkuId())) {
            // No discount
            skuId = r.request.getSkuId();
        } else {
            // Discounted sku: measure it against the original one
            measurer = new SkuInfoMeasurer();
            skuId = r.request.getDiscountSkuId();
        }
        querySku(skuId, r.quantity);
    }

    private void querySku(String skuId, int quantity) {
        ProductInfo productInfo = new ProductInfo();
        productInfo.code = skuId;
        productInfo.quantity = quantity;
        // The answer arrives asynchronously in onQueryResult, where responseCode 0 is treated as
        // success.
        billingHelper.getBilling().queryProductDetails(context, productInfo, new ConsumeInfoCallback() {
            @Override
            public void onResult(int responseCode, String debugMessage, SkuDetails skuDetails) {
                onQueryResult(responseCode, debugMessage, skuDetails);
            }
        });
    }

    private void saveMeasure(String skuId, MeasureInfo info) {
        SpUtils.put(skuId, GsonUtils.toJson(info));
    }

    private void onQueryResult(int responseCode, String debugMessage, SkuDetails skuDetails) {
        QueuedRequest r = requestQueue.peek();
        // Any other code, a null detail or an empty queue goes to the error branch, which calls
        // the head's onError.
        if (responseCode == 0 && skuDetails != null && r != null) {
            String discountId = r.request.getDiscountSkuId();
            if (TextUtils.isEmpty(discountId)) {
                dispatcher.dispatchResult(skuDetails, r);
            } else if (skuDetails.getSku().equals(discountId)) {
                measurer.discountSku = skuDetails;
                measurer.measure(dispatcher, r);
                String cachedMeasure = SpUtils.get(discountId, "");
                MeasureInfo measureInfo = GsonUtils.fromJson(cachedMeasure, MeasureInfo.class);
                // The empty check runs first, so an absent cache never reaches measureInfo.price.
                // A cached price that differs from the store's current one forces a fresh lookup
                // of the original SKU.
                if (TextUtils.isEmpty(cachedMeasure) || !measureInfo.price.equals(skuDetails.getOriginalPrice())) {
                    querySku(r.request.getSkuId(), r.quantity);
                } else {
                    dispatcher.dispatchMeasure(measureInfo, r);
                }
            } else if (skuDetails.getSku().equals(r.request.getSkuId())) {
                measurer.originalSku = skuDetails;
                measurer.measure(dispatcher, r);
            }
        } else {
            if (r != null && r.callback != null) {
                r.callback.onError();
                Log.e("SkuWrapper", "code: " + responseCode + " msg: " + debugMessage);
            }
        }
    }

    public interface PurchaseCallback {
        void onPurchaseResult(SkuDetails details, SkuInfo info);

        void onMeasured(MeasureInfo withDiscount, SkuInfo source);

        void onError();
    }

    private class QueuedRequest {
        private SkuInfo request;
        private PurchaseCallback callback;
        private int quantity;

        private QueuedRequest(SkuInfo request, PurchaseCallback callback, int quantity) {
            this.request = request;
            this.callback = callback;
            this.quantity = quantity;
        }
    }

    private class ResultDispatcher {
        void dispatchResult(SkuDetails details, QueuedRequest request) {
            request.callback.onPurchaseResult(details, request.request);
            dequeue();
        }

        void dispatchMeasure(MeasureInfo withDiscount, QueuedRequest request) {
            request.callback.onMeasured(withDiscount, request.request);
            dequeue();
        }

        private void dequeue() {
            // Removes the finished head before starting the next, so processHead sees a new head.
            requestQueue.poll();
            if (!requestQueue.isEmpty()) {
                processHead();
            }
        }
    }

    private class SkuInfoMeasurer {
        SkuDetails discountSku;
        SkuDetails originalSku;

        void measure(ResultDispatcher dispatcher, QueuedRequest r) {
            if (discountSku == null || originalSku == null) {
                return;
            }
            MeasureInfo info = new MeasureInfo();
            info.currencyCode = discountSku.getPriceCurrencyCode();
            info.skuId = discountSku.getSku();
            info.skuName = discountSku.getDescription();
            info.price = discountSku.getOriginalPrice();
            // Both prices are in micros. Example: discount 60,000,000 and original 100,000,000
            // give 1 − 0.6 = 0.4, so discount is 40.
            long off = discountSku.getOriginalPriceAmountMicros();
            long base = originalSku.getOriginalPriceAmountMicros();
            info.discount = Math.round(100 * (1 - (off / (float) base)));
            info.free = r.request.getFreeDays();
            // Saved under the discount SKU id, the same key onQueryResult reads on the next
            // request.
            saveMeasure(info.skuId, info);
            dispatcher.dispatchMeasure(info, r);
            LogUtil.d("SkuInfoMeasureProxy", "measureInfo: " + info.toString());
        }
    }
}
