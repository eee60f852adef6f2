/*
 * Shows one purchasable font per row, with a two-column grid of preview images, a price button and
 * an optional discount badge. On bind, the price is requested through both the SkuRequestQueue and
 * the PayTmPurchaser. For logged-in users, a membership query may turn the button into the
 * acquired label. That label is also shared state: each asynchronous price callback checks it
 * through isAcquiredState and leaves the button alone once it shows. Tapping the price button
 * passes the row's PaymentInfo, held in the view tag, to the PurchaseListener.
 */
package cn.norvavio.pdf.pay.view.common.font.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.PdfPayFontPurchaseItemBinding;
import cn.norvavio.pdf.pay.binding.PdfPayFontPreviewItemBinding;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.SkuDetails;
import cn.norvavio.pdf.pay.model.PaymentInfo;
import cn.norvavio.pdf.pay.model.SkuInfo;
import cn.norvavio.pdf.pay.model.purchase.MeasureInfo;
import cn.norvavio.pdf.pay.view.common.font.PayTmPurchaser;
import cn.norvavio.pdf.pay.view.common.font.PenetrateTouchLisener;
import cn.norvavio.pdf.pay.view.common.font.SkuRequestQueue;
import cn.norvavio.pdf.pay.view.editor.payment.PayHelper;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.prefs.SpUtils;
import cn.norvavio.pdf.share.util.GsonUtils;
import cn.norvavio.pdf.share.util.MainThreadHandler;

import com.google.gson.reflect.TypeToken;
import okhttp3.Call;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Locale;

public class FontPurchaseAdapter extends BaseRecyclerAdapter<PaymentInfo, PdfPayFontPurchaseItemBinding> implements View.OnClickListener {
    private PurchaseListener purchaseListener;
    /**
     * Must be set through setPurchaseCallback before any row with a SkuInfo is bound, because
     * bindSkuPrice calls it directly.
     */
    private PayTmPurchaser fontPurchaseCallback;
    /**
     * Delivers measured or store prices for a SkuInfo through PurchaseCallback and is supplied by
     * the constructor's caller.
     */
    private SkuRequestQueue fontPriceLoader;

    public interface PurchaseListener {
        void onPurchase(PaymentInfo paymentInfo);
    }

    public FontPurchaseAdapter(Activity activity, SkuRequestQueue requestQueue) {
        super(activity, R.layout.pdf_pay_font_purchase_font_item);
        new SoftReference<>(activity);
        fontPriceLoader = requestQueue;
    }

    @Override
    public void onClick(View v) {
        // Only the price button registers this listener, and its tag holds the row's PaymentInfo,
        // set in bindItem.
        if (v.getId() == R.id.tv_price) {
            if (purchaseListener != null && v.getTag() != null) {
                PaymentInfo paymentInfo = (PaymentInfo) v.getTag();
                purchaseListener.onPurchase(paymentInfo);
            }
        }
    }

    @Override
    public void bindItem(final PdfPayFontPurchaseItemBinding binding, PaymentInfo item, int position) {
        binding.setViewModel(item);
        // Prices are requested only when the row has a SkuInfo, the recycled button has no text
        // yet, and the font key is absent from the locally stored acquired list, so a rebound row
        // that already shows a price or the acquired label sends no new request.
        if (item.getSkuInfo() != null && TextUtils.isEmpty(binding.tvPrice.getText()) && !isFontAcquired(item.getOrderId())) {
            bindFontPrice(item.getSkuInfo(), binding);
            // Both lookups run, and whichever callback lands last sets the final price text.
            bindSkuPrice(item.getSkuInfo(), binding);
        }

        // The header view separates rows, so it is hidden above the first row only.
        binding.viewHead.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        binding.tvPrice.setOnClickListener(this);
        binding.tvPrice.setTag(item);
        // The membership check needs a session id and is skipped when the button already reads as
        // acquired. A positive result makes the button a non-clickable label, which every later
        // price callback then respects.
        if(!TextUtils.isEmpty(AccountPrefs.getInstance().getWpsSid()) && !isAcquiredState(binding)){
            MemberUtils.queryFontPackPurchase(AccountPrefs.getInstance().getUserId(), item.getOrderId(),new MemberUtils.MemberCheckCallback() {
                //會員權益結果有結果
                @Override
                public void onPermitResult(long cacheTime , boolean hasPurchased) {
                    //已經購買該字體
                    if(hasPurchased){
                        binding.tvPrice.setText(R.string.pdf_pay_fill_business_font_acquire);
                        binding.tvPrice.setBackground(null);
                        binding.tvPrice.setTextColor(getContext().getResources().getColor(R.color.pdf_business_font_size_color));
                        binding.tvPrice.setClickable(false);
                        binding.tvPrice.setVisibility(View.VISIBLE);
                    }
                }
                //失敗
                @Override
                public void onPermitFailed(Call errorInfo,int whichStep) {
                }
            });
        }
        // The preview list is rebuilt on every bind. A null list clears whatever adapter the
        // recycled view already had.
        bindPreviewList(binding.gridLayout, item.getImageUrls());
    }

    private void bindPreviewList(RecyclerView recyclerView, List<String> list) {
        if (list == null) {
            recyclerView.setAdapter(null);
            return;
        }
        BaseRecyclerAdapter<String, PdfPayFontPreviewItemBinding> adapter = new FontPreviewAdapter(getContext());
        adapter.getItems().addAll(list);
        // Each bind gets a fresh preview adapter and a two-column grid layout manager.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new PenetrateTouchLisener());
    }

    private void bindFontPrice(final SkuInfo skuInfo, final PdfPayFontPurchaseItemBinding binding) {
        fontPriceLoader.enqueue(skuInfo, new SkuRequestQueue.PurchaseCallback() {
            @Override
            public void onMeasured(MeasureInfo info, SkuInfo skuInfo) {
                // Measured prices carry a discount, so the discount badge is shown, unless the
                // button already reads as acquired.
                if (isAcquiredState(binding)) {
                    return;
                }

                 binding.tvPrice.setText(String.format(Locale.getDefault(),
                        getContext().getString(R.string.pdf_pay_fill_business_font_price_format),
                        info.price));
                binding.tvDiscount.setVisibility(View.VISIBLE);
                binding.tvDiscount.setText(String.format(getContext().getString(R.string.pdf_pay_fill_subscript_price_discount), info.discount));
                binding.tvPrice.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPurchaseResult(SkuDetails skuDetails, SkuInfo skuInfo) {
                if (isAcquiredState(binding)) {
                    return;
                }

                // Store details give only the original price, so the discount badge is hidden.
                binding.tvPrice.setText(String.format(Locale.getDefault(),
                        getContext().getString(R.string.pdf_pay_fill_business_font_price_format),
                        skuDetails.getOriginalPrice()));
                binding.tvDiscount.setVisibility(View.GONE);
                binding.tvPrice.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {

            }
        }, 1);
    }

    // The price button shows the acquired text once the font is owned
    private boolean isAcquiredState(PdfPayFontPurchaseItemBinding binding) {
        // Compares the button text with the string resource, so the check follows what is
        // displayed rather than any stored flag.
        return getContext().getResources().getString(R.string.pdf_pay_fill_business_font_acquire)
                .contentEquals(binding.tvPrice.getText());
    }

    private void bindSkuPrice(SkuInfo skuInfo, final PdfPayFontPurchaseItemBinding binding) {
        fontPurchaseCallback.querySkuDetail(skuInfo.skuType, response -> {
            // PayTm prices are shown only when Google Play billing is unavailable; otherwise the
            // SkuRequestQueue price stands.
            if (PayHelper.isGooglePlayAvailable()) {
                return;
            }

            // The view update is posted to the main thread whatever thread delivers the response,
            // and the shown price is the INR currency symbol joined directly to the amount.
            MainThreadHandler.getInstance().post(() -> {
                binding.tvPrice.setText(String.format(Locale.getDefault(), getContext().getString(R.string.pdf_pay_fill_business_font_price_format),
                        response.getPayTmSkuPriceResponse().getINRPayTmSkuPrice().getCurrencySymbol() +
                                response.getPayTmSkuPriceResponse().getINRPayTmSkuPrice().getAmount()));
                binding.tvDiscount.setVisibility(View.GONE);
                binding.tvPrice.setVisibility(View.VISIBLE);
            });
        });
    }

    public void setPurchaseCallback(PayTmPurchaser purchaseCallback) {
        fontPurchaseCallback = purchaseCallback;
    }

    private boolean isFontAcquired(String fontKey) {
        // Acquired font keys are stored as a JSON string list under this key, and when the stored
        // value yields no list, fontList is null and the font counts as not acquired.
        String jsonResult = SpUtils.get("_editor_font_key", "");
        List<String> fontList = GsonUtils.getGson().fromJson(jsonResult, new TypeToken<List<String>>() {
        }.getType());
        if (fontList != null) {
            // Matching is exact and case-sensitive: for example, stored keys ["A", "B"] with
            // fontKey "b" return false.
            for (String font : fontList) {
                if (font.equals(fontKey)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setPurchaseListener(PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }
}
