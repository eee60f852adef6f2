/*
 * Keeps BigCardNativeAdView's icon handling and only swaps in item_big_card_stream_template.
 */
package cn.norvavio.pdf.ads.google.nativead;

import android.content.Context;

import cn.norvavio.pdf.ads.google.R;

class StreamBigCardNativeAdView extends BigCardNativeAdView {

    public StreamBigCardNativeAdView(Context context) {
        super(context);
    }

    @Override
    protected int getNativeAdLayoutId() {
        return R.layout.item_big_card_stream_template;
    }
}
