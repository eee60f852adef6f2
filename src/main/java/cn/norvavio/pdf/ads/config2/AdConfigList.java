/*
 * Holds a group of ad placements, with a setter for the placement list, a validity check and a
 * string form.
 */
package cn.norvavio.pdf.ads.config2;

import cn.norvavio.pdf.ads.bridge.interstitial.AdPlacement;

import java.util.List;

/**
 * 广告配置组
 */
public final class AdConfigList {

    public void setPlacements(List<AdPlacement> placements) {
        throw null;
    }

    public boolean isValid() {
        throw null;
    }

    @Override
    public String toString() {
        throw null;
    }
}
