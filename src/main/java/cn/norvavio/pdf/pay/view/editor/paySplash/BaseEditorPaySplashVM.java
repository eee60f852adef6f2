/*
 * Abstract view model for an editor pay splash screen that turns purchase-flow callbacks into UI
 * state: observable price and button text, plus LiveData events for loading, network error, retry
 * and success. Prices come from two sources, chosen by the remote TrialModel: OrderSkuInfo through
 * onSkuLoaded when it reports INR, and Google SkuDetails through onSuccess when it does not. After
 * a payment, onPaySuccess reports the result and asks MemberUtils.checkPermit for the account's
 * permit expiry. onExpireReceived then posts success, checks again within 10 seconds of
 * lastPaymentTime, or restarts the pay flow through the subclass's startPayFlow, which onStart2
 * also calls.
 */
package cn.norvavio.pdf.pay.view.editor.paySplash;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.text.TextUtils;

import app.util.AppLog;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.pay.config2.SkuListLoader;
import cn.norvavio.pdf.pay.core.PurchaseResultListener;
import cn.norvavio.pdf.pay.core.PurchaseStateListener;
import cn.norvavio.pdf.pay.core.tm.PayTmTransaction;
import cn.norvavio.pdf.pay.paytm.callback.PayTmEventListener;
import cn.norvavio.pdf.pay.sku.OrderSkuInfo;
import cn.norvavio.pdf.pay.model.SkuDetails;
import cn.norvavio.pdf.pay.model2.SkuItem;
import cn.norvavio.pdf.pay.dialog.EditorMemberDialog;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.cloudcontrol.CloudControlManager;
import cn.norvavio.pdf.share.devicemodel.TrialModel;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.analytics.facebook.FacebookTracker;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.NetworkUtil;

import java.text.DecimalFormat;
import java.util.List;

public abstract class BaseEditorPaySplashVM extends AndroidViewModel
        implements PurchaseStateListener, MemberUtils.PermitCallback,
        EditorMemberDialog.OnActionListener, PurchaseResultListener,
        PayTmTransaction.PayTmListener, PayTmEventListener {
    /**
     * Set by onEmpty; onExpireReceived keeps re-checking the permit only while less than 10 000 ms
     * have passed since this time, so at 0 no re-check happens.
     */
    public long lastPaymentTime = 0;

    public ObservableField<String> priceText = new ObservableField<>();
    public ObservableField<String> buttonText = new ObservableField<>();

    public MutableLiveData<Boolean> networkErrorEvent = new MutableLiveData<>();

    public MutableLiveData<String> retryEvent = new MutableLiveData<>();
    /**
     * Read by reportPayResult to pick the "Paytm" or "GP" channel and by onExpireReceived to skip
     * restarting the flow; reportPayResult unboxes its value, so it must be set before any result
     * is reported.
     */
    public ObservableField<Boolean> paytmSelected = new ObservableField<>();

    public MutableLiveData<Boolean> loadingEvent = new MutableLiveData<>();
    public MutableLiveData<Boolean> successEvent = new MutableLiveData<>();

    /**
     * Source and tag sent with every subscription-result report from reportPayResult.
     */
    private String reportTag;
    private String reportSource;

    public BaseEditorPaySplashVM(Application application) {
        super(application);
    }

    public abstract void startPayFlow();

    /**
     * Sends one subscription-result event with the channel taken from paytmSelected and a type
     * such as "successful", "cancel" or "fail".
     */
    private void reportPayResult(String type) {
        StatisticsReporter.getInstance().reportVipNewSubscription(reportSource,
                paytmSelected.get() ? "Paytm" : "GP",
                type,
                reportTag);
    }

    /**
     * The order info may be null; it is logged only when present, and prices are applied only when
     * SkuListLoader's cached list is non-empty.
     */
    @Override
    public void onSkuLoaded(OrderSkuInfo info) {
        if (info != null) AppLog.debug("BaseEditorPaySplashVM","payTmDetail: " + info.getAmount());
        List<SkuItem> skuList = SkuListLoader.getSkuList();
        if (skuList != null && skuList.size() > 0) applyOrderDetails(skuList,info);
    }

    /**
     * The amount is in hundredths of the currency unit and is shown with two decimals after the
     * symbol: symbol "₹" with amount 19900 gives "₹199.00". Null info gives an empty string.
     */
    protected String formatPrice(OrderSkuInfo info) {
        if (info == null) {
            return "";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        return String.format("%s%s",
                info.getCurrencySymbol(),
                df.format(info.getAmount() / 100.0));
    }

    /**
     * Hides loading and reports a failed payment to the Facebook tracker; codes -11 and -12 also
     * post a retry event, and code -6 is reported as "cancel" while every other code is reported
     * as "fail".
     */
    @Override
    public void onError(int errorCode) {
        loadingEvent.postValue(false);
        FacebookTracker.INSTANCE.reportPayInfo(AccountPrefs.getInstance().getAccountEmail(), false, false);
        if (errorCode == -11
                || errorCode == -12) {
            retryEvent.postValue("retry");
        }
        if (errorCode == -6) {
            reportPayResult("cancel");
        } else {
            reportPayResult("fail");
        }
    }

    /**
     * Only hides the loading state; the status code itself is ignored.
     */
    @Override
    public void onPayStatusCode(int code) {
        loadingEvent.postValue(false);
    }

    /**
     * Treated as a completed payment: recording the time opens the 10-second permit re-check
     * window before onPaySuccess asks for the permit.
     */
    @Override
    public void onEmpty() {
        lastPaymentTime = System.currentTimeMillis();
        FacebookTracker.INSTANCE.reportPayInfo(AccountPrefs.getInstance().getAccountEmail(), true, true);
        onPaySuccess();
    }

    /**
     * Hides loading, then starts the subclass's pay flow only when the network is available;
     * otherwise it posts networkErrorEvent and starts nothing.
     */
    @Override
    public void onStart2() {
        loadingEvent.postValue(false);
        if (!NetworkUtil.checkNetworkAvailable(BaseApplication.getInstance(), true)) {
            networkErrorEvent.postValue(true);
        } else {
            startPayFlow();
        }
    }

    @Override
    public void onLoading() {
        loadingEvent.postValue(true);
    }

    /**
     * Passes this object as the callback, so the answer arrives in onExpireReceived; each re-check
     * from there calls this method again and reports "successful" again.
     */
    public void onPaySuccess() {
        reportPayResult("successful");
        MemberUtils.checkPermit(AccountPrefs.getInstance().getAccountEmail(), this);
    }

    /**
     * Matches the order against the list by getWpsSkuId, not getSkuId, and every matching item
     * applies its price; null list or info does nothing.
     */
    protected void applyOrderDetails(List<SkuItem> skuList, OrderSkuInfo info) {
        if (skuList == null || info == null) return;
        for (SkuItem skuItem : skuList) {
            if (TextUtils.equals(skuItem.getWpsSkuId(),info.getSkuId())) {
                applyPriceText(skuItem,info);
            }
        }
    }

    /**
     * Acts only in the INR case, and only for discounted items whose type contains "monthly free";
     * it sets priceText but leaves buttonText unchanged.
     */
    private void applyPriceText(SkuItem skuItem, OrderSkuInfo info) {
        if (!CloudControlManager.getInstance().getFirebaseValue(TrialModel.class).isINR()) return;
        if(skuItem.getSkuType().contains("monthly free")) {
            if (skuItem.isDiscount()) {
                String price = formatPrice(info);
                String priceContent = getApplication().getString(R.string.pdf_pay_editor_member_dialog_price_content,price);
                priceText.set(priceContent);
            }
        }
    }

    /**
     * The code and message are ignored; the price comes from skuDetails and the cached SKU list.
     */
    @Override
    public void onSuccess(int code, String msg, SkuDetails skuDetails) {
        List<SkuItem> skuList = SkuListLoader.getSkuList();
        if (skuList != null && skuList.size() > 0) applyGooglePrices(skuList,skuDetails);
    }

    /**
     * Counterpart of applyPriceText for the non-INR case: items match on getSkuId against the
     * store SKU, and a discounted "monthly free" item sets both the button text, with its free
     * days, and the price text, with the store's formatted price.
     */
    private void applyGooglePrices(List<SkuItem> skuList, SkuDetails skuDetails) {
        if (CloudControlManager.getInstance().getFirebaseValue(TrialModel.class).isINR()) return;
        for (SkuItem skuItem : skuList) {
            if (TextUtils.equals(skuItem.getSkuId(),skuDetails.getSku())
                    && skuItem.getSkuType().contains("monthly free")) {
                if(skuItem.isDiscount()) {
                    String buttonContent = getApplication().getString(R.string.pdf_pay_editor_member_dialog_button_text,
                            String.valueOf(skuItem.getFreeDays()));
                    String priceContent = getApplication().getString(R.string.pdf_pay_editor_member_dialog_price_content,
                            skuDetails.getPrice());
                    priceText.set(priceContent);
                    buttonText.set(buttonContent);
                }
            }
        }
    }


    /**
     * Only hides the loading state.
     */
    @Override
    public void onFailure(int code, String msg) {
        loadingEvent.postValue(false);
    }

    /**
     * Three cases: an expiry in the future means success; an expiry of 0 or in the past within 10
     * s of lastPaymentTime keeps loading and checks again; anything else hides loading and
     * restarts the pay flow. For example, expiry 0 with the payment 3 s ago checks again, while
     * the same expiry 12 s after the payment restarts the flow.
     */
    @Override
    public void onExpireReceived(long expireTime) {
        if (expireTime > System.currentTimeMillis()) {
            MainThreadHandler.getInstance().post(() -> {
                loadingEvent.postValue(false);
                successEvent.postValue(true);
            });
        } else if ((expireTime == 0 || expireTime < System.currentTimeMillis())
                && System.currentTimeMillis() - lastPaymentTime < 10 * 1000) {
            // The permit is not valid yet: keep checking for 10 seconds after the payment
            loadingEvent.postValue(true);
            onPaySuccess();
        } else {
            loadingEvent.postValue(false);
            // With Paytm selected, handling ends here and the pay flow is not restarted.
            if (paytmSelected != null && paytmSelected.get()) {
                return;
            }
            startPayFlow();
        }
    }

}
