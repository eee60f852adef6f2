/*
 * Holds the font store's state and drives both purchase routes. Two server calls, fetchPayInfo for
 * package details and fetchSkuList for store SKUs, fill one ConcurrentHashMap of PaymentInfo keyed
 * by SKU id, and each merge posts the whole map. startPurchase writes the chosen SKU into the
 * single shared purchaseInfo and hands it to PayTmPurchaser or the PayManager billing client.
 * Their callbacks land here: a reported success (onEmpty) starts an entitlement query that repeats
 * through onPermitResult for up to ten seconds, and the outcome goes to loadingState and
 * permissionState.
 */
package cn.norvavio.pdf.pay.view.common.font;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.config2.FontPackageCache;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.pay.core.PurchaseResultListener;
import cn.norvavio.pdf.pay.core.PurchaseStateListener;
import cn.norvavio.pdf.pay.purchase.billing.PayManager;
import cn.norvavio.pdf.pay.paytm.callback.PayTmEventListener;
import cn.norvavio.pdf.pay.model.PaymentInfo;
import cn.norvavio.pdf.pay.model.ProductListResponse;
import cn.norvavio.pdf.pay.model.SkuDetails;
import cn.norvavio.pdf.pay.model.SkuInfo;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.net.http.callback.ApiCallback;
import cn.norvavio.pdf.share.net.http.callback.subscriber.DefaultApiSubscriber;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.analytics.facebook.FacebookTracker;
import cn.norvavio.pdf.share.util.LoginHelper;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.share.util.ToastUtil;

import okhttp3.Call;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FontPurchaseVM extends AndroidViewModel implements MemberUtils.MemberCheckCallback, PurchaseStateListener, PurchaseResultListener, PayTmEventListener {
    private MutableLiveData<Boolean> loadingState;
    private MutableLiveData<Boolean> permissionState;

    private MutableLiveData<Map<String, PaymentInfo>> skuMapLiveData;
    /**
     * Written from the callbacks of both fetches; the LiveData carries this same instance each
     * time.
     */
    private Map<String, PaymentInfo> skuMap;

    /**
     * Shared with SkuRequestQueue, which queries SKU details through it, and freed by release().
     */
    private PayManager billingClient = new PayManager(false);
    /**
     * One instance is reused for every purchase. startPurchase overwrites its fields, and
     * reportPurchase and queryPurchaseStatus read whatever the last call wrote.
     */
    private ProductInfo purchaseInfo;

    private String from;

    /**
     * Set by onLoading when a purchase begins; onPermitResult measures its ten-second retry window
     * from this time.
     */
    private long lastPermissionCheckTime;

    private PayTmPurchaser purchaser;
    private SkuRequestQueue skuQueue;
    private FontPurchaseListener listener;

    public FontPurchaseVM(Application application) {
        super(application);
        initLiveData();
        initListeners();
        initPurchaser();
        skuQueue = new SkuRequestQueue(application, billingClient);
    }

    private void initListeners() {
        purchaseInfo = new ProductInfo();
        billingClient.setViewCallback(this);
        billingClient.setPayCallback(this);
    }

    private void initLiveData() {
        loadingState = new MutableLiveData<>();
        skuMapLiveData = new MutableLiveData<>();
        permissionState = new MutableLiveData<>();
        skuMap = new ConcurrentHashMap<>();
    }

    private void initPurchaser() {
        purchaser = new PayTmPurchaser();
        purchaser.setPurchaseListener(this);
    }

    private void queryPurchaseStatus() {
        // purchaseInfo.description holds the order id set in startPurchase, so the query asks
        // whether the account now owns that package. The answer comes back through this class's
        // MemberCheckCallback methods.
        MemberUtils.queryFontPackPurchase(AccountPrefs.getInstance().getAccountEmail(), purchaseInfo.description, true, this);
    }

    private void notifySkuMap() {
        // postValue is used because the fetch callbacks may run off the main thread.
        skuMapLiveData.postValue(skuMap);
    }

    private void updateSkus(List<SkuInfo> payInfo) {
        // Fills the store half of each entry. An id that has no package yet gets a new entry,
        // which fetchPayInfo can complete later.
        for (SkuInfo skuInfo : payInfo) {
            getOrCreateSku(skuInfo.getSkuId()).setSkuInfo(skuInfo);
        }
        notifySkuMap();
    }

    /**
     * Creates the entry on first sight so either fetch may arrive first and the other fills in the
     * rest; both answers come on network threads, so finding and creating are one step.
     */
    private synchronized PaymentInfo getOrCreateSku(String skuId) {
        PaymentInfo sku = skuMap.get(skuId);
        if (sku == null) {
            sku = new PaymentInfo();
            skuMap.put(skuId, sku);
        }
        return sku;
    }

    LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    LiveData<Boolean> getPermissionState() {
        return permissionState;
    }

    public void release() {
        if (billingClient != null) {
            billingClient.release();
        }
    }

    // Get font package list information
    void fetchPayInfo() {
        // The response is stored in FontPackageCache before merging. Every outcome, including a
        // null body, posts false to loadingState.
        MemberUtils.queryFontPackages(new ApiCallback<ProductListResponse>(new DefaultApiSubscriber()) {
            @Override
            public void onSuccess(ProductListResponse response) {
                loadingState.postValue(false);
                if (response == null || response.getData() == null) {
                    return;
                }
                FontPackageCache.getInstance().insert(0, response);
                updatePayInfo(response.getData());
            }

            @Override
            public void onError(Call errorInfo, int errorCode) {
                loadingState.postValue(false);
            }

            @Override
            public void onError(Call errorInfo, Exception exception) {
                loadingState.postValue(false);
            }
        });
    }

    void fetchSkuList() {
        MemberUtils.querySkuInfo(new ApiCallback<SkuInfo.SkuListResponse>(new DefaultApiSubscriber()) {
            @Override
            public void onSuccess(SkuInfo.SkuListResponse skuInfoSkuListResponse) {
                loadingState.postValue(false);
                if (skuInfoSkuListResponse == null || skuInfoSkuListResponse.getData() == null) {
                    return;
                }
                // Entries are keyed by SkuInfo.getSkuId, the same key fetchPayInfo reads through
                // getOriginalSkuId, so both halves meet in one PaymentInfo.
                updateSkus(skuInfoSkuListResponse.getData());
            }

            @Override
            public void onError(Call errorInfo, int errorCode) {
                loadingState.postValue(false);
            }

            @Override
            public void onError(Call errorInfo, Exception exception) {
                loadingState.postValue(false);
            }
        });
    }

    @Override
    public void onError(int errorCode) {
        loadingState.postValue(false);
        FacebookTracker.INSTANCE.reportPayInfo(AccountPrefs.getInstance().getAccountEmail(), false, false);
        // -6 is reported as a cancel. Any other code, including the -11 that PayTmPurchaser sends
        // for a missing payload, is reported as a failure.
        if (errorCode == -6) {
            reportPurchase("cancel");
        } else {
            reportPurchase("fail");
        }
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public void onEmpty() {
        // Payment succeeded
        reportPurchase("successful");
        FacebookTracker.INSTANCE.reportPayInfo(AccountPrefs.getInstance().getAccountEmail(), true, true);
        // Success from the payment route is not final: only the entitlement query that follows
        // decides what reaches permissionState.
        queryPurchaseStatus();
    }

    @Override
    public void onLoading() {
        loadingState.postValue(true);
        lastPermissionCheckTime = System.currentTimeMillis();
    }

    PayTmPurchaser getPurchaser() {
        return purchaser;
    }

    SkuRequestQueue getSkuQueue() {
        return skuQueue;
    }

    public void retryPurchase() {
        // Re-sends the status check for the order PayTmPurchaser kept from its last onOrderResult;
        // it does nothing if no order exists yet.
        purchaser.startPurchase();
    }

    LiveData<Map<String, PaymentInfo>> getSkuMapLiveData() {
        return skuMapLiveData;
    }

    private void updatePayInfo(List<ProductListResponse.PackageInfo2> payInfo) {
        for (ProductListResponse.PackageInfo2 pkg : payInfo) {
            // The package id becomes the order id that purchases and the entitlement query use.
            PaymentInfo payment = getOrCreateSku(pkg.getOriginalSkuId());
            payment.setOrderId(pkg.getPackageId());
            payment.setPayWay(pkg.getPackageName());
            payment.setImageUrls(pkg.getPreviewUrls());
            payment.setCreateTime(pkg.getPackageFileSize());
        }
        notifySkuMap();
    }

    @Override
    public void onPermitResult(long currentSize, boolean hasPermit) {
        if (hasPermit) {
            // Payment verification passed and the user has obtained permission
            permissionState.postValue(true);
        } else {
            // No permission yet
            if (System.currentTimeMillis() - lastPermissionCheckTime < 1000 * 10) {
                // Not yet timed out, try again
                queryPurchaseStatus();
            } else {
                // Time out
                loadingState.postValue(false);
                ToastUtil.showShort(BaseApplication.getInstance(), R.string.pdf_editor_permission_refresh);
            }
        }
    }

    private void reportPurchase(String result) {
        // purchaseInfo.code is the SKU id chosen in startPurchase, which is the discount SKU when
        // one is present.
        StatisticsReporter.getInstance().reportFontPackagePurchase("skuid", purchaseInfo.code, "status", result, "from", from);
        StatisticsReporter.getInstance().reportFontVipSubscription(purchaseInfo.code, "GP", result, from);
    }

    @Override
    public void onPermitFailed(Call errorInfo, int errorCode) {
        //  verification failure
        loadingState.postValue(false);
    }

    @Override
    public void onFailure(int code, String message) {
        loadingState.postValue(false);
    }

    // PurchaseResultListener callbacks
    @Override
    public void onStart2() {

    }

    @Override
    public void onSuccess(int quantity, String oriJson, SkuDetails purchaseResult) {

    }

    public void startPurchase(Activity activity, PaymentInfo paymentInfo, Boolean isINR) {
        // A row known only from the package list has no SkuInfo yet and cannot be bought until
        // fetchSkuList fills it.
        SkuInfo skuInfo = paymentInfo.getSkuInfo();
        if (skuInfo == null) {
            return;
        }
        String skuId = skuInfo.getDiscountSkuId();
        String skuName = skuInfo.getDiscountSkuName();
        String type = skuInfo.getSkuType();
        // The discount SKU is preferred; when its id is empty, the base SKU's id and name are
        // used.
        if (TextUtils.isEmpty(skuId)) {
            skuId = skuInfo.getSkuId();
            skuName = skuInfo.getSkuName();
        }
        if (TextUtils.isEmpty(skuId)) {
            skuId = skuInfo.getSkuId();
            skuName = skuInfo.getSkuName();
        }
        // The checks run in order: login, network, order id. Each failure returns without starting
        // anything; a failed login check opens the login screen with request code 10002.
        if (!LoginHelper.isLoggedIn()) {
            LoginHelper.startLogin(activity, 10002);
            return;
        }
        if (!NetworkUtil.checkNetworkAvailable(BaseApplication.getInstance(), true)) {
            return;
        }
        if (TextUtils.isEmpty(paymentInfo.getOrderId())) {
            return;
        }
        purchaseInfo.title = skuName;
        purchaseInfo.code = skuId;
        purchaseInfo.description = paymentInfo.getOrderId();
        purchaseInfo.quantity = 1;
        // The SKU type goes into subtitle, which PayTmPurchaser uses as the key of its cached SKU
        // detail.
        purchaseInfo.subtitle = type;
        // true sends the order through PayTm and false through the Google billing client; both
        // report back to this class.
        if (isINR){
            purchaser.startPurchase(purchaseInfo);
        }else {
            billingClient.startPurchase(activity, purchaseInfo);
        }
    }

    public void setListener(FontPurchaseListener listener) {
        this.listener = listener;
    }

    public interface FontPurchaseListener {

    }
}
