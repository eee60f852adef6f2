/*
 * Wraps the system WifiManager to join networks by SSID, manage saved configurations and read the
 * current connection's gateway and SSID. connect first turns Wi-Fi on, then either replaces a
 * saved configuration with one built by createConfiguration or reuses its id, and finally enables
 * that network id. Lookups go through findConfiguration, which re-reads the saved list on every
 * call and compares against the SSID wrapped in double quotes. "<unknown ssid>" is reported when
 * no name can be resolved.
 */
package cn.norvavio.pdf.wifi.connect;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiHelper {
    private WifiManager wifiManager;

    private List<WifiConfiguration> savedConfigs;

    public WifiHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * encrypt selects the security type as in createConfiguration: 0 open, 1 WEP, 2 WPA. When
     * isSaved found and removed a saved entry, a fresh configuration is added. Otherwise any entry
     * still found is one whose removal failed, so its existing id is kept. Returns false when
     * adding fails (id -1) or enabling fails.
     */
    public boolean connect(String ssid, String pwd, int encrypt) {
        int networkId;
        ensureWifiEnabled();
        if (isSaved(ssid)) {
            networkId = wifiManager.addNetwork(createConfiguration(ssid, pwd, encrypt));
        } else {
            WifiConfiguration wifiConfig = findConfiguration(ssid);
            if (wifiConfig != null) {
                networkId = wifiConfig.networkId;
            } else {
                networkId = wifiManager.addNetwork(createConfiguration(ssid, pwd, encrypt));
            }
        }
        return (networkId != -1 && wifiManager.enableNetwork(networkId, true));
    }

    /**
     * Removes a matching saved network as a side effect; true means one existed and its removal
     * succeeded.
     */
    public boolean isSaved(String ssid) {
        WifiConfiguration wifiConfig = findConfiguration(ssid);
        return wifiConfig != null && removeNetwork(wifiConfig.networkId);
    }

    public WifiInfo getConnectionInfo() {
        if (wifiManager != null) {
            return wifiManager.getConnectionInfo();
        }
        return null;
    }

    /**
     * Ensure wifi module is enabled
     */
    public void ensureWifiEnabled() {
        // setWifiEnabled returns without waiting, so the radio may still be starting when connect
        // goes on to add the network.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    private String quote(String s) {
        return "\"" + s + "\"";
    }

    /**
     * Any saved entry with the same SSID is removed and the saved list persisted before returning,
     * so calling this alone already changes saved networks. An encrypt value other than 0, 1 or 2
     * leaves every key-management set empty. Quoting the password marks it as a text passphrase
     * rather than a hex key.
     */
    public WifiConfiguration createConfiguration(String ssid, String pwd, int encrypt) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
        wifiConfig.SSID = quote(ssid);
        WifiConfiguration tempConfig = findConfiguration(ssid);
        if (tempConfig != null) {
            wifiManager.removeNetwork(tempConfig.networkId);
            wifiManager.saveConfiguration();
        }
        if (encrypt == 0) { //open
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (encrypt == 1) { //wep
            wifiConfig.hiddenSSID = true;
            wifiConfig.wepKeys[0] = quote(pwd);
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        } else if (encrypt == 2) { //wpa
            wifiConfig.preSharedKey = quote(pwd);
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        }
        return wifiConfig;
    }


    public WifiConfiguration findConfiguration(String ssid) {
        savedConfigs = wifiManager.getConfiguredNetworks();
        if (null == savedConfigs) {
            return null;
        }
        for (WifiConfiguration config : savedConfigs) {
            // ssid must be given unquoted, since it is quoted here before comparing.
            if (config.SSID.equals(quote(ssid))) {
                return config;
            }
        }
        return null;
    }

    public boolean removeNetwork(int netId) {
        return wifiManager.removeNetwork(netId);
    }

    public String getGatewayIp() {
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (null != dhcpInfo) {
            // The gateway is packed with its first octet in the low byte, so shifting right by 8,
            // 16 and 24 yields the later octets; for example 0x0101A8C0 becomes 192.168.1.1.
            int address = dhcpInfo.gateway;
            String ip = ((address & 0xFF) + "." +
                    ((address >> 8) & 0xFF) + "." +
                    ((address >> 16) & 0xFF) + "." +
                    ((address >> 24) & 0xFF));
            if (!ip.equals("0.0.0.0")) {    //即使什么网络都没连接，也能返回一个Ip，在这调用排除无网络情况
                return ip;
            }
        }
        return null;
    }

    /**
     * Fallback for when the connection info hides the name: matches the connection's network id
     * against saved configurations and returns that entry's SSID as stored.
     */
    private String findSsid(WifiManager manager, WifiInfo info) {
        String ssid = "<unknown ssid>";
        List<WifiConfiguration> networkList = manager.getConfiguredNetworks();
        if (networkList != null && networkList.size() > 0) {
            for (int i = 0; i < networkList.size(); i++) {
                WifiConfiguration config = networkList.get(i);
                if (config.networkId == info.getNetworkId()) {
                    return config.SSID;
                }
            }
        }
        return ssid;
    }

    public String getCurrentSsid() {
        String ssid = "<unknown ssid>";
        WifiInfo currentInfo = getConnectionInfo();
        // Network id -1 means no current network, so the placeholder is returned unchanged.
        if (currentInfo != null && currentInfo.getNetworkId() != -1) {
            ssid = currentInfo.getSSID();
            // Only the placeholder triggers the saved-list search; a real name from getSSID is
            // returned as the system gave it.
            if (ssid.equals("<unknown ssid>")) {
                ssid = findSsid(wifiManager, currentInfo);
            }
        }
        return ssid;
    }
}
