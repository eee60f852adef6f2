/*
 * Declares creating a view holder for a position and an ad, binding it with NativeAdLifecycle
 * callbacks, loading an ad per host id through NativeAdLoadListener, and release.
 */
package cn.norvavio.pdf.ads.bridge.nativead;

import android.view.ViewGroup;

public interface NativeAdViewFactory {
    void release();
    void bindViewHolder(final NativeAdViewHolder holder, final ViewGroup viewGroup, NativeAdLifecycle lifecycle);
    NativeAdViewHolder createViewHolder(final int position, final NativeAd nativeAd, final ViewGroup viewGroup);
    void loadAd(final String hostId, NativeAdLoadListener listener);
}
