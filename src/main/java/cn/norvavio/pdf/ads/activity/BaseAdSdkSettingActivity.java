package cn.norvavio.pdf.ads.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;

import cn.norvavio.pdf.ads.R;
import cn.norvavio.pdf.ads.bridge.AdLog;

/**
 * The ad SDK's debug settings: a switch for the SDK's logs and a button that sets the SDK up again.
 * The host app decides what else the switch and the reset do.
 */
public abstract class BaseAdSdkSettingActivity extends Activity {

    protected abstract void onLogSwitchChanged(boolean isChecked);

    public abstract void onReset();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_sdk_setting);
        CompoundButton logSwitch = findViewById(R.id.ad_sdk_log_switch);
        logSwitch.setChecked(AdLog.isEnabled());
        logSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            AdLog.setEnabled(isChecked);
            onLogSwitchChanged(isChecked);
        });
        findViewById(R.id.ad_sdk_reset).setOnClickListener(v -> onReset());
    }
}
