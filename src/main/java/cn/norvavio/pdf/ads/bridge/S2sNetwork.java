/*
 * Named S2S networks, each paired with the loader name that getAdLoaderName returns.
 */
package cn.norvavio.pdf.ads.bridge;

public enum S2sNetwork {
    WPS("s2s_wps"),
    SMAATO("s2s_sma"),
    PUBNATIVE("s2s_pub"),
    ALGORIX("s2s_alg");

    private String adLoaderName;

    S2sNetwork(String name) {
        this.adLoaderName = name;
    }

    public String getAdLoaderName() {
        return adLoaderName;
    }
}
