package cn.norvavio.pdf.wifi.hotspot;

import android.net.wifi.WifiConfiguration;

/**
 * What a hotspot start reports: started with its network (name and key), failed, or stopped.
 */
public class HotSpotManager {
    public interface HotSpotListener {
        void onStarted(WifiConfiguration wifiConfig);

        void onFailed();

        void onStopped();
    }
}
