/*
 * View holder for one native ad: bindAd takes the ad, and renderInto takes a parent ViewGroup and
 * NativeAdEvents. Getters expose the title, body, call-to-action, media and icon views, and the
 * layout.
 */
package cn.norvavio.pdf.ads.bridge.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public interface NativeAdViewHolder {

    void bindAd(final NativeAd nativeAd);

    void setTag(Object tag);

    void renderInto(ViewGroup parent, NativeAdEvents nativeAdEvents);

    void clearViews();

    NativeAd getNativeAd();

    TextView getAdTitleView();

    TextView getAdBodyView();

    TextView getCallToActionView();

    View getMediaView();

    View getAdIconView();

    void setPayload(Object payload);

    ViewGroup getNativeAdViewLayout();
}
