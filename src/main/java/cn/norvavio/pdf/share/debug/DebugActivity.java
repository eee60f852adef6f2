/*
 * Debug screen reached through an ARouter route and blocked whenever DebugConfig.RELEASE is true,
 * both before navigating and again after creation. Its content is a data-bound layout whose
 * toolbar back button closes the screen and whose view model is a DebugVM holding the debug
 * options and network settings.
 */
package cn.norvavio.pdf.share.debug;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import base.common.core.DebugConfig;
import app.util.AppLog;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.databinding.AbstractDebugBinding;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/share/debugActivity")
public final class DebugActivity extends BaseActivity {
    protected static final String TAG = DebugActivity.class.getSimpleName();


    public static void launch(Context inContext) {
        // The three build flags are logged before the release check, so they appear even when
        // navigation is refused.
        AppLog.debug(TAG, "DEBUG: " + DebugConfig.DEBUG);
        AppLog.debug(TAG, "RELEASE_TEST: " + DebugConfig.RELEASE_TEST);
        AppLog.debug(TAG, "RELEASE: " + DebugConfig.RELEASE);
        if (DebugConfig.RELEASE) {
            return;
        }
        // The path must match the @Route value on this class for ARouter to resolve it.
        ARouter.getInstance().build("/share/debugActivity").navigation(inContext);
    }

    @Override
    protected void initData() {
        AbstractDebugBinding mBinding = DataBindingUtil.setContentView(this, R.layout.pdf_activity_debug_layout);
        mBinding.toolbar.setOnLeftButtonClickListener(new KSToolbar.OnLeftButtonClickListener() {
            @Override
            public void onClick(View v) {
                DebugActivity.this.finish();
            }
        });
        // A new DebugVM is built here from the application rather than taken from a provider, so
        // each initData call gets labels freshly read from preferences.
        mBinding.setDebugVm(new DebugVM(getApplication()));
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second release guard for entries that skip launch, such as navigating to the route
        // directly.
        if (DebugConfig.RELEASE) {
            finish();
        }
    }
}
