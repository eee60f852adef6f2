/*
 * Reports the user's cloud-account and label settings as Firebase events. An eager singleton:
 * reportSettings logs one "settings" bundle with an on or off string for Dropbox, Google Drive and
 * OneDrive, then a separate "settings" event for labels.
 */
package cn.norvavio.pdf;

import android.content.Context;
import android.os.Bundle;

import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.database.settings.AppSettings;
import cn.norvavio.pdf.share.stat.FirebaseTracker;

public final class SettingsReporter {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static SettingsReporter instance = new SettingsReporter();

    private SettingsReporter() {
    }

    public static SettingsReporter getInstance() {
        return instance;
    }

    /**
     * Called from OfficeApp.initialize and does nothing.
     */
    public void onStartup(Context context) {
        //Nothing
    }

    public void reportSettings(Context context) {
        Bundle params = new Bundle();
        // The values are resolved resource strings, so they follow the device's current language.
        params.putString("cloudDropbox", context.getResources().getString(AccountPrefs.getInstance().hasDropBoxToken() ? R.string.switch_on_new : R.string.switch_off_new));
        params.putString("cloudGoogleDrive", context.getResources().getString(AccountPrefs.getInstance().hasGoogleAccount() ? R.string.switch_on_new : R.string.switch_off_new));
        params.putString("cloudOneDrive", context.getResources().getString(AccountPrefs.getInstance().isOneDrive() ? R.string.switch_on_new : R.string.switch_off_new));
        FirebaseTracker.logEventBundle("settings", params);

        // Reported as off unless labels are enabled in app settings.
        int labelStateRes = R.string.switch_off_new;
        if (AppSettings.isEnableLabel(context)) {
            labelStateRes = R.string.switch_on_new;
        }
        FirebaseTracker.logEventResource("settings", "label", labelStateRes);
    }

}
