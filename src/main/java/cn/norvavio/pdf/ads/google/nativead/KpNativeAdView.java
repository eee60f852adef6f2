/*
 * Kp template: inflates item_kp_template and, when the ad has an icon drawable, shows the icon
 * container and indents the body text past it; without one it hides the container and removes the
 * indent.
 */
package cn.norvavio.pdf.ads.google.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.norvavio.pdf.ads.google.R;

class KpNativeAdView extends BaseGoogleNativeAdView {

    public KpNativeAdView(Context context) {
        super(context);
    }

    @Override
    protected void onIconChanged(Object iconData) {
        FrameLayout iconContainer = getNativeAdViewLayout().findViewById(R.id.template_icon_container);
        if (iconData != null && (iconData instanceof Drawable)) {
            iconContainer.setVisibility(View.VISIBLE);
            // shift the body text so it starts after the icon
            LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) iconContainer.getLayoutParams();
            // The icon container's parent must be a LinearLayout and the body's parent a
            // FrameLayout. The indent is the icon width plus both margins, e.g. 40 + 8 + 8 = 56.
            FrameLayout.LayoutParams bodyViewLayoutParams = (FrameLayout.LayoutParams) getAdBodyView().getLayoutParams();
            bodyViewLayoutParams.leftMargin = iconLayoutParams.width + iconLayoutParams.leftMargin + iconLayoutParams.rightMargin;
            getAdBodyView().setLayoutParams(bodyViewLayoutParams);
        } else {
            iconContainer.setVisibility(View.GONE);
            FrameLayout.LayoutParams bodyViewLayoutParams = (FrameLayout.LayoutParams) getAdBodyView().getLayoutParams();
            // Setting 0 clears any indent left from an earlier ad that had an icon.
            bodyViewLayoutParams.leftMargin = 0;
            getAdBodyView().setLayoutParams(bodyViewLayoutParams);
        }
    }

    @Override
    protected int getNativeAdLayoutId() {
        return R.layout.item_kp_template;
    }
}
