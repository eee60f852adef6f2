/*
 * Backs a converter subscription screen. Each plan click handler casts the clicked view's tag to a
 * ProductInfo, hands it to payListener and pushes a PermissionItem built from one of the price
 * fields. onSkusLoaded fills those price fields from store SkuDetails, so the click handlers show
 * whatever prices were loaded last. Nothing is pushed if payListener is unset. A finished payment
 * posts false to readyData, and the member dialog's action posts true.
 */
package cn.norvavio.pdf.pay.view.converter.vm;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.sku.OrderSkuInfo;
import cn.norvavio.pdf.pay.model.SkuDetails;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.pay.model2.SkuItem;
import cn.norvavio.pdf.pay.view.base.BasePayViewModel;
import cn.norvavio.pdf.pay.dialog.EditorMemberDialog;
import cn.norvavio.pdf.pay.ui.dialog.entity.PermissionItem;
import cn.norvavio.pdf.share.stat.StatisticsReporter;

import java.util.List;

public class ConverterSubscriptionViewModel extends BasePayViewModel {

    public ConverterSubscriptionViewModel(Application application) {
        super(application);
    }

    /**
     * Uses quarterlyPriceText, which onSkusLoaded fills only for the "monthly free" sku type. The
     * view tag must be a ProductInfo, or the cast throws.
     */
    public void onMonthlyPlanSelected(View view) {
        if (payListener != null) {
            payListener.onItemCancel(view, (ProductInfo) view.getTag());
            permissionData.setValue(new PermissionItem(quarterlyPriceText.get(), getApplication().getString(R.string.pdf_pay_member_permission_month), getApplication().getString(R.string.pdf_pay_member_permission_month)));
        }
    }

    public void onPurchaseMonthly(View view) {
        // Pay type 144 is reported on every tap, before the listener check and whatever its
        // result.
        StatisticsReporter.getInstance().reportPayType(144);
        if (payListener != null) {
            payListener.onItemPay(view, (ProductInfo) view.getTag());
            permissionData.setValue(new PermissionItem(priceText.get(), getApplication().getString(R.string.pdf_pay_member_permission_month), getApplication().getString(R.string.pdf_pay_member_permission_month)));
        }
    }

    public void onPurchaseAnnual(View view) {
        StatisticsReporter.getInstance().reportPayType(145);
        if (payListener != null) {
            // Routed through onItemDetail with titleText, which holds the full annual price set by
            // the annual branch of onSkusLoaded.
            payListener.onItemDetail(view, (ProductInfo) view.getTag());
            permissionData.setValue(new PermissionItem(titleText.get(), getApplication().getString(R.string.pdf_pay_member_permission_annual), getApplication().getString(R.string.pdf_pay_member_permission_annual)));
        }
    }

    @Override
    public void showPermissionDialog(Activity activity) {
        // Back press can't dismiss the dialog. This ViewModel is its action listener, so onAction
        // below posts readyData true.
        EditorMemberDialog memberDialog = new EditorMemberDialog(activity);
        memberDialog.setCancelable(false);
        memberDialog.setOnActionListener(this);
        memberDialog.show();
    }

    @Override
    protected void onSkusLoaded(List<SkuItem> list, SkuDetails skuDetails) {
        // Only the SkuItem whose id equals the sku in skuDetails is updated, and its type picks
        // the branch. Any type other than "monthly free" or "monthly" is treated as the annual
        // plan.
        for (SkuItem skuItem : list) {
            if (TextUtils.equals(skuDetails.getSku(), skuItem.getSkuId())) {
                if (TextUtils.equals("monthly free", skuItem.getSkuType())) {
                    quarterlySku.set(createSku(skuItem.getSkuId(), skuItem.getSkuName()));
                    originalPriceText.set(getApplication().getResources().getString(R.string.pdf_pay_editor_member_subscription_then, skuDetails.getPrice(), getApplication().getResources().getString(R.string.pdf_pay_member_permission_month)));
                    quarterlyPriceText.set(skuDetails.getPrice());
                    footerText.set(getApplication().getString(R.string.pdf_pay_member_wps_subscription_free_trial));
                } else if (TextUtils.equals("monthly", skuItem.getSkuType())) {
                    monthlyFreeSku.set(createSku(skuItem.getSkuId(), skuItem.getSkuName()));
                    priceText.set(skuDetails.getPrice());
                } else {
                    String introductoryPrice = TextUtils.isEmpty(skuDetails.getIntroductoryPrice()) ? skuDetails.getPrice() : skuDetails.getIntroductoryPrice();
                    // Introductory values win when present. An empty introductory price string, or
                    // zero introductory micros, falls back to the regular price.
                    long price = skuDetails.getIntroductoryPriceAmountMicros() != 0 ? skuDetails.getIntroductoryPriceAmountMicros() : skuDetails.getPriceAmountMicros();
                    String priceNumber = formatLabel(introductoryPrice, price, 12.0);
                    String priceText = String.format("%s/%s", priceNumber, getApplication().getString(R.string.pdf_pay_member_permission_month));
                    // The span starts after the price number. For a priceNumber of "$4" and text
                    // "$4/month", it covers indices 2 to 8, which is the "/month" suffix.
                    annualPriceText.set(applySizeSpan(priceText, priceNumber.length(), priceText.length()));
                    titleText.set(skuDetails.getPrice());
                    annualCheapSku.set(createSku(skuItem.getSkuId(), skuItem.getSkuName()));
                    permissionData.setValue(new PermissionItem(introductoryPrice, getApplication().getString(R.string.pdf_pay_member_permission_annual), getApplication().getString(R.string.pdf_pay_member_permission_annual)));
                }
            }
        }
    }

    @Override
    protected void onSkusLoaded(List<SkuItem> list, OrderSkuInfo orderSkuInfo) {

    }

    @Override
    protected void onPayFinished() {
        // postValue allows calls from any thread. False tells a finished payment apart from the
        // dialog confirmation, which posts true.
        readyData.postValue(false);
    }

    @Override
    public ProductInfo createSku(String skuId, String skuName) {
        return new ProductInfo(skuId, skuName, "", 2);
    }

    @Override
    public void onAction(View view, EditorMemberDialog editorMemberDialog) {
        readyData.postValue(true);
    }

    @Override
    public void onError(int code) {
        loadingData.postValue(false);
    }

}
