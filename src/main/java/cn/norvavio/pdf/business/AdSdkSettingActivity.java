/*
 * Connects the ad SDK settings screen to app state. The log switch toggles stat debug logging, and
 * reset re-runs AdSdkInitializer with the SDK's current test mode and the stored user id.
 */
package cn.norvavio.pdf.business;

import cn.norvavio.pdf.ads.AdSdk;
import cn.norvavio.pdf.ads.activity.BaseAdSdkSettingActivity;
import cn.norvavio.pdf.share.stat.BaseStatAgent;
import cn.norvavio.pdf.share.user.UserConfigStore;
import cn.norvavio.pdf.share.user.UserInfo;

public class AdSdkSettingActivity extends BaseAdSdkSettingActivity {
    @Override
    protected void onLogSwitchChanged(boolean isChecked) {
        BaseStatAgent.setDebugLogging(isChecked);
    }

    @Override
    public void onReset() {
        UserInfo config = UserConfigStore.getInstance().getConfig();
        // Without a stored user config, the unique id passed on is an empty string.
        AdSdkInitializer.initAdSdk(AdSdk.isTestMode(), getApplicationContext(), config == null ? "" : config.getUserid());
    }
}
