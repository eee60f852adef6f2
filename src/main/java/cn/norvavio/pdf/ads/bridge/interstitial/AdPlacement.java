package cn.norvavio.pdf.ads.bridge.interstitial;

import cn.norvavio.pdf.ads.bridge.AdSource;

/**
 * A loaded interstitial ad waiting to be shown: its network, whether it may be shown, and its
 * release.
 */
public interface AdPlacement {
    AdSource getSource();

    boolean isEnabled();

    void release();
}
