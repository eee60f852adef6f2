package cn.norvavio.pdf.ads.bridge.nativead;

import android.os.Bundle;

import cn.norvavio.pdf.ads.bridge.AdUnit;

/**
 * Restores ad managers and ads from a saved Bundle, keyed by index or position.
 */
public interface NativeAdBundleHandler {

    void restoreAdManager(final Bundle savedInstanceState, final AdUnit adManager, int index);

    void restoreAdWithConfig(String hostId, Bundle savedInstanceState, NativeAdConfig config, NativeAd templateAd, int posKey);

    void restoreAd(final int position, final Bundle savedInstanceState, final NativeAd templateAd);
}
