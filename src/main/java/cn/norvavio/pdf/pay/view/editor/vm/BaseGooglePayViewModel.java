/*
 * Abstract layer over BasePayViewModel that adds statistics and Facebook reporting to the purchase
 * callbacks, polls for the account's permit, and fills the shared observable price fields from
 * Google Play SkuDetails. orderId, sourceTag, lastRefreshTime, loadingData, paySuccessData and the
 * text fields are inherited from BasePayViewModel. Each overridden callback first runs the base
 * handling, then reports. Price filling is skipped in the INR case, where order-based pricing
 * applies instead.
 */
package cn.norvavio.pdf.pay.view.editor.vm;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.pay.model.SkuDetails;
import cn.norvavio.pdf.pay.model2.SkuItem;
import cn.norvavio.pdf.pay.ui.dialog.entity.PermissionItem;
import cn.norvavio.pdf.pay.view.base.BasePayViewModel;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.cloudcontrol.CloudControlManager;
import cn.norvavio.pdf.share.devicemodel.TrialModel;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.analytics.facebook.FacebookTracker;
import cn.norvavio.pdf.share.util.MainThreadHandler;
import cn.norvavio.pdf.share.util.ToastUtil;

import java.util.List;

public abstract class BaseGooglePayViewModel extends BasePayViewModel {

    public BaseGooglePayViewModel(Application application) {
        super(application);
    }

    /**
     * Every reportVipPayResult call in this class uses this bundle: orderId under
     * "user_pay_sku_id" and the given tag under "user_pay_form_path".
     */
    private Bundle buildPayBundle(String sourceTag) {
        Bundle bundle = new Bundle();
        bundle.putString("user_pay_sku_id", orderId);
        bundle.putString("user_pay_form_path", sourceTag);
        return bundle;
    }

    /**
     * Asks for the permit's expiry. A future expiry reports a "Paytm" success and posts
     * paySuccessData. An expiry of 0 or in the past within 10 s of lastRefreshTime calls
     * queryPermit again at once, with no delay in this code. Otherwise only loading is hidden. For
     * example, an expiry of 0 with lastRefreshTime 4 s ago sends another request, while the same
     * answer 11 s later stops.
     */
    public void queryPermit(){
        MemberUtils.checkPermit(AccountPrefs.getInstance().getAccountEmail(),
                new MemberUtils.PermitCallback() {
                    @Override
                    public void onExpireReceived(long expireTime) {
                        if (expireTime > System.currentTimeMillis()) {
                            MainThreadHandler.getInstance().post(() -> {
                                StatisticsReporter.getInstance().reportVipNewSubscription(orderId,
                                        "Paytm",
                                        "successful",
                                        sourceTag
                                );
                                loadingData.postValue(false);
                                paySuccessData.postValue(true);
                            });
                        } else if ((expireTime == 0 || expireTime < System.currentTimeMillis())
                                && System.currentTimeMillis() - lastRefreshTime < 10 * 1000) {
                            // The permit is not valid yet: check again for up to 10 seconds
                            queryPermit();
                        } else {
                            loadingData.postValue(false);
                        }
                    }

                    // No permit returned: hides loading and shows the permission-refresh message
                    // for a long toast.
                    @Override
                    public void onPermitEmpty() {
                        loadingData.postValue(false);
                        ToastUtil.showLong(getApplication(), getApplication().getString(R.string.pdf_editor_permission_refresh));
                    }

                    // Request failed: hides loading and shows the shared no-network string.
                    @Override
                    public void onPermitError() {
                        loadingData.postValue(false);
                        ToastUtil.showShort(getApplication(), getApplication().getResources().getString(cn.norvavio.pdf.share.R.string.public_upload_no_net));
                    }
                });
    }


    /**
     * Reports pay result 203 and a failed payment to the Facebook tracker.
     */
    @Override
    public void onError(int errorCode) {
        super.onError(errorCode);
        StatisticsReporter.getInstance().reportVipPayResult(203,buildPayBundle(this.sourceTag));
        FacebookTracker.INSTANCE.reportPayInfo(AccountPrefs.getInstance().getAccountEmail(), false, false);
    }

    /**
     * Reports pay result 201 and a successful payment to the Facebook tracker.
     */
    @Override
    public void onEmpty() {
        super.onEmpty();
        StatisticsReporter.getInstance().reportVipPayResult(201,buildPayBundle(this.sourceTag));
        FacebookTracker.INSTANCE.reportPayInfo(AccountPrefs.getInstance().getAccountEmail(), true, true);
    }

    /**
     * Reports pay result 202 after the base start handling.
     */
    @Override
    public void onStart2() {
        super.onStart2();
        StatisticsReporter.getInstance().reportVipPayResult(202,buildPayBundle(this.sourceTag));
    }

    /**
     * Only items whose getSkuId equals the store SKU are used. The branch is chosen by substring
     * of the item type, tested in order ("monthly free", then "quarterly", then "annual cheap"),
     * and types matching none are ignored. A discounted item fills several fields, while a
     * non-discounted one fills a single text with the plain price.
     */
    @Override
    protected void onSkusLoaded(List<SkuItem> data,SkuDetails paytmDetail) {
        if (CloudControlManager.getInstance().getFirebaseValue(TrialModel.class).isINR()) return;
        for (SkuItem item : data) {
            if (!TextUtils.equals(item.getSkuId(), paytmDetail.getSku())) {
                continue;
            }
            if (item.getSkuType().contains("monthly free")) {
                if(item.isDiscount()) {
                    // For example, price "$4.99" and month label "month" give "$4.99/month", and
                    // the size span covers characters 5 to 11, the part after the price.
                    String priceText = String.format("%s/%s",
                            paytmDetail.getPrice(),
                            getApplication().getString(R.string.pdf_pay_member_permission_month));
                    this.priceText.set(
                            applySizeSpan(priceText, paytmDetail.getPrice().length(), priceText.length())
                    );
                    freeTrialText.set(getApplication().getString(R.string.pdf_pay_member_wps_subscription_free_trial));
                    String originalPrice = getApplication().getResources().getString(R.string.pdf_pay_editor_member_subscription_then,
                            paytmDetail.getPrice(),
                            getApplication().getResources().getString(R.string.pdf_pay_member_permission_month));
                    originalPriceText.set(originalPrice);
                    String discount = getApplication().getString(R.string.pdf_pay_editor_member_dialog_button_text,
                            String.valueOf(item.getFreeDays()));
                    discountText.set(discount);
                } else {
                    // A non-discounted monthly plan sets only descriptionText, leaving priceText
                    // unchanged.
                    descriptionText.set(paytmDetail.getPrice());
                }
            } else if (item.getSkuType().contains("quarterly")) {
                if (item.isDiscount()) {
                    // Price per month over the three months of the plan
                    String firstTimePrice = formatLabel(paytmDetail.getPrice(),
                            paytmDetail.getPriceAmountMicros(), 3d);
                    // The span starts at the length of the per-month price, so it covers the
                    // "/month" suffix.
                    String btnText = String.format("%s/%s",
                            firstTimePrice,
                            getApplication().getString(R.string.pdf_pay_member_permission_month));
                    this.buttonText.set(
                            applySizeSpan(btnText, firstTimePrice.length(), btnText.length())
                    );
                    // The full quarterly price is kept separately;
                    // PDFEditorSubscriptionViewModel.onQuarterClick reads it for the permission
                    // item.
                    quarterlyPriceText.set(paytmDetail.getPrice());
                } else {
                    tipText.set(paytmDetail.getPrice());
                }
            } else if (item.getSkuType().contains("annual cheap")) {
                if (item.isDiscount()) {
                    // The introductory price text is used when it is non-empty and the
                    // introductory micros when they are non-zero; the two checks are independent.
                    // The chosen amount is spread over 12 months.
                    String priceDetail = !TextUtils.isEmpty(paytmDetail.getIntroductoryPrice()) ?
                            paytmDetail.getIntroductoryPrice() : paytmDetail.getPrice();
                    long priceMicros = paytmDetail.getIntroductoryPriceAmountMicros() != 0 ?
                            paytmDetail.getIntroductoryPriceAmountMicros() : paytmDetail.getPriceAmountMicros();
                    String firstTimePrice = formatLabel(priceDetail, priceMicros, 12d);
                    String titleText = String.format("%s/%s",
                            firstTimePrice,
                            getApplication().getString(R.string.pdf_pay_member_permission_month));
                    this.titleText.set(applySizeSpan(titleText, firstTimePrice.length(), titleText.length()));
                    // The first-period annual price; PDFEditorSubscriptionViewModel.onAnnualClick
                    // reads it for its permission item.
                    annualPriceText.set(priceDetail);
                    // The "then" line always carries the regular store price, not the introductory
                    // one.
                    String discount = getApplication().getResources().getString(R.string.pdf_pay_editor_member_subscription_then,
                            paytmDetail.getPrice(),
                            getApplication().getResources().getString(R.string.pdf_pay_member_permission_annual));
                    monthlyPriceText.set(discount);
                    PermissionItem permissionItem = new PermissionItem(priceDetail,
                            getApplication().getString(R.string.pdf_pay_member_permission_annual),
                            getApplication().getString(R.string.pdf_pay_member_permission_annual));
                    // postValue is used, so the item is delivered on the main thread even if this
                    // runs elsewhere.
                    permissionData.postValue(permissionItem);
                } else {
                    subtitleText.set(paytmDetail.getPrice());
                }
            }
        }
    }

}
