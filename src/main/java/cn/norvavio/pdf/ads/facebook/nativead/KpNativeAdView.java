/*
 * Inflates the item_kp_template layout. Whenever the icon changes, it shows or hides the icon
 * container and shifts the body view's left margin to match.
 */
package cn.norvavio.pdf.ads.facebook.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.norvavio.pdf.ads.facebook.R;

class KpNativeAdView extends TemplateNativeAdView {
    @Override
    protected int getNativeAdLayoutId() {
        return R.layout.item_kp_template;
    }

    public KpNativeAdView(Context context) {
        super(context);
    }

    @Override
    protected void onIconChanged(Object medium) {
        FrameLayout iconContainer = getNativeAdViewLayout().findViewById(R.id.template_icon_container);
        if (medium != null && medium instanceof String) {
            iconContainer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconContainer.getLayoutParams();
            FrameLayout.LayoutParams bodyLp = (FrameLayout.LayoutParams) getAdBodyView().getLayoutParams();
            // The body starts after the icon's full horizontal span; for example, a 48px wide icon
            // with margins of 8 and 4 gives a left margin of 60.
            bodyLp.leftMargin = (params.width + params.leftMargin + params.rightMargin);
            getAdBodyView().setLayoutParams(bodyLp);
        } else {
            // With no String icon, the container is hidden and the margin is reset to 0, so the
            // body no longer leaves room for the icon.
            iconContainer.setVisibility(View.GONE);
            FrameLayout.LayoutParams bodyLp = (FrameLayout.LayoutParams) getAdBodyView().getLayoutParams();
            bodyLp.leftMargin = 0;
            getAdBodyView().setLayoutParams(bodyLp);
        }
    }
}
