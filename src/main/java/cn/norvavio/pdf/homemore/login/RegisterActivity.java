/*
 * Hosts a web page in a WebView and titles it from the "title" extra. The address comes from the
 * "html_url" intent extra, a path joined to a fixed host prefix. initView loads the page once.
 * Every onStart then checks the WebView: an empty or blank page is built again from the intent
 * path, and an existing page is reloaded only while reloadPending is set.
 */
package cn.norvavio.pdf.homemore.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.norvavio.pdf.R;
import cn.norvavio.pdf.databinding.ActivityRegisterLayoutBinding;
import cn.norvavio.pdf.homemore.login.ModelView.RegisterModel;
import cn.norvavio.pdf.share.network.web.WebViewHelper;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.WindowUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/login/RegisterActivity")
public class RegisterActivity extends BaseActivity {

    String url;
    String title;
    private RegisterModel viewModel;
    private ActivityRegisterLayoutBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Without a non-empty html_url, the window setup is skipped and the activity finishes.
        if (getIntent().hasExtra("html_url") && !TextUtils.isEmpty(getIntent().getStringExtra("html_url"))) {
            super.onCreate(savedInstanceState);
            WindowUtil.setup(this);
        } else {
            super.onCreate(savedInstanceState);
            finish();
        }
    }

    @Override
    protected void setBindLayout() {
        // The extra holds only the path; the host is added later, in initView or buildUrl.
        url = getIntent().getStringExtra("html_url");
        title = getIntent().getStringExtra("title");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_layout);
        setupToolBar(binding.toolbar, true);
    }

    @Override
    protected void initView() {
        viewModel = new RegisterModel(this);
        binding.setViewModel(viewModel);
        viewModel.title.set(title);
        binding.toolbar.setOnLeftButtonClickListener(view -> finish());

        viewModel.bindWebView(binding.webView);

        // Puts the host in front of the intent path read in setBindLayout and keeps the full
        // address in url.
        url = "https://account.example" + url;
        loadUrl(url);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    boolean reloadPending;

    @Override
    protected void onStart() {
        super.onStart();
        reloadOrLoad();
    }

    private void reloadOrLoad() {
        String currentUrl = binding.webView.getUrl();
        // An empty url or "about:blank" means no page is loaded yet, so the page is built again
        // from the intent.
        if (TextUtils.isEmpty(currentUrl) || "about:blank".equals(currentUrl)) {
            loadInitialUrl();
        } else {
            if (reloadPending) {
                reloadPending = false;
                binding.webView.reload();
            }
        }
    }

    /**
     * url is reset to the intent path before buildUrl, so the host is added exactly once.
     */
    private void loadInitialUrl() {
        reloadPending = false;
        url = getIntent().getStringExtra("html_url");
        String loadUrl = buildUrl();
        WebViewHelper.prepareUrl(loadUrl);
        binding.webView.loadUrl(loadUrl);
    }

    /**
     * Puts the host in front of whatever url holds and stores the result back, so calling it again
     * without resetting url adds the host a second time.
     */
    private String buildUrl() {
        url = "https://account.example" + url;
        return url;
    }

    public void loadUrl(String url) {
        // prepareUrl runs before each load, both here and in loadInitialUrl.
        WebViewHelper.prepareUrl(url);
        binding.webView.loadUrl(url);
    }

}
