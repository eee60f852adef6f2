/*
 * Shows a subscription screen with up to three SKU cards above a single "Fill&Sign" fragment tab.
 * initData builds the binding and FillSubscribeModel, gives the model this activity and its
 * extras, and subscribes to the model's live data. If billing is unavailable it shows
 * FreeMemberDialog; otherwise it asks the model to load SKUs. Loaded SKUs are tagged onto the
 * three shadow layouts and queued for store lookups. The two queue callbacks find the matching
 * card by comparing the SKU with each layout's tag, then fill its texts from priceLabelsBySku.
 * Login request 1100 returns to onActivityResult, which checks membership again.
 */
package cn.norvavio.pdf.pay.view.fill;

import okhttp3.Call;
import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.FillSubscribeBinding;
import cn.norvavio.pdf.pay.config2.LoginGuard;
import cn.norvavio.pdf.pay.config2.MemberUtils;
import cn.norvavio.pdf.pay.dialog.FreeMemberDialog;
import cn.norvavio.pdf.pay.model.SkuInfo;
import cn.norvavio.pdf.pay.model.purchase.MeasureInfo;
import cn.norvavio.pdf.pay.commonPay.google.billing.model.SkuDetails;
import cn.norvavio.pdf.pay.view.common.font.SkuRequestQueue;
import cn.norvavio.pdf.pay.view.fill.adapter.SubscribeAdapter;
import cn.norvavio.pdf.pay.view.fill.fragment.FillFragment;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.dialog.AlertDialogHelper;
import cn.norvavio.pdf.share.util.ToastUtil;

import request.PayErrorInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FillSubscribeActivity extends BaseActivity implements SkuRequestQueue.PurchaseCallback {

    /**
     * Pairs a title string resource with a price format resource for one SKU type.
     */
    class PriceLabels {
        int titleRes;
        int priceRes;

        private PriceLabels(int titleRes, int priceRes) {
            this.titleRes = titleRes;
            this.priceRes = priceRes;
        }
    }

    private FillSubscribeBinding binding;
    private FillSubscribeModel viewModel;
    /**
     * Keyed by SKU type. Only "annual" and "monthly" are registered, so any other type looks up to
     * null.
     */
    private Map<String, PriceLabels> priceLabelsBySku;

    private void observeViewModel() {
        viewModel.getPayResultLiveData().observe(this, result -> {
            fixScreenOrientation();
            // A null or false result only resets orientation. Success shows a non-cancelable
            // dialog whose OK button returns result 1300 and finishes.
            if (result != null && result) {
                Dialog dialog = AlertDialogHelper.createWithOptions(this, "", getApplication().getResources()
                        .getString(R.string.fill_subscript_pay_success), 0)
                        .createDialog(getApplication().getString(R.string.public_ok), (dialog1, which) -> {
                            setResult(1300);
                            finish();
                        });
                dialog.setCancelable(false);
                // Enlarges the message text to 16sp when the dialog exposes the standard message
                // view.
                TextView textView = (TextView) dialog.getWindow().findViewById(android.R.id.message);
                if (textView != null) {
                    textView.setTextSize(16);
                }
            }
        });
        //skus
        viewModel.getSkuLiveData().observe(this, data -> {
            // Empty lists are ignored, so no card gets a tag and no lookup is queued.
            if (data != null && !data.getData().isEmpty()) {
                showSkus(data.getData());
            }
        });
        viewModel.getLoadingLiveData().observe(this, enable -> {
            // Loading true calls showLoading(false); false or null only calls
            // fixScreenOrientation.
            if (enable != null && enable) {
                showLoading(false);
            } else {
                fixScreenOrientation();
            }
        });
        // Billing availability is checked first, so the SKU query runs only when the store can be
        // used.
        if (!viewModel.getBillingClient().isAvailable(this)) {
            FreeMemberDialog dialog = new FreeMemberDialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            //查询sku信息
            viewModel.loadSkus();
        }

        priceLabelsBySku = new HashMap<>();
        priceLabelsBySku.put("annual", new PriceLabels(R.string.fill_subscript_annual,
                R.string.fill_subscript_annual_price));
        priceLabelsBySku.put("monthly",
                new PriceLabels(R.string.fill_subscript_month, R.string.fill_subscript_month_price));
    }

    private void showSkus(List<SkuInfo> skus) {
        // For example, two SKUs enter at case 2: skus[1] is tagged on the second layout and
        // queued, then skus[0] on the first. Any size above 3 takes default and uses only the
        // first three.
        int size = skus.size();
        showLoading(true);
        // Deliberate fall-through: fills the views from the last available sku down to the first
        switch (size) {
            default:
            case 3:
                binding.thirdShadowLayout.setTag(skus.get(2));
                viewModel.enqueueSku(skus.get(2), this);
            case 2:
                binding.secondShadowLayout.setTag(skus.get(1));
                viewModel.enqueueSku(skus.get(1), this);
            case 1:
                binding.firstShadowLayout.setTag(skus.get(0));
                viewModel.enqueueSku(skus.get(0), this);
        }
    }

    @Override
    protected void initView() {
        binding.toolbar.setOnLeftButtonClickListener(v -> finish());

        // A raw list of fragment classes. With one class and one title, the pager shows a single
        // tab.
        List fragmentClasses = new LinkedList<>();
        fragmentClasses.add(FillFragment.class);

        List<String> titles = new LinkedList<>();
        titles.add("Fill&Sign");

        SubscribeAdapter adapter = new SubscribeAdapter(this, getSupportFragmentManager());
        adapter.setFragmentClasses(fragmentClasses);
        adapter.setTitles(titles);
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fill_subscribe);
        viewModel = ViewModelProviders.of(this).get(FillSubscribeModel.class);
        viewModel.setActivity(this);
        viewModel.handleArguments(getIntent().getExtras());
        binding.setSubscribeModel(viewModel);
        observeViewModel();
    }

    @Override
    public void onError() {
        ToastUtil.showShort(BaseApplication.getInstance(), R.string.public_upload_no_net);
        fixScreenOrientation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1100 is the login request code passed to LoginGuard.requireLogin in the model's
        // onSkuClick. The membership check runs only if the user is now logged in. Members close
        // with 1300; others resume the purchase the model prepared before login.
        if (resultCode == Activity.RESULT_OK && requestCode == 1100) {
            if (LoginGuard.isLoggedIn()) {
                MemberUtils.checkMemberPermit(AccountPrefs.getInstance().getAccountEmail(), new MemberUtils.MemberCheckCallback() {
                    @Override
                    public void onPermitResult(long expireTime, boolean permit) {
                        if (permit) {
                            setResult(1300);
                            finish();
                        } else {
                            viewModel.startPurchase(FillSubscribeActivity.this);
                        }
                    }

                    @Override
                    public void onPermitFailed(Call e, int httpStatus) {

                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (viewModel != null) {
            // Pay-result observers are removed before super.onDestroy runs.
            viewModel.getPayResultLiveData().removeObservers(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page 22372 on every resume, not only the first open.
        StatisticsReporter.getInstance().reportPageOpen(this, 22372);
    }

    @Override
    public void onMeasured(MeasureInfo info, SkuInfo sku) {
        fixScreenOrientation();
        PriceLabels labels = priceLabelsBySku.get(sku.getSkuType());
        if (sku == binding.thirdShadowLayout.getTag()) {
            binding.firstTextView.setText(getResources().getString(labels.titleRes));
            // The measured price goes through String.valueOf before being formatted, e.g. a price
            // of 4.99 yields "4.99" inside the label's format.
            binding.secondTextView.setText(String.format(getResources().getString(labels.priceRes), String.valueOf(info.price)));
            binding.thirdTextView.setVisibility(View.VISIBLE);
            binding.thirdTextView.setText(String.format(getResources()
                    .getString(R.string.fill_subscript_price_discount), info.discount));
        } else if( sku == binding.firstShadowLayout.getTag() ) {
            binding.fourthTextView.setText(getResources().getString(labels.titleRes));
            binding.fifthTextView.setText(String.format(getResources().getString(labels.priceRes), String.valueOf(info.price)));
            binding.sixthTextView.setVisibility(View.VISIBLE);
            binding.sixthTextView.setText(String.format(getResources()
                    .getString(R.string.fill_subscript_price_discount), info.discount));
        } else if( sku == binding.secondShadowLayout.getTag() ) {
            binding.seventhTextView.setText(String.format(getResources().
                    getString(R.string.fill_subscript_free_day), String.valueOf(info.free)));
        }
    }

    @Override
    public void onPurchaseResult(SkuDetails details, SkuInfo sku) {
        fixScreenOrientation();
        PriceLabels labels = priceLabelsBySku.get(sku.getSkuType());
        if (sku == binding.thirdShadowLayout.getTag()) {
            binding.firstTextView.setText(getResources().getString(labels.titleRes));
            binding.thirdTextView.setVisibility(View.GONE);
            binding.secondTextView.setText(String.format(getResources().getString(labels.priceRes), details.getOriginalPrice()));
        } else if( sku == binding.secondShadowLayout.getTag() ) {
            String freeDay = "";
            try {
                // Takes the single character after the first one of the trial period; for "P3D"
                // this gives "3". A null or too-short value is caught, and the text is formatted
                // with an empty string.
                freeDay = details.getFreeTrialPeriod().substring(1,2);
            } catch (Exception e){
                e.printStackTrace();
            }
            binding.seventhTextView.setText(String.format(getResources().
                    getString(R.string.fill_subscript_free_day), freeDay));
        } else if( sku == binding.firstShadowLayout.getTag() ) {
            binding.fourthTextView.setText(getResources().getString(labels.titleRes));
            binding.sixthTextView.setVisibility(View.GONE);
            binding.fifthTextView.setText(String.format(getResources().getString(labels.priceRes), details.getOriginalPrice()));
        }
    }
}
