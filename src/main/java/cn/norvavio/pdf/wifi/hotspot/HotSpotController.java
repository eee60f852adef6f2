package cn.norvavio.pdf.wifi.hotspot;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Starts a local-only Wi-Fi hotspot through WifiManager and reports it to a HotSpotManager
 * listener. Where the device (or the framework) has no hotspot, start reports onFailed.
 */
public class HotSpotController {
    private final WifiManager wifiManager;
    private WifiManager.LocalOnlyHotspotReservation reservation;
    private HotSpotManager.HotSpotListener listener;

    public HotSpotController(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void start(final HotSpotManager.HotSpotListener listener) {
        this.listener = listener;
        try {
            wifiManager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
                @Override
                public void onStarted(WifiManager.LocalOnlyHotspotReservation started) {
                    reservation = started;
                    if (HotSpotController.this.listener != null) {
                        HotSpotController.this.listener.onStarted(started.getWifiConfiguration());
                    }
                }

                @Override
                public void onStopped() {
                    reservation = null;
                    if (HotSpotController.this.listener != null) {
                        HotSpotController.this.listener.onStopped();
                    }
                }

                @Override
                public void onFailed(int reason) {
                    if (HotSpotController.this.listener != null) {
                        HotSpotController.this.listener.onFailed();
                    }
                }
            }, new Handler(Looper.getMainLooper()));
        } catch (RuntimeException notAvailable) {
            // no hotspot on this device (or no permission): reported as a failed start
            listener.onFailed();
        }
    }

    public WifiConfiguration getConfiguration() {
        return reservation == null ? null : reservation.getWifiConfiguration();
    }

    public void stop() {
        if (reservation != null) {
            reservation.close();
            reservation = null;
        }
    }

    /** The local-only hotspot needs no re-check on return; its callback reports any change. */
    public void onResume() {
    }

    public void release() {
        listener = null;
    }
}
