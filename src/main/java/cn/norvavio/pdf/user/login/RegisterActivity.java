package cn.norvavio.pdf.user.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.norvavio.pdf.share.network.web.CookieHelper;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.WindowUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.ActivityRegisterLayoutBinding;
import cn.norvavio.pdf.user.modelview.RegisterModel;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * WebView screen whose page path arrives in the intent and is appended to the sign-in host.
 */
@Route(path = "/login/RegisterActivity")
public class RegisterActivity extends BaseActivity {

    private ActivityRegisterLayoutBinding binding;
    private RegisterModel model;
    String url;
    boolean reloadPending;
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Finishes before super.onCreate when the path is missing or empty, so no layout is built.
        if (!getIntent().hasExtra("html_url")
                || TextUtils.isEmpty(getIntent().getStringExtra("html_url"))) {
            finish();
        } else {
            super.onCreate(savedInstanceState);
          WindowUtil.applyStyle(this);
        }
    }

    @Override
    protected void setBindLayout() {
        url = getIntent().getStringExtra("html_url");
        title = getIntent().getStringExtra("title");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_layout);
        setupToolBar(binding.toolbar, true);
    }

    @Override
    protected void initView() {
        model = new RegisterModel(this);
        binding.setViewModel(model);
        model.titleField.set(title);
        binding.toolbar.setOnLeftButtonClickListener(v -> finish());
        model.initWebView(binding.webView);
        // The intent value is a relative path; prefixing it makes the full address.
        url ="https://signin.example" + url;
        loadUrl(url);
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
        url = null;
        String accountUrl=buildAccountUrl();
        CookieHelper.syncCookie(accountUrl);
        binding.webView.loadUrl(accountUrl);
    }

    private String buildAccountUrl() {
        // The result is also stored back into the url field.
        url = "https://signin.example" + url;
        return url;
    }

    public void loadUrl(String url) {
        // Cookies are synced before loading so the page receives the current session.
        CookieHelper.syncCookie(url);
        binding.webView.loadUrl(url);
    }
}
