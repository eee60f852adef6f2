/*
 * Native ad provider contract with the same view-holder creation, binding, loading and release
 * methods as NativeAdViewFactory, plus the AdCallback methods typed to AdBridgeProvider. loadAd
 * reports its result through a NativeAdLoadListener.
 */
package cn.norvavio.pdf.ads.bridge.nativead;

import android.view.ViewGroup;

import cn.norvavio.pdf.ads.bridge.AdCallback;
import cn.norvavio.pdf.ads.bridge.loader.AdBridgeProvider;

public interface NativeAdProvider extends AdCallback<AdBridgeProvider> {
    void release();
    void bindViewHolder(final NativeAdViewHolder holder, final ViewGroup viewGroup, NativeAdLifecycle lifecycle);
    NativeAdViewHolder createViewHolder(final int position, final NativeAd nativeAd, final ViewGroup viewGroup);
    void loadAd(final String hostId, NativeAdLoadListener listener);
}
