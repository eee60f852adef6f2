/*
 * Reuses the big card view and its icon handling, and swaps in the stream variant of the template
 * layout.
 */
package cn.norvavio.pdf.ads.facebook.nativead;

import android.content.Context;

import cn.norvavio.pdf.ads.facebook.R;

class BigCardStreamNativeAdView extends BigCardNativeAdView {
    @Override
    protected int getNativeAdLayoutId() {
        return R.layout.item_big_card_stream_template;
    }

    public BigCardStreamNativeAdView(Context context) {
        super(context);

    }

}
