/*
 * View model for a subscription page priced from Paytm order info (OrderSkuInfo) in the INR case,
 * with one click handler per plan. Each handler forwards to payListener and publishes a
 * PermissionItem built from that plan's stored price text. onError picks between a limit-reached
 * event and a cancel event using PayHelper's counters, and these events are exposed only as
 * read-only LiveData. readyData is set true by onAction and false by onPayFinished.
 */
package cn.norvavio.pdf.pay.view.editor.vm;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.config2.SkuListLoader;
import cn.norvavio.pdf.pay.sku.OrderSkuInfo;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.pay.model2.SkuItem;
import cn.norvavio.pdf.pay.dialog.EditorMemberDialog;
import cn.norvavio.pdf.pay.ui.dialog.entity.PermissionItem;
import cn.norvavio.pdf.pay.view.editor.payment.PayHelper;
import cn.norvavio.pdf.share.cloudcontrol.CloudControlManager;
import cn.norvavio.pdf.share.devicemodel.TrialModel;
import cn.norvavio.pdf.share.stat.StatisticsReporter;

import java.text.DecimalFormat;
import java.util.List;

public class PDFEditorSubscriptionViewModel extends BaseGooglePayViewModel {

    public ObservableField<Boolean> showPermissionTip = new ObservableField<>();
    public ObservableField<Boolean> showTrialTip = new ObservableField<>();
    private MutableLiveData<Boolean> cancelEvent = new MutableLiveData<>();
    private MutableLiveData<Boolean> limitReachedEvent = new MutableLiveData<>();

    public PDFEditorSubscriptionViewModel(Application application) {
        super(application);
    }

    @Override
    public void onPayFinished() {
        readyData.postValue(false);
    }

    @Override
    public LiveData<PermissionItem> getPermissionData() {
        return permissionData;
    }

    public LiveData<Boolean> getLimitReachedEvent() {
        return limitReachedEvent;
    }

    public LiveData<Boolean> getCancelEvent() {
        return cancelEvent;
    }

    /**
     * Reports 145 and opens the item detail. setValue means this must run on the main thread, and
     * the item uses annualPriceText, the first-cycle price set by applyOrderPrice or onSkusLoaded.
     */
    public void onAnnualClick(View view) {
        StatisticsReporter.getInstance().reportPayType(145);
        if (null != payListener) {
            payListener.onItemDetail(view, (ProductInfo) view.getTag());
        }
        PermissionItem infoItem = new PermissionItem(annualPriceText.get(),
                getApplication().getString(R.string.pdf_pay_member_permission_annual),
                getApplication().getString(R.string.pdf_pay_member_permission_annual));
        permissionData.setValue(infoItem);
    }

    /**
     * Forwards onItemCancel without reporting, and publishes the quarterly plan using
     * quarterlyPriceText.
     */
    public void onQuarterClick(View view) {
        if (null != payListener) {
            payListener.onItemCancel(view, (ProductInfo) view.getTag());
        }
        PermissionItem infoItem = new PermissionItem(quarterlyPriceText.get(),
                getApplication().getString(R.string.editor_pay_view_quarter),
                getApplication().getString(R.string.editor_pay_view_quarter));
        permissionData.setValue(infoItem);
    }

    /**
     * Reports 144, forwards onItemPay and publishes the monthly plan using the current priceText.
     */
    public void onMonthlyClick(View view) {
        StatisticsReporter.getInstance().reportPayType(144);
        if (null != payListener) {
            payListener.onItemPay(view, (ProductInfo) view.getTag());
        }
        PermissionItem infoItem = new PermissionItem(priceText.get(),
                getApplication().getString(R.string.pdf_pay_member_permission_month),
                getApplication().getString(R.string.pdf_pay_member_permission_month));
        permissionData.setValue(infoItem);
    }


    public void onShowTipClick(View view) {
        showPermissionTip.set(true);
    }

    /**
     * The data argument is ignored; SkuListLoader's cached list is matched by getWpsSkuId against
     * the order's SKU id, and nothing happens when that list is empty or the order info is null.
     */
    @Override
    protected void onSkusLoaded(List<SkuItem> data, OrderSkuInfo paytmDetail) {
        List<SkuItem> skuList = SkuListLoader.getSkuList();
        if (skuList != null && skuList.size() > 0 && paytmDetail != null) {
            for (SkuItem item : skuList) {
                if (!TextUtils.equals(item.getWpsSkuId(), paytmDetail.getSkuId())) continue;
                applyOrderPrice(item, paytmDetail);
            }
        }
    }

    /**
     * Acts only in the INR case, and the branch is chosen by the same type substrings, tested in
     * the same order, as the Google path; here, though, the monthly price text gets no size span.
     */
    private void applyOrderPrice(SkuItem item, OrderSkuInfo paytmDetail) {
        if (!CloudControlManager.getInstance().getFirebaseValue(TrialModel.class).isINR()) return;
        if (item == null || paytmDetail == null) return;
        if (item.getSkuType().contains("monthly free")) {
            String priceText = String.format("%s/%s",
                    formatAmount(paytmDetail),
                    getApplication().getString(R.string.pdf_pay_member_permission_month));
            if(item.isDiscount()){
                this.priceText.set(priceText);
                freeTrialText.set(getApplication().getString(R.string.pdf_pay_member_wps_subscription_free_trial));
                String originalPrice = getApplication().getResources().getString(R.string.pdf_pay_editor_member_subscription_then,
                        formatAmount(paytmDetail),
                        getApplication().getResources().getString(R.string.pdf_pay_member_permission_month));
                originalPriceText.set(originalPrice);
                String discount = getApplication().getString(R.string.pdf_pay_editor_member_dialog_button_text,
                        String.valueOf(item.getFreeDays()));
                discountText.set(discount);
            } else {
                // A non-discounted monthly plan shows the full "price/month" text in
                // descriptionText.
                descriptionText.set(priceText);
            }
        } else if (item.getSkuType().contains("quarterly")) {
            if(item.isDiscount()){
                // Price per month over the three months of the plan
                String firstTimePrice = formatAmount(paytmDetail.getAmount(),3d);
                // The currency symbol is added here because formatAmount with a divisor returns
                // only the number.
                String btnText = String.format("%s%s/%s",
                        paytmDetail.getCurrencySymbol(),
                        firstTimePrice,
                        getApplication().getString(R.string.pdf_pay_member_permission_month));
                this.buttonText.set(
                        applySizeSpan(btnText, firstTimePrice.length(), btnText.length())
                );
                quarterlyPriceText.set(formatAmount(paytmDetail));
            } else {
                tipText.set(formatAmount(paytmDetail));
            }
        } else if (item.getSkuType().contains("annual cheap")) {
            if(item.isDiscount()) {
                String firstTimePrice = formatAmount(paytmDetail.getAmount(), 12d);
                String priceText = String.format("%s%s/%s",
                        paytmDetail.getCurrencySymbol(),
                        firstTimePrice,
                        getApplication().getString(R.string.pdf_pay_member_permission_month));
                // The title carries the regular amount spread over 12 months, even when a separate
                // first-cycle price exists.
                this.titleText.set(priceText);
                DecimalFormat df = new DecimalFormat("0.00");
                // A non-zero first-cycle price wins over the regular amount; both are in
                // hundredths. For example, first-cycle 0 and amount 99900 give "₹999.00".
                int firstCyclePrice = paytmDetail.getFirstCyclePrice() != 0 ?
                        paytmDetail.getFirstCyclePrice() : paytmDetail.getAmount();
                String firstCircleDetail = String.format("%s%s",
                        paytmDetail.getCurrencySymbol(),
                        df.format(firstCyclePrice / 100.0));
                annualPriceText.set(firstCircleDetail);
                String monthlyPrice = getApplication().getResources().getString(R.string.pdf_pay_editor_member_subscription_then,
                        formatAmount(paytmDetail),
                        getApplication().getResources().getString(R.string.pdf_pay_member_permission_annual));
                monthlyPriceText.set(monthlyPrice);
                // The permission item posted here uses the regular amount, while onAnnualClick
                // later uses the first-cycle annualPriceText.
                PermissionItem permissionItem = new PermissionItem(formatAmount(paytmDetail),
                        getApplication().getString(R.string.pdf_pay_member_permission_annual),
                        getApplication().getString(R.string.pdf_pay_member_permission_annual));
                permissionData.postValue(permissionItem);
            } else {
                subtitleText.set(formatAmount(paytmDetail));
            }
        }
    }

    /**
     * After the base handling, the prompt is recorded before shouldShowRating is checked. A
     * limit-reached event takes precedence, so cancelEvent is posted only for code -6 when no
     * rating is due. The "GP" cancel or fail report is sent in every case.
     */
    @Override
    public void onError(int errorCode) {
        super.onError(errorCode);
        PayHelper.recordPromptShown();
        if (PayHelper.shouldShowRating()) {
            limitReachedEvent.postValue(true);
        } else if (errorCode == -6) {
            cancelEvent.postValue(true);
        }
        String result = errorCode == -6 ?
                "cancel" : "fail";
        StatisticsReporter.getInstance().reportVipNewSubscription(orderId,
                "GP",
                result,
                sourceTag
        );
    }

    /**
     * Marks the page ready; onPayFinished resets this to false.
     */
    @Override
    public void onAction(View view, EditorMemberDialog dialog) {
        readyData.postValue(true);
    }

}
