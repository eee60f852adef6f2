/*
 * Lists font packages and runs their purchase. observeViewModel builds the adapter, starts the
 * view model's two fetches and rebuilds the list whenever the merged map is posted. Taps arrive in
 * onPurchase, which checks login and picks the PayTm or Google billing route. The view model
 * reports progress through loadingState and the entitlement check through permissionState; a true
 * permission shows a dialog that returns the chosen package id as RESULT_OK. initData must run
 * before initView, because initView and observeViewModel use the binding and view model it
 * creates.
 */
package cn.norvavio.pdf.pay.view.common.font;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import app.util.LogUtil;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.ToolbarRecyclerBinding;
import cn.norvavio.pdf.pay.model.PaymentInfo;
import cn.norvavio.pdf.pay.view.common.font.adapter.FontPurchaseAdapter;
import cn.norvavio.pdf.pay.view.editor.payment.PayHelper;
import cn.norvavio.pdf.pay.view.widget.dialog.PaymentActionListener;
import cn.norvavio.pdf.pay.view.widget.dialog.PaymentBottomDialog;
import cn.norvavio.pdf.share.cloudcontrol.CloudControlManager;
import cn.norvavio.pdf.share.devicemodel.TrialModel;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.dialog.AlertDialogHelper;
import cn.norvavio.pdf.share.util.LoginHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

@Route(path = "/payPay/pay/view/common/font/FontPurchaseActivity")
public class FontPurchaseActivity extends BaseActivity implements FontPurchaseAdapter.PurchaseListener, FontPurchaseVM.FontPurchaseListener {
    /**
     * Result extra key under which the purchased package's id (selectedSkuId) is returned.
     */
    public static String KEY_PKG_ID = "key_pkg_id";
    /**
     * Extra key for the source tag that start() passes and initData reads, with "me_font" as the
     * default.
     */
    public static String KEY_FROM = "key_from";

    private ToolbarRecyclerBinding dataBinding;
    private FontPurchaseAdapter adapter;
    private FontPurchaseVM viewModel;
    /**
     * Order id of the last tapped item. onPurchase sets it from PaymentInfo.getOrderId, which the
     * view model fills with the package id, and the success dialog returns it.
     */
    private String selectedSkuId;


    private void observeViewModel() {
        adapter = new FontPurchaseAdapter(this, viewModel.getSkuQueue());
        adapter.setPurchaseListener(this);
        adapter.setPurchaseCallback(viewModel.getPurchaser());
        // The fetches start before the observers attach; LiveData hands a newly active observer
        // the latest posted value, so a result that lands first is not lost.
        viewModel.fetchPayInfo();
        viewModel.fetchSkuList();
        viewModel.getSkuMapLiveData().observe(this, skuMap -> {
            if (skuMap == null) {
                return;
            }
            // Each post carries the whole map, so the list is cleared and refilled rather than
            // patched. Row order follows the ConcurrentHashMap's iteration order, not the order
            // the server sent.
            adapter.getItems().clear();
            for (Map.Entry<String, PaymentInfo> entry : skuMap.entrySet()) {
                ((ObservableArrayList) adapter.getItems()).add(entry.getValue());
            }
            adapter.notifyDataSetChanged();
        });
        viewModel.getLoadingState().observe(this, isLoading -> {
            if (isLoading != null && isLoading) {
                showLoading(true);
            } else {
                fixScreenOrientation();
            }
        });
        viewModel.getPermissionState().observe(this, success -> {
            // Runs on every permission result, true or false. Only true shows the success dialog,
            // and only confirming that dialog sets the result and closes the page.
            fixScreenOrientation();
            if (success != null && success) {
                AlertDialogHelper.createWithOptions(FontPurchaseActivity.this, "",
                        getApplication().getResources().getString(R.string.pdf_pay_fill_business_font_pay_success), 0)
                        .createDialog(getApplication().getString(R.string.public_ok), (dialog, which) -> {
                            Intent intent = new Intent();
                            intent.putExtra(KEY_PKG_ID, selectedSkuId);
                            setResult(RESULT_OK, intent);
                            finish();
                        });
            }
        });
        dataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataBinding.recyclerView.setAdapter(adapter);
    }

    private void reportPageView() {
        StatisticsReporter.getInstance().reportPageOpen(this, 22374);
    }

    public static void start(String from) {
        ARouter.getInstance().build("/payPay/pay/view/common/font/FontPurchaseActivity").withString(KEY_FROM, from).navigation();
    }

    @Override
    protected void initView() {
        dataBinding.toolbar.setTitle(R.string.pdf_pay_fill_business_font);
        dataBinding.toolbar.setOnLeftButtonClickListener(view -> finish());
        observeViewModel();
    }

    @Override
    protected void initData() {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_pay_font_purchase);
        viewModel = ViewModelProviders.of(this).get(FontPurchaseVM.class);
        dataBinding.toolbar.setOnLeftButtonClickListener(view -> {
            finish();
            setResult(200);
        });
        // Extras may be absent when the activity is launched without start(); "me_font" is then
        // the source tag used in the purchase reports.
        viewModel.setFrom(getIntent().getExtras() != null ? getIntent().getExtras().getString(KEY_FROM, "me_font") : "me_font");
        viewModel.setListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10002 is the request code that onPurchase and the view model pass to
        // LoginHelper.startLogin. After a successful login the list is redrawn so the user can tap
        // again.
        if (requestCode == 10002) {
            if (resultCode == RESULT_OK && LoginHelper.isLoggedIn()) {
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 10009) {
            if (viewModel != null && data != null && !TextUtils.isEmpty(data.getStringExtra("response"))) {
                String msg = "data: " + data.getStringExtra("nativeSdkForMerchantMessage") + data.getStringExtra("response");
                LogUtil.d("FontPurchaseActivity",msg);
                viewModel.retryPurchase();
            } else {
                fixScreenOrientation();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // viewModel is null if initData never ran; release frees the PayManager that the view
        // model shares with SkuRequestQueue.
        if (viewModel != null) {
            viewModel.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        reportPageView();
    }

    /**
     * Lets the user choose the route. The boolean passed to startPurchase selects PayTmPurchaser
     * when true and the PayManager billing client when false.
     */
    private void showPaymentDialog(final PaymentInfo paymentInfo) {
        PaymentBottomDialog dialog = new PaymentBottomDialog();
        dialog.setListener(new PaymentActionListener() {
            @Override
            public void onTmPay() {
                viewModel.startPurchase(FontPurchaseActivity.this, paymentInfo, true);
            }

            @Override
            public void onGooglePay() {
                viewModel.startPurchase(FontPurchaseActivity.this, paymentInfo, false);
            }
        });
        dialog.show(getSupportFragmentManager(), PaymentBottomDialog.class.getSimpleName());
    }

    @Override
    public void onPurchase(PaymentInfo paymentInfo) {
        selectedSkuId = paymentInfo.getOrderId();
        if (!LoginHelper.isLoggedIn()) {
            LoginHelper.startLogin(FontPurchaseActivity.this, 10002);
            return;
        }
        if (viewModel == null) {
            return;
        }
        // PayTm is offered only when the remote TrialModel reports isINR. With Google Play
        // available the user picks in the dialog; without it PayTm is used directly. In every
        // other case Google billing is used.
        if (CloudControlManager.getInstance().getFirebaseValue(TrialModel.class).isINR()) {
            if (PayHelper.isGooglePlayAvailable()) {
                showPaymentDialog(paymentInfo);
            } else {
                viewModel.startPurchase(FontPurchaseActivity.this, paymentInfo, true);
            }
        } else {
            viewModel.startPurchase(FontPurchaseActivity.this, paymentInfo, false);
        }
    }
}
