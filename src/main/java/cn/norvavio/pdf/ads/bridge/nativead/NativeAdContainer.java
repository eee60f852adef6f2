package cn.norvavio.pdf.ads.bridge.nativead;

import cn.norvavio.pdf.ads.bridge.AdUnit;

/**
 * Holds native ads and child units. The index gives the child's position.
 */
public interface NativeAdContainer {

    void addAd(final NativeAd newAd);

    void removeAd(final NativeAd adRemoved);

    void addChild(final AdUnit owner, int index);

    void removeChild(final AdUnit owner, int index);
}
