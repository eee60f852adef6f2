package cn.norvavio.pdf.wifi.hotspot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens to the system's hotspot (soft AP) state broadcast and reports enabled, disabled or
 * failed.
 */
public abstract class HotSpotBroadcastReceiver extends BroadcastReceiver {
    /** WifiManager.WIFI_AP_STATE_CHANGED_ACTION and its extras (hidden framework constants). */
    static final String ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    static final String EXTRA_STATE = "wifi_state";
    static final int STATE_DISABLED = 11;
    static final int STATE_ENABLED = 13;
    static final int STATE_FAILED = 14;

    public IntentFilter createIntentFilter() {
        return new IntentFilter(ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra(EXTRA_STATE, STATE_FAILED);
        if (state == STATE_ENABLED) {
            onHotSpotEnabled();
        } else if (state == STATE_DISABLED) {
            onHotSpotDisabled();
        } else if (state == STATE_FAILED) {
            onHotSpotFailed();
        }
    }

    public abstract void onHotSpotEnabled();

    public abstract void onHotSpotDisabled();

    public abstract void onHotSpotFailed();
}
