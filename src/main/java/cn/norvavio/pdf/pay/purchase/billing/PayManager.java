/*
 * Drives the purchase flow for the UI on top of BillingManager and acts as the callback for its
 * billing steps. start loads SKU details and reports each one through the PurchaseResultListener.
 * startPurchase first queries unconsumed purchases: if any exist, they are consumed instead of
 * placing an order. Otherwise an order is created on the server and, once it succeeds, Google
 * checkout launches on the remembered activity. resumePurchase runs the same history check without
 * ordering, and view state goes to the PurchaseStateListener.
 */
package cn.norvavio.pdf.pay.purchase.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.norvavio.pdf.pay.commonPay.google.billing.model.OrderResponse;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.PaymentRecord;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.UnconsumedRecord;
import cn.norvavio.pdf.pay.config2.SkuListLoader;
import cn.norvavio.pdf.pay.core.PurchaseHistoryCallback;
import cn.norvavio.pdf.pay.core.PurchaseResultListener;
import cn.norvavio.pdf.pay.core.PurchaseStateListener;
import cn.norvavio.pdf.pay.google.callback.ConsumeInfoCallback;
import cn.norvavio.pdf.pay.google.callback.ProductDetailsCallback;
import cn.norvavio.pdf.pay.google.callback.ProductInfoCallback;
import cn.norvavio.pdf.pay.model.SkuDetails;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.pay.model2.SkuItem;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;

import java.lang.ref.SoftReference;
import java.util.List;

public class PayManager implements ProductDetailsCallback, ProductInfoCallback, ConsumeInfoCallback, PurchaseHistoryCallback {
    private BillingManager billing;

    /**
     * Set by startPurchase and read later by the order and launch steps, so a second startPurchase
     * before the first one finishes replaces it.
     */
    private ProductInfo currentItem;
    private PurchaseStateListener viewCallback;
    private PurchaseResultListener payCallback;
    /**
     * Held as a soft reference, so the activity may be collected while the order request runs; if
     * it is, onProductInfo skips the launch.
     */
    private SoftReference<Activity> activityRef;

    public PayManager(boolean temp) {
        billing = new BillingManager(temp);
    }

    /**
     * Runs one detail query per configured SKU, and every result reports through onResult with
     * cn.norvavio.pdf.pay.commonPay.google.billing.model.SkuDetails.
     */
    private void queryAndPurchase(Context applicationContext) {
        // A null or empty SKU list sends no queries and no callback. Each item becomes a
        // ProductInfo with 2 as its third argument, and its result arrives in onResult with the
        // billing SkuDetails.
        final List<SkuItem> skuList = SkuListLoader.getSkuList();
        if (skuList != null && skuList.size() > 0) {
            for (SkuItem item : skuList) {
                ProductInfo product = new ProductInfo(item.getSkuId(), item.getSkuName(), 2);
                billing.queryProductDetails(applicationContext, product, this);
            }
        }
    }

    public BillingManager getBilling() {
        return billing;
    }

    /**
     * The connect result code is ignored; the queries go through runAfterConnect, which
     * initializes again if the handler is still not available.
     */
    public void start(Context applicationContext) {
        if (!billing.isConnected()) {
            billing.connect(applicationContext, (code, msg) -> queryAndPurchase(applicationContext));
        } else {
            queryAndPurchase(applicationContext);
        }
    }

    public void setPayCallback(PurchaseResultListener resultListener) {
        this.payCallback = resultListener;
    }

    public void setViewCallback(PurchaseStateListener viewCallback) {
        this.viewCallback = viewCallback;
    }

    public void release() {
        if (billing != null)
            billing.release();
    }

    /**
     * Copies nine fields from the billing model into the app's SkuDetails; any other fields stay
     * unset.
     */
    private SkuDetails toProductDetail(cn.norvavio.pdf.pay.commonPay.google.billing.model.SkuDetails skuDetails) {
        SkuDetails entity = new SkuDetails();
        entity.setSku(skuDetails.getSku());
        entity.setDescription(skuDetails.getDescription());
        entity.setOriginalPriceAmountMicros(skuDetails.getOriginalPriceAmountMicros());
        entity.setPrice(skuDetails.getPrice());
        entity.setIntroductoryPrice(skuDetails.getIntroductoryPrice());
        entity.setPriceAmountMicros(skuDetails.getPriceAmountMicros());
        entity.setPriceCurrencyCode(skuDetails.getPriceCurrencyCode());
        entity.setTitle(skuDetails.getTitle());
        entity.setIntroductoryPriceAmountMicros(skuDetails.getIntroductoryPriceAmountMicros());
        return entity;
    }

    /**
     * 是否支持Google支付
     */
    public boolean isAvailable(Context activity) {
        return billing.isGooglePlayAvailable(activity);
    }

    /**
     * Acts only when the billing handler is not connected; if it is already connected, this method
     * does not run the runnable.
     */
    public void runWhenReady(Context context, Runnable runnable) {
        if (!billing.isConnected())
            billing.runWhenReady(context, runnable);
    }

    /**
     * google调用结果
     *
     * @param code    结果
     * @param msg     结果描述
     * @param product Google详情
     */
    @Override
    public void onResult(int code, String msg, cn.norvavio.pdf.pay.commonPay.google.billing.model.SkuDetails product) {
        // payCallback is used without a null check, so setPayCallback has to be called before
        // start.
        if (code == 0) {
            payCallback.onSuccess(code, msg, toProductDetail(product));
        } else {
            payCallback.onFailure(code, msg);
        }
    }

    /*================发起支付===================================*/
    public void startPurchase(Activity activity, ProductInfo item) {
        // The activity and item are stored before the asynchronous history query, because
        // onProductInfo needs both after the order returns.
        activityRef = new SoftReference<>(activity);
        currentItem = item;
        if (viewCallback != null) viewCallback.onLoading();
        queryUnconsumed(activity, false);
    }

    public void resumePurchase(Activity activity) {
        if (viewCallback != null) viewCallback.onStart2();
        queryUnconsumed(activity, true);
    }

    /**
     * Because && binds tighter than ||, a resume returns early only when billing is null; a
     * purchase also returns when currentItem or its title is missing. A non-zero history code goes
     * to onError.
     */
    private void queryUnconsumed(Activity activity, boolean isResume) {
        // A purchase without an item or with an empty title stops here; a resume (restore) has no
        // item and needs none.
        if (billing == null || !isResume && (currentItem == null || TextUtils.isEmpty(currentItem.title)))
            return;

        billing.queryPurchaseHistory(activity, (code, msg, records) -> {
            if (code == 0) {
                if (records != null && !records.isEmpty()) {
                    for (UnconsumedRecord purchase : records) {
                        // Every unconsumed record is consumed with the account email as role, and
                        // the results come back to this class; no new order is submitted in this
                        // case, even during startPurchase.
                        billing.consumePurchase(BaseApplication.getInstance(), AccountPrefs.getInstance().getAccountEmail(), purchase, PayManager.this);
                    }
                } else {
                    if (isResume) {
                        if (viewCallback != null)
                            viewCallback.onEmpty();
                    } else {
                        //发起订单请求
                        String wpsSid = AccountPrefs.getInstance().getAccountEmail();
                        // Inside the lambda, this is the enclosing PayManager, so onProductInfo
                        // receives the order result.
                        billing.submitOrder(BaseApplication.getInstance(), wpsSid, currentItem, this);
                    }
                }
            } else {
                if (viewCallback != null)
                    viewCallback.onError(code);
            }
        });
    }

    /*======================Google支付场景============================*/

    @Override
    public void onResult(int code, String msg, PaymentRecord purchase) {
        // Success reaches the view as onEmpty, the same signal resumePurchase sends when nothing
        // is pending; other codes go to onError.
        if (code == 0) {
            if (viewCallback != null) viewCallback.onEmpty();
        } else {
            if (viewCallback != null)
                viewCallback.onError(code);
        }
    }

    /**
     * 下单结果，成功后启动支付
     */
    @Override
    public void onProductInfo(OrderResponse orderInfo) {
        // On success, checkout launches only if the stored activity is still reachable; otherwise
        // nothing is reported. A failed order passes its code to onError.
        if (orderInfo.getCode() == 0) {
            if (activityRef != null && activityRef.get() != null) {
                billing.launchPurchase(activityRef.get(), orderInfo, AccountPrefs.getInstance().getAccountEmail(), currentItem, this);
            }
        } else {
            if (viewCallback != null)
                viewCallback.onError(orderInfo.getCode());
        }
    }



}
