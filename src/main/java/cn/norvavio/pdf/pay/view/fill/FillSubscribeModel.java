/*
 * Backs FillSubscribeActivity. It owns a PayManager billing client and a SkuRequestQueue built on
 * it, loads the SKU group from the server, and starts a purchase for the tapped card. After the
 * purchase it polls membership to settle the pay result. It registers itself as the client's view
 * callback: onLoading raises the loading flag and stamps lastRefreshTime, and onEmpty starts the
 * permission check that onPermitResult may repeat. Results reach the activity through three live
 * data fields.
 */
package cn.norvavio.pdf.pay.view.fill;

import okhttp3.Call;
import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.config.PayConfig;
import cn.norvavio.pdf.pay.core.PurchaseStateListener;
import cn.norvavio.pdf.pay.config2.LoginGuard;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.pay.model.SkuInfo;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.pay.purchase.billing.PayManager;
import cn.norvavio.pdf.pay.view.common.font.SkuRequestQueue;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.net.http.callback.ApiCallback;
import cn.norvavio.pdf.share.net.http.callback.subscriber.DefaultApiSubscriber;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.share.util.ToastUtil;

import request.PayErrorInfo;

import java.lang.ref.WeakReference;

public class FillSubscribeModel extends AndroidViewModel implements PurchaseStateListener, MemberUtils.MemberCheckCallback {
    private MutableLiveData<Boolean> payResult = new MutableLiveData<>();
    private MutableLiveData<SkuInfo.SkuListResponse> skuList = new MutableLiveData<>();
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private PayManager billingClient;
    private SkuRequestQueue skuPresenter;
    private ProductInfo purchaseInfo;
    private long lastRefreshTime;
    /**
     * onCleared dereferences this field, so setActivity must run first, as initData does.
     */
    private WeakReference<Activity> activityRef;

    public FillSubscribeModel(Application application) {
        super(application);
        billingClient = new PayManager(PayConfig.isEnabled());
        skuPresenter = new SkuRequestQueue(application, billingClient);
        billingClient.setViewCallback(this);
        purchaseInfo = new ProductInfo();
    }

    private void refreshPermission() {
        MemberUtils.checkMemberPermit(AccountPrefs.getInstance().getAccountEmail(), this);
    }

    LiveData<SkuInfo.SkuListResponse> getSkuLiveData() {
        return skuList;
    }

    @Override
    public void onError(int errorType) {
        loading.setValue(Boolean.FALSE);
    }

    @Override
    public void onEmpty() {
        // Starts the membership check; onPermitResult may repeat it within the polling window.
        refreshPermission();
    }

    @Override
    public void onLoading() {
        loading.setValue(Boolean.TRUE);
        // Marks the start of the ten-second window that onPermitResult uses to keep re-checking
        // permission.
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void onStart2() {

    }

    @Override
    protected void onCleared() {
        activityRef.clear();
        billingClient.release();
    }

    void loadSkus() {
        loading.setValue(Boolean.TRUE);
        // The loading flag is set synchronously and cleared with postValue from the callbacks. On
        // success, the list is published only once billingClient.runWhenReady fires, so cards are
        // tagged only after billing is ready. A null response or null data leaves the list unset.
        MemberUtils.querySkuInfoByGroup(new ApiCallback<SkuInfo.SkuListResponse>(new DefaultApiSubscriber()) {
            @Override
            public void onError(Call error, int errorType) {
                loading.postValue(Boolean.FALSE);
            }

            @Override
            public void onSuccess(SkuInfo.SkuListResponse result) {
                loading.postValue(Boolean.FALSE);
                if (result != null && result.getData() != null) {
                    billingClient.runWhenReady(getApplication(), () -> skuList.postValue(result));
                }
            }
        });
    }

    LiveData<Boolean> getLoadingLiveData() {
        return loading;
    }

    PayManager getBillingClient() {
        return billingClient;
    }

    LiveData<Boolean> getPayResultLiveData() {
        return payResult;
    }

    void handleArguments(Bundle data) {
        if (data == null) {
            data = new Bundle();
        }
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void onSkuClick(View v) {
        // Prefers the discount SKU id and name, and falls back to the regular pair only when the
        // discount id is empty. purchaseInfo persists in the model, so startPurchase after login
        // buys the same product.
        if (v.getTag() != null) {
            SkuInfo skuInfo = (SkuInfo) v.getTag();
            String skuId = skuInfo.getDiscountSkuId();
            String skuName = skuInfo.getDiscountSkuName();
            if (TextUtils.isEmpty(skuId)) {
                skuId = skuInfo.getSkuId();
                skuName = skuInfo.getSkuName();
            }
            purchaseInfo.title = skuName;
            purchaseInfo.code = skuId;
            purchaseInfo.quantity = 2;
            StatisticsReporter.getInstance().logSubscriptionVip(purchaseInfo.code, "GP", "click", "fill_sign");
        }
        // When login is required, the click stops here. The activity's onActivityResult for 1100
        // resumes the purchase through startPurchase.
        if (!LoginGuard.requireLogin(true, (Activity) v.getContext(), 1100)) {
            return ;
        }
        if (NetworkUtil.isNetworkAvailable(getApplication())) {
            Log.d("==========", "==========  onSkuClick============" );
            billingClient.startPurchase((Activity) v.getContext(), purchaseInfo);
        } else {
            ToastUtil.showShort(getApplication(), getApplication().getResources().getString(R.string.public_upload_no_net));
        }
    }

    void startPurchase(Activity activity) {billingClient.startPurchase(activity, purchaseInfo);}

    void enqueueSku(SkuInfo sku, SkuRequestQueue.PurchaseCallback callback) {
        skuPresenter.enqueue(sku, callback, 2);
    }

    @Override
    public void onPermitResult(long expireTime, boolean permit) {
        // Keeps polling while under 10000 ms have passed since the last onLoading. For example, a
        // denial 4000 ms in triggers another check, while one at 10000 ms or later posts false and
        // shows a toast. If onLoading never ran, lastRefreshTime is 0 and a denial settles at
        // once.
        if (permit) {
            payResult.setValue(permit);
        } else {
            // Keep polling the permission state for a short while after the purchase started
            if (System.currentTimeMillis() - lastRefreshTime < 10000) {
                refreshPermission();
            } else {
                payResult.setValue(permit);
                ToastUtil.showLong(BaseApplication.getInstance(), R.string.pdf_editor_permission_refresh);
            }
        }
    }

    @Override
    public void onPermitFailed(Call e, int httpStatus) {
        // A failed check clears loading and ends polling without posting a pay result.
        loading.setValue(Boolean.FALSE);
    }
}
