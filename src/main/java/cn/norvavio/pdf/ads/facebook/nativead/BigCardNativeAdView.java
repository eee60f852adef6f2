/*
 * Big card template view for native ads. It inflates the big card layout and shows the icon
 * container only when the icon value is a String, and it hides the container for null or for any
 * other type.
 */
package cn.norvavio.pdf.ads.facebook.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.norvavio.pdf.ads.facebook.R;

class BigCardNativeAdView extends TemplateNativeAdView {
    @Override
    protected int getNativeAdLayoutId() {
        return R.layout.item_big_card_template;
    }

    public BigCardNativeAdView(Context context) {
        super(context);

    }

    @Override
    protected void onIconChanged(Object icon) {
        FrameLayout iconContainer = getNativeAdViewLayout().findViewById(R.id.template_icon_container);
        if(icon != null && icon instanceof String) {
            iconContainer.setVisibility(View.VISIBLE);
        } else {
            iconContainer.setVisibility(View.GONE);
        }
    }



}
