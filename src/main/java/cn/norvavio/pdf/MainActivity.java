/*
 * Hosts the main screen: a four-page pager driven by bottom radio buttons, with a toolbar whose
 * search button and cloud-configured transform buttons change per tab. initData inflates the
 * layout and seeds default tags once. initView then clears restored fragments, builds the pager,
 * registers three local broadcast receivers that feed recently read files, and starts two
 * remote-config observers. The receivers stay registered until onDestroy, which also reports
 * settings and closes the database manager. The binding and the fragments list are shared state
 * that most methods read, so both must be filled before tabs, results or menu callbacks run.
 */
package cn.norvavio.pdf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.norvavio.pdf.bootpage.dialog.AboutDialog;
import cn.norvavio.pdf.bootpage.dialog.PrivacyDialog;
import cn.norvavio.pdf.business.addocument.AdAllDocumentFragment;
import cn.norvavio.pdf.business.addocument.AdHomeFragment;
import cn.norvavio.pdf.toolbar.TransformMenu;
import cn.norvavio.pdf.promo.MainBinding;
import cn.norvavio.pdf.document.radar.RecentReadingManager;
import cn.norvavio.pdf.document.label.LabelDbManager;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.cloudcontrol.CloudControlListener;
import cn.norvavio.pdf.share.cloudcontrol.CloudControlManager;
import cn.norvavio.pdf.share.devicemodel.TransformModel;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.settings.TemporaryPrefs;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.widgets.bottomnavigation.adpter.ViewPagerAdapter;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.NetworkUtil;
import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.tool.ToolFragment;
import cn.norvavio.pdf.model.UpdateInfo;
import cn.norvavio.pdf.user.MineFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/MainActivity")
public class MainActivity extends BaseActivity {

    /**
     * Pager pages in tab order, so index i here is pager item i; onActivityResult and the tab
     * methods rely on this. Filled once in initView.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Assigned in initData and null before that, which onActivityResult and getCurrentPage check
     * for.
     */
    private MainBinding binding;

    /**
     * Null until the cloud config callback in loadTransformMenu builds it; until then
     * updateTransformMenu ignores calls.
     */
    private TransformMenu transformMenu;
    /**
     * Both dialogs are kept so onConfigurationChanged can reinflate them; each stays null if it
     * was never shown.
     */
    private PrivacyDialog updateDialog;
    private AboutDialog bootPageDialog;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result only to the fragment on the visible page, looked up by the pager's
        // current index, so the other pages never see it. The list must hold an entry for every
        // pager position.
        if (binding != null) {
            fragments.get(binding.pager.getCurrentItem())
                    .onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (bootPageDialog != null) {
            bootPageDialog.reinflate();
        }
        if (updateDialog != null) {
            updateDialog.reinflate();
        }
    }

    @Override
    protected void onDestroy() {
        // Reports cloud and label settings on each destroy. The three receivers registered in
        // initView are removed here so the local broadcast manager drops its references to this
        // activity.
        SettingsReporter.getInstance().reportSettings(this);
        super.onDestroy();
        DatabaseManager.getInstance(this).destroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(estimateCompressReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionPathReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cloudDownloadReceiver);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 360 equals OfficeApp.getVersionCode(). initView sets the comment-dialog flag to false,
        // so this dialog appears on restart only once something sets that flag true again.
        if (AccountPrefs.getInstance().shouldPromptRating(360) &&
                AccountPrefs.getInstance().shouldShowCommentDialog()) {
            showBootPage();
        }
    }

    private void showBootPage() {
        // Cannot be dismissed by tapping outside it; the reference is kept so it can be reinflated
        // on configuration changes.
        bootPageDialog = AboutDialog.getInstance(this);
        bootPageDialog.setCanceledOnTouchOutside(false);
        bootPageDialog.show();
    }

    /**
     * Records a file as recently read when an estimate-compress broadcast arrives. The id is the
     * path's String hashCode and the name is its last segment, e.g. "/sdcard/doc/a.pdf" gives the
     * name "a.pdf". Empty or missing paths are ignored, as are other actions.
     */
    private BroadcastReceiver estimateCompressReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (ObjectUtils.requireNonNull(action)) {
                case "local_broadcast_estimate_compress_key":
                    String filePath = intent.getStringExtra("FILEPATH");
                    if (!TextUtils.isEmpty(filePath)) {
                        RecentReadingManager.addRecentReading(filePath.hashCode(),
                                new File(filePath).getName(), filePath);
                    }
                    break;
            }
        }
    };

    /**
     * Opens the path carried in an extra whose key is the action name itself; an empty or absent
     * path does nothing.
     */
    private BroadcastReceiver actionPathReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (ObjectUtils.requireNonNull(action)) {
                case "local_broadcast_action_path":
                    String filePath = intent.getStringExtra("local_broadcast_action_path");
                    if (!TextUtils.isEmpty(filePath)) {
                        RecentReadingManager.openPath(filePath);
                    }
                    break;
            }
        }

    };

    /**
     * Records the file the same way as estimateCompressReceiver, but is triggered by a cloud
     * download broadcast carrying its path under "FILEPATH".
     */
    private BroadcastReceiver cloudDownloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (ObjectUtils.requireNonNull(action)) {
                case "local_broadcast_cloud_download_file_key":
                    String filePath = intent.getStringExtra("FILEPATH");
                    if (!TextUtils.isEmpty(filePath)) {
                        RecentReadingManager.addRecentReading(filePath.hashCode(),
                                new File(filePath).getName(), filePath);
                    }
                    break;
            }
        }

    };

    @Override
    protected void initView() {
        // Removes every fragment the manager already holds, such as ones restored after the
        // activity was recreated, so they don't sit beside the new instances added below. Each
        // removal is its own commit.
        for (Fragment fragment : this.getSupportFragmentManager().getFragments()) {
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }

        loadTransformMenu();

        // Search reports one statistic code for the first page and another for every other page,
        // then routes to the search screen.
        binding.toolbar.setOnRightButtonOneClickListener(v -> {
            StatisticsReporter.getInstance()
                    .reportSearchClick(binding.pager.getCurrentItem() == 0 ? 26 : 25);
            ARouter
                    .getInstance()
                    .build("/document/search/activity")
                    .navigation(v.getContext());
        });
        // Registered here and unregistered in onDestroy; each filter matches exactly the one
        // action its receiver's switch handles.
        LocalBroadcastManager.getInstance(this).registerReceiver(estimateCompressReceiver,
                new IntentFilter("local_broadcast_estimate_compress_key"));

        LocalBroadcastManager.getInstance(this).registerReceiver(actionPathReceiver,
                new IntentFilter("local_broadcast_action_path"));

        LocalBroadcastManager.getInstance(this).registerReceiver(cloudDownloadReceiver,
                new IntentFilter("local_broadcast_cloud_download_file_key"));

        ViewPagerAdapter adapter = new ViewPagerAdapter(this.getSupportFragmentManager());
        fragments.add(AdHomeFragment.newInstance());
        fragments.add(AdAllDocumentFragment.newInstance());
        fragments.add(ToolFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        adapter.setFragments(fragments);
        binding.pager.setAdapter(adapter);
        binding.pager.setScanScroll(false);
        // The limit equals the page count (4), so every page stays alive when the user switches
        // tabs.
        binding.pager.setOffscreenPageLimit(fragments.size());

        // Starts in the home tab state with the search icon, matching pager item 0.
        binding.radioFirst.setChecked(true);
        binding.toolbar.setRightButtonIconOne(getResources().getDrawable(R.drawable.phone_pdf_tools_titlebar_search_icon));
        binding.radioFirst.setOnClickListener(view -> showHomeTab());
        binding.radioSecond.setOnClickListener(view -> showAllDocumentsTab());
        binding.radioThird.setOnClickListener(view -> showToolTab());
        binding.radioFourth.setOnClickListener(view -> showMineTab());

        // Clears the comment-dialog flag that onRestart checks.
        AccountPrefs.getInstance().setShowCommentDialog(false);
        checkUpdate();

        getCurrentPage();
    }

    @Override
    protected void initData() {
        // The binding is created here; every other method that touches the toolbar or pager
        // depends on it.
        binding = DataBindingUtil.setContentView(MainActivity.this, R.layout.activity_main);
        binding.toolbar.setLeftButtonClickEnabled(false);
        binding.toolbar.setTitle(R.string.app_name);

        // Default tags are inserted only once, because the flag is cleared after the loop. If an
        // insert throws, the flag stays set and the whole list is inserted again on the next
        // launch.
        if (TemporaryPrefs.isFirstInsertDefaultTags(this)) {
            String[] defaultTags =
                    this.getResources().getStringArray(R.array.default_tags);
            for (String tag : defaultTags) {
                LabelDbManager.addTag(this, null, tag, null, true);
            }
            TemporaryPrefs.clearFirstInsertDefaultTags(this);
        }
    }

    /**
     * Each tab method reports its own tab code, moves the pager and shows the transform buttons
     * only on home. Home and all documents show the search icon and store 2 under
     * "current_page_form" in the launch intent; tools and mine remove the icon and leave the extra
     * as it is.
     */
    private void showHomeTab() {
        StatisticsReporter.getInstance().reportBottomTabClick(49);
        binding.toolbar.setRightButtonIconOne(getResources().getDrawable(R.drawable.phone_pdf_tools_titlebar_search_icon));
        binding.pager.setCurrentItem(0);
        getIntent().putExtra("current_page_form", 2);
        updateTransformMenu(true);
    }

    private void showAllDocumentsTab() {
        StatisticsReporter.getInstance().reportBottomTabClick(51);
        binding.toolbar.setRightButtonIconOne(getResources().getDrawable(R.drawable.phone_pdf_tools_titlebar_search_icon));
        binding.pager.setCurrentItem(1);
        getIntent().putExtra("current_page_form", 2);
        updateTransformMenu(false);
    }

    private void showToolTab() {
        StatisticsReporter.getInstance().reportBottomTabClick(52);
        binding.toolbar.setRightButtonIconOne(null);
        binding.pager.setCurrentItem(2);
        updateTransformMenu(false);
    }

    private void showMineTab() {
        StatisticsReporter.getInstance().reportBottomTabClick(50);
        binding.toolbar.setRightButtonIconOne(null);
        binding.pager.setCurrentItem(3);
        updateTransformMenu(false);
    }

    /**
     * A no-op until loadTransformMenu's callback has built the menu; that callback then reapplies
     * the state for whatever page is shown at that moment.
     */
    private void updateTransformMenu(boolean show) {
        if (null == transformMenu) {
            return;
        }
        if (show) {
            transformMenu.applyRightButtons(MainActivity.this);
        } else {
            transformMenu.clearRightButtons();
        }
    }

    /**
     * Falls back to 0 when the layout isn't bound yet, so callers treat an unbound screen as the
     * home page.
     */
    public int getCurrentPage() {
        if (binding != null && binding.pager != null) {
            return binding.pager.getCurrentItem();
        } else {
            return 0;
        }
    }

    /**
     * Builds the menu from the remote TransformModel flags and attaches it to the toolbar. The
     * button update goes through runOnUiThread, which runs it at once on the main thread and
     * otherwise posts it there.
     */
    private void loadTransformMenu() {
        CloudControlManager.getInstance()
                .observeFirebase(TransformModel.class, new CloudControlListener<TransformModel>() {
                    @Override
                    public void onSuccess(TransformModel model) {
                        TransformMenu.TransformMenuBuilder builder = new TransformMenu.TransformMenuBuilder();
                        builder.setConverterEnabled(model.isTransformConverter());
                        builder.setEditorEnabled(model.isTransformEditor());
                        builder.setReserved(model.isTransformFillsign());
                        transformMenu = builder.attachToolbar(binding.toolbar);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateTransformMenu(getCurrentPage() == 0);
                            }
                        });
                    }
                });
    }

    /**
     * Shows the update dialog only when the remote version code is newer than the installed one
     * and no skip rule holds. It is skipped if that version is marked as checked, or if the device
     * is on mobile data and the Wi-Fi reminder for that version was already shown. For example,
     * remote 361 against installed 360 shows the dialog unless it is skipped, while 360 against
     * 360 shows nothing.
     */
    private void checkUpdate() {
        CloudControlManager.getInstance().observeFirebase(UpdateInfo.class, new CloudControlListener<UpdateInfo>() {
            @Override
            public void onSuccess(UpdateInfo info) {
                int newVersion = info.getVersionCode();
                AccountPrefs accountPrefs = AccountPrefs.getInstance();
                if (accountPrefs.isCheckVersion(newVersion) ||
                        (NetworkUtil.isMobileNetwork(MainActivity.this) &&
                                AccountPrefs.getInstance().isWifiReminderShown(newVersion))) {
                    return;
                }
                int versionCode = DeviceUtil.getVersionCode(MainActivity.this);
                if (newVersion > versionCode) {
                    // The feature text is replaced by the localized upgrade message with the
                    // version name filled in.
                    info.setVersionFeature(String.format(getString(R.string.ps_upgrade_content),
                            info.getVersionName()));

                    updateDialog = new PrivacyDialog(MainActivity.this, info);
                    updateDialog.setCanceledOnTouchOutside(false);
                    updateDialog.show();
                }
            }
        });
    }

}
