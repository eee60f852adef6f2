/*
 * Small card template: inflates item_small_card_template and toggles the icon view itself, not a
 * container, showing it only when the ad supplies an icon drawable.
 */
package cn.norvavio.pdf.ads.google.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.norvavio.pdf.ads.google.R;

class SmallCardNativeAdView extends BaseGoogleNativeAdView {

    public SmallCardNativeAdView(Context context) {
        super(context);
    }

    @Override
    protected void onIconChanged(Object iconData) {
        if (iconData != null && iconData instanceof Drawable) {
            // The check skips a setVisibility call when the icon is already visible.
            if (getAdIconView().getVisibility() != View.VISIBLE) {
                getAdIconView().setVisibility(View.VISIBLE);
            }
        } else {
            getAdIconView().setVisibility(View.GONE);
        }
    }

    @Override
    protected int getNativeAdLayoutId() {
        return R.layout.item_small_card_template;
    }
}
