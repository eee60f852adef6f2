/*
 * Broadcast receiver that turns connectivity-change broadcasts into onConnected or onDisconnected
 * calls for a subclass, reading the current active network each time.
 */
package cn.norvavio.pdf.share.network.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util.AppLog;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NetConnectReceiver extends BroadcastReceiver {
    private static final String TAG = NetConnectReceiver.class.getSimpleName();
    private boolean ignoreNext;
    private final AtomicBoolean lastIsConnected = new AtomicBoolean(false);

    @Override
    public void onReceive(Context context, Intent intent) {
        // A true flag swallows exactly one broadcast and then clears itself.
        if (ignoreNext) {
            ignoreNext = false;
            return;
        }
        // Broadcasts with any other action are ignored.
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            // No active network counts as disconnected. A connected network passes its type, such
            // as ConnectivityManager.TYPE_WIFI. A callback fires on every broadcast, even when the
            // state repeats.
            if(netInfo != null && netInfo.isConnected()) {
                onConnected(netInfo.getType());
                AppLog.debug(TAG, "onReceive: ---->  connect");
            } else {
                onDisconnected();
                AppLog.debug(TAG, "onReceive: ---->  disconnect");
            }
        }

    }

    public abstract void onDisconnected();

    public abstract void onConnected(int type);
}
