/*
 * Large-card native ad template that inflates the big card layout and hides the icon container
 * whenever the icon is not a non-empty string.
 */
package cn.norvavio.pdf.ads.bridge.nativead.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.norvavio.pdf.ads.bridge.R;

public class BigCardNativeAdView extends NativeAdViewTemplate {

    public BigCardNativeAdView(Context context) {
        super(context);
    }

    @Override
    protected void onIconChanged(Object object) {
        // The layout must contain template_icon_container, since findViewById would otherwise
        // return null here.
        FrameLayout adIconContainer = (FrameLayout) getNativeAdViewLayout().findViewById(R.id.template_icon_container);
        // setAdIcon calls this before it loads anything, so the container is visible exactly when
        // a loader call follows.
        if (object == null || !(object instanceof String) || TextUtils.isEmpty((String) object)) {
            adIconContainer.setVisibility(GONE);
        } else {
            adIconContainer.setVisibility(VISIBLE);
        }
    }

    @Override
    protected int getNativeAdLayoutId() {
        return R.layout.item_big_card_template;
    }

    public BigCardNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigCardNativeAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
