package cn.norvavio.pdf.ads.bridge.loader;

import android.content.Context;

import cn.norvavio.pdf.ads.bridge.nativead.NativeAd;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdBundleHandler;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdConfig;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdViewHolder;

/**
 * Builds native ad view holders and loader configs keyed by placement id, and gives the stat log
 * delegate.
 */
public interface AdSourceFactory {
    NativeAdBundleHandler getLogDelegate();

    /**
     * The type argument selects which view holder to create.
     */
    NativeAdViewHolder createViewHolder(Context context, int type, NativeAd nativeAd);

    NativeAdConfig createAdConfig(String placementId);
}
