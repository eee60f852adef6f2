/*
 * Native ad template that inflates the KP layout and, when the icon changes, hides or shows the
 * icon container and shifts the body text right to clear it.
 */
package cn.norvavio.pdf.ads.bridge.nativead.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.norvavio.pdf.ads.bridge.R;

public class KPNativeAdView extends NativeAdViewTemplate {
    public KPNativeAdView(Context context) {
        super(context);
    }

    @Override
    protected void onIconChanged(Object object) {
        FrameLayout adIconContainer = (FrameLayout) getNativeAdViewLayout().findViewById(R.id.template_icon_container);
        if (object == null || !(object instanceof String) || TextUtils.isEmpty((String) object)) {
            adIconContainer.setVisibility(GONE);
            // The body's params are cast to FrameLayout.LayoutParams, so the body must sit
            // directly in a FrameLayout; a zero margin lets it use the space the hidden icon
            // leaves.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getAdBodyView().getLayoutParams();
            params.leftMargin = 0;
            getAdBodyView().setLayoutParams(params);
        } else {
            adIconContainer.setVisibility(VISIBLE);
            // The icon container must sit directly in a LinearLayout for this cast.
            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) adIconContainer.getLayoutParams();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getAdBodyView().getLayoutParams();
            // Example: an icon width of 48 with margins of 8 and 4 gives a body left margin of 60,
            // the full horizontal space the icon takes.
            params.leftMargin = iconParams.width + iconParams.leftMargin + iconParams.rightMargin;
            getAdBodyView().setLayoutParams(params);
        }
    }

    @Override
    protected int getNativeAdLayoutId() {
        return R.layout.item_kp_template;
    }

    public KPNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KPNativeAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
