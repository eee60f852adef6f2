/*
 * Variant of the big card view that only swaps in the stream layout; icon hiding and everything
 * else come from BigCardNativeAdView.
 */
package cn.norvavio.pdf.ads.bridge.nativead.ui;

import android.content.Context;
import android.util.AttributeSet;

import cn.norvavio.pdf.ads.bridge.R;

public class BigCardStreamNativeAdView extends BigCardNativeAdView {

    public BigCardStreamNativeAdView(Context context) {
        super(context);
    }

    @Override
    protected int getNativeAdLayoutId() {
        // Read during the superclass constructor through initView, so it must return a constant
        // and not depend on instance fields.
        return R.layout.item_big_card_stream_template;
    }

    public BigCardStreamNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigCardStreamNativeAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
