/*
 * Turns system Wi-Fi broadcasts into four abstract callbacks that a subclass implements. A caller
 * registers an instance with the filter from getIntentFilter. onReceive then maps radio on/off
 * changes to onWifiEnabled and onWifiDisabled, and network connection changes to onConnected or
 * onDisconnected. For a connection it looks up the current SSID through a lazily created
 * WifiHelper.
 */
package cn.norvavio.pdf.wifi.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public abstract class WifiBroadcastReceiver extends BroadcastReceiver {
    private WifiHelper wifiHelper;

    /**
     * Covers only the two actions that onReceive's switch handles; any other action reaching
     * onReceive produces no callback.
     */
    public IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Created on the first broadcast because a Context is only available here; later
        // broadcasts reuse it.
        if (wifiHelper == null) {
            wifiHelper = new WifiHelper(context);
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case WifiManager.WIFI_STATE_CHANGED_ACTION: {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                // Intermediate states such as enabling or disabling, and a missing extra, trigger
                // no callback.
                if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    onWifiEnabled();
                } else if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    onWifiDisabled();
                }
                break;
            }
            case WifiManager.NETWORK_STATE_CHANGED_ACTION: {
                NetworkInfo netInfo = (NetworkInfo)
                        intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (netInfo != null) {
                    // Other detailed states, such as connecting or obtaining an address, are
                    // ignored, so subclasses see only the final outcome.
                    if (netInfo.getDetailedState().equals(NetworkInfo.DetailedState.CONNECTED)) {
                        // Passes "<unknown ssid>" when the helper cannot resolve a name.
                        String ssid = wifiHelper.getCurrentSsid();
                        onConnected(ssid);
                    } else if (netInfo.getDetailedState().equals(NetworkInfo.DetailedState.DISCONNECTED)) {
                        onDisconnected();
                    }
                }
                break;
            }
        }
    }

    public abstract void onWifiEnabled();

    public abstract void onWifiDisabled();

    public abstract void onConnected(String ssid);

    public abstract void onDisconnected();
}
