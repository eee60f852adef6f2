/*
 * Holds the observable state behind the settings screen and turns user actions into stored
 * preferences and cloud-account changes. The constructor loads four switches from AppSettings and
 * adds callbacks that write each change straight back. It also starts the Google Drive sign-in
 * client. Link clicks for Dropbox, Google Drive and OneDrive either start a sign-in or open a
 * shared confirm dialog whose action code picks which account to unlink. Results come back through
 * the sign-in callbacks and the activity, and update the linked flags. The default save location
 * is kept in SpUtils as a JSON SaveParam under "default_path_key".
 */
package cn.norvavio.pdf.document.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import app.util.AppLog;

import com.dropbox.core.v2.users.FullAccount;
import vendor.json.core.GsonHelper;
import com.onedrive.sdk.core.ClientException;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.binding.SettingBinding;
import cn.norvavio.pdf.document.signin.DropboxSignIn;
import cn.norvavio.pdf.document.signin.GoogleDriveSignIn;
import cn.norvavio.pdf.document.loader.PageLoadTask;
import cn.norvavio.pdf.document.save.SaveParam;
import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.cloud.ErrorAlertHandler;
import cn.norvavio.pdf.share.auth.DropboxClientHolder;
import cn.norvavio.pdf.share.auth.GoogleDriveHelper;
import cn.norvavio.pdf.share.auth.OneDriveHelper;
import cn.norvavio.pdf.share.auth.OneDriveLogin;
import cn.norvavio.pdf.share.database.settings.AppSettings;
import cn.norvavio.pdf.share.path.AppPaths;
import cn.norvavio.pdf.share.prefs.SpUtils;
import cn.norvavio.pdf.share.stat.FirebaseTracker;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.dialog.AlertDialogHelper;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.ui.widgets.share.view.WPSCloudIntroduceDialog;
import cn.norvavio.pdf.share.util.AppUtils;
import cn.norvavio.pdf.share.util.LoginHelper;

import com.dropbox.core.android.AuthActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public final class SettingViewModel extends BaseViewModel
        implements CompoundButton.OnCheckedChangeListener, GoogleDriveSignIn.SignInCallback {
    private GoogleDriveSignIn googleAccountManager;
    private DropboxSignIn dropboxLoginHelper;
    /**
     * Set when a Dropbox sign-in starts and cleared on unlink; SettingActivity.restoreDropboxLogin
     * reads it on resume to know whether a token should be collected.
     */
    public boolean loggingIn;

    private SettingBinding binding;

    private WPSCloudIntroduceDialog cloudDialog;

    public ObservableBoolean backupItemVisible = new ObservableBoolean(true);

    public ObservableBoolean cacheItemVisible = new ObservableBoolean(true);

    public ObservableBoolean storageItemVisible = new ObservableBoolean(true);

    public ObservableBoolean exportItemVisible = new ObservableBoolean(true);

    public ObservableBoolean aboutItemVisible = new ObservableBoolean(true);

    /**
     * These flags start null until SettingActivity or a sign-in callback sets them.
     */
    public ObservableField<Boolean> dropboxLinked = new ObservableField<>();
    public ObservableField<Boolean> googleDriveLinked = new ObservableField<>();
    public ObservableField<Boolean> oneDriveLinked = new ObservableField<>();
    public ObservableField<String> accountName = new ObservableField<>();
    public ObservableField<String> oneDriveAccountName = new ObservableField<>();

    public ObservableField<String> savePath = new ObservableField<>();

    public ObservableBoolean syncEnabled;

    public ObservableBoolean wifiOnlyEnabled;

    public ObservableBoolean syncOnLaunchEnabled;

    public ObservableBoolean syncOnWifiEnabled;

    private String defaultPath;
    /**
     * Action codes passed to showUnlinkDialog; they must stay distinct because the dialog compares
     * against them to decide which account to unlink.
     */
    private int unlinkDropboxAction = 1;
    private int unlinkGoogleDriveAction = 2;
    private int unlinkOneDriveAction = 3;

    public SettingViewModel(BaseActivity activity, SettingBinding binding) {
        super(activity);
        this.binding = binding;
        // syncEnabled mirrors the label setting and wifiOnlyEnabled the gesture setting; each
        // reads its initial value here and writes back on every change.
        syncEnabled = new ObservableBoolean(AppSettings.isEnableLabel(getContext()));
        wifiOnlyEnabled = new ObservableBoolean(AppSettings.isEnableGesture(getContext()));
        syncEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                AppSettings.setEnableLabel(getContext(), syncEnabled.get());
            }
        });

        googleAccountManager = new GoogleDriveSignIn();
        // The callback is attached only after signIn has been started.
        googleAccountManager.signIn(getActivity());
        dropboxLoginHelper = new DropboxSignIn();
        googleAccountManager.setCallback(this);

        wifiOnlyEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                AppSettings.setEnableGesture(getContext(), wifiOnlyEnabled.get());
            }
        });


        // syncOnLaunchEnabled mirrors the keep-screen-on setting and syncOnWifiEnabled the
        // volume-key setting; registerSettingListeners adds their write-back callbacks.
        syncOnLaunchEnabled = new ObservableBoolean(AppSettings.isKeepScreenOn(getContext()));
        syncOnWifiEnabled = new ObservableBoolean(AppSettings.isEnableVolumeKey(getContext()));

        registerSettingListeners();
        // Editor builds hide the whole switch container.
        if (AppUtils.isEditor(getActivity())) {
            binding.switchContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a SaveParam rooted at AppPaths.workDir and persists it, so the next
     * getDefaultSavePath call parses it instead of creating it again.
     */
    private SaveParam createDefaultSavePath() {
        SaveParam param = new SaveParam();
        param.rootDir = AppPaths.workDir;
        saveDefaultPath(param);
        return param;
    }

    private void loginWpsCloud() {
        FirebaseTracker.logEventResource("Center", "login", R.string.als_wps_pdf_user_login_login_path_settings_wps_cloud_intru);
        // 10003 is the request code handed to the login screen.
        LoginHelper.startLogin(getActivity(), 10003);
    }

    /**
     * Logs out of OneDrive. Success clears the link flag and account name, while failure keeps the
     * account shown as linked.
     */
    private void registerOneDriveCallback() {
        OneDriveHelper.get().logout(new OneDriveLogin.LoginCallback() {
            @Override
            public void onSuccess() {
                oneDriveLinked.set(false);
                oneDriveAccountName.set("");
            }

            @Override
            public void onFailure(ClientException errorInfo) {
                oneDriveLinked.set(true);
            }
        });
    }

    private void registerSettingListeners() {
        syncOnLaunchEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                AppSettings.setKeepScreenOn(getContext(), syncOnLaunchEnabled.get());
            }
        });

        syncOnWifiEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                AppSettings.setEnableVolumeKey(getContext(), syncOnWifiEnabled.get());
            }
        });
    }

    /**
     * Serialises the whole SaveParam to JSON and replaces any value stored earlier under the same
     * key.
     */
    public void saveDefaultPath(SaveParam param) {
        String paramString = new GsonHelper().toJson(param);
        SpUtils.put("default_path_key", paramString);
    }

    public void toggleSyncEnabled(View v) {
        syncEnabled.set(!syncEnabled.get());
    }

    public void onCloudIntroClick(View v) {
        FirebaseTracker.logEventResource("settings", "cloudIntroduction",
                R.string.als_settings_path_settings);
        FirebaseTracker.logEventResource("cloud", "cloudIntroduction",
                R.string.als_settings_path_settings);

        // The second argument is true when defaultPath is empty. The action button starts the
        // login and then closes the dialog.
        cloudDialog = new WPSCloudIntroduceDialog(getActivity(), TextUtils.isEmpty(defaultPath));
        cloudDialog.setOnActionClickListener(view -> {
            loginWpsCloud();
            cloudDialog.dismiss();
        });
        cloudDialog.show();
    }

    /**
     * An empty stored token means not linked: sign-in starts and loggingIn lets the activity pick
     * up the token on resume. Otherwise the unlink dialog opens.
     */
    public void onDropboxClick(View v) {//dropbox
        if (TextUtils.isEmpty(AccountPrefs.getInstance().getDropBoxToken())) {
            FirebaseTracker.logEventPair("cloud",getActivity().getString(R.string.als_wps_cloud_link_key),getActivity().getString(R.string.als_wps_cloud_drop_box));
            dropboxLoginHelper.signIn(getActivity());
            loggingIn = true;
        } else {
            showUnlinkDialog(unlinkDropboxAction);
            FirebaseTracker.logEventPair("cloud",getActivity().getString(R.string.als_wps_cloud_unlink_key),getActivity().getString(R.string.als_wps_cloud_drop_box));
        }
    }

    /**
     * A loading indicator is shown first. A silent sign-in that succeeds marks the account linked
     * at once, and otherwise the account picker opens and its result comes back through
     * onActivityResult.
     */
    public void onGoogleDriveClick(View v) {
        if (!AccountPrefs.getInstance().hasGoogleAccount()) {
            ((SettingActivity) getActivity()).showLoading(true);
            FirebaseTracker.logEventPair("cloud",getActivity().getString(R.string.als_wps_cloud_link_key),getActivity().getString(R.string.als_wps_cloud_google_drive));
            if (!GoogleDriveHelper.get().trySilentSignIn()) {
                googleAccountManager.signInWithPicker(getActivity());
            } else {
                ((SettingActivity) getActivity()).fixScreenOrientation();
                googleDriveLinked.set(true);
            }
        } else {
            FirebaseTracker.logEventPair("cloud",getActivity().getString(R.string.als_wps_cloud_unlink_key),getActivity().getString(R.string.als_wps_cloud_google_drive));
            showUnlinkDialog(unlinkGoogleDriveAction);
        }
    }


    /**
     * A null OneDrive session means not linked, so login starts and only success sets the flag.
     * Login errors go to ErrorAlertHandler.
     */
    public void onOneDriveClick(View v) {
        if (OneDriveHelper.get().getSession() == null) {
            FirebaseTracker.logEventPair("cloud",getActivity().getString(R.string.als_wps_cloud_link_key),getActivity().getString(R.string.als_wps_cloud_one_drive));
            new OneDriveLogin().login(getActivity(), new ErrorAlertHandler<Void>(getActivity()) {
                @Override
                public void onSuccess(Void val) {
                    oneDriveLinked.set(true);
                }
            });
        } else {
            FirebaseTracker.logEventPair("cloud",getActivity().getString(R.string.als_wps_cloud_unlink_key),getActivity().getString(R.string.als_wps_cloud_one_drive));
            showUnlinkDialog(unlinkOneDriveAction);
        }
    }

    public void toggleSyncOnWifi(View v) {
        syncOnWifiEnabled.set(!syncOnWifiEnabled.get());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }


    /**
     * Rebuilds the shared Dropbox client for this token, then loads the full account in a
     * background task and stores its display name. A failure is only logged and leaves the stored
     * name as it was.
     */
    public void fetchDropboxAccount(String accessToken) {
        DropboxClientHolder.init(accessToken);
        PageLoadTask task = new PageLoadTask(DropboxClientHolder.getClient(), new PageLoadTask.PageLoadListener() {
            @Override
            public void onLoaded(FullAccount result) {
                AccountPrefs.getInstance().setDropBoxUser(result.getName().getDisplayName());
            }

            @Override
            public void onError(Exception e) {
                AppLog.error2(getClass().getName(), "Failed to get account details.", e);
            }
        });
        task.execute();
    }

    @Override
    public void onSignedIn() {
        googleDriveLinked.set(true);
    }

    @Override
    public void onSignInFailed() {
        googleDriveLinked.set(false);
    }

    @Override
    public void onSignedOut() {
        // Signing out clears both the stored Google account entry and its email before the flag
        // drops.
        AccountPrefs.getInstance().remove("google_account");
        AccountPrefs.getInstance().setGoogleDriveEmail("");
        googleDriveLinked.set(false);
    }

    @Override
    public void onSignOutFailed() {
        googleDriveLinked.set(true);
    }


    /**
     * Each call returns a new SaveParam, either parsed from the stored JSON or, when nothing is
     * stored yet, created and persisted from AppPaths.workDir. Callers may therefore change the
     * result and pass it to saveDefaultPath.
     */
    public SaveParam getDefaultSavePath() {
        String paramJson = SpUtils.get("default_path_key", "");
        if (TextUtils.isEmpty(paramJson)) {
            return createDefaultSavePath();
        } else {
            GsonHelper gson = new GsonHelper();
            return gson.fromJson(paramJson, SaveParam.class);
        }
    }

    public void cancelGoogleSignIn() {
        googleAccountManager.disconnect();
    }

    /**
     * Mirrors the OneDrive flag in AccountPrefs without checking the live session, unlike
     * onOneDriveClick.
     */
    public void refreshOneDriveState() {
        if (AccountPrefs.getInstance().isOneDrive()) {
            oneDriveLinked.set(true);
        } else {
            oneDriveLinked.set(false);
        }
    }

    public void toggleSyncOnLaunch(View view) {
        syncOnLaunchEnabled.set(!syncOnLaunchEnabled.get());
    }

    /**
     * Shows one confirm dialog for all three accounts, and linkType picks what OK does. Dropbox is
     * undone here; Google Drive and OneDrive sign out asynchronously and update their flags in
     * callbacks.
     */
    private void showUnlinkDialog(int linkType) {
        Resources resources = getActivity().getResources();
        AlertDialogHelper
                .createWithOptions(getActivity(), null, resources.getString(R.string.home_setting_cloud_log_out_dialog_text), -1)
                .getBuilder()
                .setPositiveButton(
                resources.getString(R.string.public_ok),
                (d, w) -> {
                    if (linkType == unlinkDropboxAction) {
                        dropboxLinked.set(false);
                        AccountPrefs.getInstance().setDropBoxToken("");
                        AccountPrefs.getInstance().setDropBoxUser("");
                        // Clearing loggingIn stops the next onResume from storing a token again.
                        loggingIn = false;
                        binding.cloudListItem.itemOneValue.setVisibility(View.GONE);
                        // Blanks the token held in the last Dropbox auth result so it cannot be
                        // read again after unlinking.
                        Intent data = AuthActivity.result;
                        if (data != null) {
                            data.putExtra("ACCESS_TOKEN", "");
                        }
                        // The shared client is released only when one exists.
                        if (DropboxClientHolder.getClient() != null) {
                            DropboxClientHolder.release();
                        }
                    } else if (linkType == unlinkGoogleDriveAction) {
                        googleAccountManager.signOut();
                    } else if (linkType == unlinkOneDriveAction) {
                        registerOneDriveCallback();
                    }
                    d.dismiss();
                })
                .setNegativeButton(resources.getString(R.string.public_cancel), (DialogInterface.OnClickListener) null)
                .show();
    }

    public void onGoogleSignInResult(GoogleSignInResult result) {
        // The result goes to the sign-in helper first, which may fire the sign-in callbacks. On
        // success with an account, the email is shown and stored.
        googleAccountManager.handleSignInResult(result);
        if (result.isSuccess() && result.getSignInAccount() != null) {
            String account = result.getSignInAccount().getEmail();
            accountName.set(account);
            AccountPrefs.getInstance().setGoogleDriveEmail(account);
        }
    }
}
