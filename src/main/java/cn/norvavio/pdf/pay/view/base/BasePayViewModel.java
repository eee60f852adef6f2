/*
 * Holds the purchase state behind the pay screens and drives two payment paths: a PayManager for
 * store purchases and a PayTmTransaction for PayTm. Callers must run initLiveData first, because
 * the listener callbacks post to the LiveData it creates; then they run initPayHelper,
 * initSkuLoader or both. Price results from either path go, with the full SKU list, to the
 * abstract onSkusLoaded overloads, and subclasses format them with formatAmount, formatPrice and
 * formatLabel. After a purchase, queryPayState asks MemberUtils for the account's permit.
 * onExpireReceived then reports success, gives up and opens the member center, or queries again.
 */
package cn.norvavio.pdf.pay.view.base;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import app.util.AppLog;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.pay.config2.SkuListLoader;
import cn.norvavio.pdf.pay.core.ItemClickListener;
import cn.norvavio.pdf.pay.core.PurchaseResultListener;
import cn.norvavio.pdf.pay.core.PurchaseStateListener;
import cn.norvavio.pdf.pay.purchase.billing.PayManager;
import cn.norvavio.pdf.pay.core.tm.PayTmTransaction;
import cn.norvavio.pdf.pay.paytm.callback.PayTmEventListener;
import cn.norvavio.pdf.pay.sku.OrderSkuInfo;
import cn.norvavio.pdf.pay.model.SkuDetails;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.pay.model2.SkuItem;
import cn.norvavio.pdf.pay.dialog.EditorMemberDialog;
import cn.norvavio.pdf.pay.ui.dialog.entity.PermissionItem;
import cn.norvavio.pdf.pay.view.common.center.MemberCenterActivity;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Subclasses must supply onPayFinished, both onSkusLoaded overloads, and onAction from
 * EditorMemberDialog.OnActionListener, which this class declares but does not implement.
 */
public abstract class BasePayViewModel extends AndroidViewModel
        implements PurchaseStateListener, EditorMemberDialog.OnActionListener
        , MemberUtils.PermitCallback, PurchaseResultListener, PayTmEventListener, PayTmTransaction.PayTmListener {

    /**
     * This field and the other MutableLiveData fields stay null until initLiveData runs, so any
     * callback that posts to them before then would throw.
     */
    public MutableLiveData<String> messageData;
    protected String orderId;
    protected String sourceTag;
    protected MutableLiveData<PermissionItem> permissionData;
    protected ItemClickListener payListener;
    public MutableLiveData<Boolean> loadingData;
    public MutableLiveData<Boolean> readyData;
    public MutableLiveData<Boolean> paySuccessData;
    public ObservableField<String> titleText = new ObservableField<>();

    public ObservableField<String> subtitleText = new ObservableField<>();

    public ObservableField<String> priceText = new ObservableField<>();

    public ObservableField<String> descriptionText = new ObservableField<>();

    public ObservableField<String> buttonText = new ObservableField<>();

    public ObservableField<String> tipText = new ObservableField<>();

    public ObservableField<String> footerText = new ObservableField<>();

    public ObservableField<String> freeTrialText = new ObservableField<>();

    public ObservableField<String> originalPriceText = new ObservableField<>();

    public ObservableField<String> discountText = new ObservableField<>();

    public ObservableField<String> badgeText = new ObservableField<>();

    /**
     * These three discount SKUs are set by assignDiscountSkuItems from the loaded SKU list; each
     * stays null when no discount item of its type exists.
     */
    public ObservableField<ProductInfo> monthlyFreeSku = new ObservableField<>();

    public ObservableField<ProductInfo> annualCheapSku = new ObservableField<>();

    public ObservableField<ProductInfo> quarterlySku = new ObservableField<>();

    public ObservableField<Long> expireTimestamp = new ObservableField<>();

    public ObservableField<Long> renewTimestamp = new ObservableField<>();

    public ObservableField<String> buttonPriceText = new ObservableField<>();

    public ObservableField<String> monthlyPriceText = new ObservableField<>();

    public ObservableField<String> annualPriceText = new ObservableField<>();

    public ObservableField<String> quarterlyPriceText = new ObservableField<>();

    public ObservableField<Boolean> loadingFlag = new ObservableField<>();

    private PayManager payHelper;

    /**
     * Time of the last onEmpty, in milliseconds. onExpireReceived stops retrying once 10000 ms
     * have passed since then; while this is still 0, that window counts as already closed.
     */
    public long lastRefreshTime = 0;

    protected abstract void onPayFinished();

    /**
     * PayTm path, created by initSkuLoader; until then startSkuPurchase does nothing.
     */
    private PayTmTransaction skuLoader;
    public ObservableField<Boolean> payingFlag = new ObservableField<>(false);

    public BasePayViewModel(Application application) {
        super(application);
    }

    /**
     * Overridable entry point that only delegates to the private assignment.
     */
    public void assignDiscountSkus() {
        assignDiscountSkuItems();
    }

    /** The base's own assignment, which initPayHelper runs whatever a subclass's assignDiscountSkus does. */
    private void assignDiscountSkuItems() {
        List<SkuItem> skuList = SkuListLoader.getSkuList();
        if (skuList != null && skuList.size() > 0) {
            for (SkuItem item : skuList) {
                if (item.isDiscount()) {
                    // Types are matched by substring in this order, so a type containing both
                    // "monthly free" and "quarterly" fills monthlyFreeSku; a later discount item
                    // of the same type overwrites an earlier one.
                    if (item.getSkuType().contains("monthly free")) {
                        monthlyFreeSku.set(createSku(item.getSkuId(), item.getSkuName(), item.getWpsSkuId()));
                    } else if (item.getSkuType().contains("quarterly")) {
                        quarterlySku.set(createSku(item.getSkuId(), item.getSkuName(), item.getWpsSkuId()));
                    } else if (item.getSkuType().contains("annual cheap")) {
                        annualCheapSku.set(createSku(item.getSkuId(), item.getSkuName(), item.getWpsSkuId()));
                    }
                }
            }
        }
    }

    private void querySkuDetails() {
        List<SkuItem> skuList = SkuListLoader.getSkuList();
        if (skuList != null && skuList.size() > 0) {
            for (SkuItem item : skuList) {
                // Items whose wps SKU id is the string "0" are skipped; every other item triggers
                // one queryStatus call.
                if(TextUtils.equals(item.getWpsSkuId(),"0")){
                    continue;
                }
                skuLoader.queryStatus(item.getWpsSkuId());
            }
        }
    }

    public void releasePayHelper() {
        if (payHelper != null) {
            payHelper.release();
        }
    }

    public LiveData<PermissionItem> getPermissionData() {
        return permissionData;
    }

    /**
     * Checks the signed-in account's membership through MemberUtils, passing this object as the
     * PermitCallback that receives the answer.
     */
    public void queryPayState() {
        AccountPrefs accountPrefs = AccountPrefs.getInstance();
        MemberUtils.checkPermit(accountPrefs.getAccountEmail(), this);
    }


    public void setPayListener(ItemClickListener payListener) {
        this.payListener = payListener;
    }


    /**
     * PayTm path: sets loadingFlag, then starts the payment only if initSkuLoader has run.
     */
    public void startSkuPurchase(Activity context, ProductInfo sku) {
        loadingFlag.set(true);
        if (skuLoader != null) {
            skuLoader.startPayment(context, sku);
        }
    }

    /**
     * Errors from either path only clear the loading state here; onPayError is the one that
     * surfaces a message.
     */
    @Override
    public void onError(int code) {
        loadingData.postValue(false);
    }

    @Override
    public void onPayError(String message) {
        messageData.postValue(message);
    }

    @Override
    public void onPayStatusCode(int code) {
        AppLog.debug3("BasePayViewModel", "onPriceFailed");
        loadingData.postValue(false);
    }

    public void initLiveData(String sourceTag) {
        loadingData = new MutableLiveData<>();
        readyData = new MutableLiveData<>();
        permissionData = new MutableLiveData<>();
        paySuccessData = new MutableLiveData<>();
        this.sourceTag = sourceTag;
        messageData = new MutableLiveData<>();
    }

    @Override
    public void onEmpty() {
        // Records when this refresh began, so onExpireReceived can limit its retries, then asks
        // for the pay state.
        lastRefreshTime = System.currentTimeMillis();
        queryPayState();
    }

    @Override
    public void onStart2() {
        loadingData.postValue(false);
    }

    @Override
    public void onLoading() {
        loadingData.postValue(true);
    }

    public void postAnnualPermission() {
        // The first field is empty, and the same annual permission string fills the other two.
        permissionData.postValue(new PermissionItem("",
                getApplication().getString(R.string.pdf_pay_member_permission_annual),
                getApplication().getString(R.string.pdf_pay_member_permission_annual)));
    }

    public void initPayHelper() {
        // Discount SKUs are assigned before the manager exists, so they are in place before any
        // purchase callback can arrive.
        assignDiscountSkuItems();
        payHelper = new PayManager(false);
        payHelper.start(getApplication());
        payHelper.setViewCallback((PurchaseStateListener) this);
        payHelper.setPayCallback((PurchaseResultListener) this);
    }

    public void initSkuLoader() {
        skuLoader = new PayTmTransaction(this);
        skuLoader.setListener(this);
        querySkuDetails();
    }

    protected abstract void onSkusLoaded(List<SkuItem> list, OrderSkuInfo resultInfo);

    protected abstract void onSkusLoaded(List<SkuItem> list, SkuDetails skuDetails);


    /**
     * Store path: clears loadingFlag and ignores the call when initPayHelper has not run or no SKU
     * is given.
     */
    public void startPayment(Activity context, ProductInfo sku) {
        loadingFlag.set(false);
        if (payHelper != null && sku != null) {
            payHelper.startPurchase(context, sku);
        }
    }

    @Override
    public void onPermitEmpty() {
        loadingData.postValue(false);
        ToastUtil.showShort(getApplication(),
                getApplication().getString(R.string.pdf_editor_permission_refresh));
        MemberCenterActivity.openMemberCenter(1);
        onPayFinished();
    }

    /**
     * Amount is in hundredths of the currency: symbol "₹" with amount 19900 gives "₹" plus 19900 /
     * 100, which is "₹199.00".
     */
    protected String formatAmount(OrderSkuInfo skuInfo) {
        double rate = 100;
        DecimalFormat format = new DecimalFormat("0.00");
        String priceText = String.format("%s%s", skuInfo.getCurrencySymbol(),
                format.format(skuInfo.getAmount() / rate));
        return priceText;
    }

    public ProductInfo createSku(String productId, String productTitle) {
        return new ProductInfo(productId, productTitle, "", 2);
    }

    public ProductInfo createSku(String productId, String productTitle, String skuId) {
        return new ProductInfo(productId, productTitle, skuId, "", 2);
    }

    /**
     * Uses the same hundredths scale, divides further by currencyRate and adds no symbol: 19900 at
     * rate 2.0 gives 19900 / 200 = "99.50".
     */
    protected String formatAmount(long amount, double currencyRate) {
        double rate = 100 * currencyRate;
        DecimalFormat format = new DecimalFormat("0.00");
        String priceText = format.format(amount / rate);
        return priceText;
    }

    @Override
    public void onSkuLoaded(OrderSkuInfo resultInfo) {
        // resultInfo may be null; it is still passed to the subclass, but only when the SKU list
        // is non-empty.
        if (resultInfo != null) {
            AppLog.debug3("BasePayViewModel", "payTmDetail: " + resultInfo.getAmount());
        }
        List<SkuItem> discountSkuList = SkuListLoader.getSkuList();
        if (discountSkuList != null && discountSkuList.size() > 0) {
            onSkusLoaded(discountSkuList, resultInfo);
        }
    }

    @Override
    public void onPermitError() {
        loadingData.postValue(false);
        ToastUtil.showShort(getApplication(),
                getApplication().getResources().getString(cn.norvavio.pdf.share.R.string.public_upload_no_net));
        MemberCenterActivity.openMemberCenter(1);
        onPayFinished();
    }

    public void showPermissionDialog(Activity context) {
        EditorMemberDialog dialog = new EditorMemberDialog(context);
        // The dialog cannot be cancelled, so only its confirm button closes it, and that click
        // reaches this object's onAction.
        dialog.setCancelable(false);
        dialog.setOnActionListener(this);
        dialog.show();
    }

    @Override
    public void onSuccess(int productType, String wpsSkuId, SkuDetails skuDetails) {
        List<SkuItem> discountSkuList = SkuListLoader.getSkuList();
        if (discountSkuList != null && discountSkuList.size() > 0) {
            onSkusLoaded(discountSkuList, skuDetails);
        }
    }

    protected String formatPrice(long amount, double currencyRate) {
        // Amount is in millionths: 1990000 at rate 1.0 gives 1990000 / 1000000 = "1.99".
        double rate = 1000 * 1000 * currencyRate;
        DecimalFormat format = new DecimalFormat("0.00");
        String priceText = format.format(amount / rate);
        return priceText;
    }

    protected String formatLabel(String labelString, long amount, double currencyRate) {
        // Removes each run of digits together with the one character after it, which keeps the
        // currency prefix. For "₹199.00" this removes "199." and then "00", leaving "₹"; amount
        // 1990000 at rate 1.0 then makes "₹1.99".
        String price = labelString.replaceAll("\\d+.", "");
        price += formatPrice(amount, currencyRate);
        return price;
    }

    public String applySizeSpan(String des, int start, int end) {
        Spannable spannable = new SpannableString(des);
        //字体大小
        spannable.setSpan(new AbsoluteSizeSpan(getApplication().getResources()
                        .getDimensionPixelOffset(R.dimen.user_sub_month_size)),
                start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return spannable.toString();
    }

    @Override
    public void onFailure(int responseCode, String msg) {
        loadingData.postValue(false);
    }

    @Override
    public void onExpireReceived(long time) {
        // An expiry in the future means the purchase took effect, so success is reported and
        // published from the main thread.
        if (time > System.currentTimeMillis()) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    StatisticsReporter.getInstance().reportVipNewSubscription(
                            orderId,
                            "GP",
                            "successful",
                            sourceTag);
                    loadingData.postValue(false);
                    paySuccessData.postValue(true);
                }
            });

        } else if ((time != 0 && time >= System.currentTimeMillis())
                || (System.currentTimeMillis() - lastRefreshTime >= 10000)) {
            // This branch is reached when the expiry is not in the future and either equals the
            // current time or 10000 ms have passed since onEmpty; the wait ends with a refresh
            // hint and the member center.
            loadingData.postValue(false);
            ToastUtil.showShort(getApplication(),
                    getApplication().getString(R.string.pdf_editor_permission_refresh));
            MemberCenterActivity.openMemberCenter(1);
            onPayFinished();
        } else {
            // Otherwise the permit is queried again, so if the answer comes back here the checks
            // repeat until the expiry is in the future or the 10000 ms window closes.
            queryPayState();
        }
    }
}
