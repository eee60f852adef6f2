package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/* Stand-in for Facebook Audience Network (not served by the Maven registry): it answers "no ad". */
public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }

    public void setSingleIcon(boolean singleIcon) {
    }
}
