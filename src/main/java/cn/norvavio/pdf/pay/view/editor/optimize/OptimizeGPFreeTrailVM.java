/*
 * View model behind the free-trial dialog. It exposes price text and button text as observable
 * fields for data binding. The button text is first filled from the SKU list config when the model
 * is built, then replaced when SKU details load. The two onSkusLoaded overloads split on the INR
 * flag. Outcomes are posted to readyData, and both onPayFinished and onAction release the pay
 * helper.
 */
package cn.norvavio.pdf.pay.view.editor.optimize;

import android.app.Application;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.model.SkuDetails;
import cn.norvavio.pdf.pay.model2.SkuItem;
import cn.norvavio.pdf.pay.sku.OrderSkuInfo;
import cn.norvavio.pdf.pay.dialog.EditorMemberDialog;
import cn.norvavio.pdf.pay.config2.SkuListLoader;
import cn.norvavio.pdf.pay.view.editor.vm.BaseGooglePayViewModel;
import cn.norvavio.pdf.share.cloudcontrol.CloudControlManager;
import cn.norvavio.pdf.share.devicemodel.TrialModel;

import java.util.List;

public class OptimizeGPFreeTrailVM extends BaseGooglePayViewModel {
    public ObservableField<CharSequence> priceContent = new ObservableField<>();
    public ObservableField<String> buttonText2 = new ObservableField<>();

    public OptimizeGPFreeTrailVM(Application application) {
        super(application);
        querySkuDetails();
    }

    /**
     * Starts from a default of 3 days. Each item whose type is exactly "monthly free" overwrites
     * it, so the last match wins: entries with 7 and 14 free days give "14".
     */
    private void querySkuDetails() {
        List<SkuItem> list = SkuListLoader.getSkuList();
        String days = "3"; // 默认天数
        if (list != null && list.size() > 0) {
            for (SkuItem it : list) {
                if (TextUtils.equals("monthly free", it.getSkuType())) {
                    days = String.valueOf(it.getFreeDays());
                }
            }
        }
        String text = getApplication().getString(R.string.pdf_pay_editor_member_dialog_button_text, days);
        buttonText2.set(text);
    }

    @Override
    public void onPayFinished() {
        // postValue lets this be called off the main thread, and it delivers false to the dialog's
        // result listener.
        readyData.postValue(Boolean.valueOf(false));
        releasePayHelper();
    }

    /**
     * Data-bound click: passes the monthly free SKU to the listener's onItemCancel and does
     * nothing without a listener.
     */
    public void onClickPay(View view) {
        if (payListener != null) {
            payListener.onItemCancel(view, monthlyFreeSku.get());
        }
    }

    /**
     * 根据 Google Play SKU 详情更新价格与按钮文案
     */
    @Override
    protected void onSkusLoaded(List<SkuItem> skuList, SkuDetails skuDetail) {
        // Only runs outside INR. An item updates both texts when its SKU id matches the Google
        // Play detail, its type contains "monthly free" and it is marked discount; with several
        // matches the last one wins.
        if (CloudControlManager.getInstance().getFirebaseValue(TrialModel.class).isINR()) return;
        for (SkuItem skuItem : skuList) {
            if (!TextUtils.equals(skuItem.getSkuId(), skuDetail.getSku()) || !skuItem.getSkuType().contains("monthly free") || !skuItem.isDiscount())
                continue;
            String buttonText = getApplication().getString(R.string.pdf_pay_editor_member_dialog_button_text, String.valueOf(skuItem.getFreeDays()));
            String priceContentText = getApplication().getString(R.string.pdf_pay_editor_member_dialog_price_content, skuDetail.getPrice());
            priceContent.set(priceContentText);
            buttonText2.set(buttonText);
        }

    }

    // region INR handle
    @Override
    protected void onSkusLoaded(List<SkuItem> skuList, OrderSkuInfo orderSkuInfo) {
        // INR counterpart: matches on getWpsSkuId against the order SKU id and formats the price
        // with formatAmount.
        if (!CloudControlManager.getInstance().getFirebaseValue(TrialModel.class).isINR()) return;
        if (skuList == null || orderSkuInfo == null) return;
        String buttonText;
        for (SkuItem skuItem : skuList) {
            if (!TextUtils.equals(skuItem.getWpsSkuId(), orderSkuInfo.getSkuId()) || !skuItem.getSkuType().contains("monthly free") || !skuItem.isDiscount())
                continue;
            buttonText = getApplication().getString(R.string.pdf_pay_editor_member_dialog_button_text, String.valueOf(skuItem.getFreeDays()));
            String priceContentText = getApplication().getString(R.string.pdf_pay_editor_member_dialog_price_content, formatAmount(orderSkuInfo));
            priceContent.set(priceContentText);
            buttonText2.set(buttonText);
        }


    }

    @Override
    public void onAction(View view, EditorMemberDialog dialog) {
        // The helper is released before true is posted.
        releasePayHelper();
        readyData.postValue(Boolean.valueOf(true));
    }

}
