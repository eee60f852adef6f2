/*
 * Backs the settings screen: it builds the layout binding and a SettingViewModel, wires the
 * toolbar, save path and clear-reading rows, and routes activity results back to the view model.
 * Cloud account state flows both ways between AccountPrefs and the view model's observable flags.
 * A Dropbox link finishes in onResume, a Google sign-in in onActivityResult, and a save-location
 * choice comes back from SaveAsActivity. On destroy it reports the link state of each cloud
 * account to StatisticsReporter. initView relies on the viewModel that initData creates, so
 * initData must have run first.
 */
package cn.norvavio.pdf.document.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;

import app.util.AppLog;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.SettingBinding;
import cn.norvavio.pdf.document.radar.RecentReadingManager;
import cn.norvavio.pdf.document.save.SaveParam;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.stat.StatisticsReporter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.dialog.AlertDialogHelper;
import cn.norvavio.pdf.share.util.AppUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dropbox.core.android.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

@Route(path = "/document/setting/activity")
public final class SettingActivity extends BaseActivity {

    SettingBinding binding;

    private SettingViewModel viewModel;

    /**
     * Set once the user confirms clearing recent readings; while it is true, title clicks only
     * report the statistic and no dialog opens.
     */
    private boolean cacheCleared = false;

    /**
     * Refreshes the OneDrive flag and the stored account flags, then shows the root directory of
     * the default save path, which getDefaultSavePath creates and persists on first use.
     */
    @Override
    protected void initView() {
        viewModel.cancelGoogleSignIn();
        viewModel.refreshOneDriveState();
        viewModel.cancelGoogleSignIn();
        initAccountState();
        //update Default Save Path
        viewModel.savePath.set(viewModel.getDefaultSavePath().rootDir);

    }

    @Override
    protected void initData() {

        // The binding must exist before the view model, because its constructor may hide
        // binding.switchContainer.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_layout);
        viewModel = new SettingViewModel(this, binding);
        binding.setViewModel(viewModel);

        // The included cloud list layout has its own binding variable, so it needs the view model
        // set separately to bind its link flags and click handlers.
        binding.cloudListItem.setViewModel(viewModel);

        binding.toolbar.setTitle(R.string.public_settings);
        binding.toolbar.setLeftButtonClickEnabled(true);
        binding.toolbar.setOnLeftButtonClickListener(v -> finish());
        // The save path row opens the save location chooser; onActivityResult keeps its choice (1501).
        binding.container.setOnClickListener(v -> ARouter.getInstance().build("/document/save/SaveAsActivity").navigation(this, 1501));
        binding.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statistic 30 is reported on every click, including clicks after the readings
                // were cleared.
                StatisticsReporter.getInstance().reportSettingsStatus(30, null);
                if (!cacheCleared) {
                    showClearCacheDialog(v.getContext());
                }
            }
        });

        // In converter builds these five rows are hidden through their bound visibility flags.
        if (AppUtils.isConverter(this)) {
            viewModel.storageItemVisible.set(false);
            viewModel.cacheItemVisible.set(false);
            viewModel.exportItemVisible.set(false);
            viewModel.backupItemVisible.set(false);
            viewModel.aboutItemVisible.set(false);
        }
    }

    @SuppressLint("NewApi")
    private void initAccountState() {
        AccountPrefs accountPrefs = AccountPrefs.getInstance();
        if (accountPrefs.hasDropBoxToken()) {
            String accessToken = accountPrefs.getDropBoxToken();
            AppLog.debug3("SettingActivity", "initOauth()> accessToken loaded");
            viewModel.fetchDropboxAccount(accessToken);
        }
        viewModel.dropboxLinked.set(accountPrefs.hasDropBoxToken());
        viewModel.googleDriveLinked.set(accountPrefs.hasGoogleAccount());
    }

    /**
     * Completes a Dropbox link begun in onDropboxClick, which sets loggingIn before leaving for
     * the auth flow. On return, a non-empty token is used to fetch the account, stored, and shown
     * as linked. An empty token changes nothing and leaves loggingIn true, so the next resume
     * checks again.
     */
    private void restoreDropboxLogin() {
        if (viewModel.loggingIn) {
            String accessToken = Auth.getOAuth2Token();
            if (!TextUtils.isEmpty(accessToken)) {
                viewModel.fetchDropboxAccount(accessToken);
                AccountPrefs.getInstance().setDropBoxToken(accessToken);
                viewModel.dropboxLinked.set(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is read as a Google sign-in result, and a null result is ignored.
        if (requestCode == 1001) {
            GoogleSignInResult result = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null) {
                viewModel.onGoogleSignInResult(result);
                fixScreenOrientation();
            }
        } else if (requestCode == 1501 && resultCode == RESULT_OK) {
            // The label shows only the chosen directory name, while readSavePathFromIntent
            // persists the full choice.
            String defaultPathDir = data.getStringExtra("save_as_dir_name");
            viewModel.savePath.set(defaultPathDir);
            readSavePathFromIntent(data);
        }
    }

    @Override
    protected void onDestroy() {
        // Statistics are reported before super.onDestroy; the Google sign-in client is
        // disconnected afterwards.
        reportSettingStats();
        super.onDestroy();
        viewModel.cancelGoogleSignIn();
    }

    /**
     * Reports each cloud account as "on" or "off": Dropbox under 7, Google Drive under 5 and
     * OneDrive under 6.
     */
    private void reportSettingStats() {
        AccountPrefs accountPrefs = AccountPrefs.getInstance();
        String dbStatus = accountPrefs.hasDropBoxToken() ? "on" : "off";
        StatisticsReporter.getInstance().reportSettingsStatus(7, dbStatus);
        String gpStatus = accountPrefs.hasGoogleAccount() ? "on" : "off";
        StatisticsReporter.getInstance().reportSettingsStatus(5, gpStatus);
        String oneDrive = accountPrefs.isOneDrive() ? "on" : "off";
        StatisticsReporter.getInstance().reportSettingsStatus(6, oneDrive);
    }

    private void showClearCacheDialog(Context context) {
        Resources resources = context.getResources();
        AlertDialogHelper.createWithOptions(context, null, resources.getString(R.string.home_setting_delete_reading_record_text), -1).getBuilder()
                .setNegativeButton(resources.getString(R.string.public_cancel), (DialogInterface.OnClickListener) null)
                .setPositiveButton(resources.getString(R.string.public_ok), (d, w) -> {
                    binding.title.setText(R.string.home_setting_cleaned);
                    // The dialog only opens while cacheCleared is false, so this always sets it to
                    // true and blocks later dialogs.
                    cacheCleared = !cacheCleared;
                    RecentReadingManager.clearRecentReadings();
                    d.dismiss();
                }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        restoreDropboxLogin();
    }


    /**
     * Overwrites the root directory, destination path and save type of the current default and
     * persists the result as JSON. A missing type extra falls back to 5004.
     */
    private void readSavePathFromIntent(Intent data) {
        SaveParam param = viewModel.getDefaultSavePath();
        param.rootDir = data.getStringExtra("save_as_dir_name");
        param.dstPath = data.getStringExtra("local_select_dir_path");
        param.type = data.getIntExtra("file_save_type", 5004);
        viewModel.saveDefaultPath(param);
    }
}
