package cn.norvavio.pdf.share.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.permission.PermissionCallback;
import cn.norvavio.pdf.share.permission.PermissionHelper;

/**
 * Base page class:
 * 1. requests the storage permissions when the page is created and closes the page if they are not granted
 * 2. keeps the Activity in portrait unless it requested landscape, {@link #onCreate(Bundle)}
 * 3. initializes the database and the router and injects the page parameters
 */
public abstract class BaseActivity extends BaseFragmentActivity {

    protected abstract void initData();

    protected abstract void initView();

    private static String[] permissions = new String[]{
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Any orientation other than landscape, including sensor or unspecified, is forced to
        // portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().setBackgroundDrawable(null);
        // Initialize the database.
        DatabaseManager.getInstance(this);
        // Initialize data routing.
        ARouter.init(getApplication());
        // Injection page intent parameters.
        ARouter.getInstance().inject(this);
        // Request the storage permissions.
        PermissionHelper.Builder builder = new PermissionHelper.Builder();
        builder.setPermissions(permissions);
        builder.setRationale(getString(R.string.permission_rationale_ask,
            getString(R.string.permission_rationale_rw_storage)));
        builder.setRationaleAgain(getString(R.string.permission_rationale_ask_again,
            getString(R.string.permission_rationale_rw_storage)));
        // Granting runs initData, then initView, then the status bar setup. The order matters
        // because views may rely on the data.
        requestPermissions(builder.build(this), new PermissionCallback() {
            @Override
            public void onGranted() {
                // Start page-specific data and UI operations.
                initData();
                initView();
                initImmersionBar();
            }

            @Override
            public void onDenied() {
                // Permission denied, close the page.
                BaseActivity.this.finish();
            }

            @Override
            public void onCancelled() {
                // User canceled the authorization dialog box, close the page.
                BaseActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Despite the name, this dismisses a loading dialog that is still showing.
        fixScreenOrientation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initImmersionBar();
    }

}
