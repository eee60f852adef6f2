/*
 * Activity that shows a Paytm payment page in a WebView, opened through ARouter with the page
 * content and title as intent extras. startPayTmPage launches it for a result with request code
 * 10009. initData binds the layout, lets the title bar's left button finish the activity,
 * configures the WebView and loads the content either as a URL or as inline HTML, depending on the
 * title.
 */
package cn.norvavio.pdf.pay.view.editor.paytm;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.pay.R;
import cn.norvavio.pdf.pay.binding.PayTmPayBinding;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/payPay/pay/view/editor/paytm/PayTmPayActivity")
public class PayTmPayActivity extends BaseActivity {

    private PayTmPayBinding binding;

    /**
     * The extra keys here must match the ones initData reads; html carries a URL when the title is
     * the order-page string, and inline HTML otherwise.
     */
    public static void startPayTmPage(Activity activity, String html, String title) {
        ARouter.getInstance()
                .build("/payPay/pay/view/editor/paytm/PayTmPayActivity")
                .withString("pay_tm_page_html", html)
                .withString("pay_tm_page_title", title)
                .navigation(activity, 10009);
    }

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_tm_pay_layout);
        binding.titleBar.setOnLeftButtonClickListener(v -> finish());
        String pageContent = getIntent().getStringExtra("pay_tm_page_html");
        String title = getIntent().getStringExtra("pay_tm_page_title");
        binding.titleBar.setTitle(title);
        // JavaScript is enabled, cached content is preferred over the network, and zoom is turned
        // off.
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setSupportZoom(false);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
        binding.webView.requestFocusFromTouch();
        // The order page is passed as a URL, any other page as inline HTML
        if(TextUtils.equals(title, getString(R.string.pdf_pay_editor_pay_method_more_order))) {
            binding.webView.loadUrl(pageContent);
        }else{
            // With a null encoding argument, the content is not treated as base64.
            binding.webView.loadData(pageContent, "text/html; charset=utf-8", null);
        }


    }

    @Override
    protected void initView() {

    }
}
