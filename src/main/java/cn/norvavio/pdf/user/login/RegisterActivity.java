package cn.norvavio.pdf.user.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.web.DefaultWebAppCallback;
import cn.norvavio.pdf.share.web.WebViewUtils;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.login.account.LoginUtils;
import cn.norvavio.pdf.login.databinding.RegisterBinding;
import cn.norvavio.pdf.login.view.viewModel.RegisterModel;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * WebView screen whose page address arrives in the intent; a relative path is appended to the
 * sign-in host.
 */
@Route(path = "/login/RegisterActivity")
public class RegisterActivity extends BaseActivity {

    private RegisterBinding binding;
    private RegisterModel model;
    String url;
    boolean reloadPending;
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Finishes right after super.onCreate when the path is missing or empty.
        if (!getIntent().hasExtra("html_url")
                || TextUtils.isEmpty(getIntent().getStringExtra("html_url"))) {
            super.onCreate(savedInstanceState);
            finish();
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("html_url");
        title = getIntent().getStringExtra("title");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_login_layout);
    }

    @Override
    protected void initView() {
        model = new RegisterModel(getApplication());
        binding.setModel(model);
        model.title.set(title);
        binding.toolbar.setOnLeftButtonClickListener(v -> finish());
        model.setupWebView(binding.webView, new android.webkit.WebViewClient(), new DefaultWebAppCallback(this, binding.webView));
        // The page's login result (session stored) returns RESULT_OK; its way back closes the page.
        model.loginError.observe(this, result -> LoginUtils.handleLoginResult(this, result));
        model.registerSuccess.observe(this, back -> finish());
        loadUrl(buildAccountUrl());
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen restores a blank page or applies a
        // pending reload.
        reloadIfNeeded();
    }
    private void reloadIfNeeded() {
        final String loadedUrl = binding.webView.getUrl();
        // An empty or blank page means nothing real is loaded yet, so a fresh URL is built.
        // Otherwise the page reloads only when flagged.
        if (TextUtils.isEmpty(loadedUrl) || loadedUrl.equals("about:blank")) {
            loadFreshUrl();
        } else if (reloadPending) {
            reloadPending = false;
            binding.webView.reload();
        }
    }

    private void loadFreshUrl() {
        reloadPending = false;
        url = getIntent().getStringExtra("html_url");
        String accountUrl=buildAccountUrl();
        WebViewUtils.syncUserAgentCookie(accountUrl);
        binding.webView.loadUrl(accountUrl);
    }

    private String buildAccountUrl() {
        // A relative path gets the sign-in host; a full address is kept. The result is also stored
        // back into the url field.
        url = url != null && url.startsWith("http") ? url : "https://signin.example" + url;
        return url;
    }

    public void loadUrl(String url) {
        // Cookies are synced before loading so the page receives the current session.
        WebViewUtils.syncUserAgentCookie(url);
        binding.webView.loadUrl(url);
    }
}
