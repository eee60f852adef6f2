/*
 * Big card template: inflates item_big_card_template and shows the icon container only when the
 * bound ad supplies an icon drawable.
 */
package cn.norvavio.pdf.ads.google.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import cn.norvavio.pdf.ads.google.R;

class BigCardNativeAdView extends BaseGoogleNativeAdView {

    public BigCardNativeAdView(Context context) {
        super(context);
    }

    @Override
    protected void onIconChanged(Object iconData) {
        // Hiding uses GONE rather than INVISIBLE, so the container takes no space and neighbouring
        // views close the gap.
        FrameLayout iconContainer = getNativeAdViewLayout().findViewById(R.id.template_icon_container);
        // Only a Drawable counts, since BaseGoogleNativeAdView.setAdIcon passes the value from
        // GoogleNativeAd.getIconDrawable.
        if (iconData != null && iconData instanceof Drawable) {
            iconContainer.setVisibility(View.VISIBLE);
        } else {
            iconContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getNativeAdLayoutId() {
        return R.layout.item_big_card_template;
    }
}
