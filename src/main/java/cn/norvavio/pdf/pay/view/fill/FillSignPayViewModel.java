/*
 * Runs the fill-and-sign paywall: it makes sure SKU data is cached, hands off to the base class's
 * pay helper, and turns store SKU details into the bound text and plan fields. assignDiscountSkus
 * is the entry point. When Google Play is available it either fetches the SKU group from the
 * server and caches it as JSON, or calls initPayHelper at once if a cache exists; otherwise it
 * posts readyData. The onSkusLoaded override matches server items to the store details by id and
 * fills fields by item type. The click handlers forward the view's tagged ProductInfo to the pay
 * listener and point permissionData at the chosen plan's price.
 */
package cn.norvavio.pdf.pay.view.fill;

import okhttp3.Call;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.pay.sku.OrderSkuInfo;
import cn.norvavio.pdf.pay.model.SkuDetails;
import cn.norvavio.pdf.pay.model.SkuInfo;
import cn.norvavio.pdf.pay.model2.ProductInfo;
import cn.norvavio.pdf.pay.model2.SkuItem;
import cn.norvavio.pdf.pay.dialog.EditorMemberDialog;
import cn.norvavio.pdf.pay.ui.dialog.entity.PermissionItem;
import cn.norvavio.pdf.pay.view.base.BasePayViewModel;
import cn.norvavio.pdf.pay.view.editor.payment.PayHelper;
import cn.norvavio.pdf.share.prefs.SpUtils;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.net.http.callback.ApiCallback;
import cn.norvavio.pdf.share.net.http.callback.subscriber.DefaultApiSubscriber;
import cn.norvavio.pdf.share.util.GsonUtils;
import cn.norvavio.pdf.share.util.MainThreadHandler;

import request.PayErrorInfo;

import java.util.List;

public class FillSignPayViewModel extends BasePayViewModel {
    public FillSignPayViewModel(Application app) {
        super(app);
        new ProductInfo();
    }

    @Override
    protected void onPayFinished() {
        // Any readyData value closes the shown activity, because its observer calls finish
        // regardless of the Boolean.
        readyData.postValue(false);
    }

    public void assignDiscountSkus() {
        if (PayHelper.isGooglePlayAvailable()) {
            // An empty string means the success path of querySkuDetails has never stored the list,
            // so the network query runs first.
            String googleInfoStr = SpUtils.get("editor_gp_sku_info_key", "");
            if (TextUtils.isEmpty(googleInfoStr)) {
                querySkuDetails();
            } else {
                initPayHelper();
            }
        } else {
            readyData.postValue(false);
        }
    }

    @Override
    public void onError(int position) {
        // Only clears the loading flag, so the spinner does not stay up after a pay error.
        loadingData.postValue(Boolean.FALSE);
    }


    public void querySkuDetails() {
        loadingData.postValue(Boolean.TRUE);
        // Both onError overloads reset loadingData, so a failed query never leaves the loader
        // showing. The Exception overload also defers to the superclass first.
        MemberUtils.querySkuInfoByGroup(new ApiCallback<SkuInfo.SkuListResponse>(new DefaultApiSubscriber()) {
            @Override
            public void onError(Call error, int errorType) {
                loadingData.postValue(Boolean.FALSE);
            }

            @Override
            public void onError(Call error, Exception e) {
                super.onError(error, e);
                loadingData.postValue(Boolean.FALSE);
            }

            @Override
            public void onSuccess(SkuInfo.SkuListResponse response) {
                // The JSON is cached before initPayHelper runs, so the next assignDiscountSkus
                // takes the cached branch and skips the network.
                MainThreadHandler.getInstance().post(() -> {
                    loadingData.postValue(false);
                    SpUtils.put("editor_gp_sku_info_key", GsonUtils.getGson().toJson(response));
                    initPayHelper();
                });
            }
        });
    }

    void handleArguments(Bundle data) {
        if (data == null) {
            data = new Bundle();
        }
    }

    @Override
    protected void onSkusLoaded(List<SkuItem> googleInfoList, OrderSkuInfo orderSkuInfo) {

    }

    @Override
    protected void onSkusLoaded(List<SkuItem> googleInfoList, SkuDetails annualSkuDetail) {
        // Only items whose id equals the details' SKU are applied. The parameter named
        // annualSkuDetail supplies the price for every branch, including the monthly ones.
        for (SkuItem info : googleInfoList) {
            if (TextUtils.equals(annualSkuDetail.getSku(), info.getSkuId())) {
                // A discounted "monthly free" item fills the trial footer, quarterlySku and the
                // "then price per month" line; non-discounted items of this type change nothing.
                if (TextUtils.equals("monthly free", info.getSkuType())) {
                    if (info.isDiscount()) {
                        footerText.set(getApplication().getString(R.string.pdf_pay_member_wps_subscription_free_trial));
                        quarterlySku.set(createSku(info.getSkuId(), info.getSkuName()));
                        originalPriceText.set(getApplication().getResources().getString(R.string.pdf_pay_editor_member_subscription_then,
                                annualSkuDetail.getPrice(), getApplication().getResources().getString(R.string.pdf_pay_member_permission_month)));
                        quarterlyPriceText.set(annualSkuDetail.getPrice());
                    }
                } else if (TextUtils.equals("monthly", info.getSkuType())) {
                    if (info.isDiscount()) {
                        monthlyFreeSku.set(createSku(info.getSkuId(), info.getSkuName()));
                        // For example, price "$4.99" and a month label "month" give "$4.99/month",
                        // and the span covers indices 5 to 11.
                        String content = String.format("%s/%s", annualSkuDetail.getPrice(), getApplication().getString(R.string.pdf_pay_member_permission_month));
                        // The span runs from the end of the price to the end of the text,
                        // so only the "/month" suffix gets the size change.
                        priceText.set(applySizeSpan(content, annualSkuDetail.getPrice().length(),
                                content.length()));
                        descriptionText.set(annualSkuDetail.getPrice());
                    }
                } else if (TextUtils.equals("annual", info.getSkuType())) {
                    if (info.isDiscount()) {
                        // An empty introductory price falls back to the regular price string. A
                        // zero introductory micros value falls back to the regular micros, so
                        // formatLabel always gets a price and amount from the same source whenever
                        // both are set.
                        String price = !TextUtils.isEmpty(annualSkuDetail.getIntroductoryPrice()) ?
                                annualSkuDetail.getIntroductoryPrice() : annualSkuDetail.getPrice();
                        long miro = annualSkuDetail.getIntroductoryPriceAmountMicros();
                        if (miro == 0) {
                            miro = annualSkuDetail.getPriceAmountMicros();
                        }
                        // formatLabel receives the price, its amount in micros (1,000,000 per
                        // currency unit, e.g. 59,990,000 for 59.99) and 12. Its result is shown
                        // before the month suffix.
                        String monthlyPrice = formatLabel(price, miro, 12);
                        String content = String.format("%s/%s", monthlyPrice, getApplication().getString(R.string.pdf_pay_member_permission_month));
                        annualPriceText.set(applySizeSpan(content, monthlyPrice.length(),
                                content.length()));
                        titleText.set(annualSkuDetail.getPrice());
                        annualCheapSku.set(createSku(info.getSkuId(), info.getSkuName()));
                        // Seeds the permission dialog with the annual price, before any plan is
                        // tapped.
                        permissionData.setValue(new PermissionItem(price,
                                getApplication().getString(R.string.pdf_pay_member_permission_annual),
                                getApplication().getString(R.string.pdf_pay_member_permission_annual)));
                    } else {
                        // A non-discounted annual item only sets the subtitle to the full price.
                        subtitleText.set(annualSkuDetail.getPrice());
                    }
                }
            }
        }
    }

    @Override
    public void onAction(View view, EditorMemberDialog dialog) {
        readyData.postValue(true);
    }

    /**
     * The view's tag must be a ProductInfo or null, or the cast throws. This reports pay type 145
     * and routes to onItemDetail, then uses titleText, which the discounted annual branch sets.
     */
    public void onAnnualPlanClick(View view) {
        StatisticsReporter.getInstance().reportPayType(145);
        if (payListener != null) {
            payListener.onItemDetail(view, (ProductInfo) view.getTag());
        }
        permissionData.setValue(new PermissionItem(titleText.get(),
                getApplication().getString(R.string.pdf_pay_member_permission_annual),
                getApplication().getString(R.string.pdf_pay_member_permission_annual)));
    }

    /**
     * Routes to onItemCancel and shows quarterlyPriceText, which the "monthly free" branch sets.
     * Unlike the other two handlers, it reports no statistic.
     */
    public void onMonthlyPlanSelected(View view) {
        if (payListener != null) {
            payListener.onItemCancel(view, (ProductInfo) view.getTag());
        }
        permissionData.setValue(new PermissionItem(quarterlyPriceText.get(),
                getApplication().getString(R.string.pdf_pay_member_permission_month),
                getApplication().getString(R.string.pdf_pay_member_permission_month)));
    }

    /**
     * Reports pay type 144, routes to onItemPay and shows descriptionText, which the discounted
     * "monthly" branch sets.
     */
    public void onMonthlyPlanClick(View view) {

        StatisticsReporter.getInstance().reportPayType(144);
        if (payListener != null) {
            payListener.onItemPay(view, (ProductInfo) view.getTag());
        }
        permissionData.setValue(new PermissionItem(descriptionText.get(),
                getApplication().getString(R.string.pdf_pay_member_permission_month),
                getApplication().getString(R.string.pdf_pay_member_permission_month)));

    }
}
