package cn.norvavio.pdf.ads.bridge.loader;

import android.content.Context;

import cn.norvavio.pdf.ads.bridge.nativead.NativeAd;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdBundleHandler;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdConfig;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdViewHolder;

/**
 * Builds native ad view holders and loaders keyed by an ad id.
 */
public interface AdSourceFactory {
    NativeAdBundleHandler getAdProvider();

    /**
     * The type argument selects which view holder to create.
     */
    NativeAdViewHolder createNativeAd(Context context, int type, NativeAd adSource);

    NativeAdConfig createAdLoader(String adDesId);
}
