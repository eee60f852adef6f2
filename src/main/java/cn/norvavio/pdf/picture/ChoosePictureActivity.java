/*
 * Host screen for picking pictures. It reads which screen to show from the launch extras and asks
 * for the camera permission. Only after the permission is granted does it add the camera or
 * gallery fragment and start the shared PictureManager. A denied or cancelled request, or a launch
 * without extras, closes the screen. onDestroy ends the session by clearing the shared image list
 * and preview cache, deleting the temporary directory and stopping PictureManager. Fragments can
 * call showLoadingOverlay to cover the content with an animated loading view.
 */
package cn.norvavio.pdf.picture;

import android.Manifest;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.norvavio.moffice.pdf.core.shared.PDFModuleMgr;
import cn.norvavio.pdf.picture.storage.AppConfig;
import cn.norvavio.pdf.picture.binding.ChoosePictureBinding;
import cn.norvavio.pdf.picture.imageproc.ImageListManager;
import cn.norvavio.pdf.picture.imageproc.PreviewModelCache;
import cn.norvavio.pdf.picture.manager.PictureManager;
import cn.norvavio.pdf.share.permission.PermissionCallback;
import cn.norvavio.pdf.share.permission.PermissionHelper;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.ImageLoader;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.util.FileUtils;

@Route(path = "/picture/scaner/ChoosePictureActivity")
public class ChoosePictureActivity extends BaseActivity {
    /**
     * -1 means no fragment, and the value stays -1 when the activity finishes for lack of extras.
     */
    private int scanFragment = -1;
    private ChoosePictureBinding binding;

    static {
        // Runs once, when the class is loaded, before any instance is created.
        PDFModuleMgr moduleMgr = new PDFModuleMgr();
        moduleMgr.initialize();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            // getInt gives 0 when the key is absent, and showFragment adds nothing for 0.
            scanFragment = getIntent().getExtras().getInt("scan_fragment");
            requestCameraPermission();
        }
    }

    private void startContent() {
        showFragment(scanFragment);
        PictureManager.getInstance().start();
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // Only 2 selects the camera text; every other value, including 1 and 3, uses the gallery
        // text. The same string serves as both rationale and denied tip.
        final String rationaleText = getString(scanFragment == 2
            ? R.string.pdf_picture_permission_scan : R.string.pdf_picture_permission_gallery);

        PermissionHelper.Builder builder = new PermissionHelper.Builder();
        builder.setPermissions(new String[]{Manifest.permission.CAMERA});
        builder.setRationale(rationaleText);
        builder.setDeniedTip(rationaleText);
        // Every callback either starts the content or finishes, so the screen is never left open
        // without the permission.
        requestPermissions(builder.build(this), new PermissionCallback() {
            @Override
            public void onGranted() {
                startContent();
            }

            @Override
            public void onDenied() {
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Shared singletons outlive the activity, so they are cleared here to keep one session's
        // images out of the next.
        ImageListManager.getInstance().clear();
        PreviewModelCache.getInstance().clearAll();
        FileUtils.deletePath(AppConfig.tempDir);

        PictureManager.getInstance().stop();
    }

    @Override
    protected void initData() {
        // binding stays null until this runs, and showLoadingOverlay depends on it.
        binding = DataBindingUtil.setContentView(this, R.layout.pdf_picture_activity_layout);
    }

    public void showLoadingOverlay(boolean showLoading) {
        // Nothing is shown on a screen that is already closing.
        if (isFinishing()) {
            return;
        }

        final View loadingView = binding.loadingViewContainer;
        if (showLoading) {
            // DATA caches the raw resource data on disk, so later loads of the loading animation
            // reuse it.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
            ImageLoader.loadResource(this, R.drawable.loading, binding.loadingView, options);
            loadingView.setVisibility(View.VISIBLE);
            // The empty listener makes the overlay consume taps, so views underneath can't be
            // touched while it is visible.
            loadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
    }

    /**
     * 显示fragment
     * @param fragmentId id
     */
    public void showFragment(int fragmentId) {
        // 1 is treated as 3, so an extra of 1 also adds AllPictureFragment.
        if (fragmentId == 1) {
            fragmentId = 3;
        }

        Fragment fragment = null;
        if (fragmentId != -1) {
            switch (fragmentId) {
            case 2:
                fragment = (Fragment) ARouter.getInstance().build(
                    "/picture/CameraFragment").navigation();
                break;
            case 3:
                fragment = (Fragment) ARouter.getInstance().build("/picture/AllPictureFragment").navigation();
                break;
            default:
                break;
            }
        }

        // Ids other than 2 and 3, such as 0 or 4, leave fragment null, and nothing is added.
        if (fragment != null) {
            addFragment(R.id.pdf_choose_picture_content, fragment);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
