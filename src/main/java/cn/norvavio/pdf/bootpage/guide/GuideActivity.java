/*
 * Shows the first-run guide pager. Tapping its subtitle view clears the first-enter flag, opens
 * the main screen on page 1 and closes this activity. If the activity was started with a filepath
 * extra, the same tap then opens that PDF. When the file is on external storage and no root
 * permission is persisted, the tap routes to a permission screen instead. initData must run before
 * initView, since it creates the binding and the GuideModel that initView uses.
 */
package cn.norvavio.pdf.bootpage.guide;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import com.microsoft.onedrivesdk.R;
import cn.norvavio.pdf.promo.PagerLayoutBinding;
import cn.norvavio.pdf.document.radar.RecentReadingManager;
import cn.norvavio.pdf.document.fileBrowse.externalDocument.ExternalPermissionActivity;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.settings.TemporaryPrefs;
import cn.norvavio.pdf.share.external.ExternalStorageUtil;
import cn.norvavio.pdf.share.font.FontCopier;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;

@Route(path = "/bootpage/GuideActivity")
public class GuideActivity extends BaseActivity {
    private PagerLayoutBinding binding;
    private GuideModel model;
    private String filePath;

    @Override
    protected void initView() {
        // Builds the indicator dots and the pager pages through GuideModel.
        model.initViews();
        binding.subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TemporaryPrefs.clearFirstEnter(view.getContext());
                ARouter.getInstance().build("/main/MainActivity").withInt("current_page_form", 1)
                        .withTransition(R.anim.zoom_enter, R.anim.zoom_exit)
                        .navigation(GuideActivity.this);
                finish();
                if (!TextUtils.isEmpty(filePath)) {
                    // A non-external path, or one for which persistRootPermission returns
                    // non-null, goes straight to opening the PDF. The permission screen is started
                    // with the application context.
                    if (ExternalStorageUtil.isExternalPath(new File(filePath))
                            && null == ExternalStorageUtil.persistRootPermission(getBaseContext())) {
                        ExternalPermissionActivity.start(BaseApplication.getInstance());
                    } else {
                        FirebaseTracker.logEventResource("reading", "path",
                                R.string.firebase_value_firstopen);
                        RecentReadingManager.openPdf(true, filePath, GuideActivity.this);
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_boot_guide);
        model = new GuideModel(this, binding);
        // Copies the bundled font and the guide file from assets each time initData runs.
        FontCopier.copyAssetsFont(this);
        RecentReadingManager.copyAssetsGuide(this);
        // Null when the extra is absent; the tap then only opens the main screen.
        filePath = getIntent().getStringExtra("filepath");
    }

    @Override
    protected void configImmersionBar(ImmersionBar mBar) {

        mBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .navigationBarColor(R.color.white)
                .autoNavigationBarDarkModeEnable(true, 0.2f);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed. The database manager is destroyed on the back path only,
        // not when leaving through the subtitle tap.
        DatabaseManager.getInstance(this).destroy();
    }

}
