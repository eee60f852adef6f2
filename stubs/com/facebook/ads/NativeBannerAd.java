package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/* Stand-in for Facebook Audience Network (not served by the Maven registry): it answers "no ad". */
public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView adIconView, List<View> clickableViews) {
    }
}
