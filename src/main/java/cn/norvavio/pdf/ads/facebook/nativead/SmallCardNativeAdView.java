/*
 * Small-card template for Facebook native ads: it supplies the small card layout to
 * TemplateNativeAdView and shows the icon view only when the icon is a String.
 */
package cn.norvavio.pdf.ads.facebook.nativead;

import android.content.Context;

import cn.norvavio.pdf.ads.facebook.R;

class SmallCardNativeAdView extends TemplateNativeAdView {

    public SmallCardNativeAdView(Context context) {
        super(context);
    }

    @Override
    protected void onIconChanged(Object icon) {
        if (icon != null && icon instanceof String) {
            getAdIconView().setVisibility(VISIBLE);
        } else {
            getAdIconView().setVisibility(GONE);
        }
    }

    @Override
    protected int getNativeAdLayoutId() {
        return R.layout.item_small_card_template;
    }
}
